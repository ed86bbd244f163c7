package com.lantera.smartphonestation.core.view.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * An invisible area over the players where a vertical drag sets a value from 0 to 1 (the volume
 * fraction): dragging up over the view's whole height raises it from 0 to 1. The listener hears
 * when a drag starts, each new value, and when the finger lifts.
 */
class GestureSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    interface IGestureSlider {
        fun onBeforeSlide()
        fun onSlide(value: Float)
        fun onStoppedSlide()
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var listener: IGestureSlider? = null
    private var value = 0f
    private var downY = 0f
    private var startValue = 0f
    private var sliding = false

    fun setValue(value: Float) {
        this.value = value.coerceIn(0f, 1f)
    }

    fun setListener(listener: IGestureSlider?) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                sliding = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!sliding && Math.abs(event.y - downY) > touchSlop) {
                    sliding = true
                    listener?.onBeforeSlide()
                    startValue = value
                    downY = event.y
                }
                if (sliding && height > 0) {
                    value = (startValue + (downY - event.y) / height).coerceIn(0f, 1f)
                    listener?.onSlide(value)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (sliding) listener?.onStoppedSlide()
                sliding = false
            }
        }
        return true
    }
}
