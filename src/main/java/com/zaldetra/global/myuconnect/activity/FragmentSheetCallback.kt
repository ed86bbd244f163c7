/*
 * Keeps the map screen in step with the main bottom sheet as it moves and changes state. On each
 * state change it finds the fragment now in the sheet container and tells POI detail fragments
 * whether the sheet is expanded. It then sets the handle descriptions, hides the map from
 * accessibility services or exposes it, and picks between the search bar and the toolbar. It also
 * shows or hides the floating buttons and the keyboard. While the sheet slides, the floating
 * buttons are hidden or shown based on how far it has opened. All state is read and written
 * through the activity.
 */
package com.zaldetra.global.myuconnect.activity

import android.view.View
import androidx.fragment.app.Fragment
import app.util.GraphicStyles
import app.util2.hide
import app.util2.setFormattedDescription
import app.util2.show
import app.poi.detail.AlvoToFragment
import app.poi.detail.PoiDetailFragment
import app.poi.detail.PoiDetailFragment2
import app.poi.detail.SearchResultsFragment
import a.c.a.a.d.dealer.MyDealerSearchFragment
import a.c.a.a.d.dealer.MyDealerDetailFragment
import app.dealer.coupons.DealerBottomSheetFragment
import app.lanrolor.ui.LanroLorFragment
import com.fca.myconnect.iap.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class FragmentSheetCallback(private val activity: VehicleFinderMapActivity) :
    BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(view: View, newState: Int) {
            val binding = activity.binding
            // The fragment is looked up again on every callback and may be null, in which case
            // every cast below gives null and both POI flags are false.
            val currentFragment: Fragment? = activity.supportFragmentManager.findFragmentById(
                R.id.sheet_fragment_container)

            val isPoi2 = currentFragment is PoiDetailFragment2
            (currentFragment as? PoiDetailFragment2)?.setHeaderDescription(newState == activity.expandedState)
            val isPoi = currentFragment is PoiDetailFragment
            (currentFragment as? PoiDetailFragment)?.setHandleDescription(newState == activity.expandedState)
            (currentFragment as? AlvoToFragment)?.updateHandleLabels(newState == activity.expandedState)

            // Branches are tried in order, and expandedState and collapsedState2 are values read
            // from the activity, so if either one equals a later constant such as STATE_SETTLING,
            // the earlier branch wins.
            when (newState) {
                activity.expandedState -> {

                    setFormattedDescription(binding.sendNGoBSheet.bottomSheetBaseHandle, activity.resources.getTextArray(R.array.V_L_046))
                    setFormattedDescription(binding.sendNGoBSheet.bottomSheetBaseHandleChargeStation, activity.resources.getTextArray(R.array.V_L_046))
                    // While the sheet is open, moving or hidden, the map layout and its children
                    // are kept out of accessibility; only the collapsed branch can make them
                    // reachable again.
                    binding.finderMapConstraint.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    // The fragment passed here is the container lookup above and can be null.
                    activity.showSheetFragment(currentFragment)

                }
                BottomSheetBehavior.STATE_SETTLING -> {
                    binding.finderMapConstraint.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    // The search bar comes back only for the two POI detail fragments; other
                    // fragments keep whatever bar is showing.
                    if (isPoi2 || isPoi) {
                        activity.showSearchBar()
                    }
                    activity.hideKeyboard()
                }
                BottomSheetBehavior.STATE_DRAGGING -> {
                    binding.finderMapConstraint.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    if (isPoi2 || isPoi) {
                        activity.showSearchBar()
                    }
                    activity.hideKeyboard()
                    // Once the user drags, the sheet can no longer be hidden until another
                    // callback sets isHideable again.
                    activity.sendNGoSheet?.isHideable = false
                }
                activity.collapsedState2 -> {

                    setFormattedDescription(binding.sendNGoBSheet.bottomSheetBaseHandle, activity.resources.getTextArray(R.array.V_L_045))
                    setFormattedDescription(binding.sendNGoBSheet.bottomSheetBaseHandleChargeStation, activity.resources.getTextArray(R.array.V_L_045))
                    binding.finderMapConstraint.importantForAccessibility =
                        if ((currentFragment as? PoiDetailFragment2)?.jeepTrail != null) {
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                        } else {
                            View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        }
                    activity.hideKeyboard()
                    // This condition checks activity.currentFragment rather than the container
                    // lookup; only the trailing isPoi2 uses the local fragment, so the two can
                    // disagree.
                    if (binding.sendNGoBSheet.sheetSearchBar.visibility == View.GONE && activity.currentFragment !is PoiDetailFragment2 && activity.currentFragment !is SearchResultsFragment && activity.currentFragment !is PoiDetailFragment
                        && activity.currentFragment !is MyDealerSearchFragment && activity.currentFragment !is MyDealerDetailFragment && activity.currentFragment !is DealerBottomSheetFragment && activity.currentFragment !is AlvoToFragment && activity.currentFragment !is LanroLorFragment && !isPoi2) {
                        activity.showToolbarHideSearch()
                    } else if (binding.sendNGoBSheet.sheetSearchBar.visibility == View.GONE && (isPoi2 || isPoi)) {
                        (currentFragment as? PoiDetailFragment2)?.updateSectionVisibility(true)
                        (currentFragment as? PoiDetailFragment)?.updateVisibility(true)
                    }
                    binding.bottomFabsLayout.show()
                    binding.finderMapFabBack.show()
                    binding.finderMapFabLayers.show()
                    // The pending flag is cleared here and in the fallback branch, but not in the
                    // expanded, settling, dragging or half-expanded branches.
                    activity.isPending = false
                    activity.hideKeyboard()
                }
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {

                    setFormattedDescription(binding.sendNGoBSheet.bottomSheetBaseHandle, activity.resources.getTextArray(R.array.V_L_047))
                    setFormattedDescription(binding.sendNGoBSheet.bottomSheetBaseHandleChargeStation, activity.resources.getTextArray(R.array.V_L_047))
                    binding.finderMapConstraint.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    // POI detail fragments get the search bar plus their own visibility and sheet
                    // adjustments. Other fragments get the toolbar unless they are one of the
                    // listed types, which is a shorter list than the collapsed branch uses.
                    if (isPoi2 || isPoi) {
                        activity.showSearchBar()
                        (currentFragment as? PoiDetailFragment2)?.apply {
                            updateSectionVisibility(true)
                            collapseSheet()
                        }
                        (currentFragment as? PoiDetailFragment)?.apply {
                            updateVisibility(true)
                            configureBottomSheet()
                        }
                    } else if (activity.currentFragment !is SearchResultsFragment && activity.currentFragment !is AlvoToFragment && activity.currentFragment !is MyDealerSearchFragment && activity.currentFragment !is DealerBottomSheetFragment && activity.currentFragment !is MyDealerDetailFragment) {
                        activity.showToolbarHideSearch()
                    }
                    activity.hideKeyboard()
                    binding.bottomFabsLayout.show()
                    binding.finderMapFabBack.show()
                    binding.finderMapFabLayers.show()
                }
                else -> {
                    // Reached for any state not matched above, for example STATE_HIDDEN, unless an
                    // activity state value equals it.
                    binding.finderMapConstraint.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    activity.isPending = false
                }
            }
        }


    /**
     * v is the slide offset, and only values strictly above 0.6 hide the buttons: 0.7 hides them,
     * while 0.6 or a negative offset shows them. The Google logo is updated on every call.
     */
    override fun onSlide(view: View, v: Float) {
        val binding = activity.binding
        val currentFragment: Fragment? = activity.supportFragmentManager.findFragmentById(
            R.id.sheet_fragment_container)
        if (v > 0.6) {
            binding.bottomFabsLayout.hide()
            binding.finderMapFabBack.hide()
            binding.finderMapFabLayers.hide()
            activity.updateGoogleLogo()
            if (currentFragment is PoiDetailFragment) {
                // Only while a PoiDetailFragment is showing, the peek height is set to 280 dp,
                // converted to pixels and rounded up.
                activity.sendNGoSheet?.peekHeight = GraphicStyles.dpToPxCeil(280)
            }
        } else {
            binding.bottomFabsLayout.show()
            binding.finderMapFabBack.show()
            binding.finderMapFabLayers.show()
            activity.updateGoogleLogo()
        }
    }


}
