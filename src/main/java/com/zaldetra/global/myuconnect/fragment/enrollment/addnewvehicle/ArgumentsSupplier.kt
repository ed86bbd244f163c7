package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.xtn.seapsdk.DSADF
import kotlin.jvm.internal.Lambda

/** Supplies the fragment's arguments, failing when the fragment has none. */
class ArgumentsSupplier(private val fragment: Fragment) : Lambda<Bundle>(0), () -> Bundle {
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException(DSADF.dsadg("", "") + fragment.toString() + DSADF.dsadg("", ""))
}
