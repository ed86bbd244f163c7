/*
 * Holds two strings as one Serializable value with data-class equality.
 */
package app.poi.detail

import java.io.Serializable

data class StringPair(
    val first: String,
    val second: String
) : Serializable
