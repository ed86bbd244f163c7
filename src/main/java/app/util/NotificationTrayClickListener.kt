/*
 * Routes a tap on a notification to the screen it refers to, picking a branch by the notification
 * type string and using the host activity to open screens. Clicks marked in-app go through a
 * larger table of types than the others, and both tables end in the same click tracking call. When
 * the notification names a vehicle other than the session's current one, several branches reset
 * the PIN and then look the vehicle up on a background coroutine. They look it up in the
 * repository, match it against the session's vehicle list, make it current and only then open the
 * target screen. Helper methods parse promotional partner ids, build service arrays for the
 * vehicle info screen and check whether a named service is enabled.
 */
package app.util

import app.common.logging.Logger
import android.content.Intent
import android.view.View
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.activity.NotificationWebViewActivity
import com.zaldetra.global.myuconnect.activity.TheftAlarmNotificationActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.activity.VehicleInfoActivity
import com.zaldetra.global.myuconnect.activity.calendarsync.CalendarSyncActivity
import com.zaldetra.global.myuconnect.activity.enrollment.AddNewVehicleActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.Service
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.xtn.seapsdk.DSADF
import app.network.request.UserSession
import app.data.repository.VehicleRepository2
import app.ui.base2.HomeActivity
import app.util2.getReminderText
import app.util2.VehicleMapUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds the clicked notification, its type, the host activity that opens most screens, and
 * optional vehicle details used to check finder services. The session, repository and dispatcher
 * default to the application's instances and the IO dispatcher, so callers can pass their own.
 * inApp defaults to true and selects which type table onClick uses.
 */
