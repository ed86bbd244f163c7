/*
 * Steps through a fixed array of Double values with a seek bar and minus and plus buttons, all
 * tracking one position, `index`. `setRangeAndValue` must run first: it stores the array, sizes
 * the seek bar to its indices and attaches every listener. A button click moves `index` and the
 * seek bar progress, and a drag moves the progress. Either way, `onProgressChanged` maps the
 * progress back to an array entry and passes it to the registered listener.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener

import androidx.constraintlayout.widget.ConstraintLayout

import com.zaldetra.global.myuconnect.databinding.ClimateSliderBinding

class ClimateSlider : ConstraintLayout, OnSeekBarChangeListener {
    private var listener: OnClimateSliderChangeListener? = null
    lateinit var binding: ClimateSliderBinding

    /**
     * Ordered values the slider chooses from; `index` is the position in it that the seek bar
     * progress mirrors.
     */
    var range: Array<Double>? = null
    var index: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflateBinding(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateBinding(context)
    }

    private fun inflateBinding(context: Context) {
        // Inflated without attaching so that the root can be added explicitly as a child on the
        // next line.
        binding = ClimateSliderBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    fun setOnClimateSliderChangeListener(listener: OnClimateSliderChangeListener) {
        this.listener = listener
    }

    fun setRangeAndValue(range: Array<Double>, value: Double) {
        this.range = range
        // For example, range [16.0, 16.5, 17.0] and value 16.5 give index 1.
        index = range.indexOf(value)

        // Max is the last index, so each progress step maps one-to-one to an array entry; three
        // values give max 2.
        binding.seekBar.max = range.size - 1
        binding.seekBar.progress = index

        // Attached on every call, replacing earlier click listeners; the plus handler captures the
        // array passed here.
        binding.minusBtn.setOnClickListener { onMinusClicked(this, it) }
        binding.plusBtn.setOnClickListener { onPlusClicked(this, range, it) }
        binding.seekBar.setOnSeekBarChangeListener(this)
    }

    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        // `fromUser` is not checked, so progress set by the buttons reaches the listener through
        // this method as well as drags do.
        range?.let {
            if (it.isNotEmpty() && progress >= 0 && progress <= it.size - 1) {
                index = progress
                listener?.onValueChanged(it[progress])
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    interface OnClimateSliderChangeListener {
        fun onValueChanged(value: Double?)
    }

    companion object {
        private fun onMinusClicked(slider: ClimateSlider, @Suppress("UNUSED_PARAMETER") view: View?) {
            if (slider.index > 0) {
                // Setting progress triggers `onProgressChanged`, which sets `index` again and
                // notifies the listener.
                slider.index = --slider.index
                slider.binding.seekBar.progress = slider.index
            }
        }

        private fun onPlusClicked(
            slider: ClimateSlider,
            ds: Array<Double>,
            @Suppress("UNUSED_PARAMETER") view: View?
        ) {
            // Stops at the last index; with three values, plus does nothing once index is 2.
            if (slider.index < ds.size - 1) {
                slider.index = ++slider.index
                slider.binding.seekBar.progress = slider.index
            }
        }
    }
}
