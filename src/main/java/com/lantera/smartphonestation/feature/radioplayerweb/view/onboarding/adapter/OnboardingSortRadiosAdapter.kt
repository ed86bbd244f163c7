/*
 * Lists onboarding favorite stations with one holder kind, diffed the same way as the
 * favorite-stations grid. Holders report handle clicks to the listener, and the adapter supplies
 * its spacing decoration.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.adapter

import a.m.a.ItemDecorationProvider

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.wrapToList
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.GridSpacingItemDecoration
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.adapter.diffutils.FavoriteStationModelViewDiffUtil
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.modelview.FavoriteStationModelView

internal class OnboardingSortRadiosAdapter(
    private val listener: IOnboardingSortRadiosAdapter
) : ListAdapter<FavoriteStationModelView, OnboardingSortRadiosHolder>(FavoriteStationModelViewDiffUtil()),
    ItemDecorationProvider {

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): OnboardingSortRadiosHolder {
        // viewType is ignored because there is only one row kind.
        return OnboardingSortRadiosHolder(parent)
    }

    override fun onBindViewHolder(holder: OnboardingSortRadiosHolder, position: Int) {
        // The listener is passed on every bind, so a reused holder keeps reporting to it.
        holder.bind(getItem(position), listener)
    }

    override fun getItemDecorations(): List<RecyclerView.ItemDecoration> {
        // wrapToList puts the single decoration into the list the provider must return, and a new
        // one is built on each call.
        return GridSpacingItemDecoration(
            0,
            0,
            16.getDp(),
            16.getDp()
        ).wrapToList()
    }


    fun interface IOnboardingSortRadiosAdapter {
        /**
         * The callback receives the ViewHolder itself, not the model, so the caller can act on the
         * row's view and position.
         */
        fun onHandleClick(item: RecyclerView.ViewHolder)
    }
}
