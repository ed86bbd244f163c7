/*
 * Stops an AppBarLayout from being dragged by touches on the bar itself until setIsDraggable(true)
 * is called; the drag callback reads the flag on every drag check.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

class FixedAppBarLayoutBehavior(context: Context, attrs: AttributeSet) : AppBarLayout.Behavior(context, attrs) {
    init {
        setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout) = isDraggable
        })
    }

    private var isDraggable = false

    fun setIsDraggable(isDraggable: Boolean) {
        this.isDraggable = isDraggable
    }
}
