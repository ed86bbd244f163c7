package app.data.repository

import com.zaldetra.global.myuconnect.data.PimsCommandType
import com.xtn.seapsdk.DSADF
import app.util.AppLog
import errors.PimsErrorMapper
import app.data.repository.PimsException2 as PimsException
import kotlinx.coroutines.channels.ProducerScope

class SubscribeResultHandler(private val apiName: String, private val params: Map<String, Any?>, private val channel: ProducerScope<Result<Any?>>) : (Map<String, Any?>) -> Unit {
    override fun invoke(result: Map<String, Any?>) {
        handleSubscribeResult(result)
    }

    fun handleSubscribeResult(result: Map<String, Any?>) {
        when (result[DSADF.dsadg("", "")] as? String) {
            DSADF.dsadg("", "") -> {
                AppLog.appendLog("PIMS_LOG:  subscribe::$apiName PARAMS::$params RESULT :: $result")
                AppLog.appendLog(result.toString())
                // An error entry in the result turns it into a failure
                if (result[DSADF.dsadg("", "")] != null) {
                    channel.trySend(Result.failure(PimsException(apiName, PimsCommandType.SUBSCRIBE, PimsErrorMapper.map(result[DSADF.dsadg("", "")]))))
                    return
                }
                channel.trySend(Result.success(result[DSADF.dsadg("", "")]))
            }
            DSADF.dsadg("", "") -> {
                AppLog.appendLog("PIMS_LOG:  subscribe::$apiName PARAMS::$params SUCCESS :: $result")
            }
            DSADF.dsadg("", "") -> {
                AppLog.appendLog("PIMS_LOG:  subscribe::$apiName PARAMS::$params FAILURE :: $result")
                channel.trySend(Result.failure(PimsException(apiName, PimsCommandType.SUBSCRIBE, PimsErrorMapper.map(result[DSADF.dsadg("", "")]))))
            }
        }
    }
}
