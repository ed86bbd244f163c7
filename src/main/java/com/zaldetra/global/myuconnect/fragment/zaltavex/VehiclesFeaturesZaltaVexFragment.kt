/*
 * Shows a bottom sheet listing vehicle feature videos grouped under section headers, with a search
 * field and a close button. On view creation it reads the view model's current response once,
 * flattens its sections into header and video rows for a ListAdapter, and attaches a
 * SearchTextWatcher that replaces the adapter's list as the user types. Header and video rows use
 * separate layouts chosen by view type; video rows load a thumbnail and open a player activity
 * when their play button is tapped.
 */
package com.zaldetra.global.myuconnect.fragment.zaltavex

import com.zaldetra.global.myuconnect.fragment.zaltavex.ServicesFeaturesZaltaVexFragment.ThumbnailLoadListener
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.poi.detail.ProgressBottomSheetFragment
import app.zaltavex.ui.VehicleFeatureItem
import app.zaltavex.viewmodel.ZaltaVexViewModel
import app.util2.createLottieDrawable
import app.util2.hide
import app.util2.makeGone
import com.bumptech.glide.Glide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.YouTubeVideoPlayerActivity
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltaVexVehicleFeatures
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class VehiclesFeaturesZaltaVexFragment : ProgressBottomSheetFragment() {
    /**
     * Scoped to the activity, so this sheet reads the response already held by the shared view
     * model.
     */
    private val viewModel by activityViewModels<ZaltaVexViewModel>()
    /**
     * Public so SearchTextWatcher can submit filtered lists to the same adapter that shows the
     * full list.
     */
    val myAdapter = VehicleFeaturesAdapter()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vehicles_features_zaltavex, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads response.value once rather than observing it, so data that arrives after the view
        // is created is not shown.
        setupObservers()
        setupNavigation()
    }
    private fun setupNavigation() {
        view?.findViewById<View>(R.id.close_btn)?.setOnClickListener {
            // Removes this sheet from the navigation back stack.
            findNavController().popBackStack()
        }
    }
    enum class VehiclesFeaturesZaltaVexCellType {
        /**
         * The ordinals serve as view type ids: HEADER is 0 and CELL is 1.
         */
        HEADER, CELL
    }

    private fun setupObservers() {
        setupVehiclesFeaturesRecyclerView(viewModel.response.value?.content?.content?.vehiclesFeatures)
        setUpSearchEvents(viewModel.response.value?.content?.content?.vehiclesFeatures)
    }

    fun setupVehiclesFeaturesRecyclerView(data: List<ZaltaVexVehicleFeatures?>?) {
        // On null or empty data the recycler view never gets an adapter, and the search bar is
        // hidden instead.
        if (!data.isNullOrEmpty()) {
                view?.findViewById<RecyclerView>(R.id.zaltavex_vehicles_features_recyclerView)?.apply {
                    adapter = myAdapter
                    setHasFixedSize(true)
                    // Flattens each feature section into a header row followed by its video rows
                    val list = mutableListOf<VehicleFeatureItem>().apply {
                        // A null section still yields a header row with a null title, but no video
                        // rows. Example: sections A with two videos and B with one give the rows
                        // A, video, video, B, video.
                        data.forEach { feature ->
                            add(
                                VehicleFeatureItem(
                                    true,
                                    feature?.sectionTitle,
                                )
                            )
                            feature?.videos?.forEach { video ->
                                add(
                                    VehicleFeatureItem(
                                        video = video
                                    )
                                )
                            }
                        }
                    }
                    myAdapter.submitList(list)
                }
        } else {
            view?.findViewById<FrameLayout>(R.id.video_search_bar)?.makeGone()
        }
    }

    private fun setUpSearchEvents(data: List<ZaltaVexVehicleFeatures?>?) {
        val searchEditText = view?.findViewById<LocalizedEditText>(R.id.video_edit_text_search)
        // The watcher gets the same unfiltered section list, so each search starts from the full
        // data rather than from the rows currently shown.
        searchEditText?.addTextChangedListener(SearchTextWatcher(searchEditText, this, data))
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<VehicleFeatureItem>() {
            override fun areItemsTheSame(
                oldItem: VehicleFeatureItem,
                newItem: VehicleFeatureItem
            ): Boolean {
                // Items match on both header title and video, so two headers with the same title
                // and no video count as the same item.
                return oldItem.sectionTitle == newItem.sectionTitle && oldItem.video == newItem.video
            }

            override fun areContentsTheSame(
                oldItem: VehicleFeatureItem,
                newItem: VehicleFeatureItem
            ): Boolean {
                // Content equality relies on VehicleFeatureItem's equals.
                return oldItem == newItem
            }
        }
    }

    inner class VehicleFeatureViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class VehicleFeaturesAdapter :
        ListAdapter<VehicleFeatureItem, VehicleFeatureViewHolder>(DIFF_CALLBACK) {
        override fun getItemViewType(position: Int): Int {
            return if (getItem(position).isHeader) VehiclesFeaturesZaltaVexCellType.HEADER.ordinal
            else VehiclesFeaturesZaltaVexCellType.CELL.ordinal
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): VehicleFeatureViewHolder {
            return VehicleFeatureViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    if (viewType == VehiclesFeaturesZaltaVexCellType.HEADER.ordinal)
                        R.layout.item_vehicles_features_zaltavex_section_title else R.layout.vehicles_features_item_view,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: VehicleFeatureViewHolder, position: Int) {
            val item = getItem(position)
            if (item.isHeader) {
                holder.itemView.findViewById<LocalizedTextView>(R.id.section_title)?.apply {
                    // A header with a null section title falls back to the value returned by
                    // DSADF.dsadg.
                    text = item.sectionTitle ?: DSADF.dsadg("","")
                }
            }else{
                val playButton = holder.itemView.findViewById<AppCompatImageView>(R.id.play_button_zaltavex)
                // The value from viewModel.extractVin on the video link feeds both the thumbnail
                // URL and the player intent.
                val videoId = viewModel.extractVin(item.video?.videoLink)
                playButton?.setOnClickListener {
                    // The listener is replaced on every bind, so a recycled holder opens the video
                    // it was bound to last.
                    openVideoPlayer(this@VehiclesFeaturesZaltaVexFragment, item, videoId, it)
                }
                val thumbnailUrl = "https://img.youtube.com/vi/${videoId}" + ""
                val context = this@VehiclesFeaturesZaltaVexFragment.context
                val myLottieDrawable =
                    context?.createLottieDrawable(R.raw.lottie_fsloaderv2, 0.5f)
                // The button stays hidden while the thumbnail loads; the Glide listener is handed
                // the button, the Lottie loader shows as placeholder, and a fixed drawable
                // replaces the image on load error.
                playButton?.hide()
                Glide.with(this@VehiclesFeaturesZaltaVexFragment)
                    .load(thumbnailUrl)
                    .placeholder(myLottieDrawable)
                    .listener(ThumbnailLoadListener(playButton))
                    .error(R.drawable.owners_manual_video_placeholder)
                    .into(holder.itemView.findViewById<ImageView>(R.id.youtube_thumbnail_zaltavex))
                holder.itemView.findViewById<LocalizedTextView>(R.id.video_title)?.text =
                    item.video?.videoTitle
            }
        }

        private fun openVideoPlayer(
            fragment: VehiclesFeaturesZaltaVexFragment,
            item: VehicleFeatureItem,
            videoId: String?,
            it: View?
        ) {
            // The title and video id travel as two extras whose keys come from DSADF.dsadg.
            val intent = Intent(fragment.activity, YouTubeVideoPlayerActivity::class.java)
            intent.putExtra(DSADF.dsadg("",""), item.video?.videoTitle)
            intent.putExtra(DSADF.dsadg("",""), videoId)
            // Nothing starts when the fragment has no activity.
            fragment.activity?.startActivity(intent)
            // Slides the player in from the left and uses the no_animation resource for the screen
            // being left.
            fragment.activity?.overridePendingTransition(
                R.anim.slide_in_left_ios,
                R.anim.no_animation
            )

        }
    }
}
