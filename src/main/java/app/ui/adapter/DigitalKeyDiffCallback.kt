/*
 * Compares digital key objects for a RecyclerView diff: the keyId decides whether two entries are
 * the same key, and whole-object equality decides whether that key's row must be rebound.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel

class DigitalKeyDiffCallback : DiffUtil.ItemCallback<DigitalKeyModel.DigitalKeyObject>() {

        override fun areItemsTheSame(
            oldItem: DigitalKeyModel.DigitalKeyObject,
            newItem: DigitalKeyModel.DigitalKeyObject
        ): Boolean {
            return oldItem.keyId == newItem.keyId
        }

        override fun areContentsTheSame(
            oldItem: DigitalKeyModel.DigitalKeyObject,
            newItem: DigitalKeyModel.DigitalKeyObject
        ): Boolean {
            // Uses the model's equals, so a difference in any compared field makes DiffUtil rebind
            // the row.
            return oldItem == newItem
        }
    }
