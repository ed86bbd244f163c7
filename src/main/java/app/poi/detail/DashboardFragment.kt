/*
 * Builds the vehicle dashboard: on creation it routes the push notification the app was launched
 * with to the matching screen, and on view creation it inflates one view per dashboard card plus
 * an edit footer. A liveData block reads the stored card order from shared preferences and
 * re-emits it when that preference changes; each emission rebuilds the card container and
 * re-attaches the observer that sets card visibility from the view model's card states. Vehicle
 * details emissions swap the remote-operation child fragment, may load the vehicle entity and may
 * trigger a settings sync. The enrollment message is observed only when the check at view creation
 * selects it, and the edit footer opens the organizer screen with the cards that are currently
 * hidden.
 */
package app.poi.detail

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.DashboardOrganizerActivity
import com.zaldetra.global.myuconnect.activity.DkDeleteKeyAuthorizationActivity
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.activity.SecureDeliveryServiceActivity
import com.zaldetra.global.myuconnect.activity.ServiceStatusActivity
import com.zaldetra.global.myuconnect.activity.enrollment.AddNewVehicleActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.databinding.FragmentV2DashboardBinding
import com.zaldetra.global.myuconnect.fragment.DashboardDriveAlertFragment
import com.zaldetra.global.myuconnect.model.DashboardCard
import com.zaldetra.global.myuconnect.model.DashboardOrganizerObj
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.FixedAppBarLayoutBehavior
import com.google.android.material.appbar.AppBarLayout
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.channels.Channel
import java.util.Locale
import app.ui.base.BaseLoginFragment
import app.remotecontrol.dashboard.Roc2DashboardFragment
import app.remotecontrol.dashboard.RemoteOperationFragment
import app.util.AppLog
import app.util.GraphicStyles
import app.util.PreferenceStore
import app.util2.getReminderText
import app.util2.getVehicleDisplayName
import app.util2.getVehicleKey
import app.util2.hasAnyService
import app.util2.hasConnectedTcu
import app.util2.isFlightModeBrimeno
import app.util2.lookupString
import app.util2.setGoneIf
import app.util2.setLinkText
import app.util2.setVisible
import app.vehicle.viewmodel.DashboardViewModel2
import app.pims.vehicle.VehiclePimsViewModel

/**
 * Dashboard screen: shows the vehicle cards in the order chosen by the user,
 * the remote operations container and the enrollment status message, and
 * handles the push notification the app was opened with.
 */

class DashboardFragment : BaseLoginFragment() {

    companion object {
        const val DEFAULT_TAB_INDEX = 1
    }

    lateinit var binding: FragmentV2DashboardBinding
    /**
     * Holds one inflated view per dashboard card plus one trailing slot for the edit-dashboard
     * footer, so the footer is always at lastIndex; it is assigned in onViewCreated and must not
     * be read before then.
     */
    lateinit var cardViews: Array<View?>
    /**
     * Both view models come from activityViewModels, so they are scoped to the host activity and
     * shared with any other fragment of that activity that asks for the same types.
     */
    val mViewModel: DashboardViewModel2 by activityViewModels()
    val organizerViewModel: VehiclePimsViewModel by activityViewModels()
    val sharedPref: SharedPreferences = PreferenceStore.getPreferences()

