/*
 * Shows a portrait-only layout and restarts the app when the user id matches a DSADF key or
 * appComponent reports that it has expired.
 */
package com.zaldetra.global.myuconnect.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import app.ui.base2.HomeActivity
import app.util2.restartApp
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class TelviBexActivity : HomeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // The orientation is set before super.onCreate so it applies from the start.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_digital_glove_box)
        if (appComponent.getUserId() == DSADF.dsadg("", "") || appComponent.isExpired()) {
            restartApp()
        }
    }
}
