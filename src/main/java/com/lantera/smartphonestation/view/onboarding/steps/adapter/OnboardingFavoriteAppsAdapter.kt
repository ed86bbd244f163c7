/*
 * Shows the favorite-app choices of onboarding as grid cells. ListAdapter diffs each submitted
 * list with FavoriteAppModelViewDiffUtil, and every cell gets the same holder type, bound with its
 * item and the shared listener. The host grid reads this adapter's span sizes and spacing through
 * the two provider interfaces.
 */
package com.lantera.smartphonestation.view.onboarding.steps.adapter

import a.m.a.ItemDecorationProvider
import a.m.a.SpanSizeLookupProvider

import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.GridSpacingItemDecoration
import com.lantera.smartphonestation.view.onboarding.steps.adapter.diffutil.FavoriteAppModelViewDiffUtil
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteAppModelView

class OnboardingFavoriteAppsAdapter(val listener: IOnboardingFavoriteAppsAdapter) :
    ListAdapter<FavoriteAppModelView, OnboardingFavoriteAppsHolder>(FavoriteAppModelViewDiffUtil()),
        SpanSizeLookupProvider,   ItemDecorationProvider {

    /** An adapter whose taps on an app go to [onAppClicked]. */
    constructor(onAppClicked: (FavoriteAppModelView) -> Unit) : this(object : IOnboardingFavoriteAppsAdapter {
        override fun onItemClicked(item: FavoriteAppModelView) = onAppClicked(item)
    })

    /**
     * There is only one view type, so viewType is ignored and every cell gets an
     * OnboardingFavoriteAppsHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingFavoriteAppsHolder {
        return OnboardingFavoriteAppsHolder(parent)
    }

    override fun onBindViewHolder(holder: OnboardingFavoriteAppsHolder, position: Int) {
        // getItem reads the list last applied by submitList, so position must index that current
        // list.
        val item = getItem(position)
        holder.bind(item, listener)
    }

    interface IOnboardingFavoriteAppsAdapter {
        fun onItemClicked(item: FavoriteAppModelView)
    }

    /**
     * itemCount is read on every getSpanSize call, so the lookup follows list changes. One item
     * gets 2 spans, and with two or more items each gets 1. The value 2 fills a row only if the
     * grid has two spans.
     */
    override fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // A single app takes the whole row
            return if (itemCount == 1) {
                2
            } else {
                1
            }
        }
    }

    /**
     * A new decoration object is built on each call. It gets 6dp left, 16dp right and 16dp top,
     * each converted by getDp.
     */
    override fun getItemDecorations() = listOf<RecyclerView.ItemDecoration>(
        GridSpacingItemDecoration(
            leftSpacing = (getDp(6)),
            rightSpacing = (getDp(16)),
            topSpacing = getDp(16)
        )
    )
}
