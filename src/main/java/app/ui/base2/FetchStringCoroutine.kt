/*
 * Fetches a user contact from the application service using a DSADF.dsadg key, and the result may
 * be null.
 */
package app.ui.base2

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF

suspend fun fetchStringCoroutine(): String? {
        val instance = FcaApplication.getService()
        return instance.getUserContact(DSADF.dsadg("", ""))
    }
