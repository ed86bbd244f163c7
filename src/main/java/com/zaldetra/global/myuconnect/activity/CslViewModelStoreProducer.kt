/*
 * Returns the activity's ViewModelStore, so any view model created through it is scoped to that
 * activity.
 */
package com.zaldetra.global.myuconnect.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CslViewModelStoreProducer(
    private val activity: ComponentActivity
) : kotlin.Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
