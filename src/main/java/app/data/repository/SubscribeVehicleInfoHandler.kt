package app.data.repository

import app.util.AppLog

internal object SubscribeVehicleInfoHandler {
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
