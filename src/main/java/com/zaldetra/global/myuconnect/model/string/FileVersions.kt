package com.zaldetra.global.myuconnect.model.string

import androidx.annotation.Keep

/** The versions of the app's remote content files: the string table (cms) and the graphic styles. */
@Keep
data class FileVersions(
    val cms_version: Int,
    val style_version: Int
)
