/*
 * Shows one off-road day: a static map of all its trails, the day's and all-time best roll, pitch
 * and altitude figures, distance and duration, and a list of the day's trip recordings. The list
 * is folded to three rows until the user expands it, and it has a selection mode for deleting up
 * to five trips. The day comes from the navigation arguments and is handed to the activity-scoped
 * TripsViewModel. The fragment then redraws from the view model's LiveData: current day, details
 * open, selection mode, selection, loading, delete result and exit action. Rows are TripViewHolder
 * instances that each collect the selection-mode flow in a job they own.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.offroadpagesV2.OffRoadPagesAPIVersion
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesMapV2Binding
import com.zaldetra.global.myuconnect.databinding.OffRoadPagesTripItemViewBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.GenericDialogFragment
import com.zaldetra.global.myuconnect.model.offroadpages.drawStaticMapMultipleTrips
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripDay
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2Trips
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.xtn.seapsdk.DSADF
import app.data.repository.ApiResult
import app.dialog.showBanner
import app.map.trail.TripDirections
import app.ui.base.BaseLoginFragment
import app.util.convertUnit
import app.util.dpToPxCeil
import app.util.getGraphicStyle
import app.util.metersToKm
import app.util.observeData
import app.util2.createDateFormat
import app.util2.formatDuration
import app.util2.getScreenWidth
import app.util2.isTimeoutError
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setGoneIf
import app.util2.setInvisibleIf
import app.util2.setVisible
import app.viewmodel.trip.TripsViewModel
import kotlinx.coroutines.Job
import java.text.DateFormat
import java.util.Date

class OffRoadPagesMapFragmentV2 : BaseLoginFragment() {

    /**
     * Assigned in onCreateView. Used by every setup method, so none of them may run before the
     * view exists.
     */
    lateinit var binding: FragmentOffRoadPagesMapV2Binding
    /**
     * Shared with the host activity, so selection, expanded state and the current day outlive this
     * fragment and are seen by sibling screens.
     */
    private val viewModel: TripsViewModel by activityViewModels()
    /**
     * Starts as the navigation-argument day in init and is replaced each time currentDayView emits
     * a non-null day.
     */
    lateinit var orpDay: ORPV2TripDay
    lateinit var navController: NavController
    val args: OffRoadPagesMapFragmentV2Args by navArgs()
    lateinit var dateFormat: DateFormat
    lateinit var timeFormat: DateFormat
    /**
     * The full trip list last passed to setTrips, kept so that collapsing and expanding can
     * resubmit either three rows or all of them.
     */
    var recordings: List<ORPV2Trips>? = null

    val adapter = TripsAdapter()

    companion object {
        // Rows are matched by tripID and redrawn only when the whole ORPV2Trips differs by equals.
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ORPV2Trips>() {
            override fun areItemsTheSame(oldItem: ORPV2Trips, newItem: ORPV2Trips): Boolean {
                return oldItem.tripID == newItem.tripID
            }

            override fun areContentsTheSame(oldItem: ORPV2Trips, newItem: ORPV2Trips): Boolean {
                return oldItem == newItem
            }
        }

        // Fallback size for a row's map image when the ImageView has not been laid out yet and
        // reports zero width or height.
        val dim44dp = dpToPxCeil(44)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOffRoadPagesMapV2Binding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            callbackHandleBackButton(),
        )
        binding.toolbar.setBackgroundColor(getGraphicStyle("component_color").navigationBarColor)
        // init must run first: it sets the date formats and orpDay, which setupUI and setViews
        // read through lateinit properties.
        init()
        setToolbar()
        updateToolbar()
        setupUI()
        setupUpdate()
        setupEdit()
        setupEditEvent()
        setupDelete()
        setupProgressView()
    }

    fun setupUpdate() {
        // Null days are ignored, so the screen keeps the last day it drew instead of clearing.
        val observer = Observer<ORPV2TripDay?> {
            if (it != null) {
                orpDay = it
                setupUI()
            }
        }
        viewModel.currentDayView.observe(viewLifecycleOwner, observer)

        // Lets the view model end the screen: POP returns to the previous destination, CLOSE
        // finishes the whole activity, and NONE or null does nothing.
        viewModel.exitActionView.observe(viewLifecycleOwner) {
            when (it) {
                TripsViewModel.ExitAction.POP -> navController.popBackStack()
                TripsViewModel.ExitAction.CLOSE -> requireActivity().finish()
                TripsViewModel.ExitAction.NONE, null -> Unit
            }
        }
    }

    /**
     * Reruns on every non-null currentDayView emission, so the list, the map and the detail texts
     * always come from the same orpDay.
     */
    private fun setupUI() {
        setTrips(orpDay.trips)
        setMapView()
        setViews()
    }

    private fun init() {
        dateFormat = createDateFormat()
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

        // The argument day is pushed into the view model so that currentDayView and later edits
        // start from the day that was opened.
        orpDay = args.orpDay
        viewModel.setCurrentDay(orpDay)
        // Expanded shows every recording and collapsed shows the first three. Each state uses its
        // own label key, and nothing happens to the list before recordings is set.
        viewModel.detailsOpenView.observe(viewLifecycleOwner) {
            if (it) {
                binding.viewRecordingsTv.text = lookupString("OP_54")
                adapter.submitList(recordings?.toMutableList())
            } else {
                binding.viewRecordingsTv.text = lookupString("OP_53")
                recordings?.let { loadFirst3Trips(it) }
            }
        }
    }

    private fun setupProgressView() {
        viewModel.loadingTripsView.observe(viewLifecycleOwner) {
            // A true loading flag calls onPrimaryAction and false calls onSecondaryAction, both
            // inherited from BaseLoginFragment.
            if (!it) onSecondaryAction() else onPrimaryAction()
        }
    }

    fun setTrips(trips: List<ORPV2Trips>?) {
        val size = trips?.size ?: 0
        // The count label is set before the null check, so a null list shows a count of 0 and
        // leaves the list untouched.
        binding.recordingsTv.text = lookupString("OP_48", size)

        if (trips == null) return

        // An empty day has nothing to show, so the screen pops back, for example after deleting
        // the day's last trip.
        if (trips.isEmpty()) {
            navController.popBackStack()
            return
        }

        // Always starts collapsed here. An open details state is reapplied only when
        // detailsOpenView emits.
        loadFirst3Trips(trips)

        recordings = trips

        // The adapter and a divider decoration are attached on each call to setTrips, and setTrips
        // runs on every setupUI.
        binding.recordingsRv.adapter = adapter
        val dividerDecorator = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        dividerDecorator.setDrawable(getDrawableRes(R.drawable.line_divider)!!)
        binding.recordingsRv.addItemDecoration(dividerDecorator)

        binding.viewRecordingsTv.apply {
            setOnClickListener { viewModel.toggleDetailsOpen() }
            // The expand link only appears when folding hides something, e.g. 5 trips show 3 rows
            // plus the link, while 3 trips show 3 rows and no link.
            setVisible(size > 3)
        }
    }

    /**
     * Example: 2 trips submit both and 7 trips submit trips 0 to 2. Submitting through ListAdapter
     * diffs against the current rows with DIFF_CALLBACK.
     */
    fun loadFirst3Trips(recordings: List<ORPV2Trips>) {
        if (recordings.size <= 3) {
            adapter.submitList(recordings)
        } else {
            adapter.submitList(recordings.take(3))
        }
    }

    private fun setToolbar() {
        binding.toolbarBackArrow.setOnClickListener {
            navController.popBackStack()
        }

        binding.backBtn.setOnClickListener {
            navController.popBackStack()
        }

        // Cancel is shown only in selection mode (see updateToolbar), so toggling here leaves that
        // mode.
        binding.cancelBtn.setOnClickListener {
            viewModel.toggleSelectionMode()
        }
    }

    /**
     * Back always leaves the screen. If selection mode is on, it is toggled off first so the
     * shared view model does not stay in that mode for the previous screen.
     */
    fun callbackHandleBackButton(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if(viewModel.selectionModeView.value == true) {
                    viewModel.toggleSelectionMode()
                }
                view?.findNavController()?.popBackStack()
            }
        }
    }

    /**
     * Selection mode swaps both back controls for the cancel button. The default false gives the
     * normal toolbar before selectionModeView first emits.
     */
    fun updateToolbar(selectionMode: Boolean = false) {
        binding.backBtn.setVisible(!selectionMode)
        binding.toolbarBackArrow.setVisible(!selectionMode)
        binding.cancelBtn.setVisible(selectionMode)
    }

    /**
     * Each value falls back to "--" when it is missing or cannot be converted.
     */
    private fun setViews() {
        setAllTimeBestPerformance()

        binding.orpDetails.apply {

            // endTime is treated as epoch milliseconds and formatted with the locale date format
            // built in init.
            dateTv.text = orpDay.endTime?.let {
                dateFormat.format(Date(it.toLong()))
            } ?: "--"

            maxRollTv.text = orpDay.bestPerformance?.maxRoll?.let { "${it.toInt()}°" } ?: "--"
            maxPitchTv.text = orpDay.bestPerformance?.maxPitch?.let { "${it.toInt()}°" } ?: "--"

            // The altitude is in meters and is converted for display by convertUnit, keeping up to
            // three decimals. The unit is printed in lower case after the value.
            val altitude = convertUnit(
                orpDay.bestPerformance?.maxAltitude?.toDouble(),
                "m",
                true,
                false,
                decimalFormat = "0.###",
            )

            maxAltitudeTv.text = if (altitude?.value == null || altitude.unit == null) {
                "--"
            } else {
                "${altitude.value!!} ${altitude.unit!!.lowercase()}"
            }

            // The distance goes through metersToKm before convertUnit is told its unit is
            // KILOMETERS. The resulting unit then chooses the label key: anything other than Km or
            // KILOMETERS uses OP_22.
            val distance = convertUnit(
                orpDay.totalDayDistance?.toDouble()?.metersToKm(),
                "KILOMETERS",
                true,
                true,
                decimalFormat = "0.###",
            )

            distanceTv.text = if (distance?.value == null || distance.unit == null) {
                "--"
            } else {
                val dist = "${distance.value}"
                if (distance.unit != "Km" && distance.unit != "KILOMETERS") {
                    lookupString("OP_22", dist)
                } else {
                    lookupString("OP_23", dist)
                }
            }

            // Reads the duration from the navigation-argument day, not the orpDay field, so it
            // stays on the opened day after currentDayView updates.
            durationTv.text = args.orpDay.totalDayDuration?.toLong()?.formatDuration() ?: "--"

            dynamicViewLayout.setOnClickListener {
                openDynamicPerformance(orpDay)
            }
        }
    }

    /**
     * The route depends on the API version. Both branches open the smooth track for the whole day
     * with no single session, and V2_1 also asks not to load details.
     */
    fun openDynamicPerformance(orpDay: ORPV2TripDay) {
        val directions = when (viewModel.apiVersion) {
            OffRoadPagesAPIVersion.V2 -> TripDirections.createSmoothTrack(
                false,
                orpDay,
                null,
            )

            OffRoadPagesAPIVersion.V2_1 -> TripDirections.createSmoothTrackV2(
                false,
                orpDay,
                null,
                loadDetails = false,
            )
        }
        navController.navigate(directions)
    }

    /**
     * All-time figures come from tripDetailsView, not from orpDay, and use the same "--" and unit
     * rules as the day's figures. Each call adds another observer.
     */
    fun setAllTimeBestPerformance() {
        viewModel.tripDetailsView.observe(viewLifecycleOwner) {
            val bestPerformance = it?.bestPerformance
            binding.orpDetails.allTimeMaxRollTv.text =
                bestPerformance?.maxRoll?.let { roll -> "${roll.toInt()}°" } ?: "--"
            binding.orpDetails.allTimeMaxPitchTv.text =
                bestPerformance?.maxPitch?.let { pitch -> "${pitch.toInt()}°" } ?: "--"

            val altitude = convertUnit(
                bestPerformance?.maxAltitude?.toDouble(),
                "m",
                true,
                false,
                decimalFormat = "0.###",
            )

            binding.orpDetails.allTimeMaxAltitudeTv.text = if (
                altitude?.value == null || altitude.unit == null
            ) {
                "--"
            } else {
                "${altitude.value!!} ${altitude.unit!!.lowercase()}"
            }
        }
    }

    /**
     * The whole day is drawn on one image by combining the encoded trail lists of every trip. A
     * trip without trails adds nothing.
     */
    fun setMapView() {
        // Full screen width minus 32dp, presumably matching the card's side margins, at a fixed
        // 250dp height. The spinner is hidden once drawing reports success.
        val width = requireActivity().getScreenWidth() - dpToPxCeil(32)
        val height = dpToPxCeil(250)
        binding.orpDetails.mapIv.drawStaticMapMultipleTrips(
            orpDay.trips?.flatMap { it.encodedTrailMaps.orEmpty() }.orEmpty(),
            false,
            true,
            width,
            height,
        ) { result ->
            binding.orpDetails.progressMapview.setGoneIf(!result)
        }
    }

    /**
     * Underlines the expand link. Edit only switches selection mode on, because it reacts only
     * when the mode is known to be false.
     */
    private fun setupEdit() {
        binding.viewRecordingsTv.paintFlags =
            binding.viewRecordingsTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.editTv.setOnClickListener {
            if(viewModel.selectionModeView.value == false) {
                viewModel.toggleSelectionMode()
            }
        }

        // Entering selection mode also expands the list, since a trip has to be visible to be
        // ticked. Focus moves to the delete bar.
        viewModel.selectionModeView.observe(viewLifecycleOwner) { editMode ->
            updateToolbar(editMode)
            binding.orpTripDeleteLayout.setVisible(editMode)
            binding.editTv.setVisible(!editMode)

            if (editMode) {
                // A null expanded state counts as collapsed, so the first entry into edit mode
                // still expands the list.
                if (viewModel.detailsOpenView.value == false || viewModel.detailsOpenView.value == null) {
                    viewModel.toggleDetailsOpen()
                }
                binding.orpTripDeleteLayout.requestFocus()
            }
        }
    }

    /**
     * Every delete result hides the delete bar. Success shows a success banner, and failures split
     * into timeout and other errors.
     */
    private fun setupEditEvent() {
        viewModel.deleteResultView.observeData(viewLifecycleOwner) { result ->
            binding.orpTripDeleteLayout.makeGone()

            if (result is ApiResult.Success) {
                showBanner(
                    context = hostActivity.supportFragmentManager,
                    bannerType = BannerType.SUCCESS,
                    title = lookupString("OP_12"),
                    subtitle = lookupString("OP_13"),
                )
            } else if (result is ApiResult.Failure) {
                // Only a VolleyError that isTimeoutError recognises counts as a timeout and gets
                // an ALERT banner. Any other failure, including non-Volley errors, gets an ERROR
                // banner.
                if ((result.error as? VolleyError)?.isTimeoutError() == true) {
                    showBanner(
                        context = hostActivity.supportFragmentManager,
                        bannerType = BannerType.ALERT,
                        title = lookupString("OP_16"),
                        subtitle = if (viewModel.failureCount > 0) {
                            lookupString("OP_43", "${viewModel.failureCount}")
                        } else {
                            lookupString("OP_17")
                        },
                    )
                } else {
                    showBanner(
                        context = hostActivity.supportFragmentManager,
                        bannerType = BannerType.ERROR,
                        title = lookupString("OP_14"),
                        subtitle = if (viewModel.failureCount > 0) {
                            lookupString("OP_43", "${viewModel.failureCount}")
                        } else {
                            lookupString("OP_15")
                        },
                    )
                }
            }
        }
    }

    /**
     * Delete opens a confirmation dialog first. The button is enabled and styled black only while
     * at least one trip is selected.
     */
    fun setupDelete() {
        binding.deleteBtn.setOnClickListener {
            openConfirmationDialog()
        }

        // Rebinding every row makes each holder recompute its checkbox visibility, so the
        // five-trip limit hides or restores unticked boxes as the selection changes.
        viewModel.hasSelection.observe(viewLifecycleOwner) { hasSelection ->
            binding.deleteBtn.apply {
                isEnabled = hasSelection
                style = if (hasSelection) LocalizedButton.Style.BLACK else LocalizedButton.Style.DISABLED_DARK
            }

            // update all trips selection
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The main, transparent button performs the delete and the secondary, black button only
     * dismisses. If there is no current activity, no dialog appears and nothing is deleted.
     */
    private fun openConfirmationDialog() {
        val factory = GenericDialogFragment
        val dialogBox = factory.newInstance(
            title = lookupString("OP_45"),
            titleLocalizekey = "Generic_H3_Android_dark",
            subtitle = lookupString("OP_11"),
            subtitleLocalizekey = "Generic_H8_Android",
            mainBtnText = lookupString("OP_46"),
            mainStyle = LocalizedButton.Style.TRANSPARENT,
            secondaryBtnText = lookupString("OP_47"),
            secondaryStyle = LocalizedButton.Style.BLACK,
            paddingStart = 22,
            paddingEnd = 22,
        )
        dialogBox.apply {
            setOnMainButtonClickListener {
                viewModel.deleteSelectedTrips()
                dismiss()
            }
            setOnSecondaryButtonClickListener {
                dismiss()
            }
        }
        FcaApplication.currentActivity()?.supportFragmentManager?.let {
            dialogBox.show(it)
        }
    }

    inner class TripsAdapter : ListAdapter<ORPV2Trips, TripViewHolder>(DIFF_CALLBACK) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
            val binding = OffRoadPagesTripItemViewBinding.inflate(layoutInflater, parent, false)
            return TripViewHolder(timeFormat, binding)
        }

        override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
            val trip = getItem(position)
            holder.bind(trip)
        }

        /**
         * The last row gets view type 1 and the others 0. RecyclerView pools recycled holders per
         * type, so the last row's holder is reused only for another last row.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == itemCount - 1) 1 else 0
        }

        /**
         * Clears the holder before reuse so a recycled row does not keep another trip's collector
         * or listener.
         */
        override fun onViewRecycled(holder: TripViewHolder) {
            super.onViewRecycled(holder)
            holder.release()
        }
    }

    /**
     * Binds one recording row: its name and start time, its trail map, its checkbox in selection
     * mode, and a tap that opens details.
     */
    inner class TripViewHolder(
        val timeFormat: DateFormat,
        val binding: OffRoadPagesTripItemViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Copied from the trip on each bind and read by the click and checkbox handlers. Null ids
         * make those handlers do nothing.
         */
        var tripId: String? = null
        var sessionId: String? = null

        init {
            binding.root.setOnClickListener { navigateToDetails() }
        }

        var loadJob: Job? = null

        /**
         * Cancels the previous collector before storing the new one, so a rebound row never has
         * two collectors writing to the same views.
         */
        private fun replaceLoadJob(new: Job?) {
            loadJob?.cancel()
            loadJob = new
        }

        fun bind(trip: ORPV2Trips?) {
            tripId = trip?.tripID
            sessionId = trip?.sessionId
            val startTime = trip?.startTime?.toLong()
            // startTime is epoch milliseconds. The name line uses the date format and the time
            // line uses the fragment's short time format.
            binding.defaultNameTv.text = startTime?.run { createDateFormat().format(Date(startTime)) } ?: DSADF.dsadg("", "")
            binding.startTimeTv.text = startTime?.run { timeFormat.format(Date(startTime)) } ?: DSADF.dsadg("", "")

            // A trip without encoded trails skips drawing, so the map view keeps whatever it
            // showed before.
            trip?.encodedTrailMaps?.run {
                drawTrailMap(encodedTrailMaps = this)
            }
            observeSelection()
        }

        fun drawTrailMap(encodedTrailMaps: List<String>) {
            with(binding) {
                // Before layout the ImageView reports 0 size, so 44dp squares are requested
                // instead. The start and end markers are drawn without the track background.
                mapIv.drawStaticMapMultipleTrips(
                    encodedTrailMaps = encodedTrailMaps.toMutableList(),
                    drawStartEndMarkers = true,
                    drawTrackBackground = false,
                    width = mapIv.width.let { if (it == 0) dim44dp else it },
                    height = mapIv.height.let { if (it == 0) dim44dp else it },
                ) { result ->
                    progressMapview.setGoneIf(!result)
                }
            }
        }

        /**
         * Taps do nothing unless both ids are present. V2 opens the individual trip details by
         * trip and session id, while V2_1 opens the smooth track for that session alone.
         */
        private fun navigateToDetails() {
            val tripId = tripId ?: return
            val sessionId = sessionId ?: return
            val directions = when (viewModel.apiVersion) {
                OffRoadPagesAPIVersion.V2 -> TripDirections.createIndividualTripDetails(
                    tripId = tripId,
                    sessionId = sessionId,
                )
                OffRoadPagesAPIVersion.V2_1 -> TripDirections.createSmoothTrackV2(
                    true,
                    null,
                    null,
                    sessionId,
                    true,
                )
            }
            navController.navigate(directions)
        }

        private fun observeSelection() {
            // The collector is tied to the view lifecycle and is started before the id checks, so
            // rows without ids still hide their arrow and stop clicks in selection mode.
            replaceLoadJob(viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                viewModel.selectionModeView.asFlow().collect { selectionMode ->
                    if(!selectionMode) binding.editCheckbox.isChecked = false
                    itemView.isClickable = !selectionMode
                    binding.arrowIc.setInvisibleIf(selectionMode)

                    // Example: with 5 ids selected and this session not among them, the checkbox
                    // is hidden so no sixth trip can be ticked. A null selection never counts as
                    // full.
                    val maxSelectionReached = viewModel.selectedIdsView.value?.size ?: 0 == 5 && !(viewModel.selectedIdsView.value?.contains(sessionId) ?: true)
                    binding.editCheckbox.setGoneIf(!selectionMode || maxSelectionReached)
                }
            })
            // Only rows with both ids get a checkbox state and listener.
            val tripId = tripId ?: return
            val sessionId = sessionId ?: return

            binding.editCheckbox.apply {
                // Restores the tick from the view model before the listener is attached, so this
                // programmatic change is never reported back.
                isChecked = viewModel.isTripSelected(sessionId, tripId)
                setOnCheckedChangeListener { buttonView, isChecked ->
                    if (!buttonView.isPressed) return@setOnCheckedChangeListener

                    // Only presses reach here: the isPressed guard drops programmatic changes,
                    // such as the un-tick when selection mode ends.
                    viewModel.setTripSelected(tripId, sessionId, isChecked)
                }
            }
        }

        /**
         * Stops the selection collector and detaches the listener before un-ticking, so resetting
         * the box cannot deselect a trip.
         */
        fun release() {
            replaceLoadJob(null)
            binding.editCheckbox.apply {
                isChecked = false
                setOnCheckedChangeListener(null)
            }
        }
    }
}