    /**
     * The notification is handled in onCreate, before any view exists, so the branches below only
     * start activities or call the host activity and never touch the binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handlePushNotificationAction()
    }

    /**
     * Acts only when the host is a MainActivity whose firstLaunch flag is still set and whose
     * intent extras carry NotificationData with a vin. Every matched branch clears firstLaunch, so
     * recreating the fragment does not run the same action again. If the action matches no branch,
     * the flag is left set.
     */
    private fun handlePushNotificationAction() {
        val mainActivity = this.hostActivity as? MainActivity
        if (mainActivity != null && mainActivity.firstLaunch) {
            val bundle = mainActivity.intent?.extras
            val data = bundle?.getSerializable(DSADF.dsadg("", "")) as? NotificationData
            if (data?.vin != null) {
                val notificationDetails = data.notification
                // clickAction takes priority over the in-app action, and the method returns
                // without doing anything when both are null.
                val action =
                    notificationDetails?.clickAction ?: notificationDetails?.inApp?.action ?: return
                when (action) {
                    DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                        AppLog.appendLog("[checkPushNotificationAction] Open Drive Alert: $action")
                        mainActivity.firstLaunch = false
                        mainActivity.openDriverAlert(action)
                    }
                    DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        AppLog.appendLog("[checkPushNotificationAction] open Digital PritaRex: $action")
                        mainActivity.openTelviBex(action)
                    }
                    DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        val intent: Intent? =
                            Intent(hostActivity.applicationContext, DkDeleteKeyAuthorizationActivity::class.java)
                        intent?.putExtra(DSADF.dsadg("", ""), data)
                        // The boolean extra is true only when the action equals the second of the
                        // two constants matched by this branch, so one target screen serves both
                        // actions.
                        intent?.putExtra(DSADF.dsadg("", ""), action == DSADF.dsadg("", ""))
                        hostActivity.startActivity(intent)
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        // Passes the notification vin so the host activity can look up that
                        // vehicle; the first argument is left null.
                        hostActivity.observeVehicles(null, data.vin)
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        val intent: Intent? =
                            Intent(context, AddNewVehicleActivity::class.java)
                        hostActivity.startActivity(intent)
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        hostActivity.openMaintenanceAccess(hostActivity)
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        AppLog.appendLog(DSADF.dsadg("", ""))
                        mainActivity.openClimateAndCharge()
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        AppLog.appendLog(DSADF.dsadg("", ""))
                        mainActivity.openRalleBex()
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        AppLog.appendLog(DSADF.dsadg("", ""))
                        mainActivity.openDigitalKey()
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        AppLog.appendLog(DSADF.dsadg("", ""))
                        hostActivity.openFromPushNotification(true)
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        hostActivity.openVehicle(data.vin)
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        hostActivity.openServiceAndMaintenance(hostActivity)
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        val intent: Intent? =
                            Intent(hostActivity.applicationContext, ServiceStatusActivity::class.java)
                        hostActivity.startActivity(intent)
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        AppLog.appendLog(DSADF.dsadg("", ""))
                        mainActivity.openRemoteActivity()
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        // Collects the reminder text and the appointment and department ids from
                        // the notification payload and passes them to submitRequest; either id may
                        // be null if the payload lacks it.
                        val reminderText = getReminderText(data)
                        val appointmentId = notificationDetails?.data?.appointmentId
                        val departmentId = notificationDetails?.data?.departmentId
                        hostActivity.submitRequest(
                            null,
                            appointmentId,
                            departmentId,
                            reminderText
                        )
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        val intent: Intent? =
                            Intent(hostActivity.applicationContext, SecureDeliveryServiceActivity::class.java)
                        intent?.putExtra(DSADF.dsadg("", ""), data.notification)
                        hostActivity.startActivity(intent)
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        notificationDetails?.let { hostActivity.openCallNowAssistance(it) }
                    }
                    DSADF.dsadg("", "") -> {
                        mainActivity.firstLaunch = false
                        // The partner id arrives as a string and is parsed to a Long before
                        // polling starts. For example, "42" becomes 42L and is passed with the vin
                        // and true. A non-numeric id throws NumberFormatException, which is
                        // logged, and no polling starts. A null id is skipped silently.
                        val promotionalId = notificationDetails?.data?.partnerId
                        val vin = data.vin
                        AppLog.appendLog("Promotional Push Notification Click : $promotionalId")
                        if (promotionalId != null) {
                            try {
                                val id = java.lang.Long.parseLong(promotionalId)
                                hostActivity.startPolling(vin, id, true)
                            } catch (e: NumberFormatException) {
                                AppLog.logException(e)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentV2DashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called immediately after [onCreateView] has returned,
     * but before any saved state has been restored into the view.
     *
     * @param view               The View returned by [onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paints the toolbar background with the navigation bar colour from the named graphic
        // style, so the toolbar matches the rest of the themed chrome.
        binding.toolbarBackground.setBackgroundColor(
            GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor
        )
        // The app bar offset runs from 0 when fully expanded to minus totalScrollRange when
        // collapsed, so the window background fades in while the bar collapses. For example,
        // offset -150 with a range of 300 gives alpha 0.5. The isAdded check skips updates that
        // arrive after the fragment is detached.
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            if (isAdded) {
                binding.windowBackground.alpha = Math.abs(offset.toFloat() / appBarLayout.totalScrollRange)
            }
        })

        // Preference key for the stored card order; the change listener below compares it against
        // each changed key.
        val key = DSADF.dsadg("", "")
        // Each emission of the selected vehicle re-expands the app bar, so switching vehicles
        // shows the dashboard from its top.
        FcaApplication.service.getSelectedVehicle().observe(viewLifecycleOwner) {
            binding.appbar.setExpanded(true)
        }

        // Sized to the number of DashboardCard values plus one. With 14 cards the array has 15
        // slots, and index 14 is the edit footer.
        cardViews = arrayOfNulls(DashboardCard.values().size + 1)

        // Add Dashboard Cards
        val cardsContainerLayout = binding.cardsContainerLayout
        // Inflates the card layouts in ascending position order and adds them to the container as
        // an initial layout. The organizer observer below clears and re-adds them in the stored
        // order.
        DashboardCard.values()
            .sortedBy { dashboardCard ->
                dashboardCard.position
            }.forEachIndexed { index, dashboardCard ->
                cardViews[index] =
                    layoutInflater.inflate(dashboardCard.layoutId, cardsContainerLayout, false)
                cardViews[index]?.let { cardsContainerLayout.addView(it) }
            }
        // The footer is inflated separately into the extra last slot so that it can be re-added
        // after the cards on every rebuild.
        cardViews[cardViews.lastIndex] =
            layoutInflater.inflate(R.layout.edit_dashboard_layout, cardsContainerLayout, false)
        cardViews[cardViews.lastIndex]?.let { cardsContainerLayout.addView(it) }

        val editDashboardBtn =
            cardViews[cardViews.lastIndex]?.findViewById<LinearLayout>(R.id.edit_dashboard_btn)
        editDashboardBtn?.setOnClickListener { onEditDashboardClick(it) }

        // Assumes the fragment root is a CoordinatorLayout whose first child carries a
        // FixedAppBarLayoutBehavior. If it does not, behavior is null and the draggable toggle
        // below has no effect.
        val coordinatorLayout = (view as CoordinatorLayout).getChildAt(0)
        val behavior =
            (coordinatorLayout?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? FixedAppBarLayoutBehavior

        // The Boolean array is indexed by DashboardCard.ordinal, with true meaning the card is
        // shown. Views are found by id inside the whole fragment view, so a card view that is
        // missing or not attached is skipped through the null-safe call.
        val cardVisibilityObserver = Observer<Array<Boolean>> { bss ->
            view.findViewById<View?>(R.id.spsFragment)
                ?.setVisible(bss[DashboardCard.Sps.ordinal])
            view.findViewById<View?>(R.id.serviceSchedulerFragment)
                ?.setVisible(bss[DashboardCard.ServiceScheduler.ordinal])
            view.findViewById<View?>(R.id.mapFragment)
                ?.setVisible(bss[DashboardCard.Map.ordinal])
            view.findViewById<View?>(R.id.driveAlertFragment)
                ?.setVisible(bss[DashboardCard.DriverAlerts.ordinal])
            view.findViewById<View?>(R.id.offRoadPagesFragment)
                ?.setVisible(bss[DashboardCard.OffRoadPages.ordinal])
            view.findViewById<View?>(R.id.marketplaceFragment)
                ?.setVisible(bss[DashboardCard.MobilityServices.ordinal])
            view.findViewById<View?>(R.id.xevoMarketplaceFragment)
                ?.setVisible(bss[DashboardCard.XevoMarket.ordinal])
            view.findViewById<View?>(R.id.scheduleV1Fragment)
                ?.setVisible(bss[DashboardCard.ChargeSchedule.ordinal])
            view.findViewById<View?>(R.id.scheduleV2Fragment)
                ?.setVisible(bss[DashboardCard.EventSchedule.ordinal])
            view.findViewById<View?>(R.id.brimenoFragment)
                ?.setVisible(bss[DashboardCard.BrimenoSchedule.ordinal])
            view.findViewById<View?>(R.id.tripReportFragment)
                ?.setVisible(bss[DashboardCard.TripReport.ordinal])
            view.findViewById<View?>(R.id.noSubscriptionFragment)
                ?.setVisible(bss[DashboardCard.NoSubscription.ordinal])
            view.findViewById<View?>(R.id.calendarSyncFragment)
                ?.setVisible(bss[DashboardCard.CalendarSync.ordinal])
            view.findViewById<View?>(R.id.scheduleVentilationFragment)
                ?.setVisible(bss[DashboardCard.VentilationSchedule.ordinal])
            // The app bar can be dragged only while at least one card is visible.
            behavior?.setIsDraggable(bss.any { it })
            // Editing the order only makes sense with several cards: with 2 visible cards the
            // button shows, and with 1 or 0 it is hidden.
            editDashboardBtn?.setVisible(bss.count { it } > 1)
        }

        // Used when the preference is absent, so the container always gets an order to lay out.
        val defaultValue = DashboardOrganizerObj.getDefault()
        // Emits the stored card order, then again each time that preference changes
        liveData<DashboardOrganizerObj?> {
            // CONFLATED keeps only the newest pending value, so rapid preference writes collapse
            // to the latest order instead of queueing stale ones.
            val channel = Channel<DashboardOrganizerObj?>(Channel.CONFLATED)
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                if (key == changedKey) {
                    val value = sharedPref.getString(key, null)
                        ?.let { PreferenceStore.getGson().fromJson(it, DashboardOrganizerObj::class.java) }
                        ?: defaultValue
                    // latestValue is the last value this liveData emitted. Comparing against it
                    // skips sending an order identical to the one already shown.
                    if (latestValue != value) {
                        channel.trySend(value)
                    }
                }
            }
            val initialValue = sharedPref.getString(key, null)
                ?.let { PreferenceStore.getGson().fromJson(it, DashboardOrganizerObj::class.java) }
                ?: defaultValue
            // The block restarts when observers return after it was cancelled. Emitting only when
            // nothing was emitted yet or the stored value differs avoids a redundant rebuild on
            // restart.
            if (latestValue == null || latestValue != initialValue) {
                emit(initialValue)
            }
            // The listener is registered after the initial read, and the finally block unregisters
            // it when the coroutine is cancelled as the liveData goes inactive, so listeners do
            // not pile up across restarts.
            sharedPref.registerOnSharedPreferenceChangeListener(listener)
            try {
                for (value in channel) {
                    emit(value)
                }
            } finally {
                sharedPref.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }
            .observe(viewLifecycleOwner) { dashboardOrganizerObj ->
                mViewModel.cardStates.removeObserver(cardVisibilityObserver)
                cardsContainerLayout.removeAllViews()
                // Only the cards listed in the read object are re-added; a card missing from the
                // list is left out of the container, and the footer is appended last.
                dashboardOrganizerObj?.toReadObj()?.cards?.forEach { cardViews[it.ordinal]?.let { it1 -> cardsContainerLayout.addView(it1) } }
                cardViews[cardViews.lastIndex]?.let { cardsContainerLayout.addView(it) }
                mViewModel.cardStates.observe(viewLifecycleOwner, cardVisibilityObserver)
            }

        // Each vehicle details emission refreshes the remote-operation container first, then may
        // load the entity and run the fallback sync.
        mViewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) { vehicleDetails ->
            updateRocContainer(vehicleDetails)

            if (vehicleDetails?.vehicle?.isPIMSVehicle == true) {
                // The entity load runs only for vehicles flagged as PIMS; updateFromLiveData is
                // false for this call.
                organizerViewModel.loadVehicleEntity(updateFromLiveData = false)
            }

            // The sync is gated on the view model's hasSeenCarouselIntro result, which is logged
            // before the check.
            val vinEquiped = mViewModel.hasSeenCarouselIntro()
            AppLog.appendLog("MQTT_FALLBACK_LOG:  mqttFallbackSyncEnabled :"+vinEquiped)

            if (vinEquiped) {
                    performMqttFallbackSync(vehicleDetails)
            }


        }
        // Sets the Sps card visibility from the entity data as well as from card states, so
        // whichever of the two observers fires later decides that card's visibility. The entity is
        // then passed on for version syncing.
        organizerViewModel.entityData.observe(viewLifecycleOwner) { topMasterData ->
            view.findViewById<View?>(R.id.spsFragment)
                ?.setVisible(topMasterData?.data?.spsVisibility == true)
            organizerViewModel.syncVehicleVersion(topMasterData)
        }

        val kiriVehicleDataDirectional =
            view.findViewById<View>(R.id.kiriFragment)
        // Hides the view with id kiriFragment whenever the mobility market card flag is false and
        // shows it when the flag is true.
        mViewModel.mobilityMarketCardVisible.observe(
            viewLifecycleOwner
        ) { isVisible: Boolean ->
            kiriVehicleDataDirectional.setGoneIf(!isVisible)
        }

        // Reads the current vehicle value once, at view creation. The enrollment observer is
        // attached when the status matches either constant or the vehicle has no connected TCU. A
        // vehicle that changes later does not attach or detach it.
        val vehicle = mViewModel.vehicleDetailsLiveData.value?.vehicle
        if (vehicle?.enrollmentStatus == DSADF.dsadg("", "")
            || vehicle?.enrollmentStatus == DSADF.dsadg("", "")
            || !hasConnectedTcu(vehicle)) {
            observeEnrollmentStatus()
        }
    }

    /**
     * Refreshing here repeats the container update made on each details emission, so returning to
     * the screen re-creates the remote-operation child fragment.
     */
    override fun onResume() {
        super.onResume()
        updateRocContainer(mViewModel.vehicleDetailsLiveData.value)
    }

    /**
     * Derives five service flags and hands them with the vin to syncVehicleSettings; null details
     * skip the sync. For example, a vehicle with only VHSG and ECODRIVE gives hasVhs and hasEco70
     * true and the other three false.
     */
    fun performMqttFallbackSync(vehicleDetails: VehicleDetails?) {
        var vin = vehicleDetails?.vehicle?.vin
        AppLog.appendLog("MQTT_FALLBACK_LOG:  onDashboard performMqttFallbackSync check for " + vin)

        vehicleDetails?.let { details ->
            val hasVhs = details.hasAnyService(VehicleServiceType.VHS) || details.hasAnyService(VehicleServiceType.VHSG);
            val hasTripReport = details.hasAnyService(VehicleServiceType.TRIPREPORT) ||  details.hasAnyService(VehicleServiceType.TRIPREPORTADA);

            val hasEco70 =  details.hasAnyService(VehicleServiceType.ECOCOACHINGR1) || details.hasAnyService(VehicleServiceType.ECODRIVE);
            val hasEco20 =  details.hasAnyService(VehicleServiceType.MELLEDOR20) ;
            val hasVrc =  details.hasAnyService(VehicleServiceType.VRC) ;
            mViewModel.syncVehicleSettings(details.vehicle?.vin,hasVhs,hasTripReport,hasEco70,hasEco20,hasVrc);

        }
    }

    /**
     * The enrollment message is shown exactly when the dashboard should not render. With a
     * connected TCU, the message gets a link to the enrollment URL, taken as the second element of
     * the vehicle key pair. Without one, setSubscriptionActive(true) is called instead. When the
     * dashboard renders, setSubscriptionActive(false) is called.
     */
    private fun observeEnrollmentStatus() {
        mViewModel.shouldRenderDashboard.observe(
            viewLifecycleOwner
        ) { shouldShowDashboard: Boolean ->
            binding.dashboardEnrollmentStatusMessage.setVisible(!shouldShowDashboard)
            if (shouldShowDashboard.not()) {
                if (hasConnectedTcu(mViewModel.vehicleDetailsLiveData.value?.vehicle)) {
                    val vehicleDetails = mViewModel.vehicleDetailsLiveData.value
                    val enrollmentUrl = getVehicleKey(vehicleDetails).second
                    val vehicleDisplayName: String = vehicleDetails?.let { getVehicleDisplayName(it) }
                        ?: FcaApplication.environmentName.lowercase(Locale.ROOT)
                    binding.dashboardEnrollmentStatusMessage.setLinkText(
                        lookupString(DSADF.dsadg("", "")),
                        enrollmentUrl
                    )
                } else {
                    mViewModel.setSubscriptionActive(true)
                }
            } else {
                mViewModel.setSubscriptionActive(false)
            }
        }
    }

    /**
     * The container counts as enrolled when the view model says the vehicle is enrolled and the
     * flight-mode check is not true, and that check is bypassed when details are null. The loading
     * flag and container visibility both follow that result.
     */
    fun updateRocContainer(vehicleDetails: VehicleDetails?) {
        val vehicle = vehicleDetails?.vehicle
        val isEnrolled = mViewModel.isVehicleEnrolled(vehicle) && (vehicleDetails == null || isFlightModeBrimeno(vehicle) != true)
        mViewModel.setLoading(isEnrolled)
        binding.rocContainer.setVisible(isEnrolled)

        if (isEnrolled) {
            // Vehicles with the ROC2 service get Roc2DashboardFragment and all others get
            // RemoteOperationFragment. replace discards whatever child was in the container, so
            // each call creates a fresh child.
            val remoteFragment = if (vehicleDetails?.hasAnyService(VehicleServiceType.ROC2) == true) Roc2DashboardFragment() else RemoteOperationFragment()
            childFragmentManager.beginTransaction().replace(R.id.roc_container, remoteFragment).commit()
        }
    }

    /**
     * Records the click, then opens the organizer with the cards whose state is false, meaning the
     * currently hidden ones, and slides it in from the left. cardStates must already hold a value
     * here, because the non-null assertion throws otherwise.
     */
    fun onEditDashboardClick(view: View) {
        val activity = requireActivity()

        hostActivity.trackClick(TrackedClickType.DASHBOARD_EDIT_CLICK)

        val intent = Intent(activity, DashboardOrganizerActivity::class.java)
        val cardStates = mViewModel.cardStates.value!!
        intent.putExtra(
            DSADF.dsadg("", ""),
            ArrayList(
                DashboardCard.values().filter {
                    !cardStates[it.ordinal]
                }
            )
        )
        activity.startActivity(intent)
        activity.overridePendingTransition(
            R.anim.anim_slide_in_left,
            R.anim.no_animation
        )
    }

    /**
     * Results are forwarded to the drive-alert card through its static instance; if no instance
     * exists, the result goes no further than the base class.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        val driveAlertCard = DashboardDriveAlertFragment.getInstance();
        driveAlertCard?.onActivityResult(requestCode, resultCode, data)
    }
}
