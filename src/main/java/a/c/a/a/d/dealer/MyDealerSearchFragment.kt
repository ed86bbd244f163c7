/*
 * Shows a searchable, sortable list of dealers inside the bottom sheet of the host map activity
 * and keeps the map markers and camera in step with it. On first creation it picks a search point:
 * the vehicle location when it is valid and privacy mode is inactive, otherwise the last device
 * location when permission is granted, otherwise the market country's location from a text search.
 * It then asks the view model for dealers near that point. The view model's dealerFlow drives the
 * list, the markers and the empty label, while loadingState and messageEvents drive progress and
 * the empty message. The search field, filter chips, sort dialog and the host's search button only
 * send new queries, filter toggles or sort requests back to the view model; the sheet callback and
 * button listener set on the host are removed again in onDestroyView.
 */
package a.c.a.a.d.dealer

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.PrivacyMode
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.CountryCode
import com.zaldetra.global.myuconnect.model.dealer.DealerServiceType
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedChip
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import com.google.maps.model.LatLng
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.ui.adapter.MyDealerAdapter
import app.ui.base.BaseLoginFragment
import app.dealer.viewmodel.DealerListViewModel
import app.dealer.coupons.DealerBottomSheetFragment
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.AppUtils
import app.util.MapsApiHelper
import app.util.createTextPaint
import app.util.dpToPxCeil
import app.util.observeData
import app.util2.getSdpOrEmpty
import app.util2.hide
import app.util2.hideKeyboardFromFragment
import app.util2.isVisible
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setInvisibleIf
import app.util2.setVisible
import app.util2.show

/**
 * Must be hosted by VehicleFinderMapActivity, because getHostActivity2 casts hostActivity without
 * a check and throws a ClassCastException under any other host.
 */
class MyDealerSearchFragment : BaseLoginFragment() {
    private lateinit var backButton: AppCompatImageButton
    private lateinit var dealersAdapter: MyDealerAdapter

    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var clearSearchView: View? = null
    private lateinit var closeSheetButton: LocalizedImageView
    /**
     * Set once in onViewCreated from the view model's sort and filter flags, before the search
     * field, the chips and the adapter read it; it also makes refreshListWithSorting sort by
     * distance only when it is false.
     */
    private var filtersEnabled = false

