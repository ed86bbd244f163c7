package com.lantera.smartphonestation.core.view.widgets.stepper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KProperty0

/**
 * Spaces the steps of a horizontal stepper: [spacing] pixels on both sides of the current step (read
 * from [current], a step number, each time the offsets are asked), half of it between the others.
 */
class StepperSpacing(
    private val spacing: Int,
    private val current: KProperty0<Int>
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position <= 0) return
        val number = position + 1
        val currentNumber = current.get()
        // The gap before this step: beside the current step when either side of it is current.
        outRect.left = if (number == currentNumber || number - 1 == currentNumber) spacing else spacing / 2
    }
}
