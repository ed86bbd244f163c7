/*
 * Shows one row per business day with the day name and either an open-to-close range or a closed
 * label, all read from that day's openHours. Each new holder gets its own inflated binding. At
 * bind time that binding is fetched back from the holder's root view. Every missing piece of the
 * hours falls back to a DSADF.dsadg value.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.util2.lookupString
import com.zaldetra.global.myuconnect.databinding.ItemShopServiceHoursBinding
import com.zaldetra.global.myuconnect.model.lanrolor.BusinessDay
import com.xtn.seapsdk.DSADF

class BusinessHoursAdapter(
    val businessDays: ArrayList<BusinessDay>
) :
    RecyclerView.Adapter<BusinessHoursAdapter.HoursViewHolder>(){

    /**
     * This field is overwritten each time a holder is inflated, so it only ever refers to the
     * newest row's binding.
     */
    private lateinit var binding: ItemShopServiceHoursBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HoursViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        binding = ItemShopServiceHoursBinding.inflate(inflater, parent, false)
        return HoursViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        return businessDays.size
    }

    override fun onBindViewHolder(holder: HoursViewHolder, position: Int) {
        val  businessHours = businessDays[position].openHours
        // Each of the four pieces falls back on its own. A day with an open time but no close time
        // therefore still yields a mixed range string.
        val  open = businessHours?.open?.time ?: DSADF.dsadg("", "")
        val opensApm = businessHours?.open?.ampm ?: DSADF.dsadg("", "")
        val close = businessHours?.close?.time ?: DSADF.dsadg("", "")
        val closeAmp = businessHours?.close?.ampm ?: DSADF.dsadg("", "")
        // A null closed flag counts as open, so the range string is shown.
        val closed = businessHours?.closed ?: false

        // Bind through the holder's own views; a recycled holder is not the last one created
        val itemBinding = DataBindingUtil.getBinding<ItemShopServiceHoursBinding>(holder.root)!!
        itemBinding.dayTextview.text = businessDays[position].dayName
        // With open "9:00" "AM" and close "5:00" "PM", the text becomes "9:00 AM -  5:00 PM", with
        // two spaces after the dash.
        itemBinding.hoursTextview.text =
            if(closed) lookupString(DSADF.dsadg("", ""))
            else "$open $opensApm -  $close $closeAmp"
    }

    inner class HoursViewHolder(val root: View) : RecyclerView.ViewHolder(root)
}
