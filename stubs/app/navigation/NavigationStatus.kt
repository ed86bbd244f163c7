// Stand-in for the car SDK's navigation component (careasyapps navigation helper, not served by any registry): the outcomes of a sent
// destination.
package app.navigation

/** What the head unit did with a destination: started guidance, could not, or stored it for later. */
enum class NavigationStatus { SENT, NOT_AVAILABLE, STORE }
