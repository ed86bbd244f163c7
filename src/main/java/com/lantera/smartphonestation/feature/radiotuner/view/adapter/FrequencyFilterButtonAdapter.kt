/*
 * Shows the frequency chooser's keypad actions as image keys and dims the disabled ones. Taps land
 * on each key's overlay, which calls the overlay callback first and then, for an enabled action
 * only, the action callback. Rows are matched by action and rebound when the item no longer equals
 * the old one.
 */
package com.lantera.smartphonestation.feature.radiotuner.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.FrequencyFilterActionModelView

/**
 * The frequency chooser's keypad. A tap on an enabled key goes to [onActionClick]; every tap, on
 * a disabled key too, goes to [onActionOverlayClick] through the overlay above the key.
 */
class FrequencyFilterButtonAdapter(
    private val onActionClick: (FrequencyFilterActionModelView) -> Unit,
    private val onActionOverlayClick: (FrequencyFilterActionModelView) -> Unit,
) : ListAdapter<FrequencyFilterActionModelView, FrequencyFilterButtonAdapter.ButtonHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonHolder =
        ButtonHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_frequency_filter_button, parent, false)
        )

    override fun onBindViewHolder(holder: ButtonHolder, position: Int) {
        val item = getItem(position)
        holder.button.setImageResource(item.icon)
        holder.button.isEnabled = item.enabled
        // Disabled keys stay visible at 30% opacity instead of being hidden.
        holder.button.alpha = if (item.enabled) 1f else DISABLED_ALPHA
        // The listener is on the overlay rather than the button, so a disabled button still passes
        // on taps. The item is captured at bind time, and each rebind replaces the listener.
        holder.overlay.setOnClickListener {
            onActionOverlayClick(item)
            if (item.enabled) onActionClick(item)
        }
    }

    class ButtonHolder(view: View) : RecyclerView.ViewHolder(view) {
        val button: ImageView = view.findViewById(R.id.button)
        val overlay: View = view.findViewById(R.id.overlay)
    }

    private companion object {
        const val DISABLED_ALPHA = 0.3f

        val DIFF = object : DiffUtil.ItemCallback<FrequencyFilterActionModelView>() {
            // A key keeps its row while its action stays the same, so a changed icon or enabled
            // flag rebinds that row in place.
            override fun areItemsTheSame(oldItem: FrequencyFilterActionModelView, newItem: FrequencyFilterActionModelView) =
                oldItem.action == newItem.action

            override fun areContentsTheSame(oldItem: FrequencyFilterActionModelView, newItem: FrequencyFilterActionModelView) =
                oldItem == newItem
        }
    }
}
