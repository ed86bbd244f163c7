/*
 * Formats an optional count as text; null, zero and negative counts use a lookup without the
 * number.
 */
package app.poi.detail

import app.util2.lookupString
import com.xtn.seapsdk.DSADF

internal fun formatCountLabel(count: Int?): String = formatCount(count)

internal fun formatCount(count: Int?): String = if ((count ?: 0) > 0) {
    lookupString(DSADF.dsadg("", ""), count.toString())
} else {
    lookupString(DSADF.dsadg("", ""))
}
