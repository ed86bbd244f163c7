package app.poi.detail

import java.io.Serializable

class StringPair(
    val first: String,
    val second: String
) : Serializable
