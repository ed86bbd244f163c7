/*
 * Shows the comfort settings (auto comfort, heated seat, heated wheel, vented seat) and keeps them
 * in sync both ways with a CpaViewModel shared through the host activity. A user action on a
 * setting view records the choice in a fragment field and writes it into the matching view-model
 * LiveData only when the value differs. Observers in setupCheckChanges push view-model values back
 * into the views only when they differ from those recorded fields. Each observed value also feeds
 * markUsernameChanged, whose usernameChanged LiveData swaps the host toolbar between title/back
 * and cancel/save. Save and reset-profile outcomes show top banners, and success also pops the
 * back stack.
 */
package com.zaldetra.global.myuconnect.fragment.cpa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.cpa.viewmodel.CpaViewModel
import app.dialog.DialogHelper
import app.nav.cpa.CpaNavigation
import app.ui.base.BaseLoginFragment
import app.util.PopUpHelper
import app.util.observeData
import app.util2.lookupString
import app.util2.setGoneIf
import app.util2.setVisible
import com.zaldetra.global.myuconnect.activity.ConnectedProfileAccountActivity
import com.zaldetra.global.myuconnect.databinding.FragmentCpaSettingsBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

class CpaSettingsFragment : BaseLoginFragment() {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentCpaSettingsBinding

    /**
     * Scoped to the host activity, so pending edits outlive this fragment's view and are shared
     * with any other fragment of that activity that requests the same view model.
     */
    private val viewModel: CpaViewModel by activityViewModels()

    /**
     * Read once when the fragment is constructed, so a later remote-config activation only takes
     * effect on a new fragment instance.
     */
    var isCPAComfortVisible = Firebase.remoteConfig.getBoolean("cpaComfortSettingsVisibility")
    /**
     * These fields hold the last value the user picked in each control, or the defaults until
     * then. The observers in setupCheckChanges compare against them to avoid writing a value back
     * into the view that just produced it.
     */
    var autoComfortSwitchChecked = false
    var autoComfortValue: Int? = null
    var heatedSeatSwitchChecked = false
    var heatedSeatValue: Int? = null
    var heatedWheelSwitchChecked = false
    var heatedWheelValue: Int? = null
    var ventedSeatSwitchChecked = false
    var fanSeatValue: Int? = null

