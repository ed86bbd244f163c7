/*
 * Turns a notification held in saved state into strings for display: the phone and notification
 * messages are built once at construction, while the year/model and VIN labels are derived again
 * each time vehicleDetailsLiveData emits. Every missing notification or vehicle field falls back
 * to a DSADF.dsadg value, so none of the text values is null even when no notification is stored.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

import app.data.repository.VehicleRepository2
import app.util2.getDetailsModelName
import app.util2.lookupString

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Notification
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.xtn.seapsdk.DSADF

/**
 * ViewModel for a notification.
 */
class NotificationViewModel @JvmOverloads constructor(
    handle: SavedStateHandle,
    repository: VehicleRepository2 = FcaApplication.getService(),
) : ViewModelBase(repository = repository) {

    /**
     * Read once from the handle at construction; null when the key is absent, which the two
     * message properties below tolerate through safe calls.
     */
    val notification: Notification? = handle[DSADF.dsadg("", "")]

    val vehicleTitle = createUrlTokenLiveData()

    val phoneMessage: String =
        lookupString(DSADF.dsadg("", ""), notification?.data?.phone ?: DSADF.dsadg("", ""))

    /**
     * The notificationId comparison chooses one of two string templates; the chosen template
     * receives make and model joined by a space, then the phone.
     */
    val notificationMessage: String = lookupString(
        if (notification?.data?.notificationId == DSADF.dsadg("", "")) DSADF.dsadg("", "") else DSADF.dsadg(
            "",
            ""
        ),
        (notification?.data?.vehicleProfile?.make ?: DSADF.dsadg("", "")) + " " +
                (notification?.data?.vehicleProfile?.model ?: DSADF.dsadg("", "")),
        notification?.data?.phone ?: DSADF.dsadg("", "")
    )

    val vehicleYearModel = vehicleDetailsLiveData.map(::buildYearModelLabel)
    val vehicleVin: LiveData<String> = vehicleDetailsLiveData.map(::extractVin)

    companion object {

        // Yields year, a space, then model name; each part falls back on its own, so a missing
        // year still keeps the model name.
        fun buildYearModelLabel(details: VehicleDetails?) =
            (details?.vehicle?.year?.toString() ?: DSADF.dsadg("", "")) + " " +
                    (getDetailsModelName(details) ?: DSADF.dsadg("", ""))

        fun extractVin(details: VehicleDetails?) = details?.vehicle?.vin ?: DSADF.dsadg("", "")
    }
}
