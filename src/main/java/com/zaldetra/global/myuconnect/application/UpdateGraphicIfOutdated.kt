/*
 * Re-reads graphic styles when the server reports a newer style version.
 */
package com.zaldetra.global.myuconnect.application

import app.util.GraphicStyles
import com.zaldetra.global.myuconnect.model.string.VersionsResponse

fun FcaApplication.updateGraphicIfOutdated(it: VersionsResponse) {
    // A missing graphic counts as version 0, so any positive style_version reloads.
    if ((FcaApplication.graphic?.version ?: 0) < it.fileVersions.style_version) {
        FcaApplication.graphic = GraphicStyles.readGraphicEntity(this)
    }
}
