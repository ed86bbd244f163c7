package com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.adapter.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.lantera.smartphonestation.feature.radioplayerweb.view.onboarding.modelview.FavoriteStationModelView

/**
 * Stations are the same row by id; the row is redrawn when its name, cover or choice changes.
 */
class FavoriteStationModelViewDiffUtil : DiffUtil.ItemCallback<FavoriteStationModelView>() {

    override fun areItemsTheSame(oldItem: FavoriteStationModelView, newItem: FavoriteStationModelView): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: FavoriteStationModelView, newItem: FavoriteStationModelView): Boolean =
        oldItem == newItem
}