class NotificationTrayClickListener(
        val notificationData: NotificationData,
        val notificationType: String?,
        val activity: HomeActivity,
        val vehicleDetails: VehicleDetails?,
        val inApp: Boolean = true,
        val vehicleSession: UserSession = FcaApplication.getVehicleSession(),
        val vehicleRepository: VehicleRepository2 = FcaApplication.getVehicleRepository(),
        val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A notification without a VIN does nothing at all, because the early return also skips
        // the click tracking at the end.
        val vin = notificationData.vin ?: return
        // Each when compares the type string by equality and runs the first branch that matches. A
        // type that no branch matches opens nothing but is still tracked.
        if (inApp) {
            when (notificationType) {
                DSADF.dsadg("", "") -> {
                    activity.observeVehicles(activity ,vin)
                }
                DSADF.dsadg("", ""), DSADF.dsadg("", ""),
                DSADF.dsadg("", ""), DSADF.dsadg("", ""),
                DSADF.dsadg("", "") -> {
                    Logger.d("[NotificationTrayClickListener] open Digital PritaRex: $notificationType")
                    // The type itself is passed on so the activity can tell apart the five types
                    // that share this branch.
                    activity.openTelviBex(notificationType)
                }
                DSADF.dsadg("", "") -> {
                    Logger.d(DSADF.dsadg("", ""))
                    activity.handleSunsetForeground(true)
                }
                DSADF.dsadg("", "") -> {
                    activity.openMaintenanceAccess(activity)
                }
                DSADF.dsadg("", "") -> {
                    Logger.d(DSADF.dsadg("", ""))
                    activity.openDigitalKey()
                }
                DSADF.dsadg("", "") -> {
                    Logger.d(DSADF.dsadg("", ""))
                    activity.openClimateAndCharge()
                }
                DSADF.dsadg("", "") -> {
                    val intent = Intent(activity, NotificationWebViewActivity::class.java)
                    // The URL is null when the notification or its data is missing, and the extra
                    // is then put as null.
                    intent.putExtra(DSADF.dsadg("", ""), notificationData.notification?.data?.clickableURL)
                    activity.startActivity(intent)
                    activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
                    // Finishing the host activity after starting the new one takes it off the back
                    // stack. The same start, transition and finish order recurs in the branches
                    // below.
                    activity.finish()
                }
                DSADF.dsadg("", "") -> {
                    // Nothing opens when the notification payload is null.
                    notificationData.notification?.let { activity.openCalendarPrimaryVehicle(activity, it) }
                }
                DSADF.dsadg("", "") -> {
                    // Only one event name under this type opens the theft alarm screen. Any other
                    // event name does nothing beyond tracking.
                    if (notificationData.eventName == DSADF.dsadg("", "")) {
                        // The current session vehicle can open the screen at once, but another VIN
                        // first has to become current.
                        if (vin == vehicleSession.vehicle?.vin) {
                            activity.startActivity(Intent(activity, TheftAlarmNotificationActivity::class.java))
                            activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
                            activity.finish()
                        } else {
                            // resetPin(true) is called before the lookups start, so it runs even
                            // when they find nothing.
                            vehicleSession.resetPin(true)
                            // The coroutine runs on the injected dispatcher and is not tied to the
                            // activity's lifetime. onClick returns and tracks the click before the
                            // coroutine finishes.
                            GlobalScope.launch(dispatcher) {
                                // Both lookups must succeed. A VIN missing from the repository or
                                // from the session's vehicle list ends the coroutine without
                                // changing the current vehicle or opening anything.
                                val vehicle = vehicleRepository.findVehicleByVin(vin) ?: return@launch
                                val response = vehicleSession.vehicles.firstOrNull { response ->
                                    vehicle.vin == response.vin
                                } ?: return@launch

                                // The session's current vehicle is set before the screen starts,
                                // so the opened screen sees the notified vehicle.
                                vehicleSession.vehicle = response
                                activity.startActivity(Intent(activity, TheftAlarmNotificationActivity::class.java))
                                activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
                                activity.finish()

                            }
                        }
                    }
                }
                DSADF.dsadg("", "") -> {
                    Logger.d("[NotificationTrayClickListener][Delete Digital Key] notificationData: $notificationData")
                    deleteDigitalKey(notificationData)
                }
                DSADF.dsadg("", "") -> {
                    if (vin == vehicleSession.vehicle?.vin) {
                        // For the current vehicle the finder opens if the vehicle details carry
                        // either finder service type. With null details or neither type, the tap
                        // opens nothing.
                        if (VehicleMapUtils.hasAnyService(vehicleDetails, VehicleServiceType.VF) || VehicleMapUtils.hasAnyService(vehicleDetails, VehicleServiceType.VF_B)) {
                            activity.startActivity(Intent(activity, VehicleFinderMapActivity::class.java))
                            activity.finish()
                        }
                    } else {
                        vehicleSession.resetPin(true)
                        GlobalScope.launch(dispatcher) {
                            vehicleRepository.findVehicleByVin(vin)?.let { vehicle ->
                                vehicleSession.vehicles.firstOrNull { response ->
                                    vehicle.vin == response.vin
                                }?.run {
                                    // For another vehicle the check runs against the repository
                                    // record's service list instead, and the session switch
                                    // happens only when that service is enabled.
                                    if (hasEnabledService(vehicle.services, DSADF.dsadg("", ""))) {
                                        vehicleSession.vehicle = this
                                        activity.startActivity(Intent(activity, VehicleFinderMapActivity::class.java))
                                        activity.finish()
                                    }
                                }
                            }
                        }
                    }
                }
                DSADF.dsadg("", "") -> {
                    activity.openRemoteDiagnosticConfirmation(notificationData)
                }
                DSADF.dsadg("", "") -> {
                    // Calendar sync opens only when the current session vehicle offers this
                    // service type. Otherwise the tap opens nothing.
                    if (VehicleMapUtils.isServiceAvailable(vehicleSession.vehicle, VehicleServiceType.NAV_CALINT)) {
                        activity.startActivity(Intent(activity, CalendarSyncActivity::class.java))
                        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
                        activity.finish()
                    }
                }
                // Four types share the driver alert screen, and the activity tells them apart by
                // the type passed along.
                DSADF.dsadg("", ""), DSADF.dsadg("", ""),
                DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                    Logger.d("[NotificationTrayClickListener] Open Drive Alert: $notificationType")
                    activity.openDriverAlert(notificationType)
                }
                DSADF.dsadg("", "") -> {
                    Logger.d(DSADF.dsadg("", ""))
                    activity.openRalleBex()
                }
                DSADF.dsadg("", "") -> {
                    activity.openServiceStatus(activity)
                }
                DSADF.dsadg("", "") -> {
                    val intent = Intent(activity, AddNewVehicleActivity::class.java)
                    // Unlike the branches around it, this one leaves the host activity open under
                    // the add-vehicle screen.
                    activity.startActivity(intent)

                }
                DSADF.dsadg("", "") -> {
                    activity.openVehicleByVin(vin)
                }
                DSADF.dsadg("", "") -> {
                    // This type goes through openVehicleFinder, which adds MainActivity and the
                    // custom extension. The earlier finder branch does neither and opens the
                    // finder directly.
                    openVehicleFinder(vin)
                }
                DSADF.dsadg("", "") -> {
                    activity.openServiceAndMaintenance(activity)
                }
                DSADF.dsadg("", "") -> {
                    notificationData.notification?.let { activity.openCallNowAssistance(it) }
                }
                DSADF.dsadg("", "") -> {
                    if (vin == vehicleSession.vehicle?.vin) {
                        // The first check gates the screen. The second decides whether
                        // buildServicesFor adds its second entry, so the extra array holds one or
                        // two enabled services.
                        if (hasEnabledVehiclesService(vehicleSession.vehicle?.services, DSADF.dsadg("", ""))) {
                            val intent = Intent(activity, VehicleInfoActivity::class.java)
                            intent.putExtra(DSADF.dsadg("", ""), true)
                            intent.putExtra(
                                DSADF.dsadg("", ""),
                                buildServicesFor(hasEnabledVehiclesService(vehicleSession.vehicle?.services, DSADF.dsadg("", "")))
                            )
                            activity.startActivity(intent)
                            activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
                            activity.finish()
                        }
                    } else {
                        vehicleSession.resetPin(true)
                        GlobalScope.launch(dispatcher) {
                            vehicleRepository.findVehicleByVin(vin)?.let { vehicle ->
                                vehicleSession.vehicles.firstOrNull { response ->
                                    vehicle.vin == response.vin
                                }?.run {
                                    // Same flow for another vehicle, with the checks made against
                                    // the repository record's services rather than the session
                                    // vehicle's.
                                    if (hasEnabledService(vehicle.services, DSADF.dsadg("", ""))) {
                                        vehicleSession.vehicle = this
                                        val intent = Intent(activity, VehicleInfoActivity::class.java)
                                        intent.putExtra(DSADF.dsadg("", ""), true)
                                        intent.putExtra(
                                            DSADF.dsadg("", ""),
                                            buildServicesFor(hasEnabledService(vehicle.services, DSADF.dsadg("", "")))
                                        )
                                        activity.startActivity(intent)
                                        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
                                        activity.finish()
                                    }
                                }
                            }
                        }
                    }
                }
                DSADF.dsadg("", "") -> {
                    // The appointment and department ids may each be null when the payload lacks
                    // them, and they are passed on unchanged.
                    val appointmentId = notificationData.notification?.data?.appointmentId
                    val departmentId = notificationData.notification?.data?.departmentId
                    val reminderText = getReminderText(notificationData)
                    activity.submitRequest(activity, appointmentId, departmentId, reminderText)
                }
                DSADF.dsadg("", "") -> {
                    Logger.d(DSADF.dsadg("", ""))
                    activity.openRemoteActivity()
                }
                DSADF.dsadg("", "") -> {
                    notificationData.notification?.let { activity.openSecureDelivery(it) }
                }
                DSADF.dsadg("", "") -> {
                    handlePromotionalClick(vin)
                }
                DSADF.dsadg("", "") -> {
                    Logger.d("[NotificationTrayClickListener][Delete Digital Key] notificationData: $notificationData")
                    deleteDigitalKey(notificationData)
                }
            }
        } else {
            // Out of app only a subset of the types is handled. The others fall through to
            // tracking without opening anything.
            when (notificationType) {
                DSADF.dsadg("", ""), DSADF.dsadg("", ""),
                DSADF.dsadg("", ""), DSADF.dsadg("", ""),
                DSADF.dsadg("", "") -> {
                    Logger.d("[NotificationTrayClickListener] open Digital PritaRex: $notificationType")
                    activity.openTelviBex(notificationType)
                }
                DSADF.dsadg("", "") -> {
                    Logger.d(DSADF.dsadg("", ""))
                    activity.handleSunsetForeground(true)
                }
                DSADF.dsadg("", "") -> {
                    Logger.d(DSADF.dsadg("", ""))
                    activity.openDigitalKey()
                }
                DSADF.dsadg("", "") -> {
                    Logger.d(DSADF.dsadg("", ""))
                    activity.openClimateAndCharge()
                }
                DSADF.dsadg("", "") -> {
                    val intent = Intent(activity, NotificationWebViewActivity::class.java)
                    intent.putExtra(DSADF.dsadg("", ""), notificationData.notification?.data?.clickableURL)
                    activity.startActivity(intent)
                    activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
                    activity.finish()
                    // This log line runs after finish(), which only marks the activity to close,
                    // so it still executes.
                    Logger.d("opening URL | " + notificationData.notification)
                }
                DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                    Logger.d("[NotificationTrayClickListener][Delete Digital Key] notificationData: $notificationData")
                    deleteDigitalKey(notificationData)
                }
                DSADF.dsadg("", ""), DSADF.dsadg("", ""),
                DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                    Logger.d("[NotificationTrayClickListener] Open Drive Alert: $notificationType")
                    activity.openDriverAlert(notificationType)
                }
                DSADF.dsadg("", "") -> {
                    Logger.d(DSADF.dsadg("", ""))
                    activity.openRalleBex()
                }
                DSADF.dsadg("", "") -> {
                    openVehicleFinder(vin)
                }
                DSADF.dsadg("", "") -> {
                    Logger.d(DSADF.dsadg("", ""))
                    activity.openRemoteActivity()
                }
                DSADF.dsadg("", "") -> {
                    notificationData.notification?.let { activity.openSecureDelivery(it) }
                }
                DSADF.dsadg("", "") -> {
                    handlePromotionalClick(vin)
                }
            }
        }
        // Runs after whichever branch ran, including branches whose work continues on a coroutine.
        // The label embeds the notification id, so a null id puts the text null into the label.
        activity.trackClick(TrackedClickType.IN_APP_NOTIFICATION_CLICK,
                "notification:in-app:${ notificationData.notification?.data?.notificationId }", notificationData.notification?.data?.partnerId, source = DSADF.dsadg("", ""))
    }

    /**
     * Sends a promotional offer for the partner id the notification carries. A null id does
     * nothing. An id that is not a decimal long, such as "abc", is logged and skipped, so no offer
     * is sent and no marketplace click is tracked, while "42" sends offer 42 for this VIN.
     */
    fun handlePromotionalClick(vin: String) {
        val partnerId = notificationData.notification?.data?.partnerId
        // The title is read before the id check and is used only as the tracking label.
        val title = notificationData.getTitle()
        Logger.d("Promotional Push Notification Click : $partnerId")
        partnerId?.let {
            try {
                // toLong throws NumberFormatException for empty, non-numeric or out-of-range text,
                // and the catch below handles it.
                val id = partnerId.toLong()
                activity.sendPromotionalOffer(vin, id)
                // This marketplace click is tracked in addition to the general click that onClick
                // records afterwards.
                activity.trackClick(TrackedClickType.MARKETPLACE_IN_APP_NOTIFICATION_CLICK, label = title)
            } catch (nfe: NumberFormatException) {
                Logger.error(nfe)
            }
        }
    }

    fun deleteDigitalKey(notificationData: NotificationData) {
        // Both delete-key types route here, and the host activity handles the authorization,
        // receiving the full notification data.
        activity.openDkDeleteKeyAuthorization(notificationData)

    }

    /**
     * Builds the service array sent to the vehicle info screen. The first service is always
     * included and the second only when includeSecond is true, so true gives two entries and false
     * gives one. Every entry is marked enabled with no service type.
     */
    fun buildServicesFor(includeSecond: Boolean): Array<VehiclesServices> {
        val list = mutableListOf<VehiclesServices>()
        val baseService = VehiclesServices(DSADF.dsadg("", ""), serviceEnabled = true, serviceType = null)
        val extraService = VehiclesServices(DSADF.dsadg("", ""), serviceEnabled = true, serviceType = null)
        list.add(baseService)
        if (includeSecond) list.add(extraService)
        return list.toTypedArray()
    }


    /**
     * True only when the list is non-null and has at least one entry with this exact service name
     * whose serviceEnabled is true. A null list, an empty list, or entries whose serviceEnabled is
     * false or null all give false.
     */
    fun hasEnabledService(list: List<VehiclesServices>?, service: String): Boolean {
        return list?.filter { it.service == service && it.serviceEnabled == true }?.isNotEmpty() == true
    }

    /**
     * Same test as hasEnabledService, used in the current-vehicle path of onClick.
     */
    fun hasEnabledVehiclesService(list: List<VehiclesServices>?, service: String): Boolean {
        return list?.filter { it.service == service && it.serviceEnabled == true }?.isNotEmpty() == true
    }

    /**
     * Shared by both type tables. For the current vehicle it opens the finder above a fresh
     * MainActivity and leaves the host activity running. For another vehicle it switches the
     * session on a coroutine and finishes the host activity instead.
     */
    fun openVehicleFinder(vin: String) {
        /*
         * 1. IF VIN match vehicle open vehicle finder directly
         * 2. ELSE Match VIN with vehicle array
         *     2.1. IF vehicle found
         *           2.1.1. open current screen with new VIN
         * */
        if (vin == vehicleSession.vehicle?.vin) {
            // If the vehicle details have neither finder service type, the method ends without
            // opening anything.
            if (VehicleMapUtils.hasAnyService(vehicleDetails, VehicleServiceType.VF) || VehicleMapUtils.hasAnyService(vehicleDetails, VehicleServiceType.VF_B)) {
                val intent = Intent(activity, VehicleFinderMapActivity::class.java)
                val customExtension = notificationData.notification?.data?.customExtension
                if (customExtension != null) {
                    // The custom extension is attached only when present, so the finder receives
                    // no extra rather than a null one.
                    intent.putExtra(DSADF.dsadg("", ""), customExtension)
                }
                // Create the intent for MainActivity
                val intentMainActivity = Intent(activity, MainActivity::class.java)
                // CLEAR_TOP removes activities above an existing MainActivity in the task.
                // Starting MainActivity first and the finder second puts the finder on top, so
                // back leads to MainActivity.
                intentMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intentMainActivity)
                activity.startActivity(intent)
                return
            }
        } else {
            // As in onClick, the PIN reset happens before the lookups and even if they fail.
            vehicleSession.resetPin(true)
            GlobalScope.launch(dispatcher) {
                vehicleRepository.findVehicleByVin(vin)?.let { vehicle ->
                    vehicleSession.vehicles.firstOrNull { response ->
                        vehicle.vin == response.vin
                    }?.run {
                        // The service check uses the repository record. Without that service
                        // enabled, the session keeps its current vehicle.
                        if (hasEnabledService(vehicle.services, DSADF.dsadg("", ""))) {
                            vehicleSession.vehicle = this
                            val intent = Intent(activity, VehicleFinderMapActivity::class.java)
                            val customExtension = notificationData.notification?.data?.customExtension
                            if (customExtension != null) {
                                intent.putExtra(DSADF.dsadg("", ""), customExtension)
                            }
                            activity.startActivity(intent)
                            // This path finishes the host activity and does not start MainActivity
                            // first.
                            activity.finish()
                        }
                    }
                }
            }
        }
    }
}
