package com.lantera.smartphonestation.core.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar over a balance range that goes through 0 (left speaker below, right speaker above).
 * The listener hears when a drag starts, each value the user sets, and when the finger lifts;
 * values set by code aren't reported.
 */
class BalanceSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatSeekBar(context, attrs) {

    interface OnBalanceChangeListener {
        fun onStartTracking()
        fun onBalanceChanged(balance: Int)
        fun onStopTracking()
    }

    private var minValue = 0

    val currentValue: Int
        get() = progress + minValue

    fun setRange(min: Int, max: Int) {
        minValue = min
        this.max = max - min
    }

    fun setCurrentValue(value: Int) {
        progress = value - minValue
    }

    fun setOnBalanceChangeListener(listener: OnBalanceChangeListener?) {
        setOnSeekBarChangeListener(
            listener?.let {
                object : OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        if (fromUser) it.onBalanceChanged(progress + minValue)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) = it.onStartTracking()

                    override fun onStopTrackingTouch(seekBar: SeekBar) = it.onStopTracking()
                }
            }
        )
    }
}
