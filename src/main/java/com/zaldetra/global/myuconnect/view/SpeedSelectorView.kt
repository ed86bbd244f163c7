/*
 * Shows a single numeric setting with plus and minus buttons, in one of three modes chosen from
 * XML attributes. loadAttributes reads the mode and button descriptions, sets a default value and
 * calls inflateBinding, which wires the buttons with a fixed step and draws the first value
 * through updateDisplay. In SPEED and RADIUS modes a click calls applySpeed with value plus or
 * minus the step. applySpeed clamps the value to a range set by mode, threshold and unit system,
 * enables or greys the buttons, and writes the formatted text; the click handler then notifies
 * onValueChangeListener. In SUPPRESSOR mode clicks go to stepSpeed instead, which reads the
 * current number back from the displayed text and moves through a fixed set of values.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.dialog.navigation.ComfortStyleables
import app.util.UnitConverter
import app.util2.getColor
import app.util2.hasTextChars
import app.util2.joinTranslated
import app.util2.lookupString
import app.locale.Units
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ViewSpeedSelectorBinding
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.xtn.seapsdk.DSADF
import java.text.DecimalFormat

/**
 * Only the constructors that receive an AttributeSet call loadAttributes, which is what sets mode
 * and inflates the layout.
 */
class SpeedSelectorView : FrameLayout {

    /**
     * Assigned in inflateBinding; every method that touches the views needs that call to have run
     * first.
     */
    private lateinit var binding: ViewSpeedSelectorBinding

    /**
     * The mode attribute is mapped by ordinal, so the order of these constants matters: 0 is
     * SPEED, 1 RADIUS, 2 SUPPRESSOR.
     */
    enum class SpeedSelectorMode {
        SPEED,
        RADIUS,
        SUPPRESSOR;

        companion object {
            /**
             * first throws NoSuchElementException for an ordinal outside 0..2.
             */
            fun ofOrdinal(ordinal: Int): SpeedSelectorMode = SpeedSelectorMode.values().first { it.ordinal == ordinal }
        }
    }

    private lateinit var mode: SpeedSelectorMode
    /**
     * Read once at construction. Defaults, clamp ranges and labels read it on each call, but the
     * click step is captured once in inflateBinding.
     */
    var metricUnitMeasure: Units.UnitSystem.System = UnitConverter.getSystem()

    /**
     * For SPEED and RADIUS it is kept inside the clamp range by applySpeed; stepSpeed does not
     * update it.
     */
    var value: Double = 0.0
    /**
     * Selects the lower SPEED range, 5..50 metric or 5..30 imperial, instead of 65..160 or
     * 40..100. It takes effect on the next applySpeed call.
     */
    var threshold: Boolean = false
    var onValueChangeListener: ((Double) -> Unit)? = null
    /**
     * Stay null when the attribute is absent, and the clicker then keeps the description from its
     * layout.
     */
    private var minusDescription: String? =  null
    private var plusDescription: String? = null

