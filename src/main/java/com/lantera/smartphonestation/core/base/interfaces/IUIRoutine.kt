package com.lantera.smartphonestation.core.base.interfaces

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Work bound to the SDK's activity (dialogs that follow a state), started once it is created.
 */
interface IUIRoutine {
    fun startRoutine(activity: FragmentActivity, scope: CoroutineScope)
}
