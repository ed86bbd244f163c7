package com.lantera.smartphonestation.view.menu

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MenuItemSpaceDecoration(val spacingBetweenItems: Int,
                              val spacingAroundDivider: Int = 0) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        (parent.adapter as? MenuRVAdapter)?.let {
            val position = parent.getChildAdapterPosition(view)

            // View type 1 is the divider
            when (it.getItemViewType(position)) {
                1 -> {
                    outRect.top = spacingAroundDivider
                    outRect.bottom = spacingAroundDivider
                }
                else -> { // all other cases
                    // The first item and items right after a divider get no top gap. With
                    // spacingBetweenItems 8 and spacingAroundDivider 4, a divider has 4 above and
                    // 4 below, and consecutive items sit 8 apart.
                    if (position == 0 || it.getItemViewType(position - 1) == 1) {
                        // Do nothing - this is to keep the top and bottom margins away from dividers equal
                    } else {
                        outRect.top = spacingBetweenItems
                    }
                }
            }
        }
    }
}
