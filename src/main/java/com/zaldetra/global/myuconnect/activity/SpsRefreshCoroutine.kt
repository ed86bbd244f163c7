package com.zaldetra.global.myuconnect.activity

suspend fun MainActivity.spsRefreshCoroutine() {
    getZaltaVexViewModel().canNavigate = true
    getZaltaVexViewModel().loadUserPreferences()
    getZaltaVexViewModel().refreshState()

    // close any current legal dialogs
    getLegalDialog()?.also {
        if (it.isAdded) getLegalDialog()?.dismiss()
    }
}
