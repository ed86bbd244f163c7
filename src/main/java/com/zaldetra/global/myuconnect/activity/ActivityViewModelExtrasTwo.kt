package com.zaldetra.global.myuconnect.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the [CreationExtras] for a `viewModels` delegate: the producer's extras if it gives any,
 * else the activity's default ones.
 */
internal class ActivityViewModelExtrasTwo(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val suppliedExtras = extrasProducer?.invoke()
        return suppliedExtras ?: activity.defaultViewModelCreationExtras
    }
}
