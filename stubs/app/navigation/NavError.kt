// Stand-in for the car SDK's navigation component (careasyapps navigation helper, not served by any registry): the errors its listeners
// report. The SDK defines the codes; these are this stand-in's own.
package app.navigation

/** Why the navigation helper could not parse or send a destination: [code] and [description] as the listeners pass them on. */
enum class NavError(val code: Int, val description: String) {
    DEVICE_NOT_CONNECTED(1, "No head unit connected"),
    INVALID_INTENT(2, "The intent names no destination"),
    NO_COORDINATES(3, "No coordinates found for the destination")
}
