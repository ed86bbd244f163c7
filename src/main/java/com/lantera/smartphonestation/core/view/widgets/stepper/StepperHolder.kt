/*
 * Renders one step as a single view whose text, background and text color come from the Step's
 * flags, and forwards taps on it to the adapter's listener. Rows are recycled, so bind sets every
 * property again instead of relying on what a previous step left behind.
 */
package com.lantera.smartphonestation.core.view.widgets.stepper

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.databinding.SpsViewStepperStepBinding
import com.lantera.smartphonestation.core.view.drawable.Assets

class StepperHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.sps_view_stepper_step, parent, false)
) {

    private val binding = SpsViewStepperStepBinding.bind(itemView)

    fun bind(item: Step, listener: StepperAdapter.IStepperAdapter) {
        binding.root.apply {
            // Completed steps drop their number so only the check drawable shows; any other step
            // shows its 1-based number.
            text = if (item.isCompleted) null else item.number.toString()
            // Current is tested first, so a step that is both current and completed gets the
            // current background and no number.
            background = when {
                item.isCurrent -> ContextCompat.getDrawable(context, R.drawable.sps_stepper_step_current)
                // The transparent first layer gives the drawable a 36 by 48 size, and the 36 by 36
                // check is centered inside it.
                item.isCompleted -> LayerDrawable(
                    arrayOf(
                        ColorDrawable(Color.TRANSPARENT),
                        Assets.getOnboardingCheck(context, getDp(36))
                    )
                ).apply {
                    // transparent spacer
                    setLayerWidth(0, getDp(36))
                    setLayerHeight(0, getDp(48))
                    // check icon
                    setLayerWidth(1, getDp(36))
                    setLayerHeight(1, getDp(36))
                    setLayerGravity(1, Gravity.CENTER)
                }
                else -> ContextCompat.getDrawable(itemView.context, R.drawable.sps_stepper_step_next)
            }
            setTextColor(
                if (item.isCurrent) itemView.context.getColorFromAttr(R.attr.sps_stepperTextColorActive)
                else itemView.context.getColorFromAttr(R.attr.sps_stepperTextColorInactive)
            )
            // The lambda captures this item, so each rebind replaces the listener with one for the
            // newly bound step.
            setOnClickListener { listener.onItemClicked(item) }
        }
    }
}
