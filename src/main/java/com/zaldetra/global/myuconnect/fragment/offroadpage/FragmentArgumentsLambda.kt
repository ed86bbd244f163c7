package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.xtn.seapsdk.DSADF

/**
 * Returns the fragment's arguments, failing when none are set.
 */
internal class FragmentArgumentsLambda(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException(DSADF.dsadg("","") + fragment + DSADF.dsadg("",""))
    }
}
