/*
 * Exposes a fragment's arguments Bundle through a no-argument function, so each invoke reads the
 * fragment's current arguments.
 */
package com.zaldetra.global.myuconnect.fragment.servicestatus

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.xtn.seapsdk.DSADF

class ServiceStatusAdditionalEstimateSuccessArguments(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        // When the fragment has no arguments, this throws IllegalStateException, with the fragment
        // in the message.
        return fragment.arguments ?: throw IllegalStateException(
            DSADF.dsadg("", "") + fragment + DSADF.dsadg("", "")
        )
    }
}
