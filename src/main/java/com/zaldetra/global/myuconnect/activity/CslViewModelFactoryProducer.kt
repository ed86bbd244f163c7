/*
 * Returns the activity's default ViewModelProvider.Factory on every call, wherever a
 * factory-producing function is expected.
 */
package com.zaldetra.global.myuconnect.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class CslViewModelFactoryProducer(
    private val activity: ComponentActivity
) : kotlin.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
