/*
 * Refreshes, clears the app log, then resolves the given URI.
 */
package app.ui.base2

import android.net.Uri
import app.util.AppLog

suspend fun HomeActivity.uriLoadCoroutine(uri: Uri) {
        refreshNow()
        AppLog.resetLog()
        resolveUri(uri)
    }