    /**
     * Setting lifecycleOwner lets LiveData bound in the layout update the view and stop with the
     * view's lifecycle; the fragment variable lets layout expressions reach this fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
            FragmentCpaSettingsBinding.inflate(inflater, container, false).apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = this@CpaSettingsFragment.viewModel
                fragment = this@CpaSettingsFragment
            }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation: after a configuration change the activity-scoped view model
        // still holds the user's pending edits, and populating again is skipped so they stay in
        // place.
        if (savedInstanceState == null) {
            viewModel.populateFromSettings()
        }
        // Both loading and profileLoading (see setupCpaLoading) drive the same
        // onPrimaryAction/onSecondaryAction pair, so whichever flag emitted last decides the
        // state; loading=false after profileLoading=true calls onSecondaryAction.
        viewModel.loading.observe(viewLifecycleOwner) { if (it) onPrimaryAction() else onSecondaryAction() }
        observeData(viewModel.settingsSaved, viewLifecycleOwner) {
            // The banner goes through the activity's fragment manager, so it is not tied to this
            // fragment, which is popped right after.
            DialogHelper.showTopBanner(requireActivity().supportFragmentManager, BannerType.SUCCESS, lookupString("CDP_56"), lookupString("CDP_59"))
            findNavController().popBackStack()
        }
        observeData(viewModel.settingsFailed, viewLifecycleOwner) {
            DialogHelper.showTopBanner(requireActivity().supportFragmentManager, BannerType.ERROR, lookupString("CDP_58"), lookupString("CDP_58"))
        }

        binding.cpaComfortCard.setVisible(isCPAComfortVisible)

        binding.resetProfileButton.setOnClickListener {
            // Only opens the confirmation pop-up, tagged "CPA_REMOVE_PROFILE"; no request is sent
            // from this listener itself.
            PopUpHelper.showPopUp(
                title = lookupString("CDP_72"),
                text = lookupString("CDP_73"),
                buttonList = arrayListOf(lookupString("CDP_74"), lookupString("CDP_54")),
                targets = "CPA_REMOVE_PROFILE"
            )
        }

        binding.cpaAutoComfortSetting.apply {
            // The guard means a null view-model value counts as different (null != false), so the
            // first toggle always writes through; an equal value is not reassigned, which avoids
            // an extra emission to the observer in setupCheckChanges.
            setOnActiveChangeListener { _, checked ->
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    if (checked) "auto-comfort:on" else "auto-comfort:off",
                    linkType = LinkType.CTA
                )
                autoComfortSwitchChecked = checked
                if (viewModel.autoOnComfortEnabled.value != checked) {
                    viewModel.autoOnComfortEnabled.value = checked
                }
            }
            // Index 1 is tracked as remote-start and any other index as all-starts. newValue is
            // true when the mode is null or differs, e.g. mode null and i=0 gives true and stores
            // 0; mode 0 and i=0 gives false and nothing is written.
            setOnSelectedOptionChangeListener { i ->
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    if (i == 1) "auto-comfort:remote-start" else "auto-comfort:all-starts",
                    linkType = LinkType.CTA
                )
                autoComfortValue = i
                val newValue = viewModel.autoOnComfortMode.value?.let {
                    it != i
                } ?: true
                if (newValue) {
                    viewModel.autoOnComfortMode.value = i
                }
            }
        }

        binding.cpaHeatedSeatSetting.apply {
            setOnActiveChangeListener { _, checked ->
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    if (checked) "heated-seats:on" else "heated-seats:off",
                    linkType = LinkType.CTA
                )
                heatedSeatSwitchChecked = checked
                if (viewModel.heatedSeatEnabled.value != checked) {
                    viewModel.heatedSeatEnabled.value = checked
                }
            }
            // Indexes 0, 1 and 2 map to low, medium and high for tracking; any other index is
            // stored and written without a tracking call.
            setOnSelectedOptionChangeListener { i ->
                when (i) {
                    0 -> hostActivity.trackClick(
                        TrackedClickType.GENERIC_CLICK,
                        "heated-seats:low",
                        linkType = LinkType.CTA
                    )
                    1 -> hostActivity.trackClick(
                        TrackedClickType.GENERIC_CLICK,
                        "heated-seats:medium",
                        linkType = LinkType.CTA
                    )
                    2 -> hostActivity.trackClick(
                        TrackedClickType.GENERIC_CLICK,
                        "heated-seats:high",
                        linkType = LinkType.CTA
                    )
                }
                heatedSeatValue = i
                val newValue = viewModel.heatedSeatMode.value?.let {
                    it != i
                } ?: true
                if (newValue) {
                    viewModel.heatedSeatMode.value = i
                }
            }
        }

        binding.cpaHeatedWheelSetting.apply {
            setOnActiveChangeListener { _, checked ->
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    if (checked) "heated-wheel:on" else "heated-wheel:off",
                    linkType = LinkType.CTA
                )
                heatedWheelSwitchChecked = checked
                if (viewModel.heatedSteeringEnabled.value != checked) {
                    viewModel.heatedSteeringEnabled.value = checked
                }
            }
            // Same index mapping and write-if-different rule as the heated seat, applied to
            // heatedSteeringMode.
            setOnSelectedOptionChangeListener { i ->
                when (i) {
                    0 -> hostActivity.trackClick(
                        TrackedClickType.GENERIC_CLICK,
                        "heated-wheel:low",
                        linkType = LinkType.CTA
                    )
                    1 -> hostActivity.trackClick(
                        TrackedClickType.GENERIC_CLICK,
                        "heated-wheel:medium",
                        linkType = LinkType.CTA
                    )
                    2 -> hostActivity.trackClick(
                        TrackedClickType.GENERIC_CLICK,
                        "heated-wheel:high",
                        linkType = LinkType.CTA
                    )
                }
                heatedWheelValue = i
                val newValue = viewModel.heatedSteeringMode.value?.let {
                    it != i
                } ?: true
                if (newValue) {
                    viewModel.heatedSteeringMode.value = i
                }
            }
        }

        binding.cpaFanSeatSetting.apply {
            setOnActiveChangeListener { _, checked ->
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    if (checked) "vented-seat:on" else "vented-seat:off",
                    linkType = LinkType.CTA
                )
                ventedSeatSwitchChecked = checked
                if (viewModel.ventedSeatEnabled.value != checked) {
                    viewModel.ventedSeatEnabled.value = checked
                }
            }
            // Index 1 is tracked as high and every other index, including 0, as low.
            setOnSelectedOptionChangeListener { i ->
                if (i == 1) {
                    hostActivity.trackClick(
                        TrackedClickType.GENERIC_CLICK,
                        "vented-seat:high",
                        linkType = LinkType.CTA
                    )
                } else {
                    hostActivity.trackClick(
                        TrackedClickType.GENERIC_CLICK,
                        "vented-seat:low",
                        linkType = LinkType.CTA
                    )
                }
                fanSeatValue = i
                val newValue = viewModel.ventedSeatMode.value?.let {
                    it != i
                } ?: true
                if (newValue) {
                    viewModel.ventedSeatMode.value = i
                }
            }
        }

        // Runs after the listeners are set, and the order of the four setup calls is independent.
        // When the view starts, LiveData replays current values to the new observers; with the
        // fields still at their defaults, a stored true or a non-null mode differs and is pushed
        // into the views.
        setupCheckChanges()
        setupCpaDeleteProfileSuccessEvent()
        setupCpaDeleteProfileTimeoutEvent()
        setupCpaDeleteProfileErrorEvent()
        setupCpaLoading()
    }

    /**
     * Each cpaResponse emission triggers fetchProfile; the emitted value itself is ignored.
     */
    fun setupCpaInfo() {
        viewModel.cpaResponse.observe(viewLifecycleOwner) {
            viewModel.fetchProfile()
        }
    }

