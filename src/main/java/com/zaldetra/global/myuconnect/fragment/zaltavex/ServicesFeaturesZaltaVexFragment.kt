/*
 * Shows a searchable list of videos and a manual PDF download, both taken from the activity-shared
 * ZaltaVex view model's response. onViewCreated reads that response once by value rather than
 * observing it: the servicesFeatures list feeds the recycler and the search filter, and
 * userManualLink starts a PDF download at once. The fragment-scoped DownloadViewModel drives the
 * loader and label through downloading, and opens PdfActivity when openFileEvent fires. The
 * adapter and holder are inner classes so binding can reach viewModel, the activity and the
 * fragment's Glide lifecycle.
 */
package com.zaldetra.global.myuconnect.fragment.zaltavex

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.poi.detail.ProgressBottomSheetFragment
import app.zaltavex.viewmodel.ZaltaVexViewModel
import app.ui.base2.HomeActivity
import app.util.observeData
import app.util2.createLottieDrawable
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import app.vehicle.viewmodel.DownloadViewModel
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.PdfActivity
import com.zaldetra.global.myuconnect.activity.YouTubeVideoPlayerActivity
import com.zaldetra.global.myuconnect.fragment.PdfReaderFragmentArgs
import com.zaldetra.global.myuconnect.model.zaltavex.ZaltaVexVideos
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class ServicesFeaturesZaltaVexFragment : ProgressBottomSheetFragment() {

    /**
     * Scoped to the activity so a response loaded elsewhere is readable here; only its current
     * value is read, so later updates do not refresh this screen.
     */
    private val viewModel: ZaltaVexViewModel by activityViewModels()
    /**
     * One adapter instance receives both the full list and every filtered list, so search results
     * replace the shown items in place.
     */
    private val myAdapter = VideosAdapter()

    /**
     * Fragment-scoped, so download state and the open-file event belong to this screen only.
     */
    private val pdfControllerViewModel: DownloadViewModel by viewModels<DownloadViewModel>()
    /**
     * Evaluated once at construction; the same text is the idle label and the title passed to the
     * PDF reader.
     */
    private val pdfTextTitle = lookupString("")

    @Suppress("ReturnCount")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_services_features_zaltavex, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupNavigation()
        setupDemoModeZaltavex()
        // Despite the name, this is the manual's URL, handed to the download setup.
        val title = viewModel.response.value?.content?.content?.userManualLink
        setupViewFullPdf(title)
        setupProgressView()
        setupUriEvent()
        view.findViewById<LocalizedTextView>(R.id.pdf_text).text = pdfTextTitle
    }

    fun setupDemoModeZaltavex() {
        view?.findViewById<LinearLayout>(R.id.try_the_services_button)?.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                hideProgress()
                (requireActivity() as HomeActivity).startup()
            }
        }
    }

    private fun setupNavigation() {
        view?.findViewById<View>(R.id.close_btn)?.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun setupObservers() {
        // A null or empty list leaves the recycler without an adapter and hides the search bar.
        setupServicesFeaturesRecyclerView(viewModel.response.value?.content?.content?.servicesFeatures)

        val servicesFeatures: MutableList<ZaltaVexVideos>? = viewModel.response.value?.content?.content?.servicesFeatures

        setUpSearchEvents(servicesFeatures)
    }

    fun setupServicesFeaturesRecyclerView(servicesFeatures: MutableList<ZaltaVexVideos>?) {
        // The search listener is still attached on the empty path, but filtering a null list
        // yields null, so nothing is shown.
        if (!servicesFeatures.isNullOrEmpty()) {
            view?.findViewById<RecyclerView>(R.id.zaltavex_services_features_recyclerView)?.apply {
                layoutManager = LinearLayoutManager(requireContext())
                setHasFixedSize(true)
                adapter = myAdapter
                myAdapter.submitList(servicesFeatures)
            }
        } else {
            view?.findViewById<FrameLayout>(R.id.video_search_bar)?.makeGone()
        }
    }

    fun setUpSearchEvents(servicesFeatures: MutableList<ZaltaVexVideos>?) {
        val searchInputEditText = view?.findViewById<LocalizedEditText>(R.id.video_edit_text_search)

        searchInputEditText?.addTextChangedListener (object : TextWatcher {

            // Starting a new search cancels the one still running
            private var job: Job? = null
                set(value) {
                    field?.cancel()
                    field = value
                }


            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                /* no-op */
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (searchInputEditText?.text != null) {
                    // Launched in the view lifecycle scope, so a pending filter is cancelled when
                    // the view is destroyed.
                    job = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                        val filterList = withContext(Dispatchers.Default) {
                            // Case-insensitive substring match: query "Nav" becomes "nav" and
                            // matches "Navigation Basics". Entries with a null title never match,
                            // and an empty query matches every non-null title, so clearing the box
                            // restores the list.
                            servicesFeatures?.filter {
                                it?.videoTitle?.lowercase(Locale.ROOT)
                                    ?.contains(searchInputEditText.text.toString().lowercase(Locale.ROOT)) == true
                            }
                        }
                        // Runs back on the main thread after withContext returns, so the adapter
                        // is updated from the UI thread.
                        myAdapter.submitList(filterList)
                        myAdapter.notifyDataSetChanged()
                    }
                }
            }


            override fun afterTextChanged(s: Editable) {
                /* no-op */
            }
        }
        )

    }

    private fun setupViewFullPdf(url: String?) {
        // With a null or empty link the manual button gets no click listener and no download
        // starts.
        if (url?.isNotEmpty() == true) {
            // The target folder is set before download so the file lands under this path.
            pdfControllerViewModel.filePath = "/zaltavex/services"
            pdfControllerViewModel.download(url)
            // A tap opens the file if it is already present, otherwise downloads it.
            view?.findViewById<LinearLayout>(R.id.uconnect_services_manual_button)?.setOnClickListener {
                pdfControllerViewModel.openOrDownload(url)
            }
        }
    }

    private fun setupUriEvent() {
        // Each emitted uri opens PdfActivity with the reader arguments bundled from the uri and
        // the label title.
        pdfControllerViewModel.openFileEvent.observeData(viewLifecycleOwner) { uri ->
            val bundle = PdfReaderFragmentArgs(uri, pdfTextTitle).toBundle()
            startActivity(PdfActivity.createIntent(requireContext(), bundle))
        }
    }

    @SuppressLint("")
    private fun setupProgressView() {
        // True shows the loader with in-progress text; false hides it and restores the title
        // label.
        pdfControllerViewModel.downloading.observe(viewLifecycleOwner) {
            val loader = view?.findViewById<LottieAnimationView?>(R.id.loader)
            val textView = view?.findViewById<LocalizedTextView>(R.id.pdf_text)
            if (it) {
                loader?.show()
                textView?.text = lookupString("")
            } else {
                loader?.makeGone()
                textView?.text = pdfTextTitle
            }
        }
    }

    /**
     * Items are diffed with DIFF_CALLBACK, so submitting a filtered list animates removals and
     * insertions by videoLink.
     */
    inner class VideosAdapter() : ListAdapter<ZaltaVexVideos, VideoViewHolder>(DIFF_CALLBACK) {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.vehicles_features_item_view,parent,false)
            return VideoViewHolder(view)
        }

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            val video = getItem(position)
            holder.bind(video)

        }

    }

    inner class VideoViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind(videos: ZaltaVexVideos) {
            val imageView = itemView.findViewById<AppCompatImageView>(R.id.play_button_zaltavex)
            // The id from extractVin is used both in the thumbnail URL and as the player extra.
            val youtubeYId = viewModel.extractVin(videos.videoLink)

            imageView?.setOnClickListener {
                openVideoPlayer(videos, youtubeYId, it)
            }

            val url = "https://img.youtube.com/vi/${youtubeYId}"
            val lottieDrawable: Drawable? = context?.createLottieDrawable(
                R.raw.lottie_fsloaderv2,
                0.5f,
            )
            // Hidden on every bind so a recycled row never shows a play button before its own
            // thumbnail arrives; ThumbnailLoadListener reveals it only on success.
            imageView?.hide()
            // Tied to the fragment, so Glide cancels the request when the fragment stops.
            Glide.with(this@ServicesFeaturesZaltaVexFragment)
                .load(url)
                .placeholder(lottieDrawable)
                .listener(ThumbnailLoadListener(imageView))
                .error(R.drawable.owners_manual_video_placeholder)
                .into(itemView.findViewById<ImageView>(R.id.youtube_thumbnail_zaltavex))

            itemView.findViewById<LocalizedTextView>(R.id.video_title)?.text = videos.videoTitle

        }

        private fun openVideoPlayer(videos: ZaltaVexVideos, youtubeYId: String?, it: View) {
            val intent = Intent(activity, YouTubeVideoPlayerActivity::class.java)
            // The extra keys come from DSADF.dsadg; the intent carries the title and the extracted
            // id.
            intent.putExtra(DSADF.dsadg("", ""), videos.videoTitle)
            intent.putExtra(DSADF.dsadg("", ""), youtubeYId)
            activity?.startActivity(intent)
            // Applied after startActivity so the new screen slides in from the left.
            activity?.overridePendingTransition(R.anim.slide_in_left_ios, R.anim.no_animation)
        }

    }

    /**
     * A nested class rather than an inner one, so it holds only the play button view and not the
     * fragment.
     */
    class ThumbnailLoadListener(private val view: View?):
        RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide go on and show the error drawable; the play button stays
            // hidden.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean  {
            // Only a successful load makes the play button visible.
            view?.show()
            // False lets Glide still put the drawable into the target itself.
            return false
        }

    }



    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ZaltaVexVideos> = object : DiffUtil.ItemCallback<ZaltaVexVideos>() {

            // Two entries with the same videoLink count as the same row even if their titles
            // differ.
            override fun areItemsTheSame(oldItem: ZaltaVexVideos, newItem: ZaltaVexVideos) = oldItem.videoLink == newItem.videoLink

            // Relies on ZaltaVexVideos equality to decide whether a matched row must be rebound.
            override fun areContentsTheSame(oldItem: ZaltaVexVideos, newItem: ZaltaVexVideos) = oldItem == newItem

        }
    }


}
