/*
 * Shows a list of MelleDorModel.Suggestion items in a RecyclerView and hands each one to an
 * EcoTipViewHolder to bind. ListAdapter diffs each submitted list using the callback below and
 * updates only the rows that changed.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel

class MelleDorAdapter : ListAdapter<MelleDorModel.Suggestion, EcoTipViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EcoTipViewHolder {
        return EcoTipViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: EcoTipViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
    
    companion object {
        /**
         * Two suggestions count as the same row when their contentId values match, and that row is
         * rebound only when == reports a difference. So a suggestion whose text changes but keeps
         * its contentId is updated in place rather than removed and inserted again.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<MelleDorModel.Suggestion>() {
            override fun areItemsTheSame(
                oldItem: MelleDorModel.Suggestion,
                newItem: MelleDorModel.Suggestion
            ): Boolean {
                return oldItem.contentId == newItem.contentId
            }

            override fun areContentsTheSame(
                oldItem: MelleDorModel.Suggestion,
                newItem: MelleDorModel.Suggestion
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
