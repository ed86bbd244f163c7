package com.zaldetra.global.myuconnect.fragment.enrollment.forgotpassword

import androidx.fragment.app.Fragment
import app.alerts.ui.showGenericErrorBanner
import app.network.request.UserSession
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF

/** Whether the e-mail screens label their way back as the alternative login (a remote-config flag, like the session's others). */
fun UserSession.showAlternativeLoginLabel(): Boolean = Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))

/** The generic error banner, as the e-mail screens show it when a send fails. */
fun Fragment.showErrorBanner() = showGenericErrorBanner()
