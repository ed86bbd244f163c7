/*
 * Lists the selected vehicle's videos through the inner VideoAdapter. onViewCreated attaches the
 * adapter to the RecyclerView, then starts a coroutine that loads the vehicle's stored data by VIN
 * and assigns its video list to the adapter. The adapter's videos setter is the one point where
 * data enters the list; it replaces the whole list and redraws every row.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseLoginFragment
import app.util2.openUrlFromFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.telvibex.OMVideo
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import kotlinx.coroutines.launch

/** The owner's manual videos of the selected vehicle (the TelviBex info stored for it): one row each, a tap opens its link. */
class OwnersVideoFragment : BaseLoginFragment() {

    /**
     * Created once for each fragment instance, so a recreated view gets the same adapter with the
     * videos it already holds.
     */
    private val adapter = VideoAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_owners_video, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.owners_video_list).apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because inside apply a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@OwnersVideoFragment.adapter
        }
        // This scope is cancelled when the view is destroyed, so a load that has not finished
        // never touches a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            val vin = appSettings.getSelectedVehicle().vin
            // A null result, missing TelviBex info or missing video list all become an empty list,
            // which shows no rows.
            adapter.videos = FcaApplication.service.loadG(vin)?.telviBexInfo?.ownersManualVideos.orEmpty()
        }
    }

    private inner class VideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var videos: List<OMVideo> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Each row's views are looked up by id at bind time, so the holder keeps no references.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_owners_video, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val video = videos[position]
            holder.itemView.findViewById<LocalizedTextView>(R.id.owners_video_title).text = video.videoTitle
            // Set again on every bind, so a recycled row opens its current video. A null link
            // makes the tap do nothing.
            holder.itemView.setOnClickListener {
                video.videoLink?.let { openUrlFromFragment(url = it) }
            }
        }

        override fun getItemCount(): Int = videos.size
    }
}
