/*
 * Turns a callback-based PIMS client, pimsBundle.pims, into suspend calls and Flows. get, set and
 * unsubscribe first wait on pimsLoginFlow, then suspend until the PIMS callback answers. They
 * resume with the "result" entry on success, or with a PimsException built from the "error" entry
 * on failure. subscribe ties each PIMS subscription to the login state through flatMapLatest and
 * tears it down through unSubscribeSingleton. unSubscribeSingleton records the launched
 * unsubscribe job in pendingUnsubscribes, so a later subscribe to the same api and params can
 * cancel it. The authentication methods send fixed action maps through get or set and report only
 * whether the call succeeded.
 */
package com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts

import android.content.Context
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.coroutine.conditionalAwait
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.exposed.PimsBundle
import com.zaldetra.global.myuconnect.data.PimsCommandType
import app.data.repository.PimsError
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume

/**
 * Abstract PIMS repository
 */
abstract class APimsRepository(
    val pimsBundle: PimsBundle
): IPimsRepository, SpsKoinComponent {

    /**
     * Holds unsubscribe jobs started by unSubscribeSingleton that have not finished, keyed by api
     * name and params. Map keys compare by content, so two separate maps with equal entries find
     * the same job.
     */
    private val pendingUnsubscribes = ConcurrentHashMap<Pair<String, Map<String, Any>>, Job>()

    companion object {

        // Keys read from the map that PIMS hands to every callback.
        const val RESPONSE_KEY_STATUS = "status"
        const val RESPONSE_KEY_RESULT = "result"
        const val RESPONSE_KEY_ERROR = "error"

        // Values of the "status" entry. get, set and unsubscribe complete on SUCCEEDED or FAILED.
        // In subscribe, SUCCEEDED only acknowledges the subscription, and data arrives with
        // RESULT.
        const val RESPONSE_VALUE_SUCCESS = "SUCCEEDED"
        const val RESPONSE_VALUE_FAILURE = "FAILED"
        const val RESPONSE_VALUE_RESULT = "RESULT"
    }

    /**
     * Returns the raw "result" value of a PIMS get, or a failure carrying a PimsException tagged
     * GET.
     */
    override suspend fun get(
        apiName: String,
        params: Map<String, Any>
    ): Result<Any?> {
        // Wait until pims is logged in
        pimsBundle.pimsLoginFlow.conditionalAwait { it }
        val logTag = "APimsRepository\$get: $apiName PARAMS::$params"

        // Only SUCCEEDED and FAILED resume the caller. Any other status, including a missing or
        // non-String one that the as? cast turns into null, is ignored and the coroutine stays
        // suspended.
        return suspendCancellableCoroutine { cancellableCoroutine ->
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag ENQUEUED")
            pimsBundle.pims.get(apiName, params) { returnedParams ->
                val returnedStatus: String? = returnedParams[RESPONSE_KEY_STATUS] as? String
                when (returnedStatus) {
                    RESPONSE_VALUE_SUCCESS -> {
                        // isActive is false once the continuation has been resumed or cancelled. A
                        // repeated or late callback is therefore only logged, and never resumes a
                        // second time, which would throw.
                        if(cancellableCoroutine.isActive) {
                            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag SUCCESS :: $returnedParams")
                            cancellableCoroutine.resume(Result.success(returnedParams[RESPONSE_KEY_RESULT]))
                        } else {
                            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag COROUTINE CANCELLED")
                        }
                    }

                    RESPONSE_VALUE_FAILURE -> {
                        if(cancellableCoroutine.isActive) {
                            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag FAILURE :: $returnedParams")
                            // The exception keeps the api name, the command type and the original
                            // params alongside the parsed error, so the caller can tell which
                            // request failed.
                            cancellableCoroutine.resume(
                                Result.failure(
                                    PimsException(apiName, PimsCommandType.GET, params,
                                        PimsError.parse(returnedParams[RESPONSE_KEY_ERROR])
                                    )
                                )
                            )
                        } else {
                            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag COROUTINE CANCELLED")
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flow as get, but through pims.set, and failures are tagged SET.
     */
    override suspend fun set(
        apiName: String,
        params: Map<String, Any>
    ): Result<Any?> {
        // Wait until pims is logged in
        pimsBundle.pimsLoginFlow.conditionalAwait { it }
        val logTag = "APimsRepository\$set: $apiName PARAMS::$params"

        return suspendCancellableCoroutine { cancellableCoroutine ->
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag ENQUEUED")
            pimsBundle.pims.set(apiName, params) { returnedParams ->
                val returnedStatus: String? = returnedParams[RESPONSE_KEY_STATUS] as? String
                when (returnedStatus) {
                    RESPONSE_VALUE_SUCCESS -> {
                        if(cancellableCoroutine.isActive) {
                            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag SUCCESS :: $returnedParams")
                            cancellableCoroutine.resume(Result.success(returnedParams[RESPONSE_KEY_RESULT]))
                        } else {
                            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag COROUTINE CANCELLED")
                        }
                    }

                    RESPONSE_VALUE_FAILURE -> {
                        if(cancellableCoroutine.isActive) {
                            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag FAILURE :: $returnedParams")
                            cancellableCoroutine.resume(
                                Result.failure(
                                    PimsException(apiName, PimsCommandType.SET, params,
                                        PimsError.parse(returnedParams[RESPONSE_KEY_ERROR])
                                    )
                                )
                            )
                        } else {
                            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag COROUTINE CANCELLED")
                        }
                    }
                }
            }
        }
    }

    /**
     * Emits one Result per RESULT callback while logged in, and a failure for each FAILED
     * callback. Cancelling collection closes the callbackFlow, and its awaitClose schedules the
     * unsubscribe.
     */
    override fun subscribe(
        apiName: String,
        params: Map<String, Any>
    ): Flow<Result<Any?>> {
        val logTag = "APimsRepository\$subscribe: $apiName PARAMS::$params"
        // Every emission of pimsLoginFlow cancels the previous callbackFlow, which runs its
        // awaitClose, and opens a fresh PIMS subscription only while logged in.
        return pimsBundle.pimsLoginFlow.flatMapLatest { isLoggedIn ->
            if (!isLoggedIn) return@flatMapLatest emptyFlow<Result<Any?>>()
            // The flow stays open until the collector cancels or flatMapLatest switches on the
            // next login emission.
            callbackFlow {
                SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag ENQUEUED")
                // Runs before pims.subscribe so that an unsubscribe still running for the same key
                // is cancelled and cannot tear down the subscription being opened. For example, if
                // login drops to false, awaitClose launches an unsubscribe that waits for login.
                // When login returns to true, this line cancels it.
                pendingUnsubscribes.remove(apiName to params)?.cancel()
                pimsBundle.pims.subscribe(apiName, params) { returnedParams ->
                    SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "callbackFlow: PIMS subscribe::$apiName returnedParams::$returnedParams")
                    when (returnedParams[RESPONSE_KEY_STATUS]) {
                        // Acknowledgement only, nothing is emitted.
                        RESPONSE_VALUE_SUCCESS -> {}
                        RESPONSE_VALUE_RESULT -> {
                            // trySendBlocking blocks the PIMS callback thread while the channel
                            // buffer is full, instead of dropping the value.
                            trySendBlocking(Result.success(returnedParams["result"]))
                        }
                        RESPONSE_VALUE_FAILURE -> {
                            trySendBlocking(Result.failure(
                                PimsException(
                                    apiName,
                                    PimsCommandType.SUBSCRIBE,
                                    params,
                                    PimsError.parse(returnedParams["error"])
                                )
                            ))
                            // The flow is not closed here, so the collector keeps the failure and
                            // stays subscribed to the flow. awaitClose will still schedule another
                            // unsubscribe when the flow ends.
                            unSubscribeSingleton(apiName, params)
                        }
                    }
                }

                // awaitClose cannot suspend, so the unsubscribe is launched through
                // unSubscribeSingleton rather than awaited.
                awaitClose {
                    unSubscribeSingleton(apiName, params)
                }
            }
        }
    }

    /**
     * Sends [unsubscribe] without waiting for its answer, for the PIMS callback and awaitClose,
     * which can't suspend.
     */
    private fun unSubscribeSingleton(apiName: String, params: Map<String, Any>) {
        // The same Pair key that subscribe uses to look up and cancel this job.
        val key = apiName to params
        val job = InternalCoroutine.SCOPE_IO.launch { unsubscribe(apiName, params) }
        // A newer job for the same key replaces the older one in the map. The older job keeps
        // running, but it can no longer be cancelled through the map.
        pendingUnsubscribes[key] = job
        // The two-argument remove deletes the entry only while it still maps to this job, so a
        // newer job stored for the same key is kept. If the job has already finished, the handler
        // runs at once, after the put above, and the entry is still removed.
        job.invokeOnCompletion { pendingUnsubscribes.remove(key, job) }
    }

    /**
     * Public suspend counterpart of subscribe's teardown. It follows the same pattern as get, and
     * failures are tagged UNSUBSCRIBE.
     */
    suspend fun unsubscribe(
        apiName: String,
        params: Map<String, Any>
    ): Result<Any?> {
        // Wait until pims is logged in
        pimsBundle.pimsLoginFlow.conditionalAwait { it }
        // The tag already ends in ENQUEUED, so the SUCCESS and FAILURE lines below also carry that
        // word.
        val logTag = "APimsRepository\$unsubscribe: PIMS unsubscribe::$apiName PARAMS::$params ENQUEUED"

        return suspendCancellableCoroutine { cancellableCoroutine ->
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", logTag)
            pimsBundle.pims.unSubscribe(apiName, params) { returnedParams ->
                val returnedStatus: String? = returnedParams[RESPONSE_KEY_STATUS] as? String
                when (returnedStatus) {
                    RESPONSE_VALUE_SUCCESS -> {
                        if(cancellableCoroutine.isActive) {
                            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag SUCCESS :: $returnedParams")
                            cancellableCoroutine.resume(Result.success(returnedParams[RESPONSE_KEY_RESULT]))
                        } else {
                            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag COROUTINE CANCELLED")
                        }
                    }

                    RESPONSE_VALUE_FAILURE -> {
                        if(cancellableCoroutine.isActive) {
                            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag FAILURE :: $returnedParams")
                            cancellableCoroutine.resume(
                                Result.failure(
                                    PimsException(
                                        apiName,
                                        PimsCommandType.UNSUBSCRIBE,
                                        params,
                                        PimsError.parse(returnedParams[RESPONSE_KEY_ERROR])
                                    )
                                )
                            )
                        } else {
                            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "$logTag COROUTINE CANCELLED")
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks PIMS for the basic account username. The returned value is discarded, and only a
     * SUCCEEDED status counts as logged in.
     */
    override suspend fun isLoggedIn(): Boolean {
        val params = mapOf(
            "actionType" to "basic",
            "type" to "username")
        return get("pims.authentication.account", params).isSuccess
    }

    /**
     * Each account action passes the Android Context inside the params map to
     * "pims.authentication.user". Only the action string differs between them, and only success or
     * failure is returned.
     */
    override suspend fun login(context: Context): Boolean {
        val params = mapOf(
            "action" to "login",
            "context" to context
        )
        return set("pims.authentication.user", params).isSuccess
    }

    /**
     * Same endpoint as login, with the action "logout".
     */
    override suspend fun logout(context: Context): Boolean {
        val params = mapOf(
            "action" to "logout",
            "context" to context
        )
        return set("pims.authentication.user", params).isSuccess
    }

    /**
     * Same endpoint, with the action "createAccount". Any error detail in the PimsException is
     * dropped by isSuccess.
     */
    override suspend fun createAccount(context: Context): Boolean {
        val params = mapOf(
            "action" to "createAccount",
            "context" to context
        )
        return set("pims.authentication.user", params).isSuccess
    }

    /**
     * Same endpoint, with the action "updateLogin".
     */
    override suspend fun updateLogin(context: Context): Boolean {
        val params = mapOf(
            "action" to "updateLogin",
            "context" to context
        )
        return set("pims.authentication.user", params).isSuccess
    }

    /**
     * Same endpoint, with the action "updatePassword".
     */
    override suspend fun updatePassword(context: Context): Boolean {
        val params = mapOf(
            "action" to "updatePassword",
            "context" to context
        )
        return set("pims.authentication.user", params).isSuccess
    }
}
