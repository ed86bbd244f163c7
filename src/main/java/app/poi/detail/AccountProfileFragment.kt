package app.poi.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter.GarageAdapter
import app.ui.base.BaseLoginFragment
import app.dialog.DialogHelper
import app.tripreport.ui.TransitionAnimations
import app.util.AppLog
import app.util.GraphicStyles
import app.util.observeData
import app.util2.applyTextStyle
import app.util2.hasText
import app.util2.lookupString as lookupQuantityString
import app.util2.lookupString
import app.util2.makeGone
import app.util2.openUrlFromFragment
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setVisible
import app.util2.show
import app.vehicle.viewmodel.OrderTrackingViewModel
import app.cpa.viewmodel.CpaViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.activity.CPALoggingVehicleQRActivity
import com.zaldetra.global.myuconnect.activity.ConnectedProfileAccountActivity
import com.zaldetra.global.myuconnect.activity.WebViewActivity
import com.zaldetra.global.myuconnect.activity.deleteaccount.DeleteAccountActivity
import com.zaldetra.global.myuconnect.activity.enrollment.AddNewVehicleActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.application.SeapWrapper
import com.zaldetra.global.myuconnect.data.local.Preferences
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.databinding.FragmentAccountProfileBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.cpa.CpaResponse
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentAndTerms
import com.zaldetra.global.myuconnect.model.enrollment.isAddNewVinEnrollmentFlowVisible
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Displays the user's account profile: the garage with the user's vehicles, the connected driver profile,
 * pending actions and the account settings.
 */
class AccountProfileFragment : BaseLoginFragment() {

    /**
     * View for the fragment. Its life-cycle depends on the life-cycle of the fragment.
     */
    private var _binding: FragmentAccountProfileBinding? = null
    val binding: FragmentAccountProfileBinding
        get() = _binding!!


    /**
     * Vehicles list for the user
     */
    private var vehicles: List<VehicleDetails>? = null

    /**
     * The view model for the fragment. Life-cycle of the view model is tied to the life-cycle of the Activity that hosts the
     * fragment.
     */
    val viewModel: OrderTrackingViewModel by activityViewModels()
    val cpaViewModel: CpaViewModel by viewModels()


    /**
     * Whether the add new VIN enrollment flow is visible.
     */
    private val addVinFlowVisible: Boolean by lazy {
        isAddNewVinEnrollmentFlowVisible(Firebase.remoteConfig)
    }

    /**
     * Number of vehicles in the user session, read when the fragment is created.
     */
    private val vehicleCount: Int? =
        FcaApplication.service.observeCurrentVehicle().value?.vehicles?.size

    /**
     * Method onDestroy Clean up the binding
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Fragment has been resumed.
     */
    override fun onResume() {
        super.onResume()
        (hostActivity as AccountProfileActivity).setupToolbar()
        (hostActivity as AccountProfileActivity).setToolbarTitle()
    }

    /**
     * Called to initialize the view binding object for the fragment and return its root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccountProfileBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * Fragment View has been created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val notificationMediumColor = GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationMediumColor
        view.findViewById<AppCompatImageView>(R.id.pending_icon)?.let {
            it.setColorFilter(notificationMediumColor)
        }
        // Record View Event for Analitycs
        SeapWrapper.generateSeapEvent(DSADF.dsadg("", ""))
        /** Observe loading user data preferences rule.
         * If user data has changed, update and show
         */
        viewModel.preferencesLiveData.observe(viewLifecycleOwner) { userData ->
            updateUserName(view, userData)
        }

        /**
         * Set the vehicles count
         */
        view.findViewById<LocalizedTextView>(R.id.user_vehicles_profile).text =
            viewModel.pluralize(
                vehicleCount!!, getVehicleCountText(vehicleCount),
                getVehicleCountLabel(vehicleCount)
            )

        view.findViewById<LocalizedTextView>(R.id.header_title).text =
            lookupString(viewModel.primaryText)

        val garageAdapter = GarageAdapter(
            { v -> onVehicleItemClicked(v) },
            R.layout.row_garage_setting_item, false, false, true, true
        )

