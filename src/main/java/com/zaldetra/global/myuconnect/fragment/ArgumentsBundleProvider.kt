package com.zaldetra.global.myuconnect.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.xtn.seapsdk.DSADF

/**
 * Retrieves the arguments of the Fragment or throws an
 * [IllegalStateException] if the Fragment has no arguments.
 */
class ArgumentsBundleProvider(private val fragment: Fragment) : () -> Bundle {
  override fun invoke() = fragment.arguments
    ?: throw IllegalStateException(DSADF.dsadg("", "") + fragment + DSADF.dsadg("", ""))
}
