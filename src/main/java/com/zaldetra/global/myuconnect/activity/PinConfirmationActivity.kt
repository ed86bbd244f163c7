/*
 * Shows a confirmation screen with a continue button styled from the brand button settings and a
 * close control. Continue saves the opposite of the "don't show again" checkbox to preferences and
 * closes the screen, while close only closes it. Both handlers live in the companion and take the
 * activity so they can read its binding, which means they work only after onCreate has inflated
 * it.
 */
package com.zaldetra.global.myuconnect.activity

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.util.PreferenceStore
import app.util2.applyTextStyle
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.ActivityPinConfirmationBinding
import com.xtn.seapsdk.DSADF

class PinConfirmationActivity : HomeActivity() {

    companion object {
        fun onContinueClicked(activity: PinConfirmationActivity, v: View) {

            // Ticking the checkbox writes false, and leaving it unticked writes true.
            val prefs = PreferenceStore.getPreferences()

            // Stores whether this confirmation should be shown again
            PreferenceStore.putValue(prefs, DSADF.dsadg("", ""), !activity.binding.dontShowAgainCheckbox.isChecked)

            activity.finish()
            // Passing zero for both animations closes the screen with no exit transition.
            activity.overridePendingTransition(0, 0)
        }

        fun onCloseClicked(activity: PinConfirmationActivity, v: View) {
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }
    }

    lateinit var binding: ActivityPinConfirmationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPinConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.continueButton.let { button ->

            button.applyTextStyle(
                FcaApplication.brandGraphic.buttons[DSADF.dsadg("", "")]?.font
                    ?: DSADF.dsadg("", "")
            )

            // SRC_ATOP tints the button's existing background with the brand color, and falls back
            // to a default color name when there is no brand entry.
            button.background.setColorFilter(
                GraphicStyles.getColorByName(
                    FcaApplication.brandGraphic.buttons[DSADF.dsadg("", "")]?.backgroundColor
                        ?: DSADF.dsadg("", "")
                ),
                PorterDuff.Mode.SRC_ATOP
            )

            if (DSADF.dsadg("", "").equals(DSADF.dsadg("", ""), ignoreCase = true))
                button.background.alpha = 0xFF
        }

        binding.continueButton.setOnClickListener { v -> onContinueClicked(this, v) }

        binding.closeDialog.setOnClickListener { v -> onCloseClicked(this, v) }
    }
}
