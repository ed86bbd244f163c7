/*
 * Shows the remote-control buttons for the current vehicle and follows each remote command from
 * click to final result. Vehicle details from FcaApplication.service are filtered into
 * serviceListLiveData, which rebuilds the button row, while appSettings.remoteButtonsByVin caches
 * button models per VIN so non-enabled statuses can be reapplied after a rebuild. A click may
 * first open a disclaimer (request 104), then goes to the main view model's PIN request; PinEvent
 * messages from EventBus may launch PinActivity (request 100). A successful PinActivity result
 * sets the button to LOADING, and a later notification row whose correlation ID is pending sets
 * the final status and clears that ID.
 */
package app.remotecontrol.dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.dialog.RemoteButtonView.NewRemoteButtonStatus
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util.CommandUtils
import app.util.createButtonModel
import app.util.isServiceEnabled
import app.util.populateButtons
import app.util.setButtonStatus
import app.util.setFirstButtonStatus
import app.util.startForResult
import app.util2.hasText
import app.util2.makeGone
import app.util2.refresh
import app.util2.show
import app.util2.updateFingerprintFlag
import app.vehicle.viewmodel.ServicesViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.PinActivity
import com.zaldetra.global.myuconnect.activity.RemoteControlStartDisclaimerActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.application.SeapWrapper
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.model.VehiclesServices as Service
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.event.PinEvent
import com.zaldetra.global.myuconnect.model.graphic.RemoteButtonModel
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RemoteOperationFragment : BaseLoginFragment(), View.OnClickListener {
    /**
     * Row holding the buttons, assigned in onViewCreated, so it is null before the view exists;
     * launchPinActivity uses it as its default layout.
     */
    var remoteControlLayout: LinearLayout? = null
        private set
    /**
     * Filtered services for the current vehicle; findServiceByName reads its current value, so
     * only services that passed postServiceList's filter can be clicked or started.
     */
    private val serviceListLiveData = MutableLiveData<List<Service>>()
    private val viewModel: ServicesViewModel by viewModels()
    /**
     * Allow-list of service names; postServiceList keeps a service only if its name is in this
     * list.
     */
    private val commandNames = listOf(
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", "")
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dashboard_remote_operation_v1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        remoteControlLayout = view.findViewById(R.id.remote_control_layout)

        //Observer - to fetch the status of remote control
        observeLiveData()
    }

    /**
     * Builds and caches models only when the VIN has no non-empty cached list, so statuses already
     * cached for that VIN are kept; null results from createButtonModel are dropped, and an empty
     * service list leaves the cache untouched.
     */
    private fun loadButtonsForVehicle(vin: String, serviceList: List<Service>) {
        val buttonList = appSettings.remoteButtonsByVin[vin]
        if (!buttonList.isNullOrEmpty()) return
        if(serviceList.isNotEmpty()) {
            //Create button list for particular vehicle and cache it for later reuse
            val buttons = serviceList
                .mapNotNull { service ->
                    createButtonModel(context, service.service, NewRemoteButtonStatus.ENABLED)
                }
            appSettings.remoteButtonsByVin[vin] = buttons
        }
    }

    /**
     * Uses the given VIN when it has text, otherwise the VIN of the vehicle in
     * vehicleDetailsLiveData; with neither, nothing is updated.
     */
    private fun updateButtonForVin(button: RemoteButtonModel?, vin: String? = null) {
        if (vin.hasText()) {
            vin?.let { updateButtonStatus(button, it) }
        } else {
            FcaApplication.service.vehicleDetailsLiveData.value?.vehicle?.let {
                updateButtonStatus(button, it.vin)
            }
        }
    }

    /**
     * Copies only the status onto every cached model with the same tag for that VIN; a null button
     * or no cached list for the VIN is a no-op.
     */
    private fun updateButtonStatus(button: RemoteButtonModel?, vin: String?) {
        button?.let { b->
            val remoteButtonList = appSettings.remoteButtonsByVin[vin]
            remoteButtonList?.let { rl->
                rl.forEach {
                    if (it.tag == b.tag) it.status = b.status
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-emits the current list so onServicesChanged rebuilds the row each time the fragment
        // resumes.
        serviceListLiveData.refresh()
    }

    private fun observeLiveData() {
        // All three observers are bound to the view lifecycle, so they stop when the view is
        // destroyed and are added again in the next onViewCreated.
        serviceListLiveData.observe(viewLifecycleOwner) {
            onServicesChanged(it)
        }
        FcaApplication.service.vehicleDetailsLiveData.observe(viewLifecycleOwner) {
            onVehicleChanged(it)
        }
        FcaApplication.service.notificationDao.getLastByUserId(appSettings.userId)
            .observe(viewLifecycleOwner) {
                onNotificationEvent(it)
            }
    }

    private fun onNotificationEvent(event: NotificationData?) {
        event?.let {
            // Only notifications whose correlation ID is still pending are acted on, and the ID is
            // removed at the end, so a repeated delivery of the same row is ignored.
            val existingCorrelation = appSettings.pendingCorrelationIds.contains(event.correlationId)
            if (event.eventName != null && (event.eventName != DSADF.dsadg("", "") ||
                event.eventName != DSADF.dsadg("", "")) && event.eventName != DSADF.dsadg("", "")
            ) {
                // The event name is resolved through the view model and then used as the button
                // tag for setButtonStatus.
                val eventName = viewModel.resolveServiceType(event.eventName)
                AppLog.appendLog(
                        "${RemoteOperationFragment::class.java.simpleName}${
                            String.format(
                                " RO DASHBOARD EVENT NAME $eventName"
                            )
                        }"
                )
                    // The notification must belong to the currently selected vehicle as well as
                    // carry a pending correlation ID.
                    if (event.vin == appSettings.currentVehicle().vin && existingCorrelation) {
                    if (eventName!!.isNotEmpty()) {
                        AppLog.appendLog(
                                "${RemoteOperationFragment::class.java.simpleName}${
                                    String.format(
                                        " RO DASHBOARD EVENT RESPONSE ${event.notification?.data?.status}"
                                    )
                                }"
                        )

                        // Upper-cases the reported status before matching; a null or unrecognised
                        // status falls to FAILED.
                        val status = when (event.notification?.data?.status?.uppercase()) {
                            DSADF.dsadg("", "") -> {
                                // On the success branch the service cache is cleared except for
                                // two event names, and the action is tracked with its status and
                                // notification ID.
                                if(eventName != DSADF.dsadg("", "") && eventName != DSADF.dsadg("", "")){
                                   FcaApplication.application.service.clearCache()
                                }
                                hostActivity.trackAction(eventName, event.notification?.data?.status, event.notification?.data?.notificationId)
                                NewRemoteButtonStatus.DONE
                            }
                            DSADF.dsadg("", "") -> NewRemoteButtonStatus.TIMEOUT
                            DSADF.dsadg("", "") -> NewRemoteButtonStatus.TIMEOUT
                            DSADF.dsadg("", "") -> NewRemoteButtonStatus.TIMEOUT
                            DSADF.dsadg("", "") -> NewRemoteButtonStatus.FAILED
                            DSADF.dsadg("", "") -> NewRemoteButtonStatus.FAILED
                            else -> NewRemoteButtonStatus.FAILED
                        }

                        // The row shows the final status, then the returned model is set to
                        // ENABLED before it is copied into the per-VIN cache, so a later rebuild
                        // in onServicesChanged does not reapply the result.
                        val button: RemoteButtonModel? = remoteControlLayout.setButtonStatus(eventName, status)
                        button?.status = NewRemoteButtonStatus.ENABLED
                        updateButtonForVin(button, event.vin)

                        // The correlation ID is recorded under the event name first, then dropped
                        // from the pending set.
                        appSettings.updateCorrelationIds(eventName, event.correlationId)

                        //remove event
                        appSettings.pendingCorrelationIds.remove(event.correlationId)
                    }
                }
            }
        }
    }


    private fun onVehicleChanged(vehicleDetails: VehicleDetails?) {
        AppLog.appendLog(
            "${javaClass.simpleName} RO DASHBOARD UPDATE SERVICE LIST : ${vehicleDetails?.vehicle?.vin}"
        )
        // Posts rather than sets, so delivery to onServicesChanged goes through
        // serviceListLiveData on the main thread.
        postServiceList(vehicleDetails)
    }

    /**
     * A null or empty list hides the whole row.
     */
    private fun onServicesChanged(serviceList: List<Service>?) {
        if (!serviceList.isNullOrEmpty()) {
            // The cache is filled before the row is built so the status pass below has models to
            // read.
            FcaApplication.service.vehicleDetailsLiveData.value?.vehicle?.let { vehicle ->
                loadButtonsForVehicle(vehicle.vin, serviceList)
            }

            AppLog.appendLog(
                "${javaClass.simpleName} RO DASHBOARD VISIBLE"
            )

            // populateButtons receives this fragment as the click listener, which routes every
            // button to onClick.
            val re = populateButtons(context, remoteControlLayout, serviceList, this)
            re?.invalidate()
            // adjust button status
            FcaApplication.service.vehicleDetailsLiveData.value?.vehicle?.let { vehicle ->
                appSettings.remoteButtonsByVin[vehicle.vin]?.forEach {
                    // Only non-ENABLED cached statuses are reapplied; for example a button cached
                    // as LOADING shows LOADING again after a resume rebuild, while ENABLED ones
                    // keep the freshly built state.
                    if (it.status != NewRemoteButtonStatus.ENABLED) {
                        remoteControlLayout.setButtonStatus(
                            it.tag,
                            it.status
                        )
                    }
                }
            }

            remoteControlLayout?.show()
        } else {
            AppLog.appendLog(
                "${javaClass.simpleName} RO DASHBOARD GONE"
            )
            remoteControlLayout?.makeGone()
        }
    }

    override fun onClick(v: View?) {
        hostActivity.vibrate(50)
        // The button tag holds the service name, which is looked up in the current filtered list.
        val tag = v?.tag as String?
        val service = findServiceByName(tag)
        if (service != null) {
            // Click tracking is skipped for two service names; the operation itself still
            // proceeds.
            if (service.service != DSADF.dsadg("", "") && service.service != DSADF.dsadg(
                    "",
                    ""
                )
            ) {
                hostActivity.trackClick(
                    TrackedClickType.REMOTE_OPS_CLICK,
                    service.service
                )
            }
            // When the disclaimer opens, the operation waits for onActivityResult with request
            // 104; otherwise a copy of the listed service is started at once.
            if (!showDisclaimerIfNeeded(service)) {
                startRemoteOperation(service.copy())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 104 with RESULT_OK means the disclaimer was accepted; the service is looked up
        // again by name, so nothing starts if it is no longer in the list.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            findServiceByName(DSADF.dsadg("", ""))?.let {
                startRemoteOperation(
                    it.copy()
                )
            }
        } else if (requestCode == 100 && data != null) {
            val serviceForResult = data.getSerializableExtra(DSADF.dsadg("", "")) as VehiclesServices
            // On failure, unless the error equals one specific value, the first button and this
            // service's button return to ENABLED, with the cache synced for the current vehicle's
            // VIN.
            if (resultCode != Activity.RESULT_OK) {
                val error = data.getStringExtra(DSADF.dsadg("", ""))
                if (error != DSADF.dsadg("", "")) {
                    remoteControlLayout?.let { rl->
                        rl.setFirstButtonStatus(NewRemoteButtonStatus.ENABLED)
                        updateButtonForVin(
                            rl.setButtonStatus(serviceForResult.service, NewRemoteButtonStatus.ENABLED)
                        )
                    }
                }
            } else {
                // On success a SEAP event is generated and the button shows LOADING until the
                // matching notification arrives.
                remoteControlLayout?.let { rl->
                    SeapWrapper.generateSeapEvent(DSADF.dsadg("", ""), DSADF.dsadg("", ""), serviceForResult.service)
                    updateButtonForVin(
                        rl.setButtonStatus(serviceForResult.service, NewRemoteButtonStatus.LOADING)
                    )
                }
            }
        }
    }

    /**
     * Returns true only when the disclaimer was launched: the service must match one name, the
     * remote config flag must be true, the service must be enabled in the row, and the per-VIN
     * preference must be true or absent.
     */
    private fun showDisclaimerIfNeeded(service: Service): Boolean {
        if (service.service == DSADF.dsadg(
                "",
                ""
            )
            && Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))
            && remoteControlLayout.isServiceEnabled(
                service.copy()
            )
        ) {
            val preferences = FcaApplication.application.preferences()
            // The preference key is the hex SHA-256 of the prefix and the current VIN
            val key = String(Hex.encodeHex(DigestUtils.sha256("RO_START_DISCLAIMER" + appSettings.currentVehicle().vin)))
            if (preferences.getBoolean(key, true)) {
                startActivityForResult(
                    Intent(
                        hostActivity,
                        RemoteControlStartDisclaimerActivity::class.java
                    ),
                    104
                )
                hostActivity.overridePendingTransition(
                    R.anim.slide_in_up,
                    R.anim.no_animation
                )
                // True tells onClick not to start the operation now.
                return true
            }
        }
        return false
    }

    private fun startRemoteOperation(vehiclesServices: VehiclesServices) {
        AppLog.appendLog(
                "${RemoteOperationFragment::class.java.simpleName} CLICK REMOTE OPERATION : ${vehiclesServices.service}"
        )
        // Hands the service to the main view model together with this fragment.
        hostActivity.getMainViewModel().requestPinAction(vehiclesServices, fragment = this)
    }

    /**
     * Status and error extras are added only when they have text; the button is set to LOADING and
     * PinActivity started with request 100 only when FcaApplication.isReady is false.
     */
    fun launchPinActivity(vehiclesServices: VehiclesServices, layout: LinearLayout? =
                                      remoteControlLayout, status: String = DSADF.dsadg("", ""), fromFingerprint: Boolean = false, error: String? = null) {
        val intent = Intent(hostActivity, PinActivity::class.java)
        // With CLEAR_TOP, an existing PinActivity in the task is brought forward and activities
        // above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(DSADF.dsadg("", ""), vehiclesServices)
        intent.putExtra(DSADF.dsadg("", ""), fromFingerprint)
        intent.putExtra(DSADF.dsadg("", ""), RemoteOperationFragment::class.java.canonicalName)
        if(status.hasText()) intent.putExtra(DSADF.dsadg("", ""), status)
        if(error.hasText()) intent.putExtra(DSADF.dsadg("", ""), error)
        if(!FcaApplication.isReady) {
            layout?.let {
                updateButtonForVin(layout.setButtonStatus(vehiclesServices.service, NewRemoteButtonStatus.LOADING))
            }
            hostActivity.startForResult(intent, 100)
        }
    }

    /**
     * BEV vehicles also exclude two further names; a vehicle with no services posts null, which
     * hides the row.
     */
    private fun postServiceList(vehicleDetails: VehicleDetails?) {
        val serviceList =
            vehicleDetails?.vehicle?.services?.filter { s ->
                if (appSettings.currentVehicle().isBev) {
                    commandNames.contains(s.service) &&
                        (s.service != DSADF.dsadg("", "") && s.service != DSADF.dsadg(
                            "",
                            ""
                        ))
                            && s.serviceEnabled
                } else {
                    commandNames.contains(s.service) && s.serviceEnabled
                }
            }
        serviceListLiveData.postValue(serviceList)
    }

    /**
     * Blank or null names return null without searching.
     */
    private fun findServiceByName(serviceName: String?): Service? {
        return if (serviceName.hasText()) {
            val serviceList = serviceListLiveData.value
            serviceList?.find { it.service == serviceName }
        } else {
            null
        }
    }

    /**
     * Delivered on the main thread while registered from onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PinEvent) {
        // Events for the selected vehicle update the visible row; events for another VIN only
        // touch that VIN's cache.
        if(event.vin == appSettings.currentVehicle().vin) {
            event.vehiclesServices?.let { s ->
                remoteControlLayout?.let { l ->
                    if (!CommandUtils.matchesPair(s.service)) {
                        updateButtonForVin(
                            l.setButtonStatus(s.service, NewRemoteButtonStatus.LOADING)
                        )
                    }
                }
            }
            // For fingerprint attempts, two error values update the host's fingerprint flag.
            if (event.fromFingerprint) {
                if (event.error == DSADF.dsadg("", "") || event.error == DSADF.dsadg(
                        "",
                        ""
                    )
                ) {
                    hostActivity.updateFingerprintFlag()
                }
            }
            // One error is ignored; another relaunches PIN entry with that error and
            // fromFingerprint false; any other value relaunches with the event's fingerprint flag,
            // and both reset the cached button to ENABLED.
            when (event.error) {
                // No action for this error
                DSADF.dsadg("", "") -> {}
                DSADF.dsadg("", "") -> {
                    event.vehiclesServices?.let { s ->
                        if (!CommandUtils.matchesPair(s.service)) {
                            updateButtonForVin(createButtonModel(context, s.service, NewRemoteButtonStatus.ENABLED), event.vin)
                        }
                        launchPinActivity(s, remoteControlLayout, DSADF.dsadg("", ""), false, event.error)
                    }
                }
                else -> {
                    event.vehiclesServices?.let { s ->
                        if (!CommandUtils.matchesPair(s.service)) {
                            updateButtonForVin(createButtonModel(context, s.service, NewRemoteButtonStatus.ENABLED), event.vin)
                        }
                        launchPinActivity(s, remoteControlLayout, DSADF.dsadg("", ""), event.fromFingerprint)
                    }
                }
            }
        } else {
            // For another VIN, a LOADING model is cached for that VIN without changing the visible
            // row.
            event.vehiclesServices?.let { s ->
                if(!CommandUtils.matchesPair(s.service)) {
                    updateButtonForVin(createButtonModel(context, s.service, NewRemoteButtonStatus.LOADING), event.vin)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice, which EventBus rejects with an exception on a
        // repeated onStart.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering only here keeps the fragment subscribed across stop and start.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
