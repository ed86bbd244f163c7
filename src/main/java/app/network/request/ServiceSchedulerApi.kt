package app.network.request

import app.framework.base.application.BaseApplication
import app.framework.base.network.ApiRequestBase
import app.framework.base.network.RequestConfig
import app.network.request2.EntitySyncRequest
import app.network.request2.LambdaAwsRequest
import app.network.request2.LoginLegacyRequest
import app.network.request3.LabelVersionRequest
import app.network.request3.VersionsRequest
import app.network.request2.OtpRequest
import app.network.request2.OtpValidateRequest
import app.network.request2.PinRequest
import app.network.request2.ResetPinRequest
import app.network.request2.SecurityProfileRequest
import app.network.request2.UpdatePinRequest
import app.network.request3.SecurityQuestionsRequest
import app.network.request3.GetPreferencesRequest
import app.network.request3.GetLegalContentRequest
import app.network.request3.VehicleNotificationRequest
import app.util.AppLog
import app.network.signin.SignInServiceStandIn
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.cache.crypto.readCachedJson
import app.network.listener.ListenerApiRequest
import app.network.request2.RoutingPostRequest
import java.io.IOException
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import app.auth.gigya.FcaMqttManager
import app.auth.gigya.GigyaAuthManager
import app.ui.base2.HomeActivity
import app.network.request3.TanStatusRequest
import app.network.request2.DisableTanRequest
import app.network.request2.RemoteOperationRequest
import app.network.request2.ZalteTorRequest
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.model.AlertConfigsResponse
import com.zaldetra.global.myuconnect.model.SignGoogleRequestsRequest
import com.zaldetra.global.myuconnect.model.SignGoogleRequestsResponse
import com.zaldetra.global.myuconnect.model.remoteoperations.RemoteOperationModel
import com.zaldetra.global.myuconnect.model.GetPreferencesResponse
import com.zaldetra.global.myuconnect.model.GetLegalContentResponse
import com.zaldetra.global.myuconnect.model.NotificationVehicleResponse
import com.zaldetra.global.myuconnect.model.TanStatusResponse
import com.zaldetra.global.myuconnect.model.DisableTANInput
import com.zaldetra.global.myuconnect.model.DisableTANResponse
import com.zaldetra.global.myuconnect.model.Otp
import com.zaldetra.global.myuconnect.model.OtpToken
import com.zaldetra.global.myuconnect.model.OtpValidate
import com.zaldetra.global.myuconnect.model.Pin
import com.zaldetra.global.myuconnect.model.ResetPin
import com.zaldetra.global.myuconnect.model.SecurityProfile
import com.zaldetra.global.myuconnect.model.SecurityQuestionListWithQuestionId
import com.zaldetra.global.myuconnect.model.UpdatePin
import app.pims.bridge.Toggleable
import app.endpoint.registry.BaseApiRequest
import com.android.volley.Request
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.android.volley.VolleyError
import com.google.gson.Gson
import java.util.concurrent.Semaphore
import com.zaldetra.global.myuconnect.connect.request.MyUrlFactory
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.model.entitysync.EntitySyncInput
import com.zaldetra.global.myuconnect.model.LambdaAwsObject
import com.zaldetra.global.myuconnect.model.LoginLegacyModel
import com.zaldetra.global.myuconnect.model.string.LabelVersionResponse
import com.zaldetra.global.myuconnect.model.string.VersionsResponse

/**
 * The application's API client (its "presenter", made by FcaApplication.createPresenter): sends the app's
 * requests to the endpoints of MyUrlFactory through the Volley queue of [ApiRequestBase].
 * [dependencies] is the demo-mode switch the application runs with.
 */
