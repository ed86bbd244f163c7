package app.dialog.navigation.util

import app.util2.lookupString as lookupKey

/** The localized text of a hidden key, for the views that look their labels up through an object. */
object StringLookup {

    fun lookupString(key: String): String = lookupKey(key)
}
