/*
 * Adds a load-state item to a paged list. Each holder is built by LoadStateViewHolder.create with
 * the retry callback and is bound with the current LoadState.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

class RetryLoadStateAdapter(private val retryCallback: () -> Unit) :
    LoadStateAdapter<LoadStateViewHolder>() {

    override fun onBindViewHolder(
        holder: LoadStateViewHolder,
        loadState: LoadState
    ) {
        holder.bindLoadState(loadState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): LoadStateViewHolder {
        // Every holder gets the same retryCallback, so a retry from any load-state row calls back
        // to one place.
        return LoadStateViewHolder.create(parent, retryCallback)
    }
}
