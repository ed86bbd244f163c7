/*
 * Sets up the email and phone choices on the PIN screen from the user's stored contacts. Each
 * contact that exists gets its radio button and label shown, with text formatted by StringUtils. A
 * missing email hides the email pair; a missing phone or a disabled remote-config flag hides the
 * phone pair. Text is assigned on the calling thread, while visibility changes are posted to the
 * UI thread.
 */
package com.zaldetra.global.myuconnect.activity

import app.util2.hasText
import app.util2.makeGone
import app.util2.show

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedRadioButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF

internal class PinVisibilityCoroutine(
    private val emailText: LocalizedTextView?,
    private val activity: PinActivity,
    private val phoneText: LocalizedTextView?,
    private val emailRadio: LocalizedRadioButton?,
    private val phoneRadio: LocalizedRadioButton?
) {

    suspend fun execute() {
        // hasText only decides visibility; the contact is read again below for display.
        val hasEmail = FcaApplication.service.getUserContact(DSADF.dsadg("", "")).hasText()
        if (!hasEmail) {
            activity.runOnUiThread {
                showViews(emailRadio, emailText)
            }
        } else {
            emailText?.text = StringUtils.obfuscateEmail(
                FcaApplication.service.getUserContact(DSADF.dsadg("", ""))
            )
            activity.runOnUiThread {
                hideViews(emailRadio, emailText)
            }
        }
        val phoneEnabled = Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))
        // Example: a stored phone with the flag false still hides the phone pair, since either
        // condition alone is enough.
        if (!FcaApplication.service.getUserContact(DSADF.dsadg("", "")).hasText() || !phoneEnabled) {
            activity.runOnUiThread {
                showViewsLater(phoneRadio, phoneText)
            }
        } else {
            phoneText?.text = StringUtils.obfuscatePhone(
                FcaApplication.service.getUserContact(DSADF.dsadg("", ""))
            )
            activity.runOnUiThread {
                hideViewsLater(phoneRadio, phoneText)
            }
        }
    }

    companion object {

        /**
         * Makes both views gone so the choice is not offered; a null view is skipped.
         */
        private fun showViews(
            radio: LocalizedRadioButton?,
            text: LocalizedTextView?
        ) {
            radio?.makeGone()
            text?.makeGone()
        }

        /**
         * Makes both views visible; a null view is skipped.
         */
        private fun hideViews(
            radio: LocalizedRadioButton?,
            text: LocalizedTextView?
        ) {
            radio?.show()
            text?.show()
        }

        /**
         * Same effect as showViews, used for the phone pair.
         */
        private fun showViewsLater(
            radio: LocalizedRadioButton?,
            text: LocalizedTextView?
        ) {
            radio?.makeGone()
            text?.makeGone()
        }

        /**
         * Same effect as hideViews, used for the phone pair.
         */
        private fun hideViewsLater(
            radio: LocalizedRadioButton?,
            text: LocalizedTextView?
        ) {
            radio?.show()
            text?.show()
        }
    }
}

/** The stored contact may be absent: an absent one obfuscates as empty text. */
private fun StringUtils.obfuscateEmail(text: String?): String = obfuscateEmail(text.orEmpty())

/**
 * Turns a null phone into empty text before formatting, as the email wrapper does.
 */
private fun StringUtils.obfuscatePhone(text: String?): String = obfuscatePhone(text.orEmpty())
