package app.common.android.base.activity.extensions

import app.ui.base2.BaseActivity

/** Leaves the enrollment: back to the login screen (a fresh task) when [relogin], else just closes this screen. */
fun BaseActivity.closeEnrollment(relogin: Boolean) {
    if (relogin) {
        navigateToLogin(clearStack = true)
    } else {
        finish()
    }
}
