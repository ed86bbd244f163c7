/*
 * Re-enables navigation, reloads user preferences and requests the next step from the view model,
 * then dismisses the legal dialog if it is attached.
 */
package com.zaldetra.global.myuconnect.activity

suspend fun MainActivity.spsRefreshCoroutine() {
    getZaltaVexViewModel().setCanNavigate(true)
    getZaltaVexViewModel().loadUserPreferences()
    getZaltaVexViewModel().fetchNextStep()

    // close any current legal dialogs
    getLegalDialog()?.also {
        if (it.isAdded) getLegalDialog()?.dismiss()
    }
}
