/*
 * Holds the in-app notification screen's state for the current vehicle and rewrites some
 * notifications before they are shown. Notification streams come from the repository, keyed by the
 * session's VIN, and the preferences are loaded once on first request and then cached. Vehicle
 * name lookup also stores the found vehicle in selectedVehicle for later use. The rewrite step
 * changes the passed list's elements in place and returns the same list, so callers can use either
 * reference.
 */
package app.notification.inapp

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util.PreferenceStore
import app.util2.VehicleMapUtils
import app.vehicle.viewmodel.ViewModelBase
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.Preferences
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.xtn.seapsdk.DSADF

/**
 * The repository is passed both to the base class and to the property initializers, and the
 * preferences default to the app-wide store when none is given.
 */
class VehicleNotificationViewModel(
    s1: VehicleRepository2 = FcaApplication.getService(),
    @get:JvmName("sharedPreferences")
    val preferences: SharedPreferences = PreferenceStore.getPreferences(FcaApplication.getAppContext())
) : ViewModelBase(s1) {
    /**
     * The VIN is read once, at construction, so this stream keeps following that VIN even if the
     * session's vehicle changes later.
     */
    val notifications: LiveData<List<NotificationData>> = s1.observeNotifications(userSession.getVin())
    /**
     * Deferred so that building the view model does not run the synchronous preference read, since
     * that read happens on whichever thread first calls getPreferences.
     */
    private val preferencesLazy = lazy { createPreferences(s1) }

    /**
     * The first call runs the load and later calls return the cached result, including a null
     * result, without asking the repository again.
     */
    fun getPreferences(): Preferences? = preferencesLazy.value

    /**
     * Unlike notifications, each read of this property calls the repository again with the VIN
     * current at that moment, so observers should keep the reference they got.
     */
    val latestNotification: LiveData<NotificationData?>
        get() = repository.observeLastNotification(userSession.getVin())

    /**
     * Set as a side effect of loadVehicleName, and becomes null when the VIN is not found.
     */
    var selectedVehicle: Vehicle? = null

    fun saveLastNotificationTime(time: Long) {
        // Passes the session's current VIN together with the given time to the repository.
        repository.fetchAndStoreStatus(userSession.getVin(), time)
    }

    fun loadVehicleName(vin: String): String? {
        selectedVehicle = repository.findVehicleByVin(vin)
        // A null or blank nickname falls back to the model description. For example, a nickname of
        // "  " yields modelDescription, and an unknown VIN yields null.
        return selectedVehicle?.let { it.nickname?.takeIf { name -> name.isNotBlank() } ?: it.modelDescription }
    }

    // Rewrites matching notifications for vehicles with remote preconditioning support
    fun localizeNotifications(list: MutableList<NotificationData>): MutableList<NotificationData> {
        // Read once, so every element is checked against the same vehicle.
        val vehicle: VehicleResponse = userSession.vehicle
        for (notificationData in list) {
            // All three conditions must hold: the fuel type matches, the event name is one of two
            // values, and the vehicle has all services for either preconditioning service type.
            if (vehicle.fuelType == DSADF.dsadg("", "") && (notificationData.eventName == DSADF.dsadg("", "") || notificationData.eventName == DSADF.dsadg("", "")) && (VehicleMapUtils.hasAllServices(
                    vehicle,
                    VehicleServiceType.ROPRECOND_OFF
                ) || VehicleMapUtils.hasAllServices(vehicle, VehicleServiceType.ROPRECOND))
            ) {
                AppLog.appendLog(DSADF.dsadg("", ""))
                // Renamed before the payload checks below, so a matching element gets its new
                // event name even when it has no notification or data.
                notificationData.eventName = DSADF.dsadg("", "")
                // The !! uses below depend on this check, so it must stay ahead of them.
                if (notificationData.notification != null && notificationData.notification!!.data != null) {
                    // Branches are tried in order and only the first match runs. Each match
                    // replaces the in-app texts and then the identifier, so an element is
                    // rewritten at most once per call.
                    when (notificationData.notification!!.data!!.notificationId) {
                        DSADF.dsadg("", "") -> {
                            // When inApp is null, the safe calls skip the texts, but the
                            // identifier below still changes.
                            notificationData.notification?.inApp?.title = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.body = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.subtitle = DSADF.dsadg("", "")
                            notificationData.notification!!.data!!
                                .notificationId = DSADF.dsadg("", "")
                        }

                        DSADF.dsadg("", "") -> {
                            notificationData.notification?.inApp?.title = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.body = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.subtitle = DSADF.dsadg("", "")
                            notificationData.notification!!.data!!
                                .notificationId = DSADF.dsadg("", "")
                        }

                        DSADF.dsadg("", "") -> {
                            notificationData.notification?.inApp?.title = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.body = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.subtitle = DSADF.dsadg("", "")
                            notificationData.notification!!.data!!
                                .notificationId = DSADF.dsadg("", "")
                        }

                        DSADF.dsadg("", "") -> {
                            notificationData.notification?.inApp?.title = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.body = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.subtitle = DSADF.dsadg("", "")
                            notificationData.notification!!.data!!
                                .notificationId = DSADF.dsadg("", "")
                        }

                        DSADF.dsadg("", "") -> {
                            notificationData.notification?.inApp?.title = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.body = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.subtitle = DSADF.dsadg("", "")
                            notificationData.notification!!.data!!
                                .notificationId = DSADF.dsadg("", "")
                        }

                        DSADF.dsadg("", "") -> {
                            notificationData.notification?.inApp?.title = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.body = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.subtitle = DSADF.dsadg("", "")
                            notificationData.notification!!.data!!
                                .notificationId = DSADF.dsadg("", "")
                        }

                        DSADF.dsadg("", "") -> {
                            notificationData.notification?.inApp?.title = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.body = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.subtitle = DSADF.dsadg("", "")
                            notificationData.notification!!.data!!
                                .notificationId = DSADF.dsadg("", "")
                        }

                        DSADF.dsadg("", "") -> {
                            notificationData.notification?.inApp?.title = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.body = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.subtitle = DSADF.dsadg("", "")
                            notificationData.notification!!.data!!
                                .notificationId = DSADF.dsadg("", "")
                        }

                        DSADF.dsadg("", "") -> {
                            notificationData.notification?.inApp?.title = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.body = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.subtitle = DSADF.dsadg("", "")
                            notificationData.notification!!.data!!
                                .notificationId = DSADF.dsadg("", "")
                        }

                        DSADF.dsadg("", "") -> {
                            notificationData.notification?.inApp?.title = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.body = DSADF.dsadg("", "")
                            notificationData.notification?.inApp?.subtitle = DSADF.dsadg("", "")
                            notificationData.notification!!.data!!
                                .notificationId = DSADF.dsadg("", "")
                        }

                        else -> notificationData.notification!!.data!!
                            .notificationId = notificationData.notification!!.data!!.notificationId
                    }
                }
            }
        }
        // The returned list is the same instance as the argument, with its elements changed in
        // place.
        return list
    }

    companion object
    {
        // Kept in the companion so the lazy initializer only needs the repository passed to the
        // constructor.
        private fun createPreferences(repository: VehicleRepository2) = repository.getPreferencesSync()
    }
}
