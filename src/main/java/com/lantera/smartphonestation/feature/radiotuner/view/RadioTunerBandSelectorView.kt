/*
 * Shows the current band name and a signal-strength icon, and offers a button that asks for the
 * next available band. Each setState call replaces the click listener, so a tap always uses the
 * state from the most recent call. The chosen band is only reported through onBandClicked; this
 * view does not change its own band.
 */
package com.lantera.smartphonestation.feature.radiotuner.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lantera.smartphonestation.core.base.extensions.view.adjustMinimumHitArea
import com.lantera.smartphonestation.core.base.extensions.view.visible
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsViewRadioTunerBandSelectorBinding
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.SignalStrength

/**
 * Band selector view.
 */
class RadioTunerBandSelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = SpsViewRadioTunerBandSelectorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Triggered when user clicks the band selector, with the next available band.
     */
    var onBandClicked: ((RadioTunerBand) -> Unit)? = null

    /**
     * Renamed for the JVM because the onBandClicked property already generates a setter with this
     * name and parameter type.
     */
    @JvmName("setOnBandClickedListener")
    fun setOnBandClicked(listener: (RadioTunerBand) -> Unit) {
        onBandClicked = listener
    }

    init {
        binding.bandSwitchButton.adjustMinimumHitArea()
    }

    fun setState(state: State) {

        binding.bandSwitchButton.setOnClickListener {
            // The fixed AM, FM, DAB order, filtered to the available bands, sets the cycle order.
            val availableBands = listOfNotNull(
                RadioTunerBand.AM,
                RadioTunerBand.FM,
                RadioTunerBand.DAB,
            ).filter {
                it in state.availableBands
            }
            if (availableBands.isEmpty()) return@setOnClickListener

            // If the current band is not available, the index falls back to 0. For example, with
            // {AM, DAB} available and DAB current, the index is 1, and (1 + 1) % 2 = 0 picks AM.
            val currentIndex = availableBands.indexOf(state.currentBand).takeIf { it != -1 } ?: 0
            val newIndex = (currentIndex + 1) % availableBands.size

            onBandClicked?.invoke(availableBands[newIndex])
        }


        binding.currentBandLabel.text = state.currentBand.name

        // Resolves to null when the drawable is not a LayerDrawable.
        val signalStrengthIcon: Drawable? = ((ContextCompat.getDrawable(context, R.drawable.sps_radio_tuner_signal_strength)
                as? LayerDrawable)?.let {
            // Maps quality 1–5 to layers 0–4, so quality 3 selects layer 2. A null quality counts
            // as 1, and out-of-range values are clamped. A missing layer gives a null icon.
            runCatching { it.getDrawable(((state.signalStrength.quality ?: 1) - 1).coerceIn(0, 4)) }.getOrNull()
        })

        binding.signalStrength.visible()
        binding.signalStrength.setImageDrawable(signalStrengthIcon)
    }

    data class State(val availableBands: Set<RadioTunerBand>,
                     val currentBand: RadioTunerBand,
                     val signalStrength: SignalStrength)
}
