package app.network.request

import app.framework.base.application.BaseApplication
import app.framework.base.network.ApiRequestBase
import app.framework.base.network.RequestConfig
import app.network.request2.EntitySyncRequest
import app.network.request2.LambdaAwsRequest
import app.network.request2.LoginLegacyRequest
import app.network.request3.LabelVersionRequest
import app.network.request3.VersionsRequest
import app.pims.bridge.Toggleable
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.Gson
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

    companion object {
        /** The Gson the application's requests write their bodies with. */
        fun peekGson(api: ServiceSchedulerApi): Gson = BaseApplication.getInstance().dependencies.gson
    }
}
