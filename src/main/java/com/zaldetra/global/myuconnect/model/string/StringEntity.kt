package com.zaldetra.global.myuconnect.model.string

/**
 * The string table (the localizable file): its [version] and the texts, by table, then language, then key.
 */
data class StringEntity(
    val version: Long = 0L,
    val data: HashMap<String, HashMap<String, HashMap<String, String>>> = HashMap()
)
