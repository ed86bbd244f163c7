package com.lantera.smartphonestation.core.view.adapter

import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * A carousel's page transformer: the page's [icon] view shrinks as it leaves the centre and the
 * neighbouring pages are moved in until their icons sit beside the centred one; the [group] view
 * (the page's own buttons) shows on the centred page only.
 */
class CarouselTranslationTransformer(
    @IdRes private val icon: Int,
    @IdRes private val group: Int,
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val iconView = page.findViewById<View>(icon) ?: return
        val distance = abs(position).coerceAtMost(1f)
        val scale = 1f - SIDE_SCALE_LOSS * distance
        iconView.scaleX = scale
        iconView.scaleY = scale

        // A neighbour's icon centre lands one centred icon half, one gap and its own half away
        // from the pager's centre instead of a whole page width.
        val iconWidth = iconView.width.toFloat()
        val neighbourOffset = iconWidth / 2f + iconWidth * (1f - SIDE_SCALE_LOSS) / 2f + iconWidth * GAP_RATIO
        val shift = (page.width - neighbourOffset).coerceAtLeast(0f) * position
        val direction = if (ViewCompat.getLayoutDirection(page) == ViewCompat.LAYOUT_DIRECTION_RTL) 1f else -1f
        page.translationX = direction * shift
        // Pages nearer the centre draw above the others.
        page.translationZ = -abs(position)

        page.findViewById<View>(group)?.alpha = 1f - distance
    }

    companion object {
        /** The share of its size a side page's icon loses. */
        private const val SIDE_SCALE_LOSS = 0.3f

        /** The gap between neighbouring icons, as a share of the icon's width. */
        private const val GAP_RATIO = 0.1f
    }
}
