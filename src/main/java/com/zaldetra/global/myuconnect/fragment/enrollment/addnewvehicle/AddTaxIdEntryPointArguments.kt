/*
 * Hands out a fragment's arguments Bundle as a no-argument function, reading them again on each
 * invoke rather than once at construction.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.xtn.seapsdk.DSADF

class AddTaxIdEntryPointArguments(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        // Missing arguments throw IllegalStateException, with the fragment in the message.
        return fragment.arguments ?: throw IllegalStateException(
            DSADF.dsadg("", "") + fragment + DSADF.dsadg("", "")
        )
    }
}
