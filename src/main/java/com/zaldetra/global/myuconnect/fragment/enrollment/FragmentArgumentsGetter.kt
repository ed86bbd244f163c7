/*
 * Supplies the fragment's arguments Bundle on demand and fails fast when none were set.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.xtn.seapsdk.DSADF

internal class FragmentArgumentsGetter(
    private val fragment: Fragment
) : () -> Bundle {

    override fun invoke(): Bundle {
        // Null arguments raise IllegalStateException, with the fragment's toString placed inside
        // the message.
        return fragment.arguments
            ?: throw IllegalStateException(DSADF.dsadg("", "") + fragment + DSADF.dsadg("", ""))
    }
}
