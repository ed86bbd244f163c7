/*
 * Supplies a fragment's arguments Bundle on demand, as NavArgsLazy expects, and fails if none are
 * set.
 */
package com.zaldetra.global.myuconnect.fragment.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.xtn.seapsdk.DSADF

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

    override operator fun invoke(): Bundle {
        // A null arguments Bundle throws IllegalStateException whose message includes the
        // fragment's toString().
        return  fragment.arguments ?: throw IllegalStateException(
            DSADF.dsadg("","")+fragment.toString()+DSADF.dsadg("","")
        )
    }

}
