/*
 * Binds one dealer service type row by showing that type's localizedName in the layout's
 * text_view.
 */
package app.dealer.coupons

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.dealer.DealerServiceType

class ServiceTypeViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val textView: TextView = view.findViewById(R.id.text_view)

    fun bind(type: DealerServiceType) {
        textView.text = type.localizedName
    }
}
