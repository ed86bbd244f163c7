package com.zaldetra.global.myuconnect.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.alerts.ui.VehicleFinderMapActivity2
import app.common.android.main.extensions.forEachDescendant
import app.util2.getIconDrawable
import app.common.android.main.extensions.hideView
import app.util2.isVisible
import app.util2.makeGone
import app.common.android.main.extensions.setImportantForAccessibilityFlag
import app.common.android.main.extensions.setMarkerTitle
import app.common.android.main.extensions.setVisible
import app.util2.show
import app.poi.detail.PoiDetailFragment
import app.poi.detail.PoiDetailFragment2
import app.poi.detail.SendAndGoFragment
import app.lanrolor.ui.LanroLorFragment
import app.lanrolor.ui.LanroLorUiModel
import app.dealer.coupons.DealerBottomSheetFragment
import app.dealer.coupons.DealerDetailsFragment
import app.util.createScaledMarkerIcon
import app.util.dpToPxCeil
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.BottomSheetBaseBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

open class VehicleFinderMapActivity : VehicleFinderMapActivity2(),
    DealerDetailsFragment.DealerDetailsCallback,
    DealerBottomSheetFragment.DealerBottomSheetListener,
    LanroLorFragment.Callback {

    // Bottom sheet state used when the search field is focused
    val expandedState: Int

    var isSdvVehicle = false

    var isMainButtonEnabled = false

    var cameraLocked = false
    var markers: MutableList<Marker> = mutableListOf()

    companion object Launcher {
        fun createIntent(context: Context) =
            Intent(context, VehicleFinderMapActivity::class.java).apply {
                putExtra(DSADF.dsadg("", ""), true)
            }
    }

    private fun onSearchFragmentAttached(
        fragmentManager: FragmentManager,
        fragment: Fragment
    ) {
        when (fragment) {
            is DealerBottomSheetFragment -> hideSearchBar()
        }
    }

    fun initMapAsync() {
        mapFragment?.getMapAsync { googleMap ->
            super.setupGoogleMap(googleMap, this)
            setupMapListeners()
        }
    }

    fun setupSearchBar() {
        binding.sendNGoBSheet.apply {
            clearSearch.setOnClickListener { clearSearchText(this) }
            editSearch.apply {
                setOnTouchListener(::onSearchTouch)
                addTextChangedListener(textWatcher)
                setOnKeyListener(object : View.OnKeyListener {
                    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
                        if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_ENTER) {
                            return false
                        }
                        removeSpaces()
                        hideKeyboard()
                        return true
                    }
                })
                setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        removeSpaces()
                    }
                }
            }
        }
        setSearchEnabled(false)
    }

    private fun clearSearchText(binding: BottomSheetBaseBinding) {
        binding.apply {
            editSearch.apply {
                clearFocus()
                text?.clear()
            }
        }

        getSendNGoSheet?.state = BottomSheetBehavior.STATE_EXPANDED
        hideKeyboard()
    }

    private fun onSearchTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val isNotExpanded = getSendNGoSheet?.state != expandedState

            if (isNotExpanded) {
                view.requestFocus()
                getSendNGoSheet?.state = expandedState
                toggleKeyboard()
            }
        }

        return false
    }

    /**
     * Adds markers for the given body shops on the Google Map.
     */
    open suspend fun addVehicleMarkers(bodyShops: List<LanroLorUiModel>) {
        clearMarkers()

        val fragment = mapFragment!!
        val googleMap = suspendCancellableCoroutine<GoogleMap> { continuation ->
            fragment.getMapAsync { continuation.resume(it) }
        }

        val bounds = LatLngBounds.builder()
        var hasBoundsPoint = false
        isMainButtonEnabled = bodyShops.size == 1

        bodyShops.forEach { lanroLor ->
            val coords = lanroLor.shop.gpsCoords
            val latitude = coords?.latitude?.toDoubleOrNull()
            val longitude = coords?.longitude?.toDoubleOrNull()

            if (latitude != null && longitude != null) {
                val latLng = LatLng(latitude, longitude)

                val markerOptions = MarkerOptions()
                    .position(latLng)
                    .icon(createScaledMarkerIcon(getIconDrawable(DSADF.dsadg("", ""))))

                val marker = googleMap.addMarker(markerOptions)

                if (marker != null) {
                    marker.tag = lanroLor.shop.companyName
                    marker.setMarkerTitle(resources.getTextArray(R.array.V_BS_005))
                    markers.add(marker)
                }

                bounds.include(latLng)
                hasBoundsPoint = true
            }
        }

        if (bodyShops.isNotEmpty() && hasBoundsPoint && !cameraLocked) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50))
        }

        googleMap.setOnMarkerClickListener(::isMarkerSelectable)
    }

    fun applyButtonsAccessibility(fragment: Fragment) {
        findViewById<LinearLayout>(R.id.buttons_container)?.forEachDescendant { view ->
            if (fragment is SendAndGoFragment) {
                view.setImportantForAccessibilityFlag(view.isVisible)
            } else {
                view.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
        }
    }

    fun hideSearchBar() {
        binding.sendNGoBSheet.sheetSearchBar.makeGone()
    }

    fun updateSearchBarMargins(
        isSheetVisible: Boolean
    ) {
        binding.apply {
            sendNGoBSheet.apply {
                bottomSheetLine.setVisible(isSheetVisible)
                searchBarContainer.layoutParams = (searchBarContainer.layoutParams as LinearLayout.LayoutParams).apply {
                    setMargins(0, 0, 0, if (isSheetVisible) dpToPxCeil(19) else 0)
                }
            }
        }
    }

    fun showSearchBarHideToolbar() {
        val sfmDealerBottomSheet = supportFragmentManager
            .findFragmentByTag(DealerBottomSheetFragment::class.java.canonicalName)

        if (sfmDealerBottomSheet != null && sfmDealerBottomSheet.isVisible) {
            // no action needed
        } else if (currentFragment is LanroLorFragment &&
            currentFragment?.isVisible == true
        ) {
            // no action needed
        } else {
            binding.sendNGoBSheet.sheetSearchBar.show()
            binding.sendNGoBSheet.cslToolbar.makeGone()
        }
    }

    fun hideToolbar() {
        binding.sendNGoBSheet.cslToolbar.makeGone()
    }

    override fun onClose() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            getSendNGoSheet?.isHideable = true
            getSendNGoSheet?.state = BottomSheetBehavior.STATE_HIDDEN
            clearMarkers()
        }
    }

    fun restoreSheetFromIntent() {
        if (intent.getBooleanExtra(DSADF.dsadg("", ""), false)) {
            intent.removeExtra(DSADF.dsadg("", ""))

            if (isSdvVehicle) {
                getSendNGoSheet?.state = expandedState
                showSheetFragment(supportFragmentManager.findFragmentById(R.id.sheet_fragment_container))
            }
        }
    }

    fun setupCloseButtons() {
        with(binding) {
            layersSheet.finderMapLayersMenuClose.setOnClickListener(::onLayersCloseClick)
            userSheet.finderMapUserCloseSheet.setOnClickListener(::onUserCloseClick)
            carSheet.finderMapCarCloseSheet.setOnClickListener(::onCarCloseClick)
            privacySheet.finderMapPrivacyCloseSheet.setOnClickListener(::onPrivacyCloseClick)
            sendNGoBSheet.buttonCloseSheet.setOnClickListener(::onSendNGoCloseClick)
        }
    }

    private fun onLayersCloseClick(view: View) {
        hideSheet(onBackPressed = true)
    }

    private fun onUserCloseClick(view: View) {
        hideSheet(onBackPressed = true)
    }

    private fun onCarCloseClick(view: View) {
        hideSheet(onBackPressed = true)
    }

    private fun onPrivacyCloseClick(view: View) {
        hideSheet(onBackPressed = true)
    }

    private fun onSendNGoCloseClick(view: View) {
        hideSheet()
    }

    fun showSheetFragment(fragment: Fragment?) {
        with(binding.sendNGoBSheet.editSearch) {
            requestFocus()
        }

        if (fragment is PoiDetailFragment2 || fragment is PoiDetailFragment) {
            (fragment as? PoiDetailFragment2)?.updateSectionVisibility(false)
            (fragment as? PoiDetailFragment)?.updateVisibility(false)
        }

        setSearchEnabled(true)

        with(binding) {
            bottomFabsLayout.hideView()
            finderMapFabBack.hideView()
            finderMapFabLayers.hideView()
        }
    }
}
