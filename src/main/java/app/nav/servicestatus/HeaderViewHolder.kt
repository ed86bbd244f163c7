/*
 * Shows the header row of the estimate list. The Factory inflates the header layout through view
 * binding, and bind writes the estimate's title into the header text view.
 */
package app.nav.servicestatus

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zaldetra.global.myuconnect.databinding.ReviewEstimateHeaderViewBinding

class HeaderViewHolder(val binding: ReviewEstimateHeaderViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(estimate: EstimateService) {
        binding.headerTitle.text = estimate.title()
    }

    companion object Factory {
        fun create(parent: ViewGroup): HeaderViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Passing false leaves the inflated view unattached, because RecyclerView attaches row
            // views itself.
            val binding: ReviewEstimateHeaderViewBinding =
                ReviewEstimateHeaderViewBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            return HeaderViewHolder(binding)
        }
    }
}
