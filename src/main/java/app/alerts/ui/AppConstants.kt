/*
 * Shared constant for the alerts UI: a timeout of 1000 ms, which is one second.
 */
package app.alerts.ui

object AppConstants {
    const val TIMEOUT_MILLIS = 1000
}
