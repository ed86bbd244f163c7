/*
 * Hides the loading indicator first, then loads the trail apps on HomeActivity.
 */
package app.ui.base2

fun HomeActivity.initCoroutine() {
    hideLoading()
    loadTrailsApps()
}
