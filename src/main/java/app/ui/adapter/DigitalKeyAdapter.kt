/*
 * Renders digital keys from a ListAdapter diffed by DigitalKeyDiffCallback. Each row shows a
 * subtitle, the key's friendly name and a status badge whose uppercase label and background
 * drawable are both chosen from the key's status. Each bound row's view also carries its key
 * object as its tag.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util2.DeviceAuthHelper
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel.DigitalKeyObject
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel.DigitalKeyObjectStatus
import com.zaldetra.global.myuconnect.databinding.DigitalKeyListItemBinding
import com.xtn.seapsdk.DSADF

class DigitalKeyAdapter :
    ListAdapter<DigitalKeyObject, DigitalKeyAdapter.DigitalKeyViewHolder>(DigitalKeyDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitalKeyViewHolder {
        return DigitalKeyViewHolder(
            DigitalKeyListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: DigitalKeyViewHolder, position: Int) {
        // The !! throws if the list holds a null at this position.
        val item = getItem(position)!!
        holder.bind(item)
        // Because the tag is set again on every bind, a recycled view's tag follows the item it
        // now shows. Code holding only the view can read the key from it.
        holder.itemView.tag = item
    }


    inner class DigitalKeyViewHolder(val binding: DigitalKeyListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(digitalKeyObject: DigitalKeyObject) {
            // The subtitle is the same looked-up string for every row, whatever the key.
            binding.digitalKeyListItemSubtitle.text = lookupString(DSADF.dsadg("", ""))
            binding.digitalKeyListItemTitle.text = digitalKeyObject.friendlyName
            binding.digitalKeyListItemStatus.apply {
                // Both whens are expressions over the enum, so each status needs a branch; a new
                // status without one fails to compile.
                text = when (digitalKeyObject.digitalKeyObjectStatus) {
                    DigitalKeyObjectStatus.ACTIVE -> lookupString(DSADF.dsadg("", ""))
                        .uppercase()

                    DigitalKeyObjectStatus.SUSPENDED -> lookupString(DSADF.dsadg("", ""))
                        .uppercase()

                    DigitalKeyObjectStatus.DELETED -> lookupString(DSADF.dsadg("", ""))
                        .uppercase()

                    DigitalKeyObjectStatus.DELETING -> lookupString(DSADF.dsadg("", ""))
                        .uppercase()
                }
                background = when (digitalKeyObject.digitalKeyObjectStatus) {
                    DigitalKeyObjectStatus.ACTIVE -> DeviceAuthHelper.getDrawable(binding.root.context, R.drawable.ic_button_on)
                    DigitalKeyObjectStatus.SUSPENDED -> DeviceAuthHelper.getDrawable(
                        binding.root.context, R.drawable.ic_button_suspended)

                    // DELETED and DELETING share the off drawable, though their labels come from
                    // separate lookups.
                    DigitalKeyObjectStatus.DELETED, DigitalKeyObjectStatus.DELETING -> DeviceAuthHelper.getDrawable(
                        binding.root.context, R.drawable.ic_button_off)
                }
            }
        }
    }
}
