package com.zaldetra.global.myuconnect.application

import android.content.Context
import app.pims.bridge.RaspListener
import app.util.AppLog
import com.xtn.seapsdk.SeapMobile

/**
 * The app's side of the protection SDK (com.xtn.seapsdk): its start with the runtime-protection listener,
 * the user and session ids it reports with, and the events the screens report. The SDK itself is a
 * stand-in here (stubs/com/xtn/seapsdk) with no calls of its own, so the ids are kept here and the events
 * go to the app's log.
 */
object SeapWrapper {

    private var listener: SeapMobile.SeapRASPListener? = null
    private var userId: String? = null
    private var externalSessionId: String? = null

    /** Starts the protection with the app's runtime-protection listener; once per process. */
    fun init(context: Context) {
        if (listener != null) return
        listener = RaspListener()
        FcaApplication.cache.seapInitialized = true
        AppLog.appendLog("SEAP: started for ${context.packageName}")
    }

    fun setSeapUserID(id: String) {
        userId = id
    }

    fun setSeapExternalSessionID(id: String) {
        externalSessionId = id
    }

    /** Reports an event (its name, then its details) with the current user and session. */
    fun generateSeapEvent(vararg values: String?) {
        AppLog.appendLog("SEAP event ${values.joinToString(":")} user=$userId session=$externalSessionId")
    }
}
