/*
 * Renders one dealer row from a GetMyDealerResponse. The response is stored as the row's tag, so
 * the click callback, attached once in init, can read which dealer was tapped. preferredMode
 * decides which of two preferred markers a preferred dealer shows.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.setGoneIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse

class DealerViewHolder(val preferredMode: Boolean, onClickFunction: (View) -> Unit, view: View) : RecyclerView.ViewHolder(view) {

    private val nameView = view.findViewById<TextView>(R.id.dealer_name)
    private val addressView = view.findViewById<TextView>(R.id.dealer_address)
    private val preferredFlag = view.findViewById<ImageView>(R.id.resultFlagPreferred)
    private val preferredImage = view.findViewById<View>(R.id.preferred_image_view)

    fun bind(getMyDealerResponse: GetMyDealerResponse) {
        itemView.tag = getMyDealerResponse
        nameView.text = getMyDealerResponse.name
        addressView.text = getMyDealerResponse.address
        // A null preferred counts as false, which hides both markers.
        val isPreferred = getMyDealerResponse.preferred ?: false
        // The flag appears only for a preferred dealer outside preferredMode.
        preferredFlag.setGoneIf(isPreferred.not() || preferredMode)
        // The image is the mirror case: preferred and in preferredMode. At most one of the two
        // markers is ever visible.
        preferredImage.setGoneIf(isPreferred.not() || preferredMode.not())
    }

    init {
        view.setOnClickListener(onClickFunction)
    }
}
