/*
 * Shows the results of a trail search around a map position inside the host map activity's bottom
 * sheet, both as a list and as map markers. The starting LatLng comes from the arguments and seeds
 * the view model. Each later search, from onResume or the host's search button, uses the current
 * camera target. The view model's trails LiveData drives onSearchStateChanged, which redraws the
 * organizer picker, the list, the empty state and the markers. Marker and row taps both end in
 * showTrailSheet. Markers live in the host's shared markers list, which this class clears before
 * every redraw and again in onDestroy.
 */
package app.poi.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.Resource
import app.alvoto.viewmodel.AlvoToLocatorViewModel
import app.ui.base.BaseLoginFragment
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.util.createScaledMarkerIcon
import app.util.getDrawableSafe
import app.util2.applyAutoCompleteStyle
import app.util2.getIconDrawable
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.databinding.FragmentSearchAlvoToResultsBinding
import com.zaldetra.global.myuconnect.databinding.AlvoToItemViewBinding
import com.zaldetra.global.myuconnect.model.AlvoToLocatorModel
import com.zaldetra.global.myuconnect.view.RecyclerViewEnum
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF

class AlvoToFragment : BaseLoginFragment() {

    /**
     * Kept in a field so onDestroyView can remove the same instance that onViewCreated registered;
     * removal matches by reference.
     */
    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    private var _binding: FragmentSearchAlvoToResultsBinding? = null
    /**
     * Valid only after onCreateView has set the backing field; reading it earlier throws.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated before onResume reads it, and reassigned on every search click.
     */
    private lateinit var position: LatLng

    /**
     * requireArguments throws without arguments, and a missing entry yields null, which makes the
     * cast throw.
     */
    private val argumentLatLng: LatLng
        get() = requireArguments()[DSADF.dsadg("", "")] as LatLng

    /**
     * Every member that goes through this property assumes the host is a VehicleFinderMapActivity;
     * any other host throws ClassCastException.
     */
    private val mapActivity: VehicleFinderMapActivity
        get() = hostActivity as VehicleFinderMapActivity

