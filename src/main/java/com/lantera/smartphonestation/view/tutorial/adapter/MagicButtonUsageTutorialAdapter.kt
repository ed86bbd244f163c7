/*
 * Fills a tutorial list with rows of an icon and a label that show how a button is used. One flag
 * decides whether an extra row appears. The adapter reports four items when the flag is set and
 * three otherwise, and passes the same flag to each ViewHolder. The holder maps a row position to
 * a drawable and a LabelManager key. The count and the holder's mapping must agree, because the
 * holder returns without binding any position it has no pair for.
 */
package com.lantera.smartphonestation.view.tutorial.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.databinding.SpsViewItemMagicButtonUsageTutorialActionBinding

/**
 * The flag is a constructor value that never changes, so showing a different set of rows means
 * building a new adapter.
 */
class MagicButtonUsageTutorialAdapter(
    private val radioPlayerWebEnabled: Boolean
): RecyclerView.Adapter<MagicButtonUsageTutorialAdapter.ViewHolder>() {

	/** ---------------------------------------------------------------------------------------
	 * Method called when creating the view holder
	 * --------------------------------------------------------------------------------------*/
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = ViewHolder(
        parent,
        radioPlayerWebEnabled
    )

	/** ---------------------------------------------------------------------------------------
	 * Method called when binding the view holder
	 * --------------------------------------------------------------------------------------*/
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // Row content depends only on the position and the holder's flag, so the whole
        // position-to-content mapping lives in ViewHolder.bind.
        holder.bind(position)
    }

	/** ---------------------------------------------------------------------------------------
	 * Method used to retrieve adapter items count
	 * --------------------------------------------------------------------------------------*/
    override fun getItemCount(): Int = if (radioPlayerWebEnabled) 4 else 3

    class ViewHolder(
        parent: ViewGroup,
        private val radioPlayerWebEnabled: Boolean
    ): RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_magic_button_usage_tutorial_action,parent,false)) {

        /**
         * The view is bound once per holder, and every later bind reuses it.
         */
        private val binding = SpsViewItemMagicButtonUsageTutorialActionBinding.bind(itemView)

        /** -----------------------------------------------------------------------------------
         * Method used to bind the view
         * ---------------------------------------------------------------------------------*/
        fun bind(position: Int) {
            // Example: with the flag set, position 2 gets the double-tap icon with ME_39 and
            // position 3 gets the long-press icon with ME_38. Without the flag, position 2 gets
            // the long-press pair and position 3 yields null, so the early return leaves the view
            // untouched.
            val (iconRes, labelKey) = when (position) {
                0 -> Pair(R.drawable.sps_magic_button_tutorial, "ME_115")
                1 -> Pair(R.drawable.sps_ic_tap_icon, "ME_41")
                // The long-press row shifts from position 2 to position 3 when the flag inserts
                // the double-tap row ahead of it.
                2 -> if (radioPlayerWebEnabled) Pair(R.drawable.sps_ic_double_tap_icon, "ME_39") else Pair(R.drawable.sps_ic_long_press_icon, "ME_38")
                3 -> if (radioPlayerWebEnabled) Pair(R.drawable.sps_ic_long_press_icon, "ME_38") else null
                else -> null
            } ?: return

            binding.icon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    iconRes
                )
            )
            // The label is looked up at bind time, so the row shows whatever text LabelManager
            // returns for the key when the row is displayed.
            binding.text.text = LabelManager.getLabel(labelKey)
        }
    }
}
