package app.client.core.shared.util

import com.zaldetra.global.myuconnect.application.FcaApplication

/** The e-mail info after an SMS enrollment: the address of the account the session holds. */
fun emailInfoText(): String = FcaApplication.userSession().getUserEmail()
