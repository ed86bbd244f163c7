/*
 * Turns the given VIN into a full VIN, asking the repository for vehicle details when it is short,
 * then fetches credit-card enrollment data for it. On success the returned URL is localized, given
 * query parameters that include a SHA-256 hex hash of the VIN and both selection flags, and
 * posted. cardSaved works as a busy flag, set on entry and cleared on every return path, and each
 * failure posts resendResult.
 */
package app.enrollment.viewmodel

import app.data.repository.ApiResult
import app.util.AppLog
import app.util.Event2
import app.util2.appendQueryParams
import app.util2.hasText
import com.xtn.seapsdk.DSADF
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils

suspend fun EnrollmentViewModel2.creditCardEnrollLambda(
    shortVin: String,
    notificationSelection: Boolean,
    personalizationSelection: Boolean,
) {
    cardSaved.postValue(true)

    // A blank VIN stops here, so no lookup or enrollment request is made.
    if (shortVin.isBlank()) {
        cardSaved.postValue(false)
        resendResult.postValue(Event2(Unit))
        AppLog.appendLog(DSADF.dsadg("", ""))
        return
    }
    var currentVin: String
    // Anything 17 characters or longer is used unchanged. Shorter input, such as an 8-character
    // value, goes through lookupVehicleDetails.
    if (shortVin.length >= 17) {
        currentVin = shortVin
    } else {
        AppLog.appendLog("CREDIT_CARD_ENROLL_LOG_TAG:  calling getVehicleDetailsFromVin with shortVin: $shortVin")
        // The first parameter keeps its default value
        when (val result = repository.lookupVehicleDetails(vin = shortVin)) {
            is ApiResult.Success -> {
                if (result.value.vin.hasText()) {
                    // hasText guards the non-null assertion, so a null or empty vin from the
                    // lookup takes the failure branch below.
                    currentVin = result.value.vin!!
                } else {
                    cardSaved.postValue(false)
                    resendResult.postValue(Event2(Unit))
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    return
                }
            }
            else -> {
                cardSaved.postValue(false)
                resendResult.postValue(Event2(Unit))
                AppLog.appendLog(DSADF.dsadg("", ""))
                return
            }
        }
    }

    AppLog.appendLog("CREDIT_CARD_ENROLL_LOG_TAG:  currentVin : $currentVin")
    val result = repository.getCreditCardEnrollData(currentVin)
    // This clears the busy flag before branching, so it ends whatever the result is.
    cardSaved.postValue(false)
    when (result) {
        is ApiResult.Success ->
            result.value?.let { value ->
                val country = repository.getVehicleVins(registerParams?.country, null)[0]
                AppLog.appendLog(
                    "CREDIT_CARD_ENROLL_LOG_TAG:  use following country if not replaced in Marketplace API : $country",
                )
                // The VIN is sent only as its SHA-256 digest, hex-encoded into 64 characters.
                val encryptedVin = Hex.encodeHexString(DigestUtils.sha256(currentVin))
                val baseUrl = localizeUrl(value.url, country)
                val params = mapOf(
                    DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                    DSADF.dsadg("", "") to encryptedVin,
                    DSADF.dsadg("", "") to DSADF.dsadg("", ""),
                    DSADF.dsadg("", "") to notificationSelection.toString(),
                    DSADF.dsadg("", "") to personalizationSelection.toString(),
                )
                // This overwrites url on the returned object itself before that object is posted.
                value.url = appendQueryParams(baseUrl, params).toString()
                AppLog.appendLog("CREDIT_CARD_ENROLL_LOG_TAG:  finalURL : ${value.url}")
                creditCardResult.postValue(Event2(value))
                AppLog.appendLog("CREDIT_CARD_ENROLL_LOG_TAG:  Success : $value")
            } ?: run {
                resendResult.postValue(Event2(Unit))
                AppLog.appendLog(DSADF.dsadg("", ""))
            }
        is ApiResult.Failure -> {
            resendResult.postValue(Event2(Unit))
            AppLog.appendLog("CREDIT_CARD_ENROLL_LOG_TAG:  Error : ${result.value}")
        }

        else -> {}
    }
}
