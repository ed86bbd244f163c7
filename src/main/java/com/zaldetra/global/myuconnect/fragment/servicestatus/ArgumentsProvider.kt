/*
 * Returns a fragment's arguments Bundle whenever it is invoked as a function, and throws
 * IllegalStateException if the fragment has no arguments.
 */
package com.zaldetra.global.myuconnect.fragment.servicestatus

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.xtn.seapsdk.DSADF

internal class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle {
        val arguments = fragment.arguments
        return arguments ?: throw IllegalStateException(DSADF.dsadg("", "") + fragment + DSADF.dsadg("", ""))
    }
}
