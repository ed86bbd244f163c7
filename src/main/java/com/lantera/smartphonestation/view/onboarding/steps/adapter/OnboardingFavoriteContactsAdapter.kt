/*
 * Shows the favorite-contact onboarding list, with headers and contacts mixed in one grid.
 * getItemViewType maps each item's model class to a ViewType code, and onCreateViewHolder picks
 * the holder class from that code. onBindViewHolder then casts both holder and item by checking
 * the type again, so these three methods must stay in agreement. The span lookup reuses
 * getItemViewType so that headers span the row while contacts share rows.
 */
package com.lantera.smartphonestation.view.onboarding.steps.adapter

import a.m.a.ItemDecorationProvider
import a.m.a.SpanSizeLookupProvider

import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lantera.smartphonestation.view.onboarding.steps.adapter.diffutil.FavoriteContactDiffUtil
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactHeaderModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.IFavoriteContactModelView

import kotlin.NoWhenBranchMatchedException

class OnboardingFavoriteContactsAdapter(val listener: IOnboardingFavoriteContactsAdapter) :
    ListAdapter<IFavoriteContactModelView, BaseOnboardingFavoriteContactHolder>(FavoriteContactDiffUtil()),
    SpanSizeLookupProvider, ItemDecorationProvider {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseOnboardingFavoriteContactHolder {
        // Any viewType other than CONTACT gets a header holder, so a new ViewType code also needs
        // its own branch here.
        return if (viewType == ViewType.CONTACT) {
            OnboardingFavoriteContactHolder(parent)
        } else {
            OnboardingFavoriteContactHeaderHolder(parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An IFavoriteContactModelView that is neither of these classes throws
        // NoWhenBranchMatchedException. That failure surfaces while the row is being laid out.
        return when (getItem(position)) {
            is FavoriteContactModelView -> ViewType.CONTACT
            is FavoriteContactHeaderModelView -> ViewType.HEADER
            else ->
                throw NoWhenBranchMatchedException()
        }
    }

    override fun onBindViewHolder(holder: BaseOnboardingFavoriteContactHolder, position: Int) {
        // RecyclerView creates holders from the same getItemViewType result, so these casts match
        // the holder that was created for this position.
        if (getItemViewType(position) == ViewType.CONTACT) {
            (holder as OnboardingFavoriteContactHolder).bind(getItem(position) as FavoriteContactModelView, listener)
        } else {
            (holder as OnboardingFavoriteContactHeaderHolder).bind(getItem(position) as FavoriteContactHeaderModelView)
        }
    }

    fun interface IOnboardingFavoriteContactsAdapter {
        fun onItemClicked(item: FavoriteContactModelView)
    }

    /**
     * Headers return 2 spans and contacts 1. For example, in a two-span grid the list header,
     * contact, contact, header lays out as the rows [header], [contact, contact], [header].
     */
    override fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Headers take the whole row
            return if (getItemViewType(position) == ViewType.HEADER) {
                2
            } else {
                1
            }
        }
    }

    /**
     * Returns an empty list, so no spacing is added to this grid.
     */
    override fun getItemDecorations() = emptyList<RecyclerView.ItemDecoration>()

    /**
     * These codes travel through RecyclerView as viewType, so they must stay distinct.
     */
    object ViewType {
        const val CONTACT = 0
        const val HEADER = 1
    }

}
