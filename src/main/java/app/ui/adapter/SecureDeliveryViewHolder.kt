/*
 * Binds a secure delivery partner row with a checkbox. The item is handed to the data-binding
 * variable, and taps on the checkbox or the whole container report the new checked state and
 * partner name to SecureDeliveryListener. The container's accessibility description tracks the
 * selection and is cleared when the item is disabled.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.SecureDeliveryServiceItemBinding
import com.zaldetra.global.myuconnect.model.securedeliveryservice.SecureDeliveryListItem

import app.ui.adapter.SecureDeliveryAdapter.SecureDeliveryListener
import app.util2.setFormattedDescription

class SecureDeliveryViewHolder private constructor(val binding: SecureDeliveryServiceItemBinding,
                               private val listener: SecureDeliveryListener
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SecureDeliveryListItem) {
        binding.secureDeliveryItem = item
        binding.sdsCheckbox.run {
            // Only a disabled item has its check cleared here. An enabled item's checked state is
            // not set by this method.
            if (!item.checkboxEnabled) {
                isChecked = false
            }
            setOnClickListener {
                if (item.checkboxEnabled) {
                    // The checkbox has already toggled when its click listener runs, so isChecked
                    // is the new state.
                    listener.onSelectionChanged(isChecked, item.partnerName)
                    updateDescription(isChecked, item.partnerName, item.checkboxEnabled)
                }
            }
        }
        // The initial description comes from item.isCheckBoxChecked, while later updates use the
        // checkbox's live state.
        updateDescription(item.isCheckBoxChecked, item.partnerName, item.checkboxEnabled)
        binding.sdsContainer.setOnClickListener {
            if (item.checkboxEnabled) {
                // Routing container taps through performClick runs the same toggle, listener and
                // description path as a direct tap.
                binding.sdsCheckbox.performClick()
            }
        }
    }

    private fun updateDescription(selected: Boolean, partnerName: String?, enabled: Boolean) {
        binding.sdsContainer.run {
            if (enabled) {
                // V_SDS_004 is used when selected and V_SDS_007 when not, each formatted with the
                // partner name.
                val descFormats = resources.getTextArray(if (selected) R.array.V_SDS_004 else R.array.V_SDS_007)
                setFormattedDescription(descFormats, partnerName)
            } else {
                contentDescription = null
            }
        }
    }

    companion object Factory {
        /**
         * The constructor is private, so this factory is the only way to build the holder.
         */
        fun create(parent: ViewGroup, listener: SecureDeliveryListener): SecureDeliveryViewHolder {
            return SecureDeliveryViewHolder(SecureDeliveryServiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)
        }
    }
}
