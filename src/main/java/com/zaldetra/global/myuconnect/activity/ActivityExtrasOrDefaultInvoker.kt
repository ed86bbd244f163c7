/*
 * Supplies ViewModel creation extras on demand, from the given producer when one is present and
 * otherwise from the activity's defaults.
 */
package com.zaldetra.global.myuconnect.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasOrDefaultInvoker(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras)
}
