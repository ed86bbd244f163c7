/*
 * Pairs a numeric code with a message for UrlLocator's error callbacks.
 */
package app.navigation

data class NavigationUtilsError(val code: Int, val message: String)
