/*
 * Turns the vehicle connection's user-login callbacks into a Flow of status results that a
 * collector observes. Subscribing first pushes the session's subscriber code to the vehicle
 * connection. Each received user code then takes this path: requestToken fetches a session token,
 * authenticateWithBrand sends an OIDC request, and authenticate uses the returned tokenId in an
 * authorize request. A failed or loading response at either request step falls back to
 * loginVehicle, which logs in directly with the numeric code. Every step writes to the one
 * SendChannel of the callbackFlow, which is passed down explicitly.
 */
package app.auth.flow

import app.auth.request.AuthRequestFactory
import app.core.brand.BrandCodes
import app.sdk.core.base.error.DefaultErrorFactory
import app.common.logging.Logger
import app.core.communication.CommunicationManager
import app.data.repository.ApiResult
import app.core.session.TokenRequest
import app.core.user.UserSessionManager
import app.vehicle.callbacks.VehicleConnection
import app.vehicle.mapping.authentUrlFor
import app.vehicle.mapping.toErrorResult
import app.vehicle.result.Result2 as Result
import app.vehicle.state.SsoResult
import com.inetpsa.cd2.vehicleconnection.model.VCUserCode
import com.inetpsa.mmx.foundation.tools.Brand
import com.inetpsa.mmx.foundation.userSession.model.TokenResponse
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * VehicleAuthenticator class to manage authentication
 *
 *
 * @param vehicleConnection The vehicle connection
 * @param communicationManager The communication manager
 * @param userSessionManager The user session manager
 */
