/*
 * Supplies a fragment's arguments Bundle to NavArgsLazy, and throws IllegalStateException when the
 * fragment has no arguments set.
 */
package com.zaldetra.global.myuconnect.fragment.legal.termsAndConditions

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.xtn.seapsdk.DSADF

class FragmentArgumentsProvider(
        private val frag: Fragment
) : Function0<Bundle> {
    override fun invoke() = frag.arguments
            ?: throw IllegalStateException("${DSADF.dsadg("", "")}$frag${DSADF.dsadg("", "")}")
}
