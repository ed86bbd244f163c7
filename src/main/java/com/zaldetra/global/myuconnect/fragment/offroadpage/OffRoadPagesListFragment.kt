/*
 * Shows a paged list of off-road trip previews, with an edit mode for selecting trips and removing
 * them, all driven by a TripPreviewViewModel shared at activity scope. onViewCreated wires
 * everything in a fixed order: first the recycler view and its adapter, then the bottom sheet,
 * navigation, the paged list observer, the edit and remove controls, and last the loading and
 * delete-result observers. Each row holder reads the same view model, starting coroutine
 * collectors on its editing and loadingMore LiveData, and writes checkbox changes back through
 * toggleSelection. Tapping a row navigates to the map for that trip and segment, and delete
 * outcomes are reported through a top banner.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.offroadpages.ORPTripPreview
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF
import app.ui.base.BaseLoginFragment
import app.offroad.trip.viewmodel.TripPreviewViewModel
import app.map.trail.OffRoadPagesMapDirections
import app.dialog.DialogHelper
import app.util.PopUpHelper
import app.util.AppUtils as DateParser
import app.util.GraphicStyles
import app.util.observeData
import app.data.repository.ApiResult
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setInvisibleIf
import app.util2.isTimeoutError
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Job

class OffRoadPagesListFragment : BaseLoginFragment() {

    /**
     * Scoped to the activity, so paging state, edit mode and selection survive recreation of this
     * fragment's view and are shared with other fragments of the same activity.
     */
    val viewModel: TripPreviewViewModel by activityViewModels()

    /**
     * Assigned in setupRecyclerView. setupTripsList, setupRemove and the holders all use it, so
     * setupRecyclerView must run before them.
     */
    private lateinit var adapter: TripPreviewAdapter
    /**
     * Assigned only when bottomSheetLayout is found. The editing and delete-result observers write
     * its state, which throws if it was never assigned.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    private lateinit var navController: NavController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_off_road_pages_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = findNavController()
        val toolbar = view.findViewById<View>(R.id.toolbar)
        toolbar.setBackgroundColor(GraphicStyles.getStyle("component_color").navigationBarColor)

        // The order matters: the adapter must exist before setupTripsList and setupRemove, and
        // bottomSheetBehavior must exist before setupEdit and setupEditEvent observe.
        setupRecyclerView()
        setupBottomSheetBehavior()
        setupNavigation()
        setupTripsList()
        setupEdit()
        setupRemove()

        setupProgressView()
        setupEditEvent()
    }

    private fun setupProgressView() {
        // A true loading flag calls the base class's onPrimaryAction and a false one calls
        // onSecondaryAction.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
    }

    fun setupBottomSheetBehavior() {
        // Relies on view being non-null, which holds once onCreateView has returned, as it has
        // during onViewCreated.
        view?.findViewById<FrameLayout>(R.id.bottomSheetLayout)?.let { sheetLayout ->
            bottomSheetBehavior = BottomSheetBehavior.from(sheetLayout)
        }
    }

    private fun setupNavigation() {
        view?.findViewById<View>(R.id.back_btn)?.setOnClickListener {
            // popBackStack returns false when there is nothing to pop. In that case the whole
            // activity is closed instead.
            if (!navController.popBackStack()) {
                requireActivity().finish()
            }
        }
    }

    fun setupTripsList() {
        // Each new PagedList is handed to the adapter, which diffs it against the current list
        // using DIFF_CALLBACK.
        viewModel.pagedTrips.observe(viewLifecycleOwner, adapter::submitList)
    }

    fun setupEdit() {
        val editBtn = view?.findViewById<LocalizedTextView>(R.id.edit_btn)
        editBtn?.setOnClickListener {
            viewModel.toggleEditMode()
        }

        // Edit mode drives three things: the button's text and accessibility description, hiding
        // the back button, and the bottom sheet state.
        viewModel.editing.observe(viewLifecycleOwner) {
            editBtn?.apply {
                text = if (it) {
                    lookupString("")
                } else { lookupString("") }

                setFormattedDescription(
                    this@OffRoadPagesListFragment.resources.getTextArray(
                        if (it) R.array.V_OP_012
                        else R.array.V_OP_011
                    )
                )
            }

            view?.findViewById<LocalizedTextView>(R.id.back_btn)?.setInvisibleIf(it)
            // Collapsed keeps the sheet partly visible while editing. Leaving edit mode hides it
            // completely.
            bottomSheetBehavior.state = if (it) {
                BottomSheetBehavior.STATE_COLLAPSED
            } else BottomSheetBehavior.STATE_HIDDEN
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setupRemove() {
        val removeBtn = view?.findViewById<LocalizedButton>(R.id.remove_btn)
        removeBtn?.setOnClickListener { openConfirmationDialog() }

        // Each selection change enables or restyles the remove button and rebinds every row, so
        // each holder re-reads its checkbox from viewModel.isSelected.
        viewModel.hasSelection.observe(viewLifecycleOwner) {
            removeBtn?.apply {
                isEnabled = it
                setStyle(
                    if (it) LocalizedButton.Style.BLACK
                    else LocalizedButton.Style.DISABLED_DARK
                )
            }
            adapter.notifyDataSetChanged()
        }
    }

    fun openConfirmationDialog() {
        // Only shows the popup under the OFF_ROAD_PAGES_DELETE tag. This method itself starts no
        // deletion.
        PopUpHelper.showPopUp(
            lookupString(""),
            lookupString(""),
            arrayListOf(lookupString(""), lookupString("")),
            "OFF_ROAD_PAGES_DELETE"
        )
    }

    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.apply {
            // Inside apply, a plain adapter refers to RecyclerView.adapter, so the fragment's
            // field is qualified explicitly. The same instance is stored and then attached.
            this@OffRoadPagesListFragment.adapter = TripPreviewAdapter()
            layoutManager = LinearLayoutManager(this@OffRoadPagesListFragment.context)
            // Tells the RecyclerView that item changes do not alter its own size, so it can skip
            // relayout of itself.
            setHasFixedSize(true)
            adapter = this@OffRoadPagesListFragment.adapter
        }
    }

    fun setupEditEvent() {
        observeData(viewModel.deleteResultData, viewLifecycleOwner) {
            // The sheet is hidden on every delete result, including results that the else branch
            // otherwise ignores.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

            when (it) {
                is ApiResult.Success -> {
                    //We finished editing and show success message
                    showNotificationBanner(
                        BannerType.SUCCESS,
                        lookupString(""),
                        lookupString(""),
                    )
                }
                is ApiResult.Failure -> {
                    // The as? cast yields null for non-Volley errors, so they fall through to the
                    // ERROR banner. Only Volley timeouts get the ALERT banner.
                    val error = it.error as? VolleyError

                    if (error?.isTimeoutError() == true) {
                        showNotificationBanner(
                            BannerType.ALERT,
                            lookupString(""),
                            if (viewModel.selectedCount > 0) {
                                // The selected count is passed as a format argument, so 3 selected
                                // trips gives "3". With none selected, a message without a count
                                // is used.
                                lookupString("", "${viewModel.selectedCount}")
                            } else {
                                lookupString("")
                            }
                        )
                    } else {
                        showNotificationBanner(
                            BannerType.ERROR,
                            lookupString(""),
                            if (viewModel.selectedCount > 0) {
                                lookupString("", "${viewModel.selectedCount}")
                            } else {
                                lookupString("")
                            }
                        )
                    }
                }
                else -> Unit
            }
        }
    }

    fun showNotificationBanner(type: BannerType, title: String, desc: String) {
        DialogHelper.showTopBanner(hostActivity.supportFragmentManager, type, title, desc)
    }

    //#region Inner classes/interfaces
    internal inner class TripPreviewAdapter : PagedListAdapter<ORPTripPreview, TripViewHolder>(
        DIFF_CALLBACK
    ) {

        /**
         * Both formats are created once per adapter and shared by every holder it creates.
         */
        private val dateFormat: DateFormat =
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        private val timeFormat: DateFormat =
            DateFormat.getTimeInstance(DateFormat.SHORT)
        /**
         * Computed once, when the adapter is built, so bind compares dates against the day the
         * adapter was created rather than the current day.
         */
        private val todayStart = DateParser.startOfDay(Calendar.getInstance()).timeInMillis
        /**
         * Subtracts 86,400,000 ms. For example, a todayStart of 172,800,000 gives a yesterdayStart
         * of 86,400,000.
         */
        private val yesterdayStart = todayStart - 24 * 3600 * 1000

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // View type 1 marks the last row, whose layout includes progress_view. Every other row
            // uses type 0.
            val layoutId = if (viewType == 0) {
                R.layout.off_road_pages_item_view
            } else {
                R.layout.off_road_pages_last_item_view
            }

            val view = layoutInflater.inflate(layoutId, parent, false)

            return TripViewHolder(
                dateFormat, timeFormat, todayStart, yesterdayStart,
                viewType, view
            )
        }

        override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
            // getItem returns null for a placeholder that is not loaded yet, and bind accepts
            // null.
            holder.bind(getItem(position))
        }

        override fun getItemViewType(position: Int): Int {
            // With 5 items, position 4 is type 1 and positions 0 to 3 are type 0.
            return if (position == itemCount - 1) 1 else 0
        }

        // Stop the holder's collectors before it gets reused
        override fun onViewRecycled(holder: TripViewHolder) {
            super.onViewRecycled(holder)
            holder.cancelJobs()
        }
    }

    /**
     * Holds one row. Dates and day boundaries come from the adapter, and the row reads and writes
     * the fragment's view model directly as an inner class.
     */
    internal inner class TripViewHolder(
        private val dateFormat: DateFormat,
        private val timeFormat: DateFormat,
        private val todayStart: Long,
        private val yesterdayStart: Long,
        private val viewType: Int,
        view: View,
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Kept from the last bind so the click listener, set once in init, opens the trip this row
         * currently shows.
         */
        private var tripId: String? = null
        private var segmentId: String? = null

        // Assigning a new job cancels the previous one
        private var progressJob: Job? = null
            set(value) {
                field?.cancel()
                field = value
            }
        private var editJob: Job? = null
            set(value) {
                field?.cancel()
                field = value
            }

        private val addressView = view.findViewById<TextView>(R.id.address_tv)
        private val dateView = view.findViewById<TextView>(R.id.date_tv)
        private val checkBox = view.findViewById<CheckBox>(R.id.edit_checkbox)
        private val arrowIcon = view.findViewById<View>(R.id.arrow_ic)

        /**
         * Runs only when the holder is created, so the accessibility description reflects the edit
         * flag and checkbox state at that moment, not later binds.
         */
        init {
            view.setOnClickListener { openTrip() }
            val isInEdit = viewModel.editing.value == true
            val isSelected = view.findViewById<CheckBox>(R.id.edit_checkbox)!!.isChecked
            // Edit mode takes precedence: while editing, V_OP_002 is used even if the box is
            // checked.
            val descId = when {
                isInEdit -> R.array.V_OP_002
                isSelected -> R.array.V_OP_003
                else -> R.array.V_OP_004
            }

            view.setFormattedDescription(
                view.resources.getTextArray(descId),
                view.findViewById<LocalizedTextView>(R.id.address_tv)!!.text
            )
        }

        fun bind(preview: ORPTripPreview?) {
            tripId = preview?.tripId
            segmentId = preview?.segmentId

            // The address line is built only when both municipality and countryCode are non-null.
            // Otherwise a fallback text is shown.
            addressView.text =
                if (preview?.address?.municipality != null && preview.address!!.countryCode != null) {
                    lookupString(DSADF.dsadg("", "")) +
                            " ${preview.address!!.municipality}, ${preview.address!!.countryCode}"
                } else {
                    DSADF.dsadg("", "")
                }

            // endTime is treated as epoch milliseconds, and its start of day is compared with
            // todayStart and yesterdayStart. A match on either gives a time-only string, and any
            // other day gives a medium date with a short time. A null preview or endTime uses the
            // fallback.
            dateView.text = preview?.endTime?.toLong()?.let {
                Date(it).run {
                    when (DateParser.startOfDayMillis(it)) {
                        todayStart -> lookupString(DSADF.dsadg("", ""), "${timeFormat.format(this)}")
                        yesterdayStart -> lookupString(DSADF.dsadg("", ""), "${timeFormat.format(this)}")
                        else -> dateFormat.format(this)
                    }
                }
            } ?: DSADF.dsadg("", "")

            // Only the last row collects loadingMore, because startProgressCollector's !! requires
            // progress_view in the layout.
            if (viewType == 1) {
                startProgressCollector()
            }
            // Starting collectors on every bind is possible because assigning a job field cancels
            // the collector from the previous bind.
            startEditModeCollector()
        }

        fun cancelJobs() {
            // Assigning null goes through the custom setters, which cancel the running jobs.
            progressJob = null
            editJob = null
        }

        private fun openTrip() {
            // Navigates only after an item with both tripId and segmentId has been bound.
            tripId?.let {
                segmentId?.let {
                    itemView.findNavController().navigate(
                        OffRoadPagesMapDirections.createMapFragment(tripId!!, segmentId!!)
                    )
                }
            }
        }

        private fun startProgressCollector() {
            val progressView = itemView.findViewById<View>(R.id.progress_view)!!
            // Uses the fragment's view lifecycle scope, so collection also stops when the view is
            // destroyed, not only on recycling.
            progressJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                viewModel.loadingMore.asFlow().collect { loadingMore ->
                    progressView.visibility = if (loadingMore) View.VISIBLE else View.GONE
                }
            }
        }

        private fun startEditModeCollector() {
            editJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                viewModel.editing.asFlow().collect { editing ->
                    checkBox.visibility = if (editing) View.VISIBLE else View.GONE
                    arrowIcon.visibility = if (editing) View.GONE else View.VISIBLE
                }
            }

            // The checkbox is restored from the view model here. Because of the isPressed check,
            // this programmatic isChecked change and any listener left over from a previous bind
            // do not toggle the selection.
            tripId?.let { trip ->
                segmentId?.let { segment ->
                    checkBox.isChecked = viewModel.isSelected(segment, trip)
                    checkBox.setOnCheckedChangeListener { button, isChecked ->
                        if (button.isPressed) {
                            viewModel.toggleSelection(trip, segment, isChecked)
                        }
                    }
                }
            }
        }
    }

    //#endregion

    companion object {
        /**
         * Rows are matched by tripId alone. Contents are compared with the model's equals to
         * decide whether to rebind.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ORPTripPreview> =
            object : DiffUtil.ItemCallback<ORPTripPreview>() {
                override fun areItemsTheSame(
                    oldItem: ORPTripPreview,
                    newItem: ORPTripPreview
                ): Boolean {
                    // Two previews with the same tripId but different segmentId count as the same
                    // item.
                    return oldItem.tripId == newItem.tripId
                }

                @SuppressLint("DiffUtilEquals")
                override fun areContentsTheSame(
                    oldItem: ORPTripPreview,
                    newItem: ORPTripPreview,
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
