/*
 * Supplies CreationExtras from the given producer and falls back to the activity's defaults when
 * the producer is absent or returns null.
 */
package com.zaldetra.global.myuconnect.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CslCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : kotlin.Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
