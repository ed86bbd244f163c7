/*
 * Reads a remote config value and the user's stored country, resolves the country to an uppercase
 * code, and returns whatever ArbitrationParser builds from both, which may be null.
 */
package app.enrollment.viewmodel

import app.util.AppLog
import app.util.ArbitrationParser
import com.zaldetra.global.myuconnect.model.ArbitrationCCCData
import com.xtn.seapsdk.DSADF

/** Handle arbitration & CCC. */
suspend fun EnrollmentViewModel2.arbitrationCccLambda(): ArbitrationCCCData? {
    val arbitrationVisibilityConfig = remoteConfig.getString(DSADF.dsadg("", ""))
    AppLog.appendLog("arbitrationAndCCC arbitrationVisibilityConfig:$arbitrationVisibilityConfig")
    val country = repository.getPreferencesSync()?.country?.uppercase()
    // The stored country may be null here, and resolveCountryCode decides what code to use then.
    val countryCode = resolveCountryCode(country).uppercase()
    AppLog.appendLog("arbitrationAndCCC country:$countryCode")

    return ArbitrationParser.parseArbitrationData(countryCode, arbitrationVisibilityConfig)
}