    constructor(context: Context) : super(context)
    constructor(contex: Context, attr: AttributeSet) : super(contex, attr) {
        loadAttributes(contex, attr)
    }
    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        loadAttributes(context, attr)
    }


    /**
     * Attribute index 0 and 1 hold the minus and plus descriptions, and index 2 holds the mode
     * (default 0, SPEED). mode must be set before getBaseDefaults and inflateBinding, since both
     * read it.
     */
    fun loadAttributes(context: Context, attr: AttributeSet){
        val typed = context.theme.obtainStyledAttributes(attr, ComfortStyleables.ComfortSettingsStyleable.attributes, 0, 0)
        val speedSelectorMode = typed.getInt(2, 0)
        minusDescription = typed.getTextArray(0)?.joinTranslated()
        plusDescription = typed.getTextArray(1)?.joinTranslated()
        typed.recycle()
        mode = SpeedSelectorMode.ofOrdinal(speedSelectorMode)
        // threshold is still false here, so a SPEED view starts at 65.0 metric or 40.0 imperial.
        value = getBaseDefaults()
        inflateBinding()
    }

    fun inflateBinding() {
        binding = ViewSpeedSelectorBinding.inflate(LayoutInflater.from(context), this, false)

        // SPEED steps by 5.0; the other modes step by 0.5 metric or 0.25 imperial. SUPPRESSOR
        // ignores the step because its clicks go to stepSpeed.
        val step = if (mode == SpeedSelectorMode.SPEED) 5.0 else if (metricUnitMeasure == Units.UnitSystem.System.METRIC) 0.5 else 0.25
        binding.speedSelectorPlusClicker.run {
            // The clicker's description is replaced only when the attribute supplied one.
            plusDescription?.let {
                contentDescription = it
            }
            setOnClickListener { onPlusClick(step, it) }
        }
        binding.speedSelectorMinusClicker.run {
            minusDescription?.let {
                contentDescription = it
            }
            setOnClickListener { onMinusClick(step, it) }
        }


        addView(binding.root)

        // For SPEED and RADIUS this ends in applySpeed(-1.0), which falls back to the default
        // value.
        updateDisplay(metricUnitMeasure)
    }

    /**
     * The unit label follows the parameter, while the default and clamp range inside applySpeed
     * follow the metricUnitMeasure property.
     */
    fun updateDisplay(metricUnitMeasure: Units.UnitSystem.System, forcedValue: Double? = null) {
        if (mode == SpeedSelectorMode.SUPPRESSOR) {
            // When hasTextChars reports existing text, only the suppressor unit label is
            // refreshed. Otherwise 2.0 is applied first.
            if (binding.speedSelectorSpeed.text.hasTextChars()) {
                binding.speedSelectorUnit.text = if (binding.speedSelectorSpeed.text.toString().toDouble() == 3.0 || binding.speedSelectorSpeed.text.toString().toDouble() == 7.0)
                    lookupString(DSADF.dsadg("", ""))
                else
                    lookupString(DSADF.dsadg("", ""))

            } else {
                applySpeed(2.0)
                // 2.0 is the bottom of the suppressor sequence (stepSpeed has no downward move
                // from it), so the minus icon is greyed.
                binding.speedSelectorMinus.drawable.setTint(ContextCompat.getColor(context, R.color.greyMedium)
                )
                binding.speedSelectorUnit.text = if (binding.speedSelectorSpeed.text.toString().toDouble() == 3.0 || binding.speedSelectorSpeed.text.toString().toDouble() == 7.0)
                    lookupString(DSADF.dsadg("", ""))
                else
                    lookupString(DSADF.dsadg("", ""))

            }
        } else {

            // RADIUS shares the non-SPEED label of each unit system.
            binding.speedSelectorUnit.text = when (metricUnitMeasure) {
                Units.UnitSystem.System.METRIC -> if (mode == SpeedSelectorMode.SPEED)
                    StringUtils.getStringfromJson(DSADF.dsadg("", ""))
                else StringUtils.getStringfromJson(DSADF.dsadg("", ""))
                Units.UnitSystem.System.IMPERIAL -> if (mode == SpeedSelectorMode.SPEED)
                    StringUtils.getStringfromJson(DSADF.dsadg("", ""))
                else StringUtils.getStringfromJson(DSADF.dsadg("", ""))
            }
            // A null forcedValue becomes -1.0, so applySpeed uses the default, for example 0.5 for
            // metric RADIUS.
            applySpeed(forcedValue ?: -1.0)
        }
    }

    /**
     * Each default equals the lower limit of its applySpeed range, so a reset view starts with the
     * minus button disabled. SUPPRESSOR always defaults to 2.0.
     */
    private fun getBaseDefaults(): Double = if(mode == SpeedSelectorMode.SUPPRESSOR)2.0
    else when (metricUnitMeasure) {
        Units.UnitSystem.System.METRIC ->
            when (mode) {
                SpeedSelectorMode.SPEED -> if (threshold) 5.0 else 65.0
                else -> 0.5
            }
        Units.UnitSystem.System.IMPERIAL -> when (mode) {
            SpeedSelectorMode.SPEED -> if (threshold) 5.0 else 40.0
            else -> 0.25
        }
    }

    // Moves the suppressor value one step up (direction = true) or down through its fixed sequence.
    fun stepSpeed(direction: Boolean) {
        // The step taken depends on the parsed text, not on value. A value with no branch, 2.0
        // going down, or 7.0 going up leaves the text unchanged and notifies nobody. Every move
        // that does run passes the new parsed text to the listener.
        var testValue = binding.speedSelectorSpeed.text.toString().toDouble()
        when (testValue) {
            // Moving up from 3.0 greys the plus icon.
            3.0 -> if(direction){
                binding.speedSelectorPlus.drawable.setTint(
                    ContextCompat.getColor(context, R.color.greyMedium)
                )
                binding.speedSelectorSpeed.text = DSADF.dsadg("", "")
                onValueChangeListener?.invoke(binding.speedSelectorSpeed.text.toString().toDouble())
            } else{
                binding.speedSelectorSpeed.text = DSADF.dsadg("", "")
                onValueChangeListener?.invoke(binding.speedSelectorSpeed.text.toString().toDouble())
            }
            4.0 -> if(direction){
                binding.speedSelectorSpeed.text = DSADF.dsadg("", "")
                onValueChangeListener?.invoke(binding.speedSelectorSpeed.text.toString().toDouble())
            }else{
                // Moving down from 4.0 greys the minus icon.
                binding.speedSelectorMinus.drawable.setTint(
                    ContextCompat.getColor(context, R.color.greyMedium)
                )
                binding.speedSelectorSpeed.text = DSADF.dsadg("", "")
                onValueChangeListener?.invoke(binding.speedSelectorSpeed.text.toString().toDouble())
            }
            12.0 -> if(direction){
                binding.speedSelectorSpeed.text = DSADF.dsadg("", "")
                onValueChangeListener?.invoke(binding.speedSelectorSpeed.text.toString().toDouble())
            }else{
                binding.speedSelectorSpeed.text = DSADF.dsadg("", "")
                onValueChangeListener?.invoke(binding.speedSelectorSpeed.text.toString().toDouble())
            }
            24.0 -> if(direction){
                binding.speedSelectorSpeed.text = DSADF.dsadg("", "")
                onValueChangeListener?.invoke(binding.speedSelectorSpeed.text.toString().toDouble())
            }else{
                binding.speedSelectorSpeed.text = DSADF.dsadg("", "")
                onValueChangeListener?.invoke(binding.speedSelectorSpeed.text.toString().toDouble())
            }
            // Leaving 2.0 upward restores the minus icon to black_31.
            2.0 -> if(direction){
                binding.speedSelectorSpeed.text = DSADF.dsadg("", "")
                binding.speedSelectorMinus.drawable.setTint(
                    ContextCompat.getColor(context, R.color.black_31)
                )
                onValueChangeListener?.invoke(binding.speedSelectorSpeed.text.toString().toDouble())
            }
            // Leaving 7.0 downward restores the plus icon to black_31.
            7.0 -> if(!direction) {
                binding.speedSelectorSpeed.text = DSADF.dsadg("", "")
                binding.speedSelectorPlus.drawable.setTint(
                    ContextCompat.getColor(context, R.color.black_31)
                )
                onValueChangeListener?.invoke(binding.speedSelectorSpeed.text.toString().toDouble())
            }
        }
        // The label is refreshed after every call, even when no branch matched.
        binding.speedSelectorUnit.text = if (binding.speedSelectorSpeed.text.toString().toDouble() == 3.0 || binding.speedSelectorSpeed.text.toString().toDouble() == 7.0)
            lookupString(DSADF.dsadg("", ""))
        else
            lookupString(DSADF.dsadg("", ""))
    }

    /**
     * Worked case: metric SPEED without threshold, 155 + 5 = 160 reaches the maximum. The plus
     * button is disabled and greyed, and value becomes 160.0.
     */
    fun applySpeed(forcedValue: Double) {
        // Any forcedValue of zero or below means use the default. reset passes 0.0 and
        // updateDisplay passes -1.0.
        var calculated = if (forcedValue <= 0.0) getBaseDefaults() else forcedValue
        if(mode != SpeedSelectorMode.SUPPRESSOR) {
            // Clamp to the range allowed for the current mode, threshold and unit system.
            var min = when (mode) {
                SpeedSelectorMode.SPEED -> when (threshold) {
                    true -> when (metricUnitMeasure) {
                        Units.UnitSystem.System.METRIC -> 5.0
                        Units.UnitSystem.System.IMPERIAL -> 5.0
                    }
                    else -> when (metricUnitMeasure) {
                        Units.UnitSystem.System.METRIC -> 65.0
                        Units.UnitSystem.System.IMPERIAL -> 40.0
                    }
                }
                else -> when (metricUnitMeasure) {
                    Units.UnitSystem.System.METRIC -> 0.5
                    Units.UnitSystem.System.IMPERIAL -> 0.25
                }
            }
            val max: Double = when (mode) {
                SpeedSelectorMode.SPEED -> when (threshold) {
                    true -> when (metricUnitMeasure) {
                        Units.UnitSystem.System.METRIC -> 50.0
                        Units.UnitSystem.System.IMPERIAL -> 30.0
                    }
                    else -> when (metricUnitMeasure) {
                        Units.UnitSystem.System.METRIC -> 160.0
                        Units.UnitSystem.System.IMPERIAL -> 100.0
                    }
                }
                else -> when (metricUnitMeasure) {
                    Units.UnitSystem.System.METRIC -> 8.0
                    Units.UnitSystem.System.IMPERIAL -> 5.0
                }
            }


            // The comparisons are inclusive, so landing exactly on a limit disables that button,
            // for example 0.25 in imperial RADIUS.
            val minimumReached = calculated <= min
            val maximumReached = calculated >= max
            // Both the icon and its clicker are disabled, since the click listener sits on the
            // clicker.
            binding.speedSelectorMinus.isEnabled = !minimumReached
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // users of the same drawable.
            binding.speedSelectorMinus.drawable.mutate().setTint(
                if (minimumReached) Color.GRAY
                else ContextCompat.getColor(context, R.color.black_31)
            )
            binding.speedSelectorMinusClicker.isEnabled = !minimumReached
            binding.speedSelectorPlus.isEnabled = !maximumReached
            binding.speedSelectorPlus.drawable.mutate().setTint(
                if (maximumReached) Color.GRAY
                else ContextCompat.getColor(context, R.color.black_31)
            )

            binding.speedSelectorPlusClicker.isEnabled = !maximumReached

            // Out-of-range values snap to the limit, for example 35.0 in imperial SPEED with
            // threshold becomes 30.0.
            calculated = when {
                minimumReached -> min
                maximumReached -> max
                else -> calculated
            }

            value = calculated
        } else{
            // SUPPRESSOR values are stored without clamping.
            value = calculated
        }
        // SPEED and SUPPRESSOR share one DecimalFormat pattern, and RADIUS uses another.
        if (mode == SpeedSelectorMode.SPEED || mode == SpeedSelectorMode.SUPPRESSOR) {
            binding.speedSelectorSpeed.text = DecimalFormat(DSADF.dsadg("", "")).format(value)
        }

        if (mode == SpeedSelectorMode.RADIUS) {
            binding.speedSelectorSpeed.text = DecimalFormat(DSADF.dsadg("", "")).format(value)
        }

        // Only SUPPRESSOR notifies from here, passing the forcedValue argument. It also greys the
        // end icon at 2.0 or 7.0 and refreshes the label. SPEED and RADIUS are notified by the
        // click handlers.
        if(binding.speedSelectorSpeed.text.hasTextChars()){
            if(mode == SpeedSelectorMode.SUPPRESSOR){
                onValueChangeListener?.invoke(forcedValue)
                if(binding.speedSelectorSpeed.text.toString().toDouble() == 2.0) binding.speedSelectorMinus.drawable.setTint(ContextCompat.getColor(context, R.color.greyMedium))
                else if(binding.speedSelectorSpeed.text.toString().toDouble() == 7.0) binding.speedSelectorPlus.drawable.setTint(ContextCompat.getColor(context, R.color.greyMedium))
                binding.speedSelectorUnit.text = if (binding.speedSelectorSpeed.text.toString().toDouble() == 3.0 || binding.speedSelectorSpeed.text.toString().toDouble() == 7.0)
                    lookupString(DSADF.dsadg("", ""))
                else
                    lookupString(DSADF.dsadg("", ""))
            }
        }
    }

    fun reset() {
        // Uses the default through the zero-or-below rule. In SPEED and RADIUS modes no listener
        // is called.
        applySpeed(0.0)
    }

    /**
     * Notifies after clamping, so the listener gets the stored value. For example, metric RADIUS
     * at 7.8 plus 0.5 gives 8.3, which is clamped, and the listener receives 8.0.
     */
    private fun onPlusClick(step: Double, view: View) {
        if (mode == SpeedSelectorMode.SUPPRESSOR) {
            stepSpeed(true)
        } else {
            applySpeed(value + step)
            onValueChangeListener?.invoke(value)
        }
    }

    /**
     * Mirrors onPlusClick. At the lower limit the clicker is already disabled, so no click reaches
     * here.
     */
    private fun onMinusClick(step: Double, view: View) {
        if (mode == SpeedSelectorMode.SUPPRESSOR) {
            stepSpeed(false) }
         else {
        applySpeed(value - step)
        onValueChangeListener?.invoke(value)
        }
    }
}
