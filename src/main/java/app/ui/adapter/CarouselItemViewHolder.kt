/*
 * Binds one subscription carousel entry to its data-binding layout. bind sets the binding item,
 * strikes through the old price and builds the new-price text from three segments. It then puts
 * the formatted description on the offer container, whose clicks send the item's product URL to
 * the listener. The constructor is private, so holders are made through create.
 */
package app.ui.adapter

import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.SubscriptionsCarouselItemViewBinding
import com.zaldetra.global.myuconnect.model.subscriptions.CarouselViewItem
import com.xtn.seapsdk.DSADF
import app.util2.appendLinkSpan
import app.util2.setFormattedDescription

class CarouselItemViewHolder private constructor(
    val binding: SubscriptionsCarouselItemViewBinding,
    private val listener: CarouselAdapter.OnTitleClickListener
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CarouselViewItem) {
        binding.bindingItem = item
        // OR adds the strike-through flag while keeping the paint flags already set, and binding
        // again leaves the flags unchanged.
        binding.oldPriceTv.paintFlags =
            binding.oldPriceTv.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
        binding.newPriceTv.apply {
            // Segments go in a fixed order: cost, then separator, then billing period, each
            // written through appendLinkSpan with its own first argument.
            val stringBuilder: SpannableStringBuilder = SpannableStringBuilder().apply {
                appendLinkSpan(DSADF.dsadg("", "")) { it.appendCost(item) }
                appendLinkSpan(DSADF.dsadg("", "")) { it.appendSeparator() }
                appendLinkSpan(DSADF.dsadg("", "")) { it.appendBillingPeriod(item) }
            }
            // Wrapping the builder in SpannedString gives the view an immutable copy of the text
            // and its spans.
            text = SpannedString(stringBuilder)
        }

        // A null title falls back to the dsadg value, so setFormattedDescription always gets a
        // non-null string.
        val descriptionFullText: String = item.title ?: DSADF.dsadg("", "")
        // apply returns the offer container itself, so the click listener and the formatted
        // description both go on that same view.
        val descriptionText = binding.viewOfferContainer.apply {
            setOnClickListener {
                onOfferClicked(
                    item
                )
            }
        }

        descriptionText.setFormattedDescription(
            binding.root.context.resources.getTextArray(R.array.V_M_113),
            descriptionFullText
        )
    }

    private fun SpannableStringBuilder.appendCost(item: CarouselViewItem) {
        append(item.cost)
    }

    private fun SpannableStringBuilder.appendSeparator() {
        append(DSADF.dsadg("", ""))
    }

    private fun SpannableStringBuilder.appendBillingPeriod(item: CarouselViewItem) {
        append(item.billingPeriod)
    }

    private fun onOfferClicked(item: CarouselViewItem) {
        listener.onTitleClick(item.productUrl)
    }

    companion object {

        /**
         * Inflates with attachToParent set to false because RecyclerView adds the holder's root
         * view to the list itself.
         */
        fun create(parent: ViewGroup, listener: CarouselAdapter.OnTitleClickListener) =
            CarouselItemViewHolder(
                SubscriptionsCarouselItemViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), listener
            )
    }

}
