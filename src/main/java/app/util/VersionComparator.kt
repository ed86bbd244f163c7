package app.util

import com.xtn.seapsdk.DSADF
import kotlin.math.max

/**
 * Compares two version strings against a fixed base version using a simple
 * numeric parser.  Each version is split into integer components, missing
 * components count as zero.  The result is -1 when the base version is lower
 * than the first version; otherwise -2 when it is lower than the second
 * version, 1 when it is higher than the second version and 0 when both are
 * equal.
 */
object VersionComparator {
    lateinit var baseParts: ArrayList<Int>
    lateinit var onlineParts: ArrayList<Int>
    lateinit var installedParts: ArrayList<Int>

    /**
     * Compare the base version with the two given version strings.
     */
    fun compareVersions(online: String, installed: String): Int {
        loadParts(online, installed)
        val comparator: Comparator<Int> = Comparator { a: Int, b: Int -> a.compareTo(b) }
        val length = max(baseParts.size, onlineParts.size)

        // Compare baseParts to onlineParts
        for (i in 0 until length) {
            val basePart = if (i >= baseParts.size) 0 else baseParts[i]
            val onlinePart = if (i >= onlineParts.size) 0 else onlineParts[i]
            when (comparator.compare(basePart, onlinePart)) {
                -1 -> return -1      // base < online
                1 -> break            // base > online; exit early
            }
        }

        // Compare baseParts to installedParts
        val length2 = max(baseParts.size, installedParts.size)
        for (i in 0 until length2) {
            val basePart = if (i >= baseParts.size) 0 else baseParts[i]
            val installedPart = if (i >= installedParts.size) 0 else installedParts[i]
            when (comparator.compare(basePart, installedPart)) {
                -1 -> return -2      // base < installed
                1 -> return 1         // base > installed
            }
        }
        return 0
    }

    /**
     * Splits the base version and the input version strings into integer
     * parts.  Each split part is turned into an integer, defaulting to zero
     * when parsing fails.
     */
    fun loadParts(online: String, installed: String) {
        baseParts = parseIntegers(DSADF.dsadg("", "").split(DSADF.dsadg("", "")))
        onlineParts = parseIntegers(online.split(DSADF.dsadg("", "")))
        installedParts = parseIntegers(installed.split(DSADF.dsadg("", "")))
    }

    /**
     * Converts a list of string tokens to integers.  Non-numeric
     * tokens are handled gracefully by defaulting to zero.
     */
    fun parseIntegers(list: List<String>): ArrayList<Int> {
        val result = ArrayList<Int>()
        list.forEach { token ->
            val value = try {
                token.toInt()
            } catch (_: NumberFormatException) {
                0
            }
            result.add(value)
        }
        return result
    }
}
