package app.data.repository

import app.util.AppLog

internal object SubscribeVehicleInfoHandler {
    /** The handler of [manager]'s vehicle info results, as a flow collector takes it. */
    operator fun invoke(manager: PimsSessionManager): suspend (Result<Any?>) -> Unit = { manager.invokeResult(it) }

    suspend fun PimsSessionManager.invokeResult(result: Result<Any?>){
        AppLog.appendLog("PIMS_LOG:  Subscribe Vehicle Information Result : $result")
        if (result.isSuccess) {
            subscribed.postValue(true)
        } else {
            subscribed.postValue(false)
        }
        getCallback(this@invokeResult)?.onResult(result)
    }
}