        binding.garageVehiclesSettingsRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = garageAdapter
        }


        // Observe the vehicle's list and submit them to the adapter
        viewModel.vehicles.observe(viewLifecycleOwner) {
            submitVehicles(garageAdapter, it)
        }

        // Observe the selected vehicle and submit it to the adapter
        viewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) {
            submitVehicleSelection(garageAdapter, it)
        }

        /**
         * The add vehicle button and the action takes place
         */
        binding.addVehicleButton.apply {
            applyTextStyle(this, DSADF.dsadg("", ""))
            setOnClickListener { onAddVehicleClicked(it) }
        }

        /**
         * Set the track vehicle order button
         */
        binding.trackVehicleOrderButton.apply {
            applyTextStyle(this, DSADF.dsadg("", ""))
            setOnClickListener { onTrackOrderClicked(it) }
        }

        /**
         * Adjut the titles for the vehicle,connected driver and the settings
         */
        binding.expandableVehicles.apply {
            setFormattedDescription(this, this.resources.getTextArray(R.array.V_M_009))
            setOnClickListener { updateExpandableSection(viewModel.accepted) }
        }
        // We need to set the Connected profile card visible if the remote config allows it.
        val connectedProfileView: View = view.findViewById(R.id.connected_driver_profile_card)
        setFormattedDescription(connectedProfileView, connectedProfileView.resources.getTextArray(R.array.V_M_014))
        connectedProfileView.setOnClickListener { onConnectedDriverClicked(it) }
        // enabled the Connected driver if all conditions are met
        binding.connectedDriverProfileCard.setVisible(
            connectedDriverEnabled && !hostActivity.sharedState.signedIn
        )
        val settingsView: View = view.findViewById(R.id.settings_option_btn)
        setFormattedDescription(settingsView, settingsView.resources.getTextArray(R.array.V_M_015))
        val vehicles = appSettings.vehicles
        val remoteCommandEnabled = vehicles == null || vehicles.isEmpty()
        val remoteCommandDisable = appSettings.remoteCommandId.contains(DSADF.dsadg("", ""))

        /**
         * Navigate to the setting page
         */
        if (!remoteCommandEnabled && !remoteCommandDisable) {
            settingsView.setOnClickListener { onSettingsClicked(it) }
        } else {
            settingsView.makeGone()
        }

        /**
         * Delete account button, shown when the view model allows it.
         */
        val deleteAccount = view.findViewById<View>(R.id.delete_account_btn)
        deleteAccount?.apply {
            setVisible(viewModel.shouldShowBanner())
            setOnClickListener { onDeleteAccountClicked(it) }
        }
        // Observe the Enrollment service for pending action changes.
        FcaApplication.enrollmentService?.pendingActions?.observe(viewLifecycleOwner) { pendingAction ->
            val pendingActionsCard: View = binding.pendingActionsCard
            if (pendingAction!!.isNotEmpty()) {
                pendingActionsCard.show()
                pendingActionsCard.setOnClickListener {
                    hostActivity.showFragment(
                        PendingActionsFragment(),
                        animations = TransitionAnimations.instance.slideInLeft
                    )
                }
            } else {
                pendingActionsCard.makeGone()
            }
        }

        // Observe View model updates
        observeViewModel()
        // Start observing the profile state once the availability flag is true
        viewModel.availability.filterNotNull().flowWithLifecycle(lifecycle).onEach {
            if (it) observeProfileState()
        }.launchIn(lifecycleScope)
        updateExpandableSection(!viewModel.accepted)
    }

    /**
     * Shows the user's full name once the preferences are loaded.
     */
    private fun updateUserName(view: View, userData: Preferences?) {
        userData?.let {
            view.findViewById<LocalizedTextView>(R.id.user_fullname_profile)
                .text = viewModel.buildLabel(userData.firstName, userData.lastName)
        }
    }

    fun getVehicleCountLabel(vehicleCount: Int) =
        lookupQuantityString(DSADF.dsadg("", ""), vehicleCount)


    fun getVehicleCountText(vehicleCount: Int) = lookupQuantityString(
        DSADF.dsadg("", ""), vehicleCount
    )


    /**
     * Submit vehicles list for the UI
     */
    private fun submitVehicles(adapter: GarageAdapter, vehicles: List<VehicleDetails>?) {
        this.vehicles = vehicles
        vehicles?.apply {
            adapter.submitList(
                vehicles.map {
                    Pair(
                        it,
                        viewModel.vehicleDetailsLiveData.value?.vehicle?.vin == it.vehicle?.vin
                    )
                }
            )

            binding.expandableVehicles.setGoneIf(isEmpty() && !addVinFlowVisible)
        }

    }

    /**
     * Update the selected Vehicle
     */
    private fun submitVehicleSelection(adapter: GarageAdapter, details: VehicleDetails?) {
        adapter.submitList(
            viewModel.vehicles.value?.map {
                Pair(
                    it,
                    details?.vehicle?.vin == it.vehicle?.vin
                )
            }
        )
    }

    /**
     * Selected item has been clicked. Show up the details info.
     */
    private fun onVehicleItemClicked(v: View) {
        val vin = v.tag as String
        val type = DSADF.dsadg("", "")
        hostActivity.showFragment(
            VehicleDetailFragment.newInstance(vin, type),
            animations = TransitionAnimations.instance.slideInLeft
        )
    }

    /**
     * Add new vehicle has been clicked. Navigate to enroll VIN activity
     */
    private fun onAddVehicleClicked(button: View) {
        startActivity(Intent(button.context, AddNewVehicleActivity::class.java))
    }

    /**
     * Track order of the selected vehicle.
     */
    private fun onTrackOrderClicked(button: View) {
        viewModel.trackVehicleOrder()
    }

    /**
     * Connected driver section has been clicked. Tracks the click and refreshes the connected profile.
     */
    private fun onConnectedDriverClicked(view: View) {
        hostActivity.trackClick(
            TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""),
            linkType = LinkType.CONTENT
        )
        cpaViewModel.refresh()
    }

    /**
     * Show the settings page.
     */
    private fun onSettingsClicked(button: View) {
        trackAccountSettingsClick()
        hostActivity.showFragment(
            BiometricSettingsFragment(),
            animations = TransitionAnimations.instance.slideInLeft
        )
    }

    /**
     * Delete account action. Opens the delete account flow.
     */
    private fun onDeleteAccountClicked(view: View) {
        hostActivity.trackClick(
            TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""),
            linkType = LinkType.TOP_NAV
        )
        hostActivity.startActivity(Intent(hostActivity, DeleteAccountActivity::class.java))
    }


    /**
     * Collapse or expand the vehicles section
     */
    private fun updateExpandableSection(submit: Boolean) {
        binding.apply {
            when (submit) {
                true -> {
                    setFormattedDescription(expandableVehicles, resources.getTextArray(R.array.V_M_009))
                    garageVehiclesSettingsRv.makeGone()
                    expandableListHeader.lineSeparator.makeGone()
                    // Hide the add vin flow
                    lineSeparator2.makeGone()
                    addVehicleButton.makeGone()
                    // Hide the track vehicle flow
                    lineSeparator3.makeGone()
                    trackVehicleOrderButton.makeGone()

                    expandableListHeader.arrowSettingExpandable.rotation = 90f
                }

                else -> {
                    setFormattedDescription(expandableVehicles, resources.getTextArray(R.array.V_M_010))
                    if (!vehicles.isNullOrEmpty()) {
                        garageVehiclesSettingsRv.show()
                    } else {
                        garageVehiclesSettingsRv.makeGone()
                    }
                    expandableListHeader.lineSeparator.show()

                    // Show up the add vin flow
                    if (addVinFlowVisible) {
                        lineSeparator2.show()
                        addVehicleButton.show()
                    }

                    // Show up the track vehicle flow
                    if (viewModel.availability.value == true) {
                        lineSeparator3.show()
                        trackVehicleOrderButton.show()
                    }
                    expandableListHeader.arrowSettingExpandable.rotation = 270f
                }
            }
        }
        viewModel.accepted = !submit
    }

    /**
     * Tracked click needs to be send when clicked
     */
    private fun trackAccountSettingsClick() {
        hostActivity.trackClick(TrackedClickType.ACCOUNT_SETTINGS_CLICK)
    }

    private fun observeViewModel() {
        observeCpaResponse()
        observeAccountFlag()
        observeCpaQrRequest()
        observeBannerRequest()
        observePrivacyButton()
    }

    private fun observePrivacyButton() {
        viewModel.loadCountryConfig()
        viewModel.statusMessage.observe(viewLifecycleOwner) {
            updatePrivacyButton(it)
        }
    }

    private fun updatePrivacyButton(url: String?) {
        view?.let { view ->
            val privacyButton: View? = view.findViewById(R.id.privacy_data_btn)
            privacyButton?.apply {
                setVisible(url.hasText())
                if (url != null) {
                    setOnClickListener { onPrivacyClicked(url) }
                }
            }
        }
    }

    private fun onPrivacyClicked(url: String) {
        openUrlFromFragment(url)
    }

    private val connectedDriverEnabled: Boolean =
        Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))

    /**
     * Opens the connected profile once the CPA response is posted.
     */
    private fun observeCpaResponse() {
        cpaViewModel.profileResult.observeData(viewLifecycleOwner) {
            openConnectedProfile(it)
        }
    }

    private fun observeAccountFlag() {
        cpaViewModel.loading.observe(viewLifecycleOwner) {
            onAccountFlagChanged(it)
        }
    }

    private fun onAccountFlagChanged(flagEnabled: Boolean) {
        if (flagEnabled) onPrimaryAction() else onSecondaryAction()
    }

    private fun openConnectedProfile(response: CpaResponse) {
        try {
            val cpaIntent = Intent(hostActivity, ConnectedProfileAccountActivity::class.java)
            cpaIntent.putExtra(DSADF.dsadg("", ""), response)
            hostActivity.startActivity(cpaIntent)
            hostActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
        } catch (e: Exception) {
            AppLog.appendLog(
                "[" + AccountProfileFragment::class.java.simpleName +
                        "] ConnectedProfileAccountActivity not available"
            )
            AppLog.logException(e)
        }
    }

    private fun observeCpaQrRequest() {
        cpaViewModel.refreshSuccess.observeData(viewLifecycleOwner) {
            openQrLogging()
        }
    }

    private fun openQrLogging() {
        val intent = Intent(context, CPALoggingVehicleQRActivity::class.java).apply {
            putExtra(DSADF.dsadg("", ""), R.id.logIntoVehicleUsingQRFragment)
            putExtra(DSADF.dsadg("", ""), true)
        }
        hostActivity.startActivity(intent)
        hostActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
    }

    private fun observeBannerRequest() {
        cpaViewModel.refreshError.observeData(viewLifecycleOwner) {
            showBanner(DSADF.dsadg("", ""), DSADF.dsadg("", ""), BannerType.ALERT)
        }
    }

    /**
     * Observes the loading state, the legal terms and the submit errors of the view model.
     * */
    private fun observeProfileState() {
        viewModel.loading.observe(viewLifecycleOwner) {
            onLoggedInChanged(it)
        }

        viewModel.termsResult.observeData(viewLifecycleOwner) {
            openLegalTerms(it)
        }

        viewModel.submitResult.observeData(viewLifecycleOwner) {
            showErrorBanner()
        }
    }

    private fun onLoggedInChanged(loggedIn: Boolean) {
        if (loggedIn) onPrimaryAction() else onSecondaryAction()
    }

    private fun openLegalTerms(it: LegalContentAndTerms) = openLegalContent(it)
    private fun showErrorBanner() =
        showBanner(DSADF.dsadg("", ""), DSADF.dsadg("", ""), BannerType.ERROR)

    fun showBanner(title: String, description: String, type: BannerType) {
        DialogHelper.showBanner(
            requireActivity().supportFragmentManager, type,
            lookupString(title), lookupString(description)
        )
    }

    fun openLegalContent(it: LegalContentAndTerms) {
        val url = it.legalTerms.url
        if (url != null && url.hasText() && it.legalTerms.mode == DSADF.dsadg("", "")) {
            startActivity(
                WebViewActivity.createIntent(
                    hostActivity, url, lookupString(DSADF.dsadg("", ""))
                )
            )
        } else {
            showBanner(DSADF.dsadg("", ""), DSADF.dsadg("", ""), BannerType.ERROR)
            AppLog.appendLog(DSADF.dsadg("", ""))
        }
    }
}
