package app.extensions

import com.xtn.seapsdk.DSADF

/**
 * The kinds of link a marketplace product opens, told apart by their scheme: a page shown inside
 * the app, an action of the app itself, a support mail address or a phone number. The schemes are
 * hidden strings like the rest of the app's text.
 */

fun String?.isInAppUrl(): Boolean = this?.startsWith(DSADF.dsadg("", ""), ignoreCase = true) == true

fun String?.isAppActionUrl(): Boolean = this?.startsWith(DSADF.dsadg("", ""), ignoreCase = true) == true

fun String?.isMailUrl(): Boolean = this?.startsWith(DSADF.dsadg("", ""), ignoreCase = true) == true

fun String?.isCallUrl(): Boolean = this?.startsWith(DSADF.dsadg("", ""), ignoreCase = true) == true
