/*
 * Turns a showroom state into UI actions: an iShowroom URL opens in a web view, the YouTube state
 * opens the video list, and Loading starts the progress indicator.
 */
package com.zaldetra.global.myuconnect.activity

import app.util.AppLog
import com.zaldetra.global.myuconnect.model.iShowroom.IShowroomState
import com.xtn.seapsdk.DSADF

suspend fun MainActivity.showroomStateCoroutine(value: IShowroomState?) {
    // when the state changes, handle the content to load
    when (value) {
        is IShowroomState.IShowroom -> {
            val url: String = value.url
            AppLog.appendLog("Watch & Learn: load iShowroom video: $url")
            // Progress is stopped before navigating in both content cases, ending the indicator
            // that Loading started.
            stopProgress()
            openWebView(url = url)
        }

        is IShowroomState.MoparYoutube -> {
            AppLog.appendLog(DSADF.dsadg("", ""))
            stopProgress()
            openVideos()
        }

        is IShowroomState.Loading -> startProgress()
        // A null state does nothing and leaves any running progress indicator as it is.
        null -> Unit
    }
}