    private val viewModel: DealerListViewModel by viewModels()
    private var organizerText: LocalizedTextView? = null
    /**
     * Width in pixels of the widest entry in sortLabels, measured with the paint from
     * createTextPaint, plus a fixed 54.
     */
    private var maxLabelWidth = 0f
    private lateinit var spinnerAdapter: ArrayAdapter<String>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mydealer_search, container, false)
    }

    companion object {
        fun newInstance(): MyDealerSearchFragment = MyDealerSearchFragment()
    }
    /**
     * Resolved when the fragment is constructed; the same two labels back spinnerAdapter and the
     * width measurement in onViewCreated.
     */
    private val sortLabels = listOf(
        lookupString(DSADF.dsadg("", "")),
        lookupString(DSADF.dsadg("", ""))
    )
    /**
     * The lastLocation call below runs only after the AppUtils.hasPermissions check, which lint
     * does not recognise as a permission check.
     */
    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        organizerText = view.findViewById(R.id.textview_my_dealer_organizer)
        spinnerAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            sortLabels
        )
        val textPaint = createTextPaint(DSADF.dsadg("", ""))
        sortLabels.forEach { label ->
            val labelWidth = textPaint.measureText(label)
            if (labelWidth > maxLabelWidth) maxLabelWidth = labelWidth
        }

        // Example: if the labels measure 80.5 and 112.0 pixels, maxLabelWidth ends at 166.0.
        maxLabelWidth += 54f

        organizerText?.apply {
            text = "${lookupString(DSADF.dsadg("", ""))} ${lookupString(DSADF.dsadg("", ""))}"
            setOnClickListener {
                showSortDialog()
            }
        }

        clearSearchView = view.findViewById<View?>(R.id.clear_search)
        // Must run before the adapter, setupSearchField and setupFilters, which all read
        // filtersEnabled.
        filtersEnabled = viewModel.isSortEnabled() || viewModel.isFilterEnabled()
        backButton = view.findViewById(R.id.button_close_sheet)
        closeSheetButton = view.findViewById(R.id.mydealer_close_btn)
        // Move the bottom sheet to half-expanded if it isn't already
        getHostActivity2().bottomSheetBehavior.apply {
            if (this?.state != BottomSheetBehavior.STATE_HALF_EXPANDED) {
                this?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }

        // Each row's view carries its GetMyDealerResponse as its tag. A click zooms the map to the
        // dealer at level 15 when it has both coordinates, then replaces the sheet container with
        // a dealer fragment and hides the host's search button.
        dealersAdapter = MyDealerAdapter(filtersEnabled) { v ->
            val dealer = v.tag as GetMyDealerResponse
            if (dealer.latitude != null && dealer.longitude != null) {
                val target = com.google.android.gms.maps.model.LatLng(dealer.latitude, dealer.longitude)
                getHostActivity2().getMap()?.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 15F))
            }
            // The flags are read again at click time rather than taken from filtersEnabled. When
            // either is set, the sheet returns to half-expanded and DealerBottomSheetFragment
            // opens; otherwise MyDealerDetailFragment opens.
            val fragment: BaseLoginFragment = if(viewModel.isSortEnabled() || viewModel.isFilterEnabled()) {
                getHostActivity2().bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                DealerBottomSheetFragment.newInstance(dealer) as BaseLoginFragment
            } else {
                MyDealerDetailFragment.newInstance(dealer, true)
            }
            getHostActivity2().replaceFragment(fragment, R.id.sheet_fragment_container)
            getHostActivity2().setPerformSearchVisible(false)
        }

        // Add the item divider in the bottom
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The !! throws if the line_divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.line_divider)!!)
        view.findViewById<RecyclerView>(R.id.dealers_search_rv)?.addItemDecoration(dividerItemDecoration)
        // Set the dealers results list
        view.findViewById<RecyclerView>(R.id.dealers_search_rv)?.adapter = dealersAdapter
        // Order matters: setupSearchField and setupSheetPeek use closeSheetButton and
        // clearSearchView, which are assigned above.
        setupSearchField()
        setupFilters()
        collectDealers()
        setupSheetPeek()
        observeLoading()
        observeResults()
        setupBottomSheet()

        // Runs only on first creation, so a configuration change does not start a new location
        // lookup or search.
        if (savedInstanceState == null) {
            val vehicle = appSettings.vehicle
            // Example: a vehicle with valid coordinates but a privacy mode other than INACTIVE
            // yields null here, so the device location is tried instead.
            val vehicleLocation =
                vehicle.location?.takeIf { it.isValidCoords && vehicle.privacyMode == PrivacyMode.INACTIVE }
                    ?.let { LatLng(it.latitude, it.longitude) }
            // Search near the vehicle location when it is valid and not private
            vehicleLocation?.let { viewModel.fetchDealersNear(it.lat, it.lng, false) }
            if (vehicleLocation == null) {
                // Otherwise fall back to the device location, if permitted
                if (AppUtils.hasPermissions(
                        context,
                        DSADF.dsadg("", "")
                    )
                ) {
                    // lastLocation can succeed with a null location when none is cached; that case
                    // and a failure both fall back to the market location.
                    FcaApplication.locationClient.lastLocation
                        .addOnSuccessListener { location ->
                            if (location != null) {
                                val searchLocation = LatLng(location.latitude, location.longitude)
                                viewModel.fetchDealersNear(
                                    searchLocation.lat,
                                    searchLocation.lng,
                                    false
                                )
                            } else {
                                fetchCurrentLocation()
                            }
                        }.addOnFailureListener {
                            fetchCurrentLocation()
                        }
                } else {
                    fetchCurrentLocation()
                }
            }
        }
        // This button belongs to the host activity, not to this fragment's view, so onDestroyView
        // clears its listener and hides it.
        val actionButton = hostActivity.findViewById<LocalizedTextView>(R.id.perform_search_btn)
        actionButton.setOnClickListener {
            (hostActivity as VehicleFinderMapActivity).setPerformSearchVisible(false)
            // Search at the current camera target when the user clicks the search button
            val target = getHostActivity2().getCameraTarget()
            // Nothing is searched when the host reports no camera target.
            target?.let { viewModel.fetchDealersNear(target.latitude, target.longitude) }
        }

        (hostActivity as? VehicleFinderMapActivity)?.applyButtonsAccessibility(this)
    }

    /**
     * Unchecked cast used by almost every host call in this fragment.
     */
    private fun getHostActivity2() = (hostActivity as VehicleFinderMapActivity)

    private fun setupBottomSheet() {
        // back button
        backButton.setOnClickListener { requireActivity().onBackPressed() }

        // Each settled state sets the arrow image's description from its own string array. The
        // back button can appear only when expanded, and every listed state hides the keyboard.
        sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        view?.findViewById<LocalizedImageView>(R.id.arrow_image_view)?.let {
                            setFormattedDescription(it, resources.getTextArray(R.array.V_L_046)) }
                        updateCloseButton(true)
                        hideKeyboardFromFragment(this@MyDealerSearchFragment)
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        view?.findViewById<LocalizedImageView>(R.id.arrow_image_view)?.let {
                            setFormattedDescription(it, resources.getTextArray(R.array.V_L_045)) }
                        updateCloseButton(false)
                        hideKeyboardFromFragment(this@MyDealerSearchFragment)
                    }

                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        view?.findViewById<LocalizedImageView>(R.id.arrow_image_view)?.let {
                            setFormattedDescription(it, resources.getTextArray(R.array.V_L_047)) }
                        updateCloseButton(false)
                        hideKeyboardFromFragment(this@MyDealerSearchFragment)
                    }

                    BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_SETTLING -> {
                        updateCloseButton(false)
                        hideKeyboardFromFragment(this@MyDealerSearchFragment)
                    }

                    else -> updateCloseButton(false)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // no-op
            }
        }

        // sheetCallback was assigned on the line above, so the !! does not throw here;
        // onDestroyView removes the same instance.
        getHostActivity2().bottomSheetBehavior?.addBottomSheetCallback(sheetCallback!!)
    }


    /**
     * The back button is shown only when the sheet is expanded and the clear-search view exists
     * and is hidden, that is, when the search field is empty. Example: expanded with text typed
     * makes the clear view visible, so the back button goes gone.
     */
    private fun updateCloseButton(expanded: Boolean) {
        val clearView = clearSearchView
        if (expanded && clearView != null && !clearView.isVisible) {
            backButton.show()
        } else {
            backButton.makeGone()
        }
    }

    override fun onResume() {
        super.onResume()
        // Makes every host marker visible again and refits the camera to them each time the
        // fragment resumes.
        fitMapBounds()
        // sort dialog
        organizerText?.setOnClickListener{
            showSortDialog()
        }
    }

    override fun onDestroy() {
        // Restores the host toolbar before the base class tears down the fragment.
        getHostActivity2().showToolbarHideSearch()
        super.onDestroy()
    }

    /**
     * Undoes the changes made to the host: search bar margins, the sheet callback that refers to
     * this fragment's views, and the search button's listener and visibility.
     */
    override fun onDestroyView() {
        val host = getHostActivity2()
        host.updateSearchBarMargins(true)
        sheetCallback?.let { host.bottomSheetBehavior?.removeBottomSheetCallback(it) }

        host.findViewById<LocalizedTextView>(R.id.perform_search_btn)?.setOnClickListener(null)
        host.findViewById<LocalizedTextView>(R.id.perform_search_btn)?.hide()

        super.onDestroyView()
    }

    private fun setupSearchField() {
        val root = requireView()

        // Without sort or filter support the search bar is removed and the close button is shown
        // instead, so none of the text wiring below is installed.
        if (!filtersEnabled) {
            // Search functionality is disabled
            root.findViewById<View>(R.id.search_bar_container).makeGone()
            closeSheetButton.show()
            return
        }

        val searchField = root.findViewById<View>(R.id.edit_search) as EditText

        // Wire clear button to reset text
        clearSearchView?.apply {
            setOnClickListener { searchField.text = null }
            // Uses the field's current text, which may already be restored, so the clear view
            // starts in the right state.
            setInvisibleIf(searchField.text.isNullOrBlank())
        }

        // Keep clear and back button visibility tied to text state
        searchField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear view becomes invisible but keeps its space, while the back button goes
                // gone only while text is present.
                clearSearchView?.setInvisibleIf(s.isNullOrBlank())
                backButton.setGoneIf(s.isNullOrBlank().not())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Tie action (search) button to search field
        searchField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboardFromFragment(this@MyDealerSearchFragment)
                searchByText(searchField.text?.toString()) // text search
            } else false
        }

        // Hide the close button while search is enabled
        closeSheetButton.makeGone()
    }

    // text search
    // Returns true if the text was geocoded and a search was started
    fun searchByText(text: String?): Boolean {
        text?.let {
            if (it.isNotBlank()) {
                val geo = hostActivity.geocodeAddress(text)
                geo?.let {
                    viewModel.fetchDealersNear(geo.latitude, geo.longitude)
                    return true
                } ?: viewModel.reportError("Search text: $text :returned null from geocoder.getFromLocationName")
            }
        }
        return false
    }

    /**
     * Adds one chip per DealerServiceType to the chip group. WGCD is included only when the
     * vehicle flag tested with it is true.
     */
    private fun setupFilters() {
        if (filtersEnabled) {
            val filtersGroup = requireView().findViewById<View>(R.id.filters_chip_group) as ChipGroup

            // We need to keep map of selected filters to help us report analytics
            val filterMap = mutableMapOf<String, Boolean>()

            for (serviceType in DealerServiceType.values()) {
                if (serviceType != DealerServiceType.WGCD || (serviceType == DealerServiceType.WGCD && appSettings.vehicle.isWagoneer)) {
                    val chip = layoutInflater.inflate(R.layout.dealer_search_filter_item_view, filtersGroup, false) as LocalizedChip
                    filterMap[serviceType.localizedName] = false
                    chip.apply {
                        text = serviceType.localizedName
                        // The chip style is switched for both states, analytics are sent only when
                        // a chip becomes checked, and the view model is toggled in both cases.
                        setOnCheckedChangeListener { _, isChecked ->
                            filterMap[serviceType.localizedName] = isChecked
                            if (isChecked) {
                                chip.setStyleFromJson(DSADF.dsadg("", ""))
                                // report analytics
                                val selecetedDealers: String = filterMap.filterValues { it == true }.keys.map { AnalyticsTracker2.sanitizePageName(it) }.toList().toString()
                                    .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                                    .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                                    .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                                with(hostActivity) {
                                    // The host's stringMap is shared, so it is cleared before each
                                    // report to keep keys from earlier events out of this one.
                                    if (stringMap.isNotEmpty()) {
                                        stringMap.clear()
                                    }
                                    // Add selected dealers
                                    stringMap[DSADF.dsadg("", "")] = selecetedDealers
                                    // Add other params
                                    stringMap.putAll(AnalyticsTracker2.buildVehicleParams(this, currentFragment))
                                    stringMap[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
                                    stringMap[DSADF.dsadg("", "")] = AnalyticsTracker2.getAccountType()
                                    stringMap[DSADF.dsadg("", "")] = appSettings.vehicle
                                        .getSdpOrEmpty()
                                    stringMap[DSADF.dsadg("", "")] = appSettings.vehicle
                                        .fuelType.orEmpty()
                                    // track data
                                    AnalyticsTracker2.trackAction(
                                        this,
                                        currentFragment,
                                        DSADF.dsadg("", ""),
                                        stringMap
                                    )
                                }
                            } else {
                                chip.setStyleFromJson(DSADF.dsadg("", ""))
                            }

                            // Runs after any analytics report, on both checking and unchecking.
                            viewModel.toggleServiceType(serviceType)
                        }
                    }
                    filtersGroup.addView(chip)
                }
            }
            // Returning here keeps the filters container visible; it is removed only when
            // filtersEnabled is false.
            return
        }
        // Search and filters functionality is disabled
        requireView().findViewById<View>(R.id.filters_container).makeGone()
    }

    // Searches dealers near the location of the market's country, or shows the error message
    private fun fetchCurrentLocation() {
        resolveMarketLocation { location ->
            if (location != null) {
                viewModel.fetchDealersNear(location.lat, location.lng, false)
            } else {
                showEmptyLabel(lookupString(DSADF.dsadg("", "")))
                getHostActivity2().stopProgress()
            }
        }
    }

    /**
     * Reads the raw country_code JSON on every call, parses it with Gson into CountryCode entries
     * and looks for the code equal to the upper-cased vehicle market. For example, market "it"
     * matches "IT". The matching country name is sent to MapsApiHelper.textSearch on the IO
     * dispatcher, and the first result's location goes to onResult back on the lifecycle scope.
     */
    fun resolveMarketLocation(onResult: (LatLng?) -> Unit) {
        if (FcaApplication.userSession().vehicle.market?.isNotBlank() == true) {
            val json = AppUtils.readRawResourceAsString(FcaApplication.application, R.raw.country_code)
            // The !! throws if the resource parses to null.
            val countries = Gson().fromJson(json, Array<CountryCode>::class.java)!!
            val address = countries.find {
                it.code == FcaApplication.userSession().vehicle.market?.uppercase()
            }?.name
            if (address != null) lifecycleScope.launch {
                try {
                    val places = withContext(Dispatchers.IO) { MapsApiHelper.textSearch(address, region = DSADF.dsadg("", "")).await() }
                    val results = places.results
                    if (results != null && results.isNotEmpty()) {
                        onResult(places.results[0].geometry.location)
                    }
                } catch (e: Exception) {
                    // the text search failed
                    AppLog.logException(e)
                    onResult(null)
                }
            } else {
                onResult(null)
            }
        }
    }

    /*
    * Observe any dealer changes
    */
    private fun collectDealers() {
        // The coroutine is tied to the fragment lifecycle. collectLatest cancels handling of a
        // list still suspended in refreshListWithSorting when a newer list arrives.
        lifecycleScope.launch {
            viewModel.dealerFlow.collectLatest { list ->
                organizerText?.setVisible(!list.isNullOrEmpty() && list.size > 1)
                // Sort and show the list
                refreshListWithSorting(list)
                view?.findViewById<RecyclerView>(R.id.dealers_search_rv)?.itemAnimator = null
                // Markers are added for any non-null list, including an empty one.
                list?.let { getHostActivity2().addDealerMarkers(it, isNormalFlow = true) }
                if (!list.isNullOrEmpty()) {
                    view?.findViewById<LocalizedTextView>(R.id.emptyLabelTv)?.hide()
                    view?.findViewById<RecyclerView>(R.id.dealers_search_rv)?.show()
                    return@collectLatest
                }
                // Reached for both a null and an empty list.
                showEmptyLabel(lookupString(DSADF.dsadg("", "")))
            }
        }
    }

    /*
        If the vehicle has no valid coords, show the error message.
        Otherwise, sort the dealers and submit the list.
    */
    private suspend fun refreshListWithSorting(list: List<GetMyDealerResponse>?) {
        val vehicleLocation = appSettings.vehicle.location

        if (vehicleLocation == null || !vehicleLocation.isValidCoords) {
            showEmptyLabel(lookupString(DSADF.dsadg("", "")))
            return
        }
        viewModel.refreshSortedDealers(
            LatLng(vehicleLocation.latitude, vehicleLocation.longitude),
            sortByDistance = !filtersEnabled
        )
        dealersAdapter.submitList(list)
    }

    /*
     * Set the bottom sheet peek height, show the search bar and wire the close button
     */
    private fun setupSheetPeek() {
        val mapActivity = getHostActivity2()
        // Rounds 100 dp up to whole pixels for the collapsed sheet height.
        mapActivity.bottomSheetBehavior?.peekHeight = 100.dpToPxCeil()
        mapActivity.showSearchBar()

        // Clears the host's markers, then pops the back stack when it holds more than one entry.
        // Otherwise the sheet is made hideable and hidden. Example: with a count of 1, the sheet
        // hides instead of popping.
        closeSheetButton.setOnClickListener {
            getHostActivity2().clearMarkers()
            if (hostActivity.supportFragmentManager.backStackEntryCount > 1) {
                hostActivity.supportFragmentManager.popBackStack()
                return@setOnClickListener
            }
            getHostActivity2().bottomSheetBehavior?.apply {
                isHideable = true
                state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    /*
     * Observe loading state and toggle the progress
     */
    private fun observeLoading() {
        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
           if (loading) onPrimaryAction() else onSecondaryAction()
        }
    }

    /*
    * Show the message received when no results
    */
    private fun observeResults() {
        // The event's payload is ignored; the same localized message is shown for every event.
        viewModel.messageEvents.observeData(viewLifecycleOwner) { _ ->
           showEmptyLabel(lookupString(DSADF.dsadg("", "")))
        }
    }

    /*
    * Show the empty label message sent
    */
    private fun showEmptyLabel(message: String) {
        view?.findViewById<LocalizedTextView>(R.id.emptyLabelTv)?.text = message
        view?.findViewById<LocalizedTextView>(R.id.emptyLabelTv)?.show()
        view?.findViewById<RecyclerView>(R.id.dealers_search_rv)?.hide()
    }

    /**
     * Builds the dialog from dialog_sort_dealer with a transparent style. The continue button
     * reads the chosen radio button, updates the organizer label to match, and asks the view model
     * to re-sort around the vehicle location.
     */
    private fun showSortDialog() {
        val dialogBuilder = AlertDialog.Builder(context, R.style.TransparentDialogActivity)
        val dialogView = layoutInflater.inflate(R.layout.dialog_sort_dealer, null)
        val button = dialogView.findViewById<LocalizedButton>(R.id.continue_button)
        val closeButton = dialogView.findViewById<LocalizedImageView>(R.id.close_dialog)
        val radioGroup = dialogView.findViewById<RadioGroup>(R.id.radio_group)

        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.show()

        // handle button continue to sort the list of dealers
        button?.setOnClickListener {
            // Launched on the fragment's lifecycle scope; the dialog is dismissed right after the
            // launch instead of waiting for the re-sort.
            lifecycleScope.launch {
                val vehicleLocation = appSettings.vehicle.location

                // Re-sorting needs the vehicle position; without valid coordinates only the error
                // label is shown.
                if (vehicleLocation == null || !vehicleLocation.isValidCoords) {
                    // No valid vehicle location: show the error message
                    showEmptyLabel(lookupString(DSADF.dsadg("", "")))
                    return@launch
                }
                val selectedId = radioGroup?.checkedRadioButtonId
                // Example: with no button checked the id is -1, so sortByDistance is false and the
                // other label and sort order are used.
                val sortByDistance: Boolean = if (selectedId ==  R.id.radio_sort_distance) true else false

                organizerText?.setText(if (sortByDistance) "${lookupString(DSADF.dsadg("", ""))} ${lookupString(DSADF.dsadg("", ""))}" else "${lookupString(DSADF.dsadg("", ""))} ${lookupString(DSADF.dsadg("", ""))}")
                viewModel.refreshSortedDealers(
                    LatLng(vehicleLocation.latitude, vehicleLocation.longitude),
                    sortByDistance
                )
            }
            alertDialog.dismiss()
            // close button
            closeButton?.setOnClickListener { alertDialog.dismiss() }
        }
    }

    /**
     * Unhides every host marker and collects their positions. The camera is animated to fit them
     * with 50 pixels of padding only when at least one marker exists, because
     * LatLngBounds.Builder.build throws when no point was included.
     */
    private fun fitMapBounds() {
        val boundsBuilder = LatLngBounds.builder()
        getHostActivity2().markers.forEach {
            it.isVisible = true
            boundsBuilder.include(it.position)
        }

        if (getHostActivity2().markers.isNotEmpty()) {
            // Fit the camera to all markers
            getHostActivity2().getMap()?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50)
            )
        }
    }
}
