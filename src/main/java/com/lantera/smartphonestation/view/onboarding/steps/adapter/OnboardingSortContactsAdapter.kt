/*
 * Shows contacts for sorting, using one holder type. The list is typed as
 * IFavoriteContactModelView, but every item is cast to FavoriteContactModelView when bound. Only
 * contact models may therefore be submitted here.
 */
package com.lantera.smartphonestation.view.onboarding.steps.adapter

import a.m.a.ItemDecorationProvider

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.wrapToList
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.GridSpacingItemDecoration
import com.lantera.smartphonestation.view.onboarding.steps.adapter.diffutil.FavoriteContactDiffUtil
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.IFavoriteContactModelView

class OnboardingSortContactsAdapter(val listener: IOnboardingSortContactsAdapter) :
    ListAdapter<IFavoriteContactModelView, OnboardingSortContactsHolder>(FavoriteContactDiffUtil()),
    ItemDecorationProvider {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingSortContactsHolder {
        return OnboardingSortContactsHolder(parent)
    }

    override fun onBindViewHolder(holder: OnboardingSortContactsHolder, position: Int) {
        val item = getItem(position)
        // A header model at this position would throw ClassCastException.
        holder.bind(item as FavoriteContactModelView, listener)
    }

    /**
     * The callback receives the ViewHolder rather than the item, so the receiver gets the row's
     * view and its adapter position.
     */
    fun interface IOnboardingSortContactsAdapter {
        fun onHandleClick(holder: RecyclerView.ViewHolder)
    }

    /**
     * Passes four positional values, the first two 0 and the last two 16dp. wrapToList wraps the
     * single decoration into a list.
     */
    override fun getItemDecorations(): List<RecyclerView.ItemDecoration> =
        GridSpacingItemDecoration(
            0,
            0,
            getDp(16),
            getDp(16)
        ).wrapToList()
}
