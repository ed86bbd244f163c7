/*
 * Shows a sheet listing trail apps inside the host map activity, which has to be a
 * VehicleFinderMapActivity because mapActivity casts to it. When the view is created, it expands
 * the activity's bottom sheet, hides the search controls, registers a sheet callback that hides
 * them again on every state change, then binds the title, buttons and list and starts loading apps
 * through the view model. The view model's loading state drives the host's loading indicator, its
 * app list feeds the adapter, and tapping a row asks the view model to open that app. When the
 * view is destroyed, the callback is removed and the search bar margins are reset for a visible
 * sheet.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.DialogHelper
import app.alvoto.viewmodel.AlvoToAppsViewModel
import app.ui.adapter.AlvoToAdapter
import app.ui.base.BaseLoginFragment
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.databinding.FragmentAlvoToOverviewBinding
import com.zaldetra.global.myuconnect.model.alvoto.AlvoToApp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF

class AlvoToFragment2 : BaseLoginFragment() {

    private lateinit var binding : FragmentAlvoToOverviewBinding
    private val viewModel : AlvoToAppsViewModel by viewModels()

    /**
     * Evaluated on every access, so the host activity is cast each time; a host of any other type
     * throws ClassCastException.
     */
    private val mapActivity 
        get() = hostActivity as VehicleFinderMapActivity
    /**
     * Row taps go to openTrailApp, which passes the chosen app and the context to the view model.
     */
    private val adapter = AlvoToAdapter(context) { openTrailApp(it) }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAlvoToOverviewBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (mapActivity)  {

            updateSearchBarMargins(isSheetVisible = false)
            
            sendNGoSheet?.state = BottomSheetBehavior.STATE_EXPANDED
            findViewById<View>(R.id.perform_search_btn).makeGone()
            findViewById<View>(R.id.search_bar_container).makeGone()
            findViewById<View>(R.id.sheet_search_bar).makeGone()

            // The same callback instance is removed in onDestroyView, so recreating the view does
            // not stack callbacks on the shared sheet.
            sendNGoSheet?.addBottomSheetCallback(sheetCallback)
        }

        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            onLoadingChanged(isLoading)
        }

        bindTitle()
        bindButtons()
        setupRecycler()
        observeTrails()
    }

    override fun onDestroyView() {
        with (mapActivity)  {
            updateSearchBarMargins(isSheetVisible = true)
            sendNGoSheet?.removeBottomSheetCallback(sheetCallback)
        }
        super.onDestroyView()
    }

    private fun onLoadingChanged(isLoading: Boolean) {

        if (isLoading) {
            hostActivity.showLoading()
        } else {
            hostActivity.hideLoading()
        }
    }

    private fun onBackClicked(view: View?) {
        mapActivity.onBackPressed()
    }

    private fun onOverviewClicked(view: View?) {
        showMapSheet()
    }

    /**
     * The dialog's title and message are looked-up strings, and its list items come from a string
     * array resource.
     */
    private fun onInfoClicked(view: View?) {
        DialogHelper.showListDialog(context,
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", "")),
            items = resources.getTextArray(R.array.V_JTG_002))
    }

    private fun openTrailApp(app: AlvoToApp) = viewModel.openApp(context, app)

    /**
     * The whole trail app section is hidden when the view model reports the feature unsupported,
     * and this is re-checked on each list emission.
     */
    private fun onTrailsChanged(list: List<AlvoToApp>?) = with (binding) {

        jtOverviewTrailAppsLayout.setGoneIf(!viewModel.isAlvoTo2Supported())

        // A null or empty list leaves the adapter's current items unchanged.
        if (list?.isNotEmpty() == true) {
            adapter.submitList(list)
        }
    }

    /**
     * Navigates only when the map has a camera target, pushing the overview fragment onto the back
     * stack so that back returns here.
     */
    private fun showMapSheet() {
        mapActivity.cameraTarget?.let {
            val fragment = AlvoToFragment.newInstance(it)
            mapActivity.showFragment(fragment, R.id.sheet_fragment_container, animate = true, addToBackStack = true)
        }
    }
    
    private fun bindTitle() {
        binding.trailGuidesTitle.text = lookupString(DSADF.dsadg("", ""))
    }

    private fun bindButtons() = with(binding) {
        jtBackBtn.setOnClickListener(::onBackClicked)
        jtOverviewBtnAlvoTo.apply {
            // The overview button is shown only when the current vehicle has every TRAILS service.
            setVisible(VehicleMapUtils.hasAllServices(appSettings.currentVehicle(), VehicleServiceType.TRAILS))
            setFormattedDescription(resources.getTextArray(R.array.V_JTG_003))
            setOnClickListener(::onOverviewClicked)
        }
        trailGuidesInfoBtn.setOnClickListener(::onInfoClicked)
    }

    private fun setupRecycler() = with(binding) {
        trailsAppRv.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = this@AlvoToFragment2.adapter
        }
    }

    private fun observeTrails() {
        // Loading starts before observing, but LiveData hands a new observer its latest value, so
        // an early result is still shown.
        viewModel.loadApps(mapActivity)
        viewModel.apps.observe(viewLifecycleOwner) {  list ->
            onTrailsChanged(list)
        }
    }

    // Keeps the search controls hidden whenever the sheet changes state
    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        // Any state change, such as a drag or collapse, reapplies the margins and the hidden
        // search controls that onViewCreated set.
        override fun onStateChanged(view: View, newState: Int) {
            val activity = mapActivity
            activity.updateSearchBarMargins(isSheetVisible = false)
            activity.findViewById<View>(R.id.perform_search_btn).makeGone()
            activity.findViewById<View>(R.id.search_bar_container).makeGone()
            activity.findViewById<View>(R.id.sheet_search_bar).makeGone()
        }

        // Slide progress is ignored; only settled state changes matter.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    companion object {
        /**
         * Both factories return a new fragment without arguments.
         */
        fun create() = AlvoToFragment2()

        fun newInstance() = create()
    }
}
