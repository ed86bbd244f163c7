/*
 * Shows the placeholder row that the adapter uses for an estimate with no service. The Factory
 * inflates the layout, and bind fills the row's single text view with a looked-up string.
 */
package app.nav.servicestatus

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.lookupString
import com.zaldetra.global.myuconnect.databinding.ReviewEstimateNoServicesViewBinding
import com.xtn.seapsdk.DSADF

class NoServicesViewHolder(val binding: ReviewEstimateNoServicesViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(estimate: EstimateService) {
        binding.apply {
            // The lookup key is chosen by whether the estimate is marked as added, so the message
            // follows that state each time the row is rebound.
            noServicesTv.text = if (estimate.isAdded()) {
                lookupString(DSADF.dsadg("", ""))
            } else {
                lookupString(DSADF.dsadg("", ""))
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): NoServicesViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ReviewEstimateNoServicesViewBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            return NoServicesViewHolder(binding)
        }
    }
}
