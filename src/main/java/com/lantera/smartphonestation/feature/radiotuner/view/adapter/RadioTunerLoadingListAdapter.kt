package com.lantera.smartphonestation.feature.radiotuner.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.feature.radiotuner.R

/**
 * The station list while a scan runs: placeholder rows in place of the stations not known yet.
 */
class RadioTunerLoadingListAdapter : RecyclerView.Adapter<RadioTunerLoadingListAdapter.LoadingHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingHolder =
        LoadingHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.sps_view_item_radio_tuner_list_loading, parent, false)
        )

    /** The rows fade out down the list, so the placeholder reads as "more to come". */
    override fun onBindViewHolder(holder: LoadingHolder, position: Int) {
        holder.itemView.alpha = 1f - position.toFloat() / LOADING_ROW_COUNT
    }

    /** As many rows as a screen of stations holds. */
    override fun getItemCount(): Int = LOADING_ROW_COUNT

    class LoadingHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        const val LOADING_ROW_COUNT = 10
    }
}