class ServiceSchedulerApi(
    requestConfig: RequestConfig,
    context: Any?,
    val dependencies: Toggleable
) : ApiRequestBase(requestConfig, context) {

    /** The application context the client was made with (the demo cache's files are read and written there). */
    fun contextOf(): Context = (context as Context).applicationContext

    /**
     * Sends [request]; in demo mode ([dependencies] on) the app's requests are answered from the demo cache instead (the
     * cached answer of the request's method and URL): a read as it is, a route from the cached routes ([RouteCacheLookup]),
     * any other call through [ResponseCacheWriter], which keeps what it sends; a call with no cached answer fails.
     */
    override fun <T> addToRequestQueue(request: Request<T>): Request<T> {
        if (!dependencies.isEnabled() || request !is ListenerApiRequest<*>) return super.addToRequestQueue(request)
        @Suppress("UNCHECKED_CAST") val demoRequest = request as ListenerApiRequest<Any>
        val content = Ref.ObjectRef<String>().apply { element = request.url }
        thread {
            val json = try {
                contextOf().readCachedJson(request.methodName, request.url)
            } catch (e: IOException) {
                return@thread onMainThread { demoRequest.errorListener.onErrorResponse(VolleyError(e)) }
            }
            when {
                request is RoutingPostRequest -> onMainThread { RouteCacheLookup(gson, json, demoRequest).execute() }
                request.method == Request.Method.GET -> onMainThread { demoRequest.listener.onResponse(gson.fromJson(json, demoRequest.type)) }
                // the writer waits for the call's notification before it answers, so it stays off the main thread
                else -> ResponseCacheWriter(demoRequest, content, gson, this, json).execute()
            }
        }
        return request
    }

    /** Runs [answer] on the main thread, where Volley hands its answers. */
    private fun onMainThread(answer: () -> Unit) {
        Handler(Looper.getMainLooper()).post(answer)
    }

    /** The signed-in user's id. */
    val currentId: String
        get() = FcaApplication.cache.loadSeapUserId()

    /** The versions of the remote content files (strings, styles). */
    fun fetchVersions(onSuccess: (VersionsResponse) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(
            VersionsRequest(
                MyUrlFactory.applicationVersionUrl,
                Response.Listener { onSuccess(it) },
                Response.ErrorListener { onError(it) }
            )
        )
    }

    /** The version of the remote labels (the string table). */
    fun fetchLabelVersions(onSuccess: (LabelVersionResponse) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(
            LabelVersionRequest(
                MyUrlFactory.labelVersionUrl,
                Response.Listener { onSuccess(it) },
                Response.ErrorListener { onError(it) }
            )
        )
    }

    /** Signs in an account of the former sign-in service. */
    fun loginLegacy(model: LoginLegacyModel, onSuccess: (LoginLegacyModel) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(
            LoginLegacyRequest(
                MyUrlFactory.legacyLoginURL,
                model,
                Response.Listener { onSuccess(it) },
                Response.ErrorListener { onError(it) }
            )
        )
    }

    /** Asks the backend to send again the user's entities of [input] that are newer than the app's ([entityKey2]: the user). */
    fun syncUserEntities(entityKey2: String, input: EntitySyncInput, listener: (ApiException) -> Unit, errorListener: (VolleyError) -> Unit) {
        addToRequestQueue(
            EntitySyncRequest(
                String.format(MyUrlFactory.getEntitySyncUserLevelUrl, entityKey2),
                input,
                Response.Listener { listener(it) },
                Response.ErrorListener { errorListener(it) }
            )
        )
    }

    /** Runs the backend's [lambdaFunction] that hands out the user's Cognito identity. */
    fun fetchLambdaFunction(lambdaFunction: String, onSuccess: (LambdaAwsObject?) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(
            LambdaAwsRequest(
                MyUrlFactory.AWSLambdaFunctionUrl,
                lambdaFunction,
                Response.Listener { onSuccess(it) },
                Response.ErrorListener { onError(it) }
            )
        )
    }

    /** Checks the vehicle PIN of the user (for the vehicle with [sdp]). */
    fun authenticatePin(userId: String, pin: String, sdp: String, success: (Pin) -> Unit, failure: (VolleyError) -> Unit) {
        addToRequestQueue(PinRequest(String.format(MyUrlFactory.pinAutenticationUrl, userId, sdp), pin, Response.Listener { success(it) }, Response.ErrorListener { failure(it) }))
    }

    /** Sends the remote [command] to the vehicle [vin], authorised by the PIN session [pinToken]. */
    fun sendRemoteOperation(userId: String, vin: String, command: String, pinToken: String, onSuccess: (RemoteOperationModel) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(RemoteOperationRequest(String.format(MyUrlFactory.remoteOperationsUrl, userId, vin), command, pinToken, Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }))
    }

    /** Saves the vehicle's drive alerts ([alerts]), authorised by the PIN session [pinToken]. */
    fun setParentalControls(userId: String, pinToken: String, vin: String, alerts: VehicleZalteTor, onSuccess: (AlertConfigsResponse) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(ZalteTorRequest(String.format(MyUrlFactory.parentalControlsConfigUrl, userId, vin), pinToken, alerts, Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }))
    }

    /** Has the backend sign the map image URLs of [request]. */
    fun signGoogleRequests(request: SignGoogleRequestsRequest, onSuccess: (SignGoogleRequestsResponse?) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(SignGoogleRequestsCall(Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }, this, request, MyUrlFactory.postSignGoogleRequests, SignGoogleRequestsResponse::class.java))
    }

    /** The user's preferences for the vehicle (its emergency contact among them). */
    fun getPreferences(userId: String, vin: String, onSuccess: (GetPreferencesResponse) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(GetPreferencesRequest(String.format(MyUrlFactory.getPreferences, userId, vin), Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }))
    }

    /** Whether the vehicle's TAN card is active. */
    fun fetchTanStatus(userId: String, vin: String, onSuccess: (TanStatusResponse) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(TanStatusRequest(String.format(MyUrlFactory.getTANStatus, userId, vin), Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }))
    }

    /** Turns the vehicle's TAN card off. */
    fun disableTan(userId: String, vin: String, input: DisableTANInput, onSuccess: (DisableTANResponse) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(DisableTanRequest(String.format(MyUrlFactory.disableTAN, userId, vin), input, Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }))
    }

    fun updatePin(userId: String, pin: UpdatePin, sdp: String, onSuccess: (UpdatePin) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(UpdatePinRequest(String.format(MyUrlFactory.pinUpdateUrl, userId, sdp), pin, Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }))
    }

    fun getSecurityQuestions(userId: String, sdp: String, onSuccess: (SecurityQuestionListWithQuestionId) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(SecurityQuestionsRequest(String.format(MyUrlFactory.securityQuestionUrl, userId, sdp), Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }))
    }

    fun resetPin(userId: String, resetPin: ResetPin, sdp: String, onSuccess: (ResetPin) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(ResetPinRequest(String.format(MyUrlFactory.pinResetUrl, userId, sdp), resetPin, Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }))
    }

    fun generateOtp(userId: String, otp: Otp, onSuccess: (Otp) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(OtpRequest(String.format(MyUrlFactory.otpGenerateUrl, userId), otp, Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }))
    }

    fun validateOtp(userId: String, otpValidate: OtpValidate, onSuccess: (OtpToken) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(OtpValidateRequest(String.format(MyUrlFactory.otpValidateUrl, userId), otpValidate, Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }))
    }

    fun updateSecurityProfile(userId: String, sdp: String, securityProfile: SecurityProfile, onSuccess: (SecurityProfile) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(SecurityProfileRequest(String.format(MyUrlFactory.securityProfileUrl, userId, sdp), securityProfile, Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }))
    }

    /**
     * Asks the sign-in service to send [email] the password reset mail; [onSuccess] / [onError] get its answer, and
     * [activity] hosts the sign-in's own messages.
     */
    fun requestPasswordReset(email: String, onSuccess: Response.Listener<String>, onError: Response.ErrorListener, activity: HomeActivity?) {
        GigyaAuthManager(onSuccess, onError, activity).resetPassword(email)
    }

    /** The social sign-in's request for the [contentKey] page of [socialMedia] (the sign-in service: [SignInServiceStandIn]). */
    fun sendPairRequestDefaults(
        contentKey: String,
        socialMedia: String,
        responseListener: Response.Listener<String>,
        errorListener: (VolleyError) -> Unit,
        context: Context?
    ) = SignInServiceStandIn.send(errorListener)

    /** The password sign-in of [email] for the vehicle [vin] of [brand] (the sign-in service: [SignInServiceStandIn]). */
    fun sendSignedRequest(
        email: String,
        password: String,
        brand: String,
        extra: String,
        vin: String,
        flag: Boolean,
        responseListener: Response.Listener<String>,
        errorListener: Response.ErrorListener,
        context: Context?
    ) = SignInServiceStandIn.send { errorListener.onErrorResponse(it) }

    /** The social sign-up of a new account with the form's [body] (the sign-in service: [SignInServiceStandIn]). */
    fun sendMapRequestDefaults(
        body: Map<String, Any?>,
        socialSource: String?,
        onSuccess: (String) -> Unit,
        onError: (VolleyError) -> Unit,
        context: Context?
    ) = SignInServiceStandIn.send(onError)

    /**
     * Posts the marketplace product [id] the user picked for the vehicle [vin] of [brand] (read from
     * MarketplaceViewModel.submitProduct, which passes its onPostSuccess(Post.Response) and onPostError(VolleyError)).
     */
    fun postMarketplaceProduct(brand: String, vin: String, id: String, onSuccess: (MarketplaceModel.Post.Response) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(BaseApiRequest(Request.Method.POST, String.format(MyUrlFactory.postMarketplaceProductUrl, brand, vin, id), MarketplaceModel.Post.Response::class.java, Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }))
    }

    /** The session whose calls this client sends; it takes the calls' authorisation failures ([UserSession.handleItem]). */
    fun session(): UserSession? = FcaApplication.cache

    /** The page [page] of the notification history of the vehicle [vin] of [userId]. */
    fun getNotificationVehicle(userId: String, vin: String, page: Int, onSuccess: (NotificationVehicleResponse) -> Unit, onError: (VolleyError) -> Unit) {
        addToRequestQueue(VehicleNotificationRequest(String.format(MyUrlFactory.notificationVehicleUrl, userId, vin, page), Response.Listener { onSuccess(it) }, Response.ErrorListener { onError(it) }))
    }

    /**
     * Loads the legal document at [url]. A [silentRefresh] may be answered from the request cache; when the call is
     * [authenticated] (a user is signed in), an authorisation failure goes to the session; with [showMessageOnError]
     * the failure is logged before [onError] gets it.
     */
    fun fetchLegalContent(
        url: String,
        silentRefresh: Boolean,
        authenticated: Boolean,
        showMessageOnError: Boolean,
        onSuccess: (GetLegalContentResponse?) -> Unit,
        onError: (VolleyError) -> Unit
    ) {
        val request = GetLegalContentRequest(url, Response.Listener { onSuccess(it) }, Response.ErrorListener { error ->
            if (authenticated) (error.cause as? ApiException)?.let { session()?.handleItem(it.errorCode, url) }
            if (showMessageOnError) AppLog.logException(error)
            onError(error)
        })
        request.setShouldCache(silentRefresh)
        addToRequestQueue(request)
    }

    /** One signing of a backend call at a time: [SignAndRetryCoroutine] holds it while it signs and sends. */
    val lock: Semaphore = Semaphore(1)

    /** The MQTT channel whose credentials a session refresh renews: connecting it again sets its status callback. */
    val settings: FcaMqttManager get() = FcaApplication.appRepository.mqttChannel

    /**
     * Verifies the sign-in session again (which renews it) for a call whose signing failed: [onSuccess] / [onError]
     * get the sign-in's answer, and [activity] hosts its messages.
     */
    fun refreshSessionDefaults(activity: HomeActivity?, onSuccess: Response.Listener<String>, onError: Response.ErrorListener) {
        GigyaAuthManager(onSuccess, onError, activity).verifyLogin(true)
    }

    /** [peekGson] for this api, in the member forms the trip requests call. */
    fun peekGson(): Gson = peekGson(this)
    val gson: Gson get() = peekGson(this)

    companion object {
        /** The Gson the application's requests write their bodies with. */
        fun peekGson(api: ServiceSchedulerApi): Gson = BaseApplication.getInstance().dependencies.gson
    }
}
