/*
 * Supplies a fragment's arguments Bundle as a no-argument function, failing fast rather than
 * handing back null.
 */
package com.zaldetra.global.myuconnect.fragment.sps

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.xtn.seapsdk.DSADF

internal class FragmentArgumentsProvider : () -> Bundle {
    private val fragment: Fragment

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * Callers must only invoke this once arguments were set on the fragment; otherwise it throws
     * IllegalStateException with the fragment's string form inside the message.
     */
    override fun invoke(): Bundle {
        return fragment.getArguments() ?: throw IllegalStateException(
            DSADF.dsadg(
                "",
                ""
            ) + fragment + DSADF.dsadg("", "")
        )
    }
}
