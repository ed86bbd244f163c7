/*
 * Base for actions run against a FragmentActivity that resolve dependencies from SpsKoinContext.
 * Subclasses implement execute, and the icon defaults to null.
 */
package com.lantera.smartphonestation.core.base.abstracts

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.model.ImageBundle

abstract class ACommonAction(val tag: String, val labelKey: String, val isTest: Boolean = false) : SpsKoinComponent {

    open suspend fun getIconImageBundle(context: Context): ImageBundle? = null

    abstract suspend fun execute(activity: FragmentActivity)
}
