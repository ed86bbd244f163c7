/*
 * View holder for a paging load-state footer: it inflates the trip-report last-item layout and
 * shows its progress view only while loading.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.util2.setVisible
import com.zaldetra.global.myuconnect.databinding.TripReportLastItemViewBinding

class LoadStateViewHolder(val binding: TripReportLastItemViewBinding, retry: () -> Unit) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindLoadState(loadState: LoadState) {
        // setVisible gets true only for LoadState.Loading, and false for NotLoading and Error, so
        // the view must be rebound on each state change.
        binding.progressView.setVisible(loadState is LoadState.Loading)
    }

    companion object {
        /**
         * attachToRoot is false because RecyclerView adds the item view itself.
         */
        fun create(parent: ViewGroup, retry: () -> Unit): LoadStateViewHolder {
            return LoadStateViewHolder(
                TripReportLastItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false), retry)
        }
    }

}
