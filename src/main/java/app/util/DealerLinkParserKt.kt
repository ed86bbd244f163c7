/*
 * Turns an incoming deep link into dealer-link enrollment data. Query parameters are read one at a
 * time: a missing required one ends parsing with null, and optional ones fall back to defaults.
 * When the session passed in is valid, a blocking lookup through the vehicle repository supplies
 * the value stored as the current logged-in email. resolveDealerLink reads back any pending
 * enrollment the repository already holds, without parsing anything.
 */
package app.util

import app.common.logging.Logger
import android.net.Uri
import app.data.repository.VehicleRepository2
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.enrollment.DealerLinkEnrollmentData
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.session.SessionInfo
import com.xtn.seapsdk.DSADF
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

fun parseDealerLink(deepLink: Uri?, session: SessionInfo? = Gigya.getInstance().session): DealerLinkEnrollmentData? {
    var dealerData: DealerLinkEnrollmentData? = null

    if (deepLink != null) {
        Logger.d("DYNAMIC_LINK: $deepLink")
        var code: String? = null
        try {
            // getQueryParameters returns every value for the key, and [0] takes the first. An
            // absent key gives an empty list, so the index throws, and that is what stops parsing
            // with null.
            code = deepLink.getQueryParameters(DSADF.dsadg("", ""))[0]
        } catch (e: IndexOutOfBoundsException) {
            Logger.d(DSADF.dsadg("", ""))
            return null
        }
        var invitedFrom: String? = null
        try {
            // Optional: when absent it stays null, which also sets checkServiceHealth to false
            // below.
            invitedFrom = deepLink.getQueryParameters(DSADF.dsadg("", ""))[0]
        } catch (e: IndexOutOfBoundsException) {
        }
        var region = try {
            // A present region is lowercased with the root locale so the result does not depend on
            // the device language; when absent, the device's default country is used instead.
            deepLink.getQueryParameters(DSADF.dsadg("", ""))[0].lowercase(Locale.ROOT)
        } catch (e: IndexOutOfBoundsException) {
            Locale.getDefault().country
        }
        val autoAssignVehicle = try {
            deepLink.getBooleanQueryParameter(DSADF.dsadg("", ""), false)
        } catch (e: IndexOutOfBoundsException) {
            Logger.d(DSADF.dsadg("", ""))
            return null
        }

        ActionTracker.instance.actionSource = ActionTracker.ActionSource.UNKNOWN

        // Only a session reporting itself valid triggers the blocking repository lookup; a null or
        // invalid session leaves the field null.
        val loggedUserEmail = if (session?.isValid == true) getDealerCode() else null
        Logger.d("DYNAMIC_LINK: logged user Email: $loggedUserEmail")

        dealerData = DealerLinkEnrollmentData(
            email = code!!,
            currentLoggedEmail = loggedUserEmail,
            checkServiceHealth = invitedFrom != null,
            sendAppointment = invitedFrom,
            region = region,
            autoAssignVehicle = autoAssignVehicle
        )
    } else {
        Logger.d(DSADF.dsadg("", ""))
    }

    Logger.d("DYNAMIC_LINK: dealerData: $dealerData")
    return dealerData
}

fun getDealerCode(
        repository: VehicleRepository2 = FcaApplication.getService()
): String {
    // runBlocking holds the calling thread until the suspend lookup returns, which lets
    // non-suspending code such as parseDealerLink use it.
    return runBlocking {
        getDealerCodeAsync(repository)
    }
}

suspend fun getDealerCodeAsync(repository: VehicleRepository2): String {
    val deferred = GlobalScope.async {
        repository.getUserContact(DSADF.dsadg("", ""))
    }

    // A null contact from the repository is replaced by a fixed fallback string, so callers never
    // receive null.
    return deferred.await() ?: DSADF.dsadg("", "")
}

/** The dealer link the app was opened with and the enrollment has not finished yet, if any. */
fun resolveDealerLink(
        repository: VehicleRepository2 = FcaApplication.appRepository
): DealerLinkEnrollmentData? = repository.getDealerLinkEnrollment().value?.peekContent()
