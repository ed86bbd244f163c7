/*
 * Shows one MelleDorModel.Suggestion as a RecyclerView row backed by ItemEcoTipsBinding. create
 * inflates the binding, and bind sets the accessibility flags, title and description.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.forEachDescendant
import app.util2.lookupString
import app.util2.setImportantForAccessibilityFlag
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.databinding.ItemEcoTipsBinding

class EcoTipViewHolder(val binding: ItemEcoTipsBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): EcoTipViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val binding = ItemEcoTipsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EcoTipViewHolder(binding)
        }
    }

    fun bind(item: MelleDorModel.Suggestion) {
        binding.tipsContainer.apply {
            // The container is flagged false before its descendants are walked, so every child
            // ends up flagged true.
            setImportantForAccessibilityFlag(false)
            forEachDescendant { view -> view.setImportantForAccessibilityFlag(true) }
        }
        // A null adviseStatement or contentId sets the text to null, which clears any text left
        // over from a recycled row.
        binding.tipsTitle.text = item.adviseStatement?.let { lookupString(it) }
        binding.tipsDescription.text = item.contentId?.let { lookupString(it) }
    }
}
