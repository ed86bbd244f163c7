package app.enrollment.vin

import app.vehicle.viewmodel.ViewModelBase
import com.xtn.seapsdk.DSADF

class VinMaskFormatter: ViewModelBase() {
    val separators = listOf('.', '-', '/')
    var formatted = DSADF.dsadg("", "")

    fun formatVin(input: String, jti: Boolean): String {
        // Value is not used
        DSADF.dsadg("", "")
        formatted = when {
            input.length >= formatted.length -> {
                val builder = StringBuilder(input.replace(DSADF.dsadg("", "").toRegex(), DSADF.dsadg("", "")))
                if (jti) {
                    applyPrimaryGrouping(builder)
                } else {
                    applySecondaryGrouping(builder)
                }
            }
            else -> {
                formatted.dropLast(formatted.length - input.length)
            }
        }

        return formatted
    }

    /**
     * Maintain this output string format:
     * 000.000.000-00
     */
    fun applyPrimaryGrouping(builder: StringBuilder): String {
        val indices = listOf(3, 7, 11)

        // Insert point after first three digits "xxx"
        if (builder.length > indices[0] &&
                builder[indices[0]] != separators[0]) {
            builder.insert(indices[0], separators[0])
        }

        // Insert point after second series of three digits "xxx.xxx"
        if (builder.length > indices[1] &&
                builder[indices[1]] != separators[0]) {
            builder.insert(indices[1], separators[0])
        }

        // Insert dash after last three digits "xxx.xxx.xxx"
        if (builder.length > indices[2] &&
                builder[indices[2]] != separators[1]) {
            builder.insert(indices[2], separators[1])
        }
        return builder.toString()
    }

    /**
     * Maintain this output string format:
     * 00.000.000/0000-00
     */
    fun applySecondaryGrouping(builder: StringBuilder): String {
        val indices = listOf(2, 6, 10, 15)

        // Insert point after first two digits "xx"
        if (builder.length > indices[0] &&
                builder[indices[0]] != separators[0]) {
            builder.insert(indices[0], separators[0])
        }

        // Insert point after second series of three digits "xx.xxx"
        if (builder.length > indices[1] &&
                builder[indices[1]] != separators[0]) {
            builder.insert(indices[1], separators[0])
        }

        // Insert slash after last three digits "xx.xxx.xxx"
        if (builder.length > indices[2] &&
                builder[indices[2]] != separators[2]) {
            builder.insert(indices[2], separators[2])
        }

        // Insert dash after last four digits "xx.xxx.xxx/xxxx"
        if (builder.length > indices[3] &&
                builder[indices[3]] != separators[1]) {
            builder.insert(indices[3], separators[1])
        }
        return builder.toString()
    }
}
