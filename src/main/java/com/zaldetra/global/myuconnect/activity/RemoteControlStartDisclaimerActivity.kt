/*
 * Presents a scrollable remote-start disclaimer and reports the user's choice to the caller as an
 * activity result. Confirming returns RESULT_OK, while the close icon and the back key both return
 * RESULT_CANCELED. Every exit goes through finishWithResult. When the "do not show again" box is
 * ticked on confirm, a per-vehicle preference is written before finishing.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import app.ui.base2.HomeActivity
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils

class RemoteControlStartDisclaimerActivity : HomeActivity() {

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_remote_control_start_disclaimer)

        findViewById<LocalizedImageView>(R.id.disclaimerButtonClose).setOnClickListener { this.onCloseClicked(it) }
        // Lets the message scroll inside its own view when it is longer than the view.
        findViewById<LocalizedTextView>(R.id.disclaimerMessage).movementMethod = ScrollingMovementMethod()
        findViewById<LocalizedButton>(R.id.disclaimerButton).setOnClickListener { onConfirmClicked(it) }


    }

    private fun onCloseClicked(view: View) {
        finishWithResult(false)
    }

    private fun onConfirmClicked(view: View) {
        val checkbox = findViewById<LocalizedCheckBox>(R.id.disclaimerNotShowAgainCheckbox)
        if (checkbox.isChecked) {
            val preferences = FcaApplication.instance().preferences().edit()
            // Preference key is the hex SHA-256 of the prefix followed by the vehicle's VIN
            val key = String(Hex.encodeHex(DigestUtils.sha256("RO_START_DISCLAIMER${appComponent.currentVehicle().vin}")))
            // The key depends on the current vehicle's VIN, so storing false affects only that
            // vehicle; other vehicles keep their own entries.
            preferences.putBoolean(key, false)
            preferences.apply()
        }
        // Runs whether or not the box was ticked, so confirming always reports the command as
        // enabled.
        finishWithResult(true)
    }

    /**
     * Back skips the default handling and ends the screen with a cancelled result instead.
     */
    override fun onBackPressed() {
        finishWithResult(false)
    }

    fun finishWithResult(remoteCommandEnabled: Boolean) {
        setResult(if (remoteCommandEnabled) RESULT_OK else RESULT_CANCELED)
        finish()
        // Called after finish so the screen slides down on exit while the screen beneath stays
        // still.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }
}
