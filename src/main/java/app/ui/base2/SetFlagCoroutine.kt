/*
 * Suspending wrapper that forwards the given flag to performLogout on HomeActivity.
 */
package app.ui.base2

suspend fun HomeActivity.setFlagCoroutine(value: Boolean) {
    performLogout(value)
}
