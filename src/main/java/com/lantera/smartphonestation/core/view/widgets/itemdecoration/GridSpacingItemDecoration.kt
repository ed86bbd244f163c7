package com.lantera.smartphonestation.core.view.widgets.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the given pixels around each item of a list or grid: [leftSpacing] to its left,
 * [topSpacing] above it, [rightSpacing] to its right and [bottomSpacing] below it.
 */
class GridSpacingItemDecoration(
    private val leftSpacing: Int = 0,
    private val topSpacing: Int = 0,
    private val rightSpacing: Int = 0,
    private val bottomSpacing: Int = 0
) : RecyclerView.ItemDecoration() {

    /** The same [spacing] on every side of each item. */
    constructor(spacing: Int) : this(spacing, spacing, spacing, spacing)

    /** [horizontalSpacing] left and right of each item, [verticalSpacing] above and below it. */
    constructor(horizontalSpacing: Int, verticalSpacing: Int) :
        this(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(leftSpacing, topSpacing, rightSpacing, bottomSpacing)
    }
}
