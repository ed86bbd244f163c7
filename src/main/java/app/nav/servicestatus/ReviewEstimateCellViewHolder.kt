/*
 * Binds one service row of the estimate list: its price, its name, an add/remove icon and an
 * optional info button. The Factory passes both click callbacks through to the holder. bind sets
 * new listeners on every call, so a reused holder always acts on the estimate it was last bound
 * to.
 */
package app.nav.servicestatus

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.getDrawableCompat
import app.util2.makeGone
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ReviewEstimateCellViewBinding
import com.zaldetra.global.myuconnect.model.servicestatus.MpiService
import com.xtn.seapsdk.DSADF

class ReviewEstimateCellViewHolder(
    val binding: ReviewEstimateCellViewBinding,
    private val onItemClick: (item: EstimateService, isAdded: Boolean) -> Unit,
    private val onInfoClick: ((service: MpiService) -> Unit)? = null
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(estimate: EstimateService) {
        val context = binding.root.context
        binding.apply {
            // The price gets a looked-up prefix when the estimate has no currency.
            reviewPrice.text = "${estimate.currency() ?: DSADF.dsadg("", "")}${estimate.service()?.price}"
            reviewTitle.text = estimate.service()?.name
            // The callback receives the added state as it stood at bind time, so the caller can
            // tell whether this click adds or removes.
            reviewIcon.setOnClickListener { onItemClick(estimate, estimate.isAdded()) }
            reviewIcon.setImageDrawable(
                getDrawableCompat(
                    context,
                    if (estimate.isAdded()) R.drawable.ic_red_minus
                    else R.drawable.ic_round_plus
                )
            )
            // The let block returns the Unit from setOnClickListener, so makeGone runs only when
            // onInfoClick is null. A click on a row without a service does nothing.
            onInfoClick?.let { fn ->
                reviewInfo.setOnClickListener { estimate.service()?.let { service -> fn(service) } }
            } ?: reviewInfo.makeGone()
        }
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            onItemClick: (item: EstimateService, isAdded: Boolean) -> Unit,
            onInfoClick: ((service: MpiService) -> Unit)? = null
        ): ReviewEstimateCellViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ReviewEstimateCellViewBinding.inflate(
                layoutInflater,
                parent,
                false
            )
            return ReviewEstimateCellViewHolder(binding, onItemClick, onInfoClick)
        }
    }
}
