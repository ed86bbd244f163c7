/*
 * Binds a service review row's name and price. The price is hidden when the holder was built with
 * hidePrice, and cleared when the item has no price. A price without a currency gets the USD
 * symbol.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import app.util2.makeGone
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripCurrency
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceListReviewItem
import com.zaldetra.global.myuconnect.view.LocalizedTextView

/**
 * hidePrice is fixed for the holder's lifetime, so a hidden price view stays gone across rebinds.
 */
class ServiceListReviewViewHolder(itemView: View,val hidePrice : Boolean) :
    RecyclerView.ViewHolder(itemView) {
    @SuppressLint("")
    fun bind(item: ServiceListReviewItem) {
        itemView.findViewById<LocalizedTextView>(R.id.name_textView)?.also {
            it.text = item.name
        }
        itemView.findViewById<LocalizedTextView>(R.id.price_textView)?.let { textView ->
        if(hidePrice){
            textView.makeGone()
        }
        else {
        item.price?.let {
             // The currency string goes in front of the formatted number. For currency "€" and
             // price 12.5 the text is "€" plus formatNumberDefault(12.5).
             item.currency?.let { currency ->
                 textView.text = currency.plus(AppUtils.formatNumberDefault(it))
            } ?: run {
                 textView.text = TripCurrency.USD.symbol.plus(AppUtils.formatNumberDefault(it))
            }

        } ?: run {
            // Clears any text left over from an earlier bind when this item has no price.
            textView.text = null
        }
        }
        }
    }
}
