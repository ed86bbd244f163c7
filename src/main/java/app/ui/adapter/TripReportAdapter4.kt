/*
 * Lists the EcoScore entries of a trip report. Each EcoScoreViewHolder is created with the
 * adapter's ProductUrlListener so that a row can report a product URL back to its owner. bind also
 * receives the row position along with the item.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel.EcoScore

class TripReportAdapter4(private val listener: ProductUrlListener): ListAdapter<EcoScore, EcoScoreViewHolder>(diffCallback) {

    interface ProductUrlListener {
        fun openProductUrl(productUrl: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EcoScoreViewHolder {
        return EcoScoreViewHolder.create(parent, listener)
    }

    override fun onBindViewHolder(holder: EcoScoreViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    companion object {
        /**
         * Rows are matched by profileName, so two scores that share a profile name are treated as
         * the same item. Full equality then decides whether a matched row is rebound.
         */
        val diffCallback = object : DiffUtil.ItemCallback<EcoScore>() {
            override fun areItemsTheSame(
                oldItem: EcoScore,
                newItem: EcoScore
            ): Boolean {
                return oldItem.profileName == newItem.profileName
            }

            override fun areContentsTheSame(
                oldItem: EcoScore,
                newItem: EcoScore
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
