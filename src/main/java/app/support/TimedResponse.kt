package app.support

import android.os.CountDownTimer
import app.common.logging.Logger
import com.android.volley.Response
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF

// Calls the immediate listener at once and starts a countdown for the slot;
// when it runs out, the timeout listener is called
open class TimedResponse
(
    val timeoutSeconds: Long, 
    private val immediateListener: Response.Listener<String>?, 
    val timeoutListener: Response.Listener<String>
) {
    fun startTimeout(slot: String) {
        immediateListener?.onResponse(DSADF.dsadg("", ""))
        FcaApplication.getCache().replaceSlotTimer(slot, object : CountDownTimer(
            timeoutSeconds*1000, 1000
        ) {
            
            override fun onTick(millisUntilFinished: Long) {
                Logger.appendLog("$slot countdown: $millisUntilFinished")
            }
            
            override fun onFinish() {
                timeoutListener.onResponse(DSADF.dsadg("", ""))
                Logger.appendLog("$slot TIMEOUT")
            }
        }.start())
    }
}
