/*
 * Returns the activity's default ViewModel factory each time it is invoked, reading it then rather
 * than at construction.
 */
package com.zaldetra.global.myuconnect.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryGetter(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
