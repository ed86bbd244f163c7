/*
 * Binds one eco-score card of a trip report: a formatted description, a profile label, a
 * whole-number score and an animated gauge. Factory.create inflates the binding without attaching
 * it to the parent. Taps on the container pass through the companion's extension function to the
 * adapter's listener.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogHelper
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.databinding.EcoScoreCardItemLayoutBinding
import com.xtn.seapsdk.DSADF

class EcoScoreViewHolder(
    val binding: EcoScoreCardItemLayoutBinding,
    val itemClickListener: TripReportAdapter4.ProductUrlListener
) :
    RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(
            parent: ViewGroup,
            tripReportClickedItemInterface: TripReportAdapter4.ProductUrlListener
        ): EcoScoreViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = EcoScoreCardItemLayoutBinding.inflate(layoutInflater, parent, false)
            return EcoScoreViewHolder(binding, tripReportClickedItemInterface)
        }


        /**
         * Declared as an extension so it can reach the holder's itemClickListener. It forwards
         * profileName, which may be null, to openProductUrl.
         */
        fun EcoScoreViewHolder.onEcoContainerClick(score: TripReportModel.EcoScore, view: View) {
            itemClickListener.openProductUrl(score.profileName)
        }

    }

    fun bind(
        score: TripReportModel.EcoScore,
        position: Int
    ) {
        // A missing averageScore or profileName is replaced with a DSADF.dsadg value before being
        // formatted with the V_TR_030 text array.
        setFormattedDescription(
            binding.ecoContainer,
            binding.root.context.resources.getTextArray(R.array.V_TR_030),
            score.averageScore ?: DSADF.dsadg("", ""),
            score.profileName ?: DSADF.dsadg("", "")
        )
        binding.ecoContainer.setOnClickListener {
            onEcoContainerClick(score, it)
        }
        // The first card has no divider, so dividers appear only between cards.
        setVisible(binding.ecoDivider, position != 0)
        // Stays 0 when averageScore is null, so the index shows 0 and the gauge animates to 0.
        var toSet = 0
        binding.ecoScoreTv.text =
            if (score.profileName.isNullOrEmpty()) DSADF.dsadg("", "").lookupString()
            else DSADF.dsadg("", "").lookupString(score.profileName)

        score.averageScore?.let {
            toSet = it.toInt()
        }
        // The same integer feeds both the text and the gauge, so the two always agree.
        binding.ecoScoreIndex.text = toSet.toString()
        DialogHelper.animateScore(binding.ecoGaugeAnimation, toSet)
    }
}
