/*
 * Builds the range-map settings screen from three rows: a map-view row that opens the layer
 * picker, a range-map row driven by vehicle status from the shared DrmSettingsViewModel, and a
 * traffic-overlay switch backed by app preferences. onViewCreated wires the first two rows and
 * then registers the privacy-mode observer, the status collector and the failure collectors in
 * that order. The traffic row is rebuilt in every onResume so it reflects the stored preference.
 * Toggling the range switch marks the view model as pending and saves. A later privacy-mode change
 * that is not ACTIVE either retries that save or reloads settings.
 */
package com.zaldetra.global.myuconnect.fragment.dynamicRangeMap

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.dialog.showTopBanner
import app.drm.viewmodel.DrmSettingsViewModel
import app.nav.rangemap.RangeMapDirections
import app.ui.base.BaseLoginFragment
import app.util.PreferenceStore
import app.util.collectFlow
import app.util2.show
import app.util2.makeGone
import app.util2.setCheckedIfChanged
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.joinTranslated
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.PrivacyMode
import com.zaldetra.global.myuconnect.activity.DynamicRangeMapActivity
import com.zaldetra.global.myuconnect.databinding.FragmentDynamicRangeMapLocationsBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.GenericDialogFragment
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmSettingsItem
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmVehicleStatus
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.xtn.seapsdk.DSADF
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DynamicRangeLocationsFragment : BaseLoginFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentDynamicRangeMapLocationsBinding? = null
    val binding get() = _binding!!

    /**
     * Scoped to the host activity, so this fragment shares pending, selectedItem and the status
     * flows with anything else using the same activity-scoped view model.
     */
    val viewModel: DrmSettingsViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentDynamicRangeMapLocationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Title
        (hostActivity as? DynamicRangeMapActivity)?.setToolbarTitle(lookupString("VL_45"))

        // MAP VIEW BUTTON
        binding.mapView.apply {
            // Hide Radio Button
            dynamicMapRadioButton.makeGone()

            // Texts
            dynamicMapTitle.text = lookupString("VL_53")
            // Stored map type, read according to its value class
            val preferences = hostActivity.appPreferences
            // The class is fixed to Int, so the when below always takes the getInt branch with
            // default -1.
            val mapTypeClass: KClass<*> = Int::class
            val storedMapType = when (mapTypeClass) {
                String::class -> preferences.getString("GMAP_TYPE", null) as Int?
                Int::class -> preferences.getInt("GMAP_TYPE", -1)
                Boolean::class -> preferences.getBoolean("GMAP_TYPE", false) as Int?
                Float::class -> preferences.getFloat("GMAP_TYPE", -1f) as Int?
                Long::class -> preferences.getLong("GMAP_TYPE", -1L) as Int?
                else -> preferences.getString("GMAP_TYPE", null)
                    ?.let { PreferenceStore.gson.fromJson(it, Int::class.javaObjectType) }
            }
            // An absent key gives -1, not null, so the elvis fallback never applies here. Only a
            // stored 1 shows VL_15, while -1 or 2 both show VL_16.
            if ((storedMapType ?: 1) == 1) {
                dynamicMapSubtitle.text = lookupString("VL_15")
            } else {
                dynamicMapSubtitle.text = lookupString("VL_16")
            }

            // Listeners
            binding.mapView.nextButton.show()
            // The whole row is the tap target: it records a generic click and then navigates to
            // the layers destination.
            root.setOnClickListener {
                hostActivity.trackClick(
                    type = TrackedClickType.GENERIC_CLICK,
                    value = "map-view",
                    linkType = LinkType.CONTENT
                )
                val direction = RangeMapDirections.layers()
                findNavController().navigate(direction)
            }
            // Gives the row a spoken description built from a resource text array.
            root.setFormattedDescription(resources.getTextArray(R.array.V_L_002))
        }

        // RANGE MAP SWITCH
        binding.dynamicMapRange.apply {
            // Hide Radio Button
            dynamicMapRadioButton.makeGone()
            // Texts
            dynamicMapTitle.text = lookupString("DR_00")
            mSwitch.contentDescriptionSelected =
                mSwitch.resources.getTextArray(R.array.V_L_016).joinTranslated()
            mSwitch.contentDescriptionSelected =
                mSwitch.resources.getTextArray(R.array.V_L_017).joinTranslated()
            // Setting pending before saveSelected lets the privacy observer in setupAPI retry the
            // save rather than reload if privacy mode changes afterwards.
            mSwitch.setOnCheckedChangeListener { _, isChecked ->
                dynamicMapSubtitle.text = if (isChecked) lookupString("VL_54")
                else lookupString("DR_40")
                viewModel.pending = true
                viewModel.selectedItem = DrmSettingsItem(enabled = isChecked)
                viewModel.saveSelected()
            }
            // Initial subtitle only; the status collector in setupDynamicRangeMapGraphic
            // overwrites it once a status is emitted.
            dynamicMapSubtitle.text = if (mSwitch.isChecked) {
                lookupString("VL_54")
            } else {
                lookupString("DR_40")
            }
            // Listeners
            binding.dynamicMapRange.nextButton.setOnClickListener {
                val direction = RangeMapDirections.layersOptions()
                findNavController().navigate(direction)
            }
            binding.dynamicMapRange.nextButton.setFormattedDescription(
                binding.dynamicMapRange.nextButton.resources.getTextArray(R.array.V_L_066)
            )
            // Opens a generic dialog explaining the feature; the button is shown only in privacy
            // mode, by the observer and the status collector.
            binding.dynamicMapRange.infoButton.setOnClickListener {
                val dialog = GenericDialogFragment.newInstance(
                    lookupString("DR_20"),
                    "Generic_H8_Android",
                    closeIconDescription = binding.dynamicMapRange.infoButton.resources
                        .getTextArray(R.array.V_L_009)
                )
                dialog.show(parentFragmentManager)
            }
            binding.dynamicMapRange.infoButton.setFormattedDescription(
                binding.dynamicMapRange.infoButton.resources.getTextArray(R.array.V_L_053)
            )
        }

        // setupAPI and setupDynamicRangeMapGraphic both use viewLifecycleOwner, so they must run
        // here, after the view exists, and they stop with the view.
        setupAPI()
        setupDynamicRangeMapGraphic()

        setupObservers()
    }

    fun setupOverlayViews() {
        binding.trafficOverlay.apply {
            // Hide Radio Button
            dynamicMapRadioButton.makeGone()
            // Texts
            dynamicMapTitle.text = lookupString("VL_17")
            // The title is hidden from accessibility so the row's combined description, set by
            // setContentDescriptionTrafficOverlay, is what gets read.
            dynamicMapTitle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // Listeners
            root.setOnClickListener {
                // isPressed is raised around the toggle so the listener below treats this as a
                // user action and updates the subtitle and the activity feature flag.
                mSwitch.isPressed = true
                mSwitch.setCheckedIfChanged(!mSwitch.isChecked)
                mSwitch.isPressed = false
            }
            // Setup UI
            mSwitch.show()
            // The switch itself ignores taps and accessibility, so toggling only happens through
            // the row click above.
            mSwitch.isClickable = false
            mSwitch.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // Stored traffic flag, read according to its value class
            val preferences = hostActivity.appPreferences
            // Fixed to Boolean, so the getBoolean branch with default false is always taken.
            val trafficClass: KClass<*> = Boolean::class
            val storedTraffic = when (trafficClass) {
                String::class -> preferences.getString("GMAP_TRAFFIC", null) as Boolean?
                Int::class -> preferences.getInt("GMAP_TRAFFIC", -1) as Boolean?
                Boolean::class -> preferences.getBoolean("GMAP_TRAFFIC", false)
                Float::class -> preferences.getFloat("GMAP_TRAFFIC", -1f) as Boolean?
                Long::class -> preferences.getLong("GMAP_TRAFFIC", -1L) as Boolean?
                else -> preferences.getString("GMAP_TRAFFIC", null)
                    ?.let { PreferenceStore.gson.fromJson(it, Boolean::class.javaObjectType) }
            }
            // On a repeat onResume the listener from the earlier call is still attached, so a
            // changed value here fires it. With isPressed false, that only rewrites the preference
            // and the description.
            mSwitch.isChecked = storedTraffic ?: false
            // Persists every change immediately; only pressed changes also update the subtitle and
            // call setFeatureEnabled on the activity.
            mSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                PreferenceStore.putValue(hostActivity.appPreferences, "GMAP_TRAFFIC", isChecked)
                setContentDescriptionTrafficOverlay()
                if (buttonView.isPressed) {
                    dynamicMapSubtitle.text =
                        if (isChecked) lookupString("VL_54") else lookupString(
                            "VL_55"
                        )
                    (hostActivity as? DynamicRangeMapActivity)?.setFeatureEnabled(isChecked)
                }
            }
            // Subtitle
            dynamicMapSubtitle.text = if (mSwitch.isChecked) {
                lookupString("VL_54")
            } else {
                lookupString("DR_40")
            }
            // Hidden from accessibility for the same reason as the title; the row description
            // covers it.
            dynamicMapSubtitle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            setContentDescriptionTrafficOverlay()
        }
    }

    fun setupAPI() {
        // Observer callbacks stop when the view is destroyed, because the view lifecycle owner is
        // used here.
        viewModel.privacyModeLiveData.observe(viewLifecycleOwner) {
            binding.apply {
                when (it) {
                    PrivacyMode.ACTIVE -> { dynamicMapRange.infoButton.visibility = View.VISIBLE }
                    else -> {
                        // A non-ACTIVE mode with a save still pending, for example one made while
                        // privacy mode was on, retries that save; otherwise fresh settings are
                        // loaded.
                        if (viewModel.pending) {
                            viewModel.saveSelected()
                        } else {
                            viewModel.loadSettings()
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-runs setupOverlayViews so the traffic switch reflects the preference after returning from
     * another screen.
     */
    override fun onResume() {
        super.onResume()

        // Update Traffic Overlay Switch state
        setupOverlayViews()
    }

    fun setupDynamicRangeMapGraphic() {
        // collectLatest drops UI work for an older status as soon as a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.drmStatus.collectLatest {
                binding.dynamicMapRange.apply {
                    // SNA hides the entire range row. Every other status keeps it visible and sets
                    // its parts below.
                    root.setGoneIf(it == DrmVehicleStatus.SNA)
                    // Info Button
                    infoButton.isVisible = it == DrmVehicleStatus.PRIVACY_MODE
                    // Spinner
                    progressView.setGoneIf(it != DrmVehicleStatus.LOADING)
                    // The switch is visible only for ICE_ON and ICE_OFF. Example: BEV_80 hides the
                    // switch and the spinner and shows the next button.
                    mSwitch.setGoneIf(it != DrmVehicleStatus.ICE_ON && it != DrmVehicleStatus.ICE_OFF)
                    // When the value changes, this assignment runs the switch listener, which
                    // marks pending and calls saveSelected.
                    mSwitch.isChecked = it == DrmVehicleStatus.ICE_ON
                    // The next button appears only for BEV and PHEV states, including BEV_OFF and
                    // PHEV_OFF.
                    nextButton.isVisible = when (it) {
                        DrmVehicleStatus.PRIVACY_MODE,
                        DrmVehicleStatus.ICE_ON,
                        DrmVehicleStatus.SNA,
                        DrmVehicleStatus.LOADING,
                        DrmVehicleStatus.ICE_OFF -> false

                        else -> true
                    }
                    // Subtitle
                    dynamicMapSubtitle.text = when (it) {
                        DrmVehicleStatus.PRIVACY_MODE -> lookupString(DSADF.dsadg("", ""))
                        DrmVehicleStatus.ICE_ON -> lookupString(DSADF.dsadg("", ""))
                        DrmVehicleStatus.SNA -> lookupString(DSADF.dsadg("", ""))
                        DrmVehicleStatus.LOADING -> lookupString(DSADF.dsadg("", ""))

                        // The three off states share one subtitle string.
                        DrmVehicleStatus.ICE_OFF, DrmVehicleStatus.BEV_OFF, DrmVehicleStatus.PHEV_OFF -> lookupString(
                            DSADF.dsadg("", "")
                        )

                        DrmVehicleStatus.BEV_100 -> lookupString(DSADF.dsadg("", ""))
                        DrmVehicleStatus.BEV_80 -> lookupString(DSADF.dsadg("", ""))

                        DrmVehicleStatus.PHEV_COMBINED -> lookupString(DSADF.dsadg("", ""))
                        DrmVehicleStatus.PHEV_GAS -> lookupString(DSADF.dsadg("", ""))
                        DrmVehicleStatus.PHEV_EV -> lookupString(DSADF.dsadg("", ""))
                    }
                }
            }
        }
    }

    private fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A fetch failure hides the range row entirely rather than showing an error.
            collectFlow(viewModel.fetchFailures) {
                binding.dynamicMapRange.root.makeGone()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A save failure shows an error banner through the activity's fragment manager, so it
            // does not depend on this fragment's child stack.
            collectFlow(viewModel.saveFailures) {
                showTopBanner(
                    manager = hostActivity.supportFragmentManager,
                    type = BannerType.ERROR,
                    title = lookupString(DSADF.dsadg("", "")),
                    subtitle = lookupString(DSADF.dsadg("", ""))
                )
            }
        }
    }

    /**
     * Picks one of two text arrays by the switch's current state; callers run it after every
     * change so the spoken state stays in sync.
     */
    fun setContentDescriptionTrafficOverlay() {
        binding.trafficOverlay.root.setFormattedDescription(
            resources.getTextArray(if (binding.trafficOverlay.mSwitch.isChecked) R.array.V_L_014 else R.array.V_L_015)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not retained while the fragment
        // instance lives on.
        _binding = null
    }
}