    /**
     * viewModels builds the instance once per fragment and reads the arguments only at that
     * moment. onSearchClicked writes the searched position back under the same key, so a view
     * model built later starts from the last search, not the newInstance position.
     */
    private val viewModel by viewModels<AlvoToLocatorViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return AlvoToLocatorViewModel(argumentLatLng) as T
            }
        }
    }

    private lateinit var organizerAdapter: ArrayAdapter<String>

    /**
     * The adapter is built from this same list, so a clicked dropdown index maps straight back to
     * a label here, and index 0 is the default.
     */
    private val organizerNames: List<String> = listOf(
        lookupString(DSADF.dsadg("", "")),
        lookupString(DSADF.dsadg("", "")),
        lookupString(DSADF.dsadg("", ""))
    )

    /**
     * Holds the widest label width plus a margin, later converted as dp. For example, a widest
     * label of 100 becomes 154, which is then converted to pixels.
     */
    private var dropDownWidth = 0.0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSearchAlvoToResultsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must already have a camera target; a null throws here.
        position = mapActivity.getCameraTarget()!!
        organizerAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, organizerNames)

        val textPaint = GraphicStyles.createTextPaint(DSADF.dsadg("", ""))
        for (name in organizerNames) {
            val width = textPaint.measureText(name)

            if (width > dropDownWidth) {
                dropDownWidth = width.toFloat()
            }
        }
        dropDownWidth += 54.0f

        binding.alvoToOrganizerAutocomplete.apply {
            // TYPE_NULL keeps the keyboard away, so the field works only as a picker of the three
            // labels.
            inputType = InputType.TYPE_NULL
            applyAutoCompleteStyle(this, DSADF.dsadg("", ""))
            setDropDownWidth(GraphicStyles.dpToPxFloat(dropDownWidth.toFloat()).toInt())
        }

        binding.vehicleSearchRv.apply {
            setLoadingStateView(binding.loadingView)
            setEmptyStateView(binding.emptyView)
        }

        setupResultsList()

        // The sheet may be absent, hence the safe calls; the peek height is 100 dp converted and
        // rounded up.
        val bottomSheetBehaviorReference = mapActivity.sendNGoSheet
        bottomSheetBehaviorReference?.peekHeight = GraphicStyles.dpToPxCeil(100)
        bottomSheetBehaviorReference?.addBottomSheetCallback(sheetCallback)
        // Routes the host's search button to this fragment; onDestroyView detaches and hides it
        // again.
        hostActivity.findViewById<View>(R.id.perform_search_btn).setOnClickListener(::onSearchClicked)
    }

    /**
     * Reads the camera target at click time, stores it for later view model creation, and starts a
     * search whose result arrives through the trails observer. The button hides until the next
     * view is set up.
     */
    fun onSearchClicked(view: View) {
        position = mapActivity.getCameraTarget()!!
        requireArguments().putParcelable(DSADF.dsadg("", ""), position)
        viewModel.locateTrails(position)
        view.hide()
    }

    /**
     * Undoes onViewCreated's hooks on the host before super, while the host views are still
     * reachable.
     */
    override fun onDestroyView() {
        val activity = mapActivity
        activity.updateSearchBarMargins(true)

        mapActivity.sendNGoSheet?.removeBottomSheetCallback(sheetCallback)

        val executeSearch = hostActivity.findViewById<View>(R.id.perform_search_btn)
        executeSearch.setOnClickListener(null)
        executeSearch.hide()

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Repeats the search on every resume with the last position, so coming back to this screen
        // refreshes the results.
        viewModel.locateTrails(position)

        binding.alvoToOrganizerAutocomplete.let {
            // The false argument sets the text without filtering, so the dropdown still lists all
            // three labels. Resetting the text does not call sortTrails.
            it.setText(organizerNames[0], false)
            it.setAdapter(organizerAdapter)

            bindItemSelectionListener(it)
        }

        (hostActivity as? VehicleFinderMapActivity)?.updateFabLabels(true)
    }

    /**
     * The lambda's position is the clicked row in the dropdown and shadows the fragment's LatLng
     * field.
     */
    fun bindItemSelectionListener(control: AutoCompleteTextView) {
        control.setOnItemClickListener { adapterView, view, position, id ->
            viewModel.sortTrails(organizerNames[position])
        }
    }

    override fun onStop() {
        super.onStop()
        (hostActivity as? VehicleFinderMapActivity)?.updateFabLabels(false)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupResultsList() {
        // Opens the sheet halfway so the list is visible next to the map.
        mapActivity.sendNGoSheet?.state = BottomSheetBehavior.STATE_HALF_EXPANDED

        binding.jtToolbar.apply {
            this.show()
        }

        binding.jtCloseBtn.setOnClickListener(::onCloseClicked)

        binding.vehicleSearchRv.apply {
            val dr = getDrawableSafe(context, R.drawable.line_divider)!!.also {
                // 204 of 255 is about 80% opacity for the dividers.
                it.alpha = 204
            }

            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(dr)
                }
            )

            adapter = TrailsAdapter()
        }

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed; a new view
        // registers a fresh observer.
        viewModel.trails.observe(viewLifecycleOwner) {
            onSearchStateChanged(it)
        }

        binding.jtSendBtn.apply {
            this.hide()
        }
    }

    fun onCloseClicked(view: View) {
        hostActivity.supportFragmentManager.popBackStack()
    }

    /**
     * Updates the organizer picker, the markers, the list and the empty state for each LOADING,
     * SUCCESS or other status.
     */
    fun onSearchStateChanged(state: Resource<List<AlvoToLocatorModel.JeepTrail>>) {
        // Sorting is offered only for two or more trails. With one trail, the picker hides and the
        // guideline shows.
        if (state.data != null && state.data?.isNotEmpty() == true && state.data?.size!! > 1) {
            binding.alvoToOrganizerContainer.show()
            binding.bottomGuideline.makeGone()
        } else {
            binding.alvoToOrganizerContainer.makeGone()
            binding.bottomGuideline.show()
        }

        val vehicleFinderMapActivity2 = mapActivity
        // Markers are cleared for every state, including LOADING, so stale pins never sit next to
        // a spinner.
        vehicleFinderMapActivity2.markers.forEach {
            it.remove()
        }
        vehicleFinderMapActivity2.markers.clear()

        if (state.status == Resource.Status.SUCCESS && state.data!!.isNotEmpty()) {
            binding.searchSendNGoScreen.show()
            hideSearchResults()

            (binding.vehicleSearchRv.adapter as TrailsAdapter).apply {
                // The list shows at most 20 rows, while showTrailMarkers gets the full list. For
                // example, 35 results give 20 rows and 35 markers.
                trails = state.data?.take(20)?.toTypedArray()
                notifyDataSetChanged()
            }

            binding.vehicleSearchRv.run {
                setStateView(RecyclerViewEnum.NORMAL)
            }

            showTrailMarkers(state.data!!)
            hostActivity.stopProgress()
        } else {
            if (state.status == Resource.Status.LOADING) {
                binding.vehicleSearchRv.setStateView(RecyclerViewEnum.LOADING)
                hostActivity.startProgress()
            } else {
                binding.searchSendNGoScreen.show()
                hideSearchResults()

                binding.vehicleSearchRv.setStateView(RecyclerViewEnum.EMPTY_STATE)
                // An empty list and a missing list (null data) pick different empty-state texts.
                binding.emptyLabelTv.text = when (state.data?.size == 0) {
                    true -> lookupString(DSADF.dsadg("", ""))
                    else -> lookupString(DSADF.dsadg("", ""))
                }
                hostActivity.stopProgress()
            }
        }
    }

    /**
     * Each marker is tagged with its trail id and added to the host's markers list, so later
     * clears remove it. The bounds cover every pin.
     */
    private fun showTrailMarkers(trails: List<AlvoToLocatorModel.JeepTrail>) {
        mapActivity.map?.apply {
            val builder = LatLngBounds.builder()
            trails.forEachIndexed { _, poi ->
                LatLng(poi.position.lat, poi.position.lon).also { pin ->
                    builder.include(pin)
                    addMarker(
                        MarkerOptions()
                            .position(pin)
                            .icon(getIconDrawable(DSADF.dsadg("", "")).createScaledMarkerIcon()),
                    )?.let {
                        it.tag = poi.id
                        mapActivity.markers.add(it)
                    }
                }
            }

            // Widen the bounds around a single trail so the camera does not zoom in too far
            if (trails.size == 1) builder.include(LatLng(trails[0].position.lat + 0.003, trails[0].position.lon + 0.003))
                .include(LatLng(trails[0].position.lat - 0.007, trails[0].position.lon - 0.003))

            // For a single trail at (40.0, 10.0), the bounds gain (40.003, 10.003) and (39.993,
            // 9.997), so the box extends further south than north.
            val bounds = builder.build()
            // 90 is the padding in pixels around the bounds.
            animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 90))

            // Replaces any earlier listener and captures this call's trails. A non-String tag
            // returns false, which leaves the map's default marker handling in place.
            setOnMarkerClickListener { marker ->
                val trail = trails.firstOrNull {
                    it.id == marker.tag as? String ?: return@setOnMarkerClickListener false
                }

                if (trail != null) {
                    showTrailSheet(trail)
                    return@setOnMarkerClickListener true
                }

                return@setOnMarkerClickListener false
            }
        }
    }

    fun showTrailSheet(trail: AlvoToLocatorModel.JeepTrail) {
        val mapActivity = mapActivity

        // Pops an open detail sheet immediately so the new one replaces it instead of stacking; a
        // deferred pop could run after the add.
        if (mapActivity.supportFragmentManager.findFragmentById(R.id.sheet_fragment_container) is PoiDetailFragment2)
            mapActivity.supportFragmentManager.popBackStackImmediate()

        mapActivity.addFragment(PoiDetailFragment2.newInstanceForJeepTrail(trail), R.id.sheet_fragment_container)
    }

    /**
     * Leaves the shared map without this fragment's listener or markers once the fragment itself
     * goes away, not just its view.
     */
    override fun onDestroy() {
        val activity = mapActivity
        activity.map?.setOnMarkerClickListener(null)
        activity.resetMapState()
        activity.markers.forEach {
            it.remove()
        }
        activity.markers.clear()
        super.onDestroy()
    }

    /**
     * onSearchStateChanged replaces trails wholesale; null shows zero rows.
     */
    inner class TrailsAdapter(var trails: Array<AlvoToLocatorModel.JeepTrail>? = null) :
        RecyclerView.Adapter<TrailsAdapter.TrailViewHolder>() {
        /**
         * Resolves through the fragment's context, so the host must be a HomeActivity.
         */
        val hostActivity: HomeActivity
            get() = context as HomeActivity

        /**
         * One listener serves all rows and reads the row index from the view's tag. A non-Int tag
         * is ignored, and elementAtOrNull skips an index that is out of range for the current
         * array.
         */
        val itemClickListener = View.OnClickListener {
            if (it.tag is Int) {
                val pos = (it.tag as Int?)!!
                trails?.elementAtOrNull(pos)?.also {
                    onTrailClicked(it)
                }
            }
        }

        /**
         * The listener is attached once per holder; rebinding only changes the tag, so recycled
         * rows report their new position.
         */
        inner class TrailViewHolder(val binding: AlvoToItemViewBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
            init {
                binding.apply {
                    jtLeftContainer.setOnClickListener(itemClickListener)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrailViewHolder {
            return TrailViewHolder(AlvoToItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false))
        }

        override fun getItemCount(): Int {
            return trails?.size ?: 0
        }

        override fun onBindViewHolder(holder: TrailViewHolder, position: Int) {
            trails?.elementAtOrNull(position)?.also { poi ->
                holder.itemView.let {
                    // The description joins the name and address, with a fallback text when the
                    // address is null.
                    holder.binding.jtLeftContainer.setFormattedDescription(
                        it.resources.getTextArray(R.array.V_JT_006),
                        poi.poi.name + " " + (poi.address?.freeformAddress ?: DSADF.dsadg("", "")),
                    )

                    holder.binding.trailName.text = poi.poi.name
                    holder.binding.trailLocation.text = poi.address?.freeformAddress

                    // Both views get the row index, though only jtLeftContainer has the click
                    // listener.
                    holder.binding.jtBtn.tag = position
                    holder.binding.jtLeftContainer.tag = position

                    // INVISIBLE rather than GONE keeps the flag's space, so rows line up whether
                    // or not the trail is found.
                    if (hostActivity.findObjectByPlaceId(poi.id) != null) {
                        holder.binding.jtResultFlagPreferred.visibility = View.VISIBLE
                    } else {
                        holder.binding.jtResultFlagPreferred.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    private fun onTrailClicked(trail: AlvoToLocatorModel.JeepTrail) {
        showTrailSheet(trail)
    }

    private fun hideSearchResults() {
        mapActivity.showSearchBar()
    }

    fun updateHandleLabels(expanded: Boolean) {
        binding.jtListHandle.apply {
            // Chooses the handle's description set by the sheet's expanded state.
            val begin = if (expanded) R.array.V_JT_017 else R.array.V_JT_016
            setFormattedDescription(this@AlvoToFragment.resources.getTextArray(begin))
        }
    }

    companion object {
        /**
         * Stores the start position in the arguments, where argumentLatLng reads it when the view
         * model is created.
         */
        fun newInstance(position: LatLng) = AlvoToFragment().apply {
            arguments = bundleOf().apply {
                putParcelable(DSADF.dsadg("", ""), position)
            }
        }
    }
}
