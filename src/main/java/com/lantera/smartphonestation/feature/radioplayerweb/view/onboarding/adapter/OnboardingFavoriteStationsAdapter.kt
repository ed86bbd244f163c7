/*
 * Shows onboarding favorite-station choices in a grid with one holder kind, handing each holder
 * its item and the click listener. The adapter also supplies its own span sizes and spacing to
 * whatever sets up the RecyclerView.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.adapter

import a.m.a.ItemDecorationProvider
import a.m.a.SpanSizeLookupProvider

import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.Spacing
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.SpacingItemDecoration
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.adapter.diffutils.FavoriteStationModelViewDiffUtil
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.modelview.FavoriteStationModelView

class OnboardingFavoriteStationsAdapter(
    private val listener: IOnboardingFavoriteStationsAdapter
) : ListAdapter<FavoriteStationModelView, OnboardingFavoriteStationsHolder>(
    FavoriteStationModelViewDiffUtil()
),
    SpanSizeLookupProvider, ItemDecorationProvider {

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): OnboardingFavoriteStationsHolder {
        // viewType is ignored because there is one row layout, and the holder inflates its own
        // view from the parent.
        return OnboardingFavoriteStationsHolder(parent)
    }

    override fun onBindViewHolder(holder: OnboardingFavoriteStationsHolder, position: Int) {
        holder.bind(getItem(position), listener)
    }

    override fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            /**
             * Every item takes one span, so the column count is simply the GridLayoutManager's
             * span count.
             */
            override fun getSpanSize(position: Int): Int = 1
        }
    }

    override fun getItemDecorations(): List<RecyclerView.ItemDecoration> {
        // Gives 16 dp of spacing on both axes, converted to pixels by getDp. A new decoration is
        // built on each call.
        return listOf(
            SpacingItemDecoration(
                spacing = Spacing(
                    horizontal = 16.getDp(),
                    vertical = 16.getDp()
                )
            )
        )
    }

    /**
     * The adapter never calls this itself; it passes the listener to every holder in bind.
     */
    interface IOnboardingFavoriteStationsAdapter {

        fun onItemClicked(item: FavoriteStationModelView)
    }
}
