/*
 * Shows a bottom sheet that either creates a new off-road waypoint or edits an existing one,
 * depending on the navigation arguments. The user picks a top-level category from a radio group,
 * which filters the subtype dropdown, and enters a name that falls back to a default when left
 * blank. Saving builds a request and sends it to BreadcrumbViewModel as an add or an update. The
 * view model's banner stream then shows a message, passes the outcome back to the previous screen
 * under a create or update key, and navigates back. The category, subtype and last request are
 * held in fields that the listeners and the banner observer share.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialog.DialogHelper
import app.poi.detail.ProgressBottomSheetFragment
import app.util.GraphicStyles
import app.util.observeData
import app.util2.lookupString
import app.util2.setPreviousResult
import app.viewmodel.trip.BreadcrumbViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesAddEditWaypointBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs.ORPV2AddBreadcrumbRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs.ORPV2UpdateBreadcrumbRequest
import com.zaldetra.global.myuconnect.model.offroadpagesV2.breadcrumbs.ORPV2WaypointBreadcrumb
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2BreadCrumbs
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.WaypointType1
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.WaypointType2
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.getWaypointType1
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.getWaypointType2

class OffRoadPagesAddEditWaypoint : ProgressBottomSheetFragment() {

    val args: OffRoadPagesAddEditWaypointArgs by navArgs()

    val viewModel: BreadcrumbViewModel by viewModels()

    /**
     * Taken from the arguments, it chooses the title, the banner texts, the result key and whether
     * save updates or adds.
     */
    private var isWaypointUpdate: Boolean = false
    private lateinit var navController: NavController
    private lateinit var binding: FragmentOffRoadPagesAddEditWaypointBinding

    /**
     * These are the current selections that the save handler reads, and the subtype is reset
     * whenever the category changes.
     */
    private var selectedWayPointType1Item: WaypointType1 = WaypointType1.NONE
    private var selectedWayPointType2Item: WaypointType2 = WaypointType2.NO_TYPE

    /**
     * Holds the waypoint passed in, which may be null. For a new waypoint it supplies the
     * coordinates, and on success it is updated in place and returned as the result.
     */
    private var waypointDetails: ORPV2BreadCrumbs? = null
    /**
     * Rebuilt on every save. The success branch copies its name and types onto waypointDetails for
     * both add and update, so it must be set before the banner arrives.
     */
    private var editWaypointRequestData: ORPV2UpdateBreadcrumbRequest? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOffRoadPagesAddEditWaypointBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        binding.toolbar.setBackgroundColor(GraphicStyles.getGraphicStyle("component_color").navigationBarColor)
        isWaypointUpdate = args.isWaypointUpdate
        waypointDetails = args.orpWaypointDetails
        setupNavigation()
        setUpDetails()
        // A category of NONE is shown as PLACES, so the dropdown lists the places subtypes instead
        // of an empty group.
        selectedWayPointType1Item = getWaypointType1(args.orpWaypointDetails)
        if(selectedWayPointType1Item== WaypointType1.NONE){
            selectedWayPointType1Item = WaypointType1.PLACES
        }
        selectedWayPointType2Item = getWaypointType2(args.orpWaypointDetails)

        // Runs after setUpDetails, so the dropdown starts from the category and subtype read from
        // the arguments.
        setUpWaypointDropDown(selectedWayPointType2Item, selectedWayPointType1Item)

        setUpSave()

        setUpProgress()
    }

    fun setUpProgress(){
        viewModel.loading.observe(viewLifecycleOwner) {
            if(it){
                hideProgress()
            } else {
                showProgress()
            }
        }
    }

    fun setUpDetails() {

        binding.toolbarTitleText.text = if (isWaypointUpdate) {
            lookupString("OP_66")
        } else {
            lookupString("OP_97")
        }

        // An existing name is kept. With no details or no name, the field starts with the default
        // name.
        binding.orpEditWaypointName.setText(waypointDetails?.wayPointName ?: args.orpDefaultWaypointName)

        // An emptied name falls back to the default name once the field loses focus
        binding.orpEditWaypointName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && binding.orpEditWaypointName.text.toString().isEmpty()) {
                binding.orpEditWaypointName.setText(args.orpDefaultWaypointName)
            }
        }

        binding.orpEditWaypointNameLayout.hint = lookupString("OP_67")

        binding.radioWaypointTypePlaces.text = lookupString(WaypointType1.PLACES.displayName)
        binding.radioWaypointTypeObstacle.text = lookupString(WaypointType1.OBSTACLE.displayName)
        binding.radioWaypointTypeGuidance.text = lookupString(WaypointType1.GUIDANCE.displayName)

        // The saved category is checked before the change listener below is registered, so
        // restoring it does not reset the subtype.
        waypointDetails?.let { bd ->
            getWaypointType1(bd)?.let {
                binding.radioWaypointTypeGroup.check(viewModel.waypointTypeToId(it))
            }
        }

        // Choosing a category clears focus, which triggers the empty-name fallback. It then drops
        // the old subtype, because that subtype belongs to another category, and rebuilds the
        // dropdown.
        binding.radioWaypointTypeGroup.setOnCheckedChangeListener { group, checkedId ->
            binding.orpEditWaypointName.clearFocus()
            selectedWayPointType1Item = viewModel.waypointTypeFromId(checkedId)
            selectedWayPointType2Item = WaypointType2.NO_TYPE
            setUpWaypointDropDown(selectedWayPointType2Item, selectedWayPointType1Item)
        }
    }

    private fun setupNavigation() = with(binding) {
        toolbarBackArrow.setOnClickListener { backToDashboard() }
    }

    /**
     * If nothing can be popped, the host activity is finished. Otherwise a second destination is
     * popped right after the first one.
     */
    private fun backToDashboard() {
        if (!navController.popBackStack()) {
            requireActivity().finish()
        } else {
            navController.popBackStack()
        }
    }

    fun setUpWaypointDropDown(selected: WaypointType2, category: WaypointType1) {
        // Keeps only the subtypes whose category matches, in enum order. The display list is built
        // from the same array, so a clicked position indexes straight back into it.
        val filteredWaypointList = WaypointType2.values().filter {
            category == it.type1Category
        }.toTypedArray()
        val list = filteredWaypointList.map { lookupString(it.displayName) }
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.simple_list_item_1,
            list,
        )
        binding.orpEditWaypointTypeDropdownValue.let {
            // Shows the given subtype's text even when it is not among the filtered entries, for
            // example NO_TYPE after a category change.
            it.setText(lookupString(selected.displayName))
            it.setAdapter(adapter)

            it.setOnItemClickListener { adapterView, view, i, l ->
                selectedWayPointType2Item = filteredWaypointList[i]
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clearResults()
    }

    /**
     * Writes null under the update key when the fragment is destroyed.
     */
    fun clearResults() {
        setPreviousResult("update_waypoint_key", null)
    }

    fun setUpSave() {

        // The view model's banner decides the outcome. Success, alert and error each end by
        // navigating back, and any other value is ignored.
        observeData(viewModel.banner, viewLifecycleOwner) {
            when (it) {
                BannerType.SUCCESS -> {
                    DialogHelper.showBanner(
                        activity?.supportFragmentManager,
                        BannerType.SUCCESS,
                        lookupString("OP_12"),
                        if (isWaypointUpdate) { lookupString("OP_103") } else { lookupString("OP_101") }
                    )

                    val key = if (isWaypointUpdate) {
                        "update_waypoint_key"
                    } else {
                        "create_waypoint_key"
                    }
                    // Copies the sent fields onto the passed-in object, so the previous screen
                    // receives the edited values. For a new waypoint with no details, the posted
                    // result is null.
                    waypointDetails?.apply {
                        wayPointName = editWaypointRequestData?.wayPointName
                        wayPointType1 = editWaypointRequestData?.wayPointType1
                        wayPointType2 = editWaypointRequestData?.wayPointType2
                    }
                    setPreviousResult(key, waypointDetails)
                    backToDashboard()
                }

                BannerType.ALERT, BannerType.ERROR -> {
                    val bannerTitle = if (it == BannerType.ALERT) {
                        lookupString("OP_16")
                    } else {
                        lookupString("OP_14")
                    }
                    DialogHelper.showBanner(
                        activity?.supportFragmentManager,
                        if (it == BannerType.ALERT) { BannerType.ALERT } else { BannerType.ERROR },
                        bannerTitle,
                        if (isWaypointUpdate) { lookupString("OP_104") } else { lookupString("OP_102") }
                    )
                    // Only a failed create posts an explicit null result. A failed update writes
                    // nothing here.
                    if (!isWaypointUpdate) {
                        setPreviousResult("create_waypoint_key", null)
                    }
                    backToDashboard()
                }
                else -> {
                }
            }
        }

        binding.orpWaypointSave.setOnClickListener {
            binding.orpEditWaypointName.clearFocus()
            // A blank name is replaced by the default, matching the focus-loss fallback.
            val waypointName = binding.orpEditWaypointName.text.toString().ifEmpty {
                args.orpDefaultWaypointName
            }
            val waypointType1 = selectedWayPointType1Item.keyname
            val waypointType2 = selectedWayPointType2Item.keyname
            // A waypoint without details counts as a waypoint.
            val isWayPoint = waypointDetails?.isWayPoint ?: true

            editWaypointRequestData = ORPV2UpdateBreadcrumbRequest(
                isWayPoint = isWayPoint,
                wayPointName = waypointName,
                wayPointType1 = waypointType1,
                wayPointType2 = waypointType2
            )
            if (isWaypointUpdate) {
                // A missing session id is sent as an empty string. The segment and breadcrumb ids
                // are converted to strings from the passed details.
                val sessionId = args.orpSessionId ?: ""
                val segmentId = waypointDetails?.segmentID.toString()
                val breadCrumbId = waypointDetails?.breadCrumbId.toString()
                // The request was assigned just above, so the non-null assertion holds.
                viewModel.updateBreadcrumb(sessionId, segmentId, breadCrumbId, editWaypointRequestData!!)
            } else {
                // A new waypoint takes its coordinates from the passed details and is wrapped in
                // an add request. editWaypointRequestData is still kept so the success branch can
                // use it.
                val waypointsData = ORPV2WaypointBreadcrumb(latitude = waypointDetails?.latitude, longitude = waypointDetails?.longitude, wayPointName = waypointName, wayPointType1 = waypointType1, wayPointType2 = waypointType2)
                val addWaypointRequestData = ORPV2AddBreadcrumbRequest(breadCrumb = waypointsData)
                val sessionId = args.orpSessionId ?: ""
                viewModel.addBreadcrumb(sessionId, addWaypointRequestData)
            }


        }
    }
}
