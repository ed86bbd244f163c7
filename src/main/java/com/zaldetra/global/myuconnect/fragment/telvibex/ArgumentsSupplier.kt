package com.zaldetra.global.myuconnect.fragment.telvibex

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.xtn.seapsdk.DSADF

// Supplies the fragment's arguments bundle to NavArgsLazy, failing when none were set.
class ArgumentsSupplier(private val fragment: Fragment): Function0<Bundle> {
    override fun invoke(): Bundle = fragment.arguments
            ?: throw IllegalStateException(DSADF.dsadg("", "") + fragment + DSADF.dsadg("", ""))
}
