/*
 * Enables the login button only when both the email and the password pass validation, and disables
 * it otherwise.
 */
package com.zaldetra.global.myuconnect.activity

import app.util2.lookupString
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.delay

suspend fun validateInput(activity: LoginActivity) {
        // delay is a cancellation point, so a job cancelled during the pause never reaches the
        // checks.
        delay(150L) // waits 150ms before checking input

        val email = activity.emailEditText?.text.toString()
        val emailValid = email.isNotEmpty() && email.matches(Regex(lookupString(DSADF.dsadg("", ""))))

        val password = activity.passwordEditText?.text.toString()
        // For example, 7 characters fail, 8 and 20 pass, and 21 fail. A null field gives the text
        // "null", which fails on length.
        val passwordValid = password.isNotEmpty() && password.length in 8..20 // Password min length: 8 Max length: 20

        if (emailValid && passwordValid) {
            activity.enableLoginButtonState()
        } else {
            activity.disableLoginButtonState()
        }
    }
