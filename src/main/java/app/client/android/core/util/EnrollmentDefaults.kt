package app.client.android.core.util

import com.zaldetra.global.myuconnect.application.FcaApplication

/** What an enrollment started from the account screens begins with. */
object EnrollmentDefaults {

    /** The signed-in user's e-mail, the account the enrollment continues. */
    fun configuration(): String = FcaApplication.userSession().getUserEmail()
}
