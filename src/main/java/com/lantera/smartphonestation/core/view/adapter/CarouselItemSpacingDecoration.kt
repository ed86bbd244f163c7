package com.lantera.smartphonestation.core.view.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.extensions.dp

/**
 * The horizontal space around each page of a carousel pager, [spacing] pixels on each side, so
 * the neighbouring pages that [CarouselTranslationTransformer] brings in never touch the centred
 * one.
 */
class CarouselItemSpacingDecoration(private val spacing: Int = DEFAULT_SPACING_DP.dp) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spacing
        outRect.right = spacing
    }

    companion object {
        private const val DEFAULT_SPACING_DP = 8
    }
}
