/*
 * Binds one eco tip into an inflated ItemEcoTipsBinding: the title pairs the stored heading with a
 * 1-based number, the description is looked up from the tip value, and the container's TalkBack
 * description is built from a string array and the heading; create inflates the binding into the
 * parent without attaching it.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.lookupString
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ItemEcoTipsBinding
import com.xtn.seapsdk.DSADF

/**
 * View holder for an eco tip, with a TalkBack description.
 */
class EcoTipViewHolder2(
    val binding: ItemEcoTipsBinding,
    val tipsHeading: String,
) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("")
    fun bind(tipValue: String, sequenceNumber: Int) {
        // sequenceNumber is zero-based, so position 0 is shown as tip number 1.
        binding.tipsTitle.text = lookupString(DSADF.dsadg("", ""), tipsHeading, sequenceNumber + 1)
        binding.tipsDescription.text = lookupString(tipValue)

        // Set the TalkBack description from the tips heading
        binding.tipsContainer.let {
            val fds = it.resources.getTextArray(R.array.V_EC2_012)
            it.setFormattedDescription(fds, tipsHeading)
        }
    }

    companion object {
        fun create(parent: ViewGroup, tipsHeading: String): EcoTipViewHolder2 {
            val binding = ItemEcoTipsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EcoTipViewHolder2(binding, tipsHeading)
        }
    }
}