    private fun setupCpaLoading() {
        viewModel.profileLoading.observe(viewLifecycleOwner) {
            if (it) onPrimaryAction() else onSecondaryAction()
        }
    }

    fun setupCpaDeleteProfileSuccessEvent() {
        observeData(viewModel.profileSaved, viewLifecycleOwner) {
            // Pops first, then shows the success banner through the activity's fragment manager so
            // it is not tied to this fragment.
            trackCPAResetProfileResponseEvent("setting:success", "gcv.setting.success")

            findNavController().popBackStack()

            DialogHelper.showTopBanner(requireActivity().supportFragmentManager, BannerType.SUCCESS, lookupString("CDP_02"), lookupString("CDP_75"))
        }
    }

    fun setupCpaDeleteProfileTimeoutEvent() {
        // Network errors show an ALERT banner, while profileError below shows an ERROR banner;
        // both report the same failed tracking status.
        observeData(viewModel.profileNetworkError, viewLifecycleOwner) {
            trackCPAResetProfileResponseEvent("setting:failed", "gcv.setting.failed")

            DialogHelper.showTopBanner(requireActivity().supportFragmentManager, BannerType.ALERT, lookupString("CDP_07"), lookupString("CDP_60"))
        }
    }

    fun setupCpaDeleteProfileErrorEvent() {
        observeData(viewModel.profileError, viewLifecycleOwner) {
            trackCPAResetProfileResponseEvent("setting:failed", "gcv.setting.failed")

            DialogHelper.showTopBanner(requireActivity().supportFragmentManager, BannerType.ERROR, lookupString("CDP_58"), lookupString("CDP_76"))
        }
    }

    /**
     * status defaults to an empty string, but eventName has no default, so callers pass it by name
     * or pass both.
     */
    fun trackCPAResetProfileResponseEvent(status: String? = "", eventName: String?) {
        hostActivity?.sendRemoteCommand("cpa-reset-profile", status, eventName)
    }

