/*
 * Supplies the activity's default ViewModelProvider.Factory on every invoke, read from the
 * activity at call time.
 */
package com.zaldetra.global.myuconnect.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryOverrideProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
