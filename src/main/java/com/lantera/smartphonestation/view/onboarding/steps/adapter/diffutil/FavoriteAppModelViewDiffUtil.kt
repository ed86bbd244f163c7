/*
 * Lets a list of favorite-app choices update in place. A cell keeps its identity by package name
 * and is redrawn when any field changes, such as the selection.
 */
package com.lantera.smartphonestation.view.onboarding.steps.adapter.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteAppModelView

/**
 * Apps are the same cell by package name.
 */
class FavoriteAppModelViewDiffUtil : DiffUtil.ItemCallback<FavoriteAppModelView>() {

    override fun areItemsTheSame(oldItem: FavoriteAppModelView, newItem: FavoriteAppModelView): Boolean =
        oldItem.packageName == newItem.packageName

    override fun areContentsTheSame(oldItem: FavoriteAppModelView, newItem: FavoriteAppModelView): Boolean = oldItem == newItem
}
