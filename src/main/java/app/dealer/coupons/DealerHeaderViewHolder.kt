/*
 * Binds the dealer header row. The preferred badge, the preferred label and the find-coupons link
 * are shown only for a preferred dealer, and the row also fills in the dealer name. The link is
 * underlined and wired to open VehicleFinderMapActivity once, when the holder is created, so bind
 * only toggles visibility and text.
 */
package app.dealer.coupons

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.setTextOrHide
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse

class DealerHeaderViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val preferredImage: View = view.findViewById(R.id.preferred_image_view)
    val preferredText: View = view.findViewById(R.id.preferred_text_view)
    val dealerName: TextView = view.findViewById(R.id.dealer_name_text_view)
    val findCouponsButton: TextView = view.findViewById(R.id.find_coupons_button)
    init {
        // OR-ing keeps any paint flags already set on the button while adding the underline.
        findCouponsButton.paintFlags = findCouponsButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        findCouponsButton.setOnClickListener { openVehicleFinder() }
    }

    fun openVehicleFinder() {
        itemView.context.let { context ->
            context.startActivity(VehicleFinderMapActivity.createIntent(context))
        }
    }

    fun bind(response: GetMyDealerResponse) {
        // preferred may be null; both null and false count as not preferred, which hides all three
        // preferred views.
        val isPreferred = response.preferred == true
        preferredImage.setVisible(isPreferred)
        preferredText.setVisible(isPreferred)
        findCouponsButton.setVisible(isPreferred)
        dealerName.setTextOrHide(response.name)
    }
}
