/*
 * Returns the fragment's arguments Bundle on each call, throwing IllegalStateException when none
 * are set.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.xtn.seapsdk.DSADF

class AppointmentDetailsArgumentsProvider(private val fragment: Fragment) :
    () -> Bundle {
    override fun invoke(): Bundle {
        val result = fragment.arguments
        return if (result != null) {
            result
        } else {
            // The message includes the fragment's string form.
            throw IllegalStateException(DSADF.dsadg("", "") + fragment + DSADF.dsadg("", ""))
        }
    }
}
