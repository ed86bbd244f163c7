package com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a list's items by [spacing]: each item gets half of it on every side, so two neighbours
 * are a whole spacing apart.
 */
class SpacingItemDecoration(private val spacing: Spacing) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val halfHorizontal = spacing.horizontal / 2
        val halfVertical = spacing.vertical / 2
        outRect.set(halfHorizontal, halfVertical, spacing.horizontal - halfHorizontal, spacing.vertical - halfVertical)
    }
}
