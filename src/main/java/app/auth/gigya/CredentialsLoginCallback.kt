/*
 * Handles the outcome of a sign-in call for the manager it was built with. On success it marks the
 * auth state connected, stores the email and user id, sends the registration and syncs with the
 * wearable. An error or a cancellation marks the state disconnected and reports the failure, and a
 * pending registration is passed on as an SDK response. loginMethodId tags the log lines and SDK
 * response, and oauthToken and signInProviders go on to registration and error handling.
 */
package app.auth.gigya

import app.util.AppLog
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.interruption.IPendingRegistrationResolver
import com.gigya.android.sdk.network.GigyaError
import com.xtn.seapsdk.DSADF

/**
 * 로그인 콜백
 */
class CredentialsLoginCallback(
    val mgr: GigyaAuthManager,
    private val loginMethodId: String,
    private val oauthToken: String,
    private val signInProviders: String
) : GigyaLoginCallback<GigyaAccount>() {

    /**
     * 응답 콜백
     */
    override fun onSuccess(value: GigyaAccount?) {
        mgr.authState?.setConnected(true)
        AppLog.appendLog(CredentialsLoginCallback::class.java.simpleName + " GIGYA RESPONSE " + loginMethodId + " : " + value)
        mgr.accountRepository.setUserEmail(oauthToken)
        val uid = value?.uid
        // The uid is written to both the session and the current vehicle's info, with the
        // DSADF.dsadg value used where the account has none.
        mgr.userSession.seapUserId = uid ?: DSADF.dsadg("", "")
        val session = mgr.sessionStore.observeCurrentVehicle()
        val info = session.value
        info!!.seapUserId = uid ?: DSADF.dsadg("", "")

        mgr.sendRegistration(uid, value?.sessionInfo?.sessionSecret, oauthToken, signInProviders)

        // The registration above is sent even with a null uid, but the wear sync runs only when
        // the account returned one.
        if (uid != null) {
            mgr.syncWithWear(uid)
        }
    }

    /**
     * 에러 콜백
     */
    override fun onError(error: GigyaError?) {
        mgr.authState?.setConnected(false)

        AppLog.appendLog(CredentialsLoginCallback::class.java.simpleName + " GIGYA ERROR RESPONSE " + loginMethodId + " : " + error)

        // While a login is in progress, error code 200009 goes to the manager's code handling and
        // skips both reports below.
        if (mgr.loginInProgress && error != null && error.errorCode == 200009) {
            mgr.handleErrorCode(error, DSADF.dsadg("", ""), oauthToken, signInProviders)
            return
        }

        // Only a 403 status is reported with the error's data. Any other error, or a null one,
        // goes to the general report with its code if there is one.
        if (error != null && error.statusCode == 403) {
            // 403 에러인 경우만 Gigya 에러 처리
            mgr.notifyError(error.errorCode.toString(), error.data ?: DSADF.dsadg("", ""))
        } else {
            // 그 외는 일반 에러 콜백
            mgr.reportError(error?.errorCode?.toString() ?: DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        }
    }

    /**
     * 취소 콜백
     */
    override fun onOperationCanceled() {
        mgr.authState?.setConnected(false)

        AppLog.appendLog(CredentialsLoginCallback::class.java.simpleName + " GIGYA LOGIN ERROR onOperationCanceled")
        // 로그인 중 취소
        mgr.errorListener?.onErrorResponse(
            mgr.getVolleyError(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        )
    }

    /**
     * 등록 콜백
     */
    override fun onPendingRegistration(response: GigyaApiResponse, resolver: IPendingRegistrationResolver) {
        AppLog.appendLog(CredentialsLoginCallback::class.java.simpleName + " GIGYA LOGIN ERROR onPendingRegistration")
        mgr.sendSdkResponse(loginMethodId, response, DSADF.dsadg("", ""), oauthToken, signInProviders)
    }
}
