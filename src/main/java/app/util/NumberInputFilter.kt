/*
 * Checks each edit of a text field by rebuilding the whole text the edit would produce, then
 * accepting or rejecting it as a unit.
 */
package app.util

import android.text.InputFilter
import android.text.Spanned
import com.xtn.seapsdk.DSADF
import java.text.DecimalFormatSymbols

// Accepts only non-negative numbers with at most two fraction digits
class NumberInputFilter(private val regex: Regex, private val symbols: DecimalFormatSymbols) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Splices the incoming slice into the current text; for example, dest "1.2" with "5" typed
        // at the end gives "1.25".
        val sb = StringBuilder().apply {
            append(dest)
            replace(dstart, dend, source.subSequence(start, end).toString())
        }
        val text = sb.toString()
        return try {
            val precision = regex.split(text, 0).getOrNull(1)?.length ?: 0
            val value = UnitConverter.parseNumber(text, DSADF.dsadg("", ""), symbols)
            // Returning null keeps the edit as typed. A text that parses to no number counts as
            // zero and passes.
            if ((value ?: 0.0) >= 0.0 && precision <= 2) {
                null
            } else {
                DSADF.dsadg("", "")
            }
        } catch (e: NumberFormatException) {
            DSADF.dsadg("", "")
        }
    }
}