class VehicleAuthenticator(
    private val vehicleConnection: VehicleConnection,
    private val communicationManager: CommunicationManager,
    private val userSessionManager: UserSessionManager
) {

    /**
     * This flow allows to subscribe to user login (subscribe code) adn set user login (authenticate)
     *
     */
    fun authenticationFlow(): Flow<Result<String>> = callbackFlow {
        Logger.trace("")

        // Subscription success pushes the subscriber code, each received user code starts the
        // token and authentication chain, and subscription failure emits a mapped error. Every
        // emission uses trySend, which does not suspend and simply fails if the channel cannot
        // accept the value.
        vehicleConnection.subscribeUserLogin(
            onSubscriptionSuccessful = {
                trySend(Result.Results("Subscriber code attached"))
                val userLogin = userSessionManager.currentSession?.subscriberCode
                userLogin?.let {
                    // The outcome of setUserLogin is only logged and is never emitted to the flow.
                    vehicleConnection.setUserLogin(
                        userLogin = it,
                        onCompletion = { Logger.debug("vehicleConnection.setUserLogin succeeded") },
                        onFailure = { Logger.error(it.toErrorResult()) }
                    )
                } ?: run {
                    // If there is no session or no subscriber code, a default error is emitted
                    // after the Results message already sent above, and the flow stays open.
                    trySend(Result.Failure(DefaultErrorFactory.defaultError()))
                    Logger.warn("UserLogin in UserSession is null")
                }
            },
            onReceive = {
                launch {
                    // launch runs in the callbackFlow's producer scope, so the suspending token
                    // and HTTP work is cancelled when collection stops.
                    val result = requestToken(TokenRequest.Token)
                    Logger.info("tokenResult: ${result.javaClass.simpleName}")

                    // requestToken only produces Success or Failure, so this call never reaches
                    // the Results branch.
                    when (result) {
                        is Result.Success -> {
                            val brand = userSessionManager.currentSession?.brand
                            val clientId = userSessionManager.currentSession?.clientId
                            val baseUrl = userSessionManager.currentSession?.brand?.let { brand ->
                                authentUrlFor(brand, userSessionManager.currentSession?.environment!!)?.url
                            }
                            // If any of the three values is null, the same missingField error is
                            // emitted, even when only the URL is missing.
                            if (clientId != null && brand != null && baseUrl != null) {
                                // Here it is the VCUserCode delivered by onReceive, and the
                                // producer scope is passed along so that the nested calls emit
                                // into this flow.
                                authenticateWithBrand(
                                    token = result.value,
                                    clientId = clientId,
                                    url = baseUrl,
                                    code = it,
                                    brand = brand,
                                    channel = this@callbackFlow
                                )
                            } else {
                                trySend(Result.Failure(DefaultErrorFactory.missingField("Brand or ClientId")))
                            }
                        }

                        is Result.Failure -> {
                            trySend(Result.Failure(result.error))
                        }

                        is Result.Results -> trySend(Result.Results(result.result))
                    }
                }
            },
            onFailure = { trySend(Result.Failure(it.toErrorResult())) }
        )
        // callbackFlow requires awaitClose to keep the producer alive until the collector cancels;
        // on close it only logs.
        awaitClose {
            Logger.debug("flow.closed")
        }
    }

    /**
     * Logs in to the vehicle with the numeric user code and emits message as Results on
     * completion. For example, "1234" becomes 1234, while "12a4" or "" emits a default error and
     * skips the login.
     */
    private fun loginVehicle(
        code: String,
        message: String,
        channel: SendChannel<Result<String>>
    ) {
        val vehicleCode = code.toIntOrNull() ?: run {
            channel.trySend(Result.Failure(DefaultErrorFactory.defaultError()))
            return
        }
        vehicleConnection.login(
            type = null,
            code = vehicleCode,
            onCompletion = { channel.trySend(Result.Results(message)) },
            onFailure = { channel.trySend(Result.Failure(it.toErrorResult())) }
        )

    }

    /**
     *  Set user login (authenticate)
     *
     * @return ApiResult
     */
    suspend fun authenticate(
        code: VCUserCode,
        tokenId: String,
        clientId: String,
        channel: SendChannel<Result<String>>
    ): ApiResult<Any> {
        // Null url or code fields of the user code are sent as empty strings, together with the
        // SSO tokenId and clientId.
        val result = communicationManager.request<Any>(
            request = AuthRequestFactory.authorizeRequest(code.url.orEmpty(), code.code.orEmpty(), tokenId, clientId),
            kind = TokenRequest.Authenticate
        )
        when (result) {
            is ApiResult.Success -> {
                channel.trySend(Result.Results(result.value.toString()))
                // A successful response emits two items: first the raw value as Results, then a
                // Success.
                channel.trySend(Result.Success("Authentication succeeded"))
            }
            is ApiResult.Failure -> {
                // A failure with error code 2000 counts as a successful authentication. Any other
                // failure, including one with a null error, falls back to vehicle login, using the
                // failure's text as the message.
                if(result.error?.code == 2000){
                    channel.trySend(Result.Success("Authentication succeeded"))
                } else{
                    loginVehicle(code.code.orEmpty(), result.toString(), channel)
                }
            }
            ApiResult.Loading -> loginVehicle(code.code.orEmpty(), result.toString(), channel)
        }

        // The result is returned as well as emitted, but authenticateWithBrand does not use the
        // returned value.
        return result
    }

    /**
     * This method allows to request a token of the given type
     *
     * @param request TokenRequest
     *
     * @return Result of token type String
     */
    suspend fun requestToken(request: TokenRequest): Result<String> {
        Logger.trace("type: $request")
        // suspendCoroutine bridges the callback API by resuming once with the response. A Failure
        // with no error is replaced by an unknownError.
        return suspendCoroutine {
            userSessionManager.fetchToken(request) { response ->
                Logger.info("result: ${response.javaClass.simpleName}")
                when (response) {
                    is TokenResponse.Failure -> it.resume(
                        Result.Failure(response.error ?: DefaultErrorFactory.unknownError("Unknown error when getToken is called"))
                    )

                    is TokenResponse.Success -> it.resume(Result.Success(response.token))
                }
            }
        }
    }

    /**
     * This method allows to call method authenticate with tokenID found in SSO result
     *
     * @param token String
     * @param clientId String
     * @param url String
     * @param code VCUserCode
     * @param brand Brand
     *
     * @return ApiResult of type SsoResult
     */
    private suspend fun authenticateWithBrand(
        token: String,
        clientId: String,
        url: String,
        code: VCUserCode,
        brand: Brand,
        channel: SendChannel<Result<String>>
    ): ApiResult<SsoResult> {
        // BrandCodes.codeOf must return a code for the session's brand, because the non-null
        // assertion throws otherwise.
        val result = communicationManager.request<SsoResult>(
            request = AuthRequestFactory.oidcAuthenticateRequest(url, BrandCodes.codeOf(brand)!!, clientId, token),
            kind = TokenRequest.Authenticate
        )
        Logger.info(result.javaClass.simpleName)
        when (result) {
            is ApiResult.Success -> {
                channel.trySend(Result.Results(result.value.toString()))
                // The tokenId from the SSO result becomes the token for the authorize request,
                // which continues emitting into the same channel.
                authenticate(code, result.value.tokenId, clientId, channel)
            }

            is ApiResult.Failure -> loginVehicle(code.code.orEmpty(), result.toString(), channel)
            // Loading is handled the same way as failure, and the message passed along is the
            // result's toString.
            ApiResult.Loading -> loginVehicle(code.code.orEmpty(), result.toString(), channel)
        }
        return result
    }
}
