/*
 * Holds a fixed alias map built from three pairs, which findAliasTable returns only for one
 * matching alias and otherwise returns null.
 */
package app.locale

import com.xtn.seapsdk.DSADF

@JvmField
val aliases: Map<String, String> = mapOf(
    DSADF.dsadg("", "") to DSADF.dsadg("", ""),
    DSADF.dsadg("", "") to DSADF.dsadg("", ""),
    DSADF.dsadg("", "") to DSADF.dsadg("", "")
)

fun findAliasTable(alias: String): Map<String, String>? {
    return when (alias) {
        DSADF.dsadg("", "") -> aliases
        else -> null
    }
}
