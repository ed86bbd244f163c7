/*
 * Gives any Fragment a way to read its arguments Bundle, throwing IllegalStateException when it
 * has none.
 */
package com.zaldetra.global.myuconnect.fragment.tripreport

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.xtn.seapsdk.DSADF

internal fun Fragment.requiredArguments(): Bundle = arguments ?: throw IllegalStateException(DSADF.dsadg("", "") + this + DSADF.dsadg("", ""))
