package com.lantera.smartphonestation.core.view.dialog

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Watches the lifecycle of the screen that hosts a dialog and runs the dialog's [dismiss] action
 * when that screen is destroyed, so no dialog outlives (and leaks) its window.
 */
class DialogLifecycleObserver(private val dismiss: () -> Unit) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        dismiss()
    }
}
