/*
 * Fetches remote strings when the server's label version exceeds the cached one.
 */
package com.zaldetra.global.myuconnect.application

import com.zaldetra.global.myuconnect.model.string.LabelVersionResponse
import com.zaldetra.global.myuconnect.utils.StringUtils

fun FcaApplication.updateStringsIfNewer(it: LabelVersionResponse) {
    // Null versions count as 0. For example, cached 3 and server 5 reloads, while a null server
    // version never does.
    if ((FcaApplication.stringEntity?.version ?: 0L) < (it.version ?: 0L)) {
        FcaApplication.stringEntity = StringUtils.loadStringsRemote(this, it.version ?: 0)
    }
}
