package app.dialog

import android.content.Context

/** An information dialog with [title], [msg] and a single OK button; nothing where there is no context. */
fun Context?.showSimpleDialog(title: String, msg: String?) {
    this?.showConfirmDialog(title, msg, getString(android.R.string.ok))
}
