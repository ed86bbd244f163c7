package app.climate.sheet

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/// Item decoration for a GridLayoutManager that draws a divider of fixed height
/// at the bottom of the first row while the list is scrolled to its first item
class DividerItemDecoration2 (
    private val inset: Int,
    private val dividerHeight: Int,
    @ColorInt private val color: Int
) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = Rect()

    init {
        paint.color = color
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager
            && parent.childCount != 0
            && layoutManager.findFirstVisibleItemPosition() == 0
        ) {
            // We need to clip so the dividers don't show up in the padding area.
            c.save()

            val left: Int
            val right: Int
            val top: Int
            val bottom: Int
            if (parent.clipToPadding) {
                left = parent.paddingLeft + inset
                right = parent.width - parent.paddingRight - inset
                top = parent.paddingTop + inset
                bottom = parent.height - parent.paddingBottom - inset
            } else {
                left = inset
                right = parent.width - inset
                top = inset
                bottom = parent.height - inset
            }
            c.clipRect(left, top, right, bottom)

            parent.getDecoratedBoundsWithMargins(parent.getChildAt(0), bounds)

            val height = dividerHeight
            val halfHeight = height / 2f

            c.drawRect(
                left.toFloat(),
                bounds.bottom - halfHeight,
                right.toFloat(),
                (bounds.bottom - height) - halfHeight,
                paint
            )

            c.restore()
        }
    }
}