    /**
     * Each observer asks the view model whether its value counts as a change, reports that through
     * markUsernameChanged, and updates the view only when the value differs from the field the
     * user last set. If the user picked a heated seat index of 2 and the model later emits 2, the
     * view is left as it is.
     */
    fun setupCheckChanges() {
        viewModel.autoOnComfortEnabled.observe(viewLifecycleOwner) {
            val usernameChanged = viewModel.autoOnComfortChanged(it)
            viewModel.markUsernameChanged(usernameChanged)
            if (autoComfortSwitchChecked != it) {
                binding.cpaAutoComfortSetting.isActive = it
            }
        }
        viewModel.autoOnComfortMode.observe(viewLifecycleOwner) { value ->
            val usernameChanged = viewModel.isAutoOnComfortModeValid(value)
            viewModel.markUsernameChanged(usernameChanged)
            if (autoComfortValue != value) {
                binding.cpaAutoComfortSetting.selectedOptionIndex = value
            }
        }
        viewModel.heatedSeatEnabled.observe(viewLifecycleOwner) {
            val usernameChanged = viewModel.heatedSeatChanged(it)
            viewModel.markUsernameChanged(usernameChanged)
            if (heatedSeatSwitchChecked != it) {
                binding.cpaHeatedSeatSetting.isActive = it
            }
        }
        viewModel.heatedSeatMode.observe(viewLifecycleOwner) { value ->
            val usernameChanged = viewModel.isHeatedSeatModeValid(value)
            viewModel.markUsernameChanged(usernameChanged)
            if (heatedSeatValue != value) {
                binding.cpaHeatedSeatSetting.selectedOptionIndex = value
            }
        }
        // Levels have no control on this screen; any level other than 1 is reported as a change,
        // e.g. 2 gives markUsernameChanged(true).
        viewModel.heatedSeatLevel.observe(viewLifecycleOwner) { value ->
            viewModel.markUsernameChanged(value != 1)
        }
        viewModel.heatedSteeringEnabled.observe(viewLifecycleOwner) {
            val usernameChanged = viewModel.heatedSteeringChanged(it)
            viewModel.markUsernameChanged(usernameChanged)
            if (heatedWheelSwitchChecked != it) {
                binding.cpaHeatedWheelSetting.isActive = it
            }
        }
        viewModel.heatedSteeringMode.observe(viewLifecycleOwner) { value ->
            val usernameChanged = viewModel.isHeatedSteeringModeValid(value)
            viewModel.markUsernameChanged(usernameChanged)
            if (heatedWheelValue != value) {
                binding.cpaHeatedWheelSetting.selectedOptionIndex = value
            }
        }
        // Same rule as heatedSeatLevel: any level other than 1 is reported as a change.
        viewModel.heatedSteeringLevel.observe(viewLifecycleOwner) { value ->
            viewModel.markUsernameChanged(value != 1)
        }
        viewModel.ventedSeatEnabled.observe(viewLifecycleOwner) {
            val usernameChanged = viewModel.ventedSeatChanged(it)
            viewModel.markUsernameChanged(usernameChanged)
            if (ventedSeatSwitchChecked != it) {
                binding.cpaFanSeatSetting.isActive = it
            }
        }
        viewModel.ventedSeatMode.observe(viewLifecycleOwner) { value ->
            val usernameChanged = viewModel.isVentedSeatModeValid(value)
            viewModel.markUsernameChanged(usernameChanged)
            // fanSeatValue starts as null, so the first non-null mode the view model emits always
            // sets the selected index.
            if (fanSeatValue != value) {
                binding.cpaFanSeatSetting.selectedOptionIndex = value
            }
        }
        // Swap the title/back controls for cancel/save while there are pending changes
        viewModel.usernameChanged.observe(viewLifecycleOwner) {
            (hostActivity as? ConnectedProfileAccountActivity)?.apply {
                // The as? cast means nothing is toggled when the host is another activity type;
                // the pairs use opposite conditions, so exactly one pair is visible.
                toolbarTitle.setGoneIf(it)
                backImageView.setGoneIf(it)
                cancelButton.setGoneIf(!it)
                saveButton.setGoneIf(!it)
            }
        }
    }

    fun openCpaEditSettingsFragment() {
        hostActivity.trackClick(
            TrackedClickType.GENERIC_CLICK,
            "name",
            linkType = LinkType.CONTENT
        )
        // A null username is passed as an empty string.
        val action = CpaNavigation.openCpaEditSettings(
            viewModel.username.value.orEmpty()
        )
        findNavController().navigate(action)
    }

}
