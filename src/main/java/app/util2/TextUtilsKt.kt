@file:JvmName("TextUtilsKt")

package app.util2

import java.net.URLDecoder
import android.graphics.drawable.Drawable
import app.util.AppLog
import app.util.GraphicStyles
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.xtn.seapsdk.DSADF
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

val placeholderPattern by lazy {
    Regex(DSADF.dsadg("", ""))
}

/** Capitalizes each word and joins them with spaces. */
fun String.toTitleCase(): String {
    var out = DSADF.dsadg("", "")
    lowercase().split(DSADF.dsadg("", "")).forEach { w ->
        val c = w.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        out += (if (out == DSADF.dsadg("", "")) "" else " ") + c
    }
    return out
}

/** Replaces each of the [oldValues] in turn with a fixed replacement. */
fun String.replaceEach(oldValues: Array<String>, ignoreCase: Boolean = false): String =
    replaceAll(oldValues.toList(), DSADF.dsadg("", ""), ignoreCase)

/** Replaces each of the [oldValues] in turn with [replacement]. */
fun String.replaceAll(
    oldValues: List<String>,
    replacement: String,
    ignoreCase: Boolean = false
): String = oldValues.fold(this) { acc, old -> acc.replace(old, replacement, ignoreCase) }

/** If longer than [maxLength], returns the first [maxLength] chars followed by an ellipsis. */
fun String.truncate(maxLength: Int): String =
    if (length > maxLength) take(maxLength) + "..." else this

/** Replaces %1$@, %2$@, ... sequentially with [args]. */
fun String.formatPositional(vararg args: Any?): String {
    var out = this
    args.forEachIndexed { i, a -> out = out.replace("%${i + 1}\$@", a?.toString() ?: DSADF.dsadg("", "")) }
    return out
}
/** The text of a hidden-key array (an R.array.V_* value): each piece looked up and joined. */
fun Array<CharSequence>.joinL(): String = joinLocString()

fun Array<CharSequence>.joinTranslated(): String = joinLocString()

@JvmName("joinTranslatedOf")
fun joinTranslated(pieces: Array<CharSequence>): String = pieces.joinLocString()

/** Puts [args] in place of the positional markers of this looked-up text. */
fun String.formatLocalizedStringResource(vararg args: Any?): String = formatPositional(*args)

/** Convenience lookup with optional positional args. */
fun String.lookupString(vararg args: Any): String =
    StringUtils.getStringfromJson(this, replacement = *args)

/** The text the string table holds under [key], with [args] in place of its markers: the call form most callers use. */
@JvmName("lookupStringOf")
fun lookupString(key: String, vararg args: Any): String = key.lookupString(*args)

/** The same with one argument that may be null (formatted as the string table formats it). */
fun lookupString(key: String, arg: Any?): String = StringUtils.getStringfromJson(key, replacement = *arrayOf(arg))

/** The text the string table holds under [key]; empty for no key. */
fun localizeKey(key: String?): String = key?.lookupString().orEmpty()

/** The form for a key that may be absent (an optional label of a config file): empty for no key. */
fun lookupString(key: String?): String = localizeKey(key)

/** The text the string table holds under this key, with [args] in place of its positional markers. */
fun String.lookupFormattedString(vararg args: Any?): String = lookupString().formatPositional(*args)

/** The call form beside [lookupString]'s: the text of [key] with [args] put in its placeholders. */
@JvmName("lookupFormattedStringOf")
fun lookupFormattedString(key: String, vararg args: Any?): String = key.lookupFormattedString(*args)

/** The text the string table holds under [key], with [count] in place of its marker (e.g. "5 minutes ago"). */
fun formatText(key: String, count: Long): String = key.lookupFormattedString(count)

/** This text, or null when it is null or blank. */
fun String?.nullIfBlank(): String? = if (isNullOrBlank()) null else this

fun String.localizedString(vararg args: Any): String = lookupString(*args)

fun localizedString(key: String): String = key.lookupString()

/** Convenience lookup against a specific JSON node. */
fun String.lookupStringIn(json: String, vararg args: Any): String =
    StringUtils.getStringfromJson(this, json, *args)

/** Looks up the drawable for this icon key. */
fun String.getIconDrawable(): Drawable? = GraphicStyles.getDrawableOrNull(
    FcaApplication.brandGraphic.icons[this]
)

/** The drawable for the icon [key]: the call form most callers use. */
@JvmName("getIconDrawableOf")
fun getIconDrawable(key: String): Drawable? = key.getIconDrawable()

/** Not blank and not null. */
fun String?.hasText(): Boolean = !this.isNullOrBlank()

/** Any char sequence not blank. */
fun CharSequence?.hasTextChars(): Boolean = !this.isNullOrBlank()

/** Safe JSON pretty-printer; returns as-is on error. */
fun String?.prettyPrintJson(): String? {
    return try {
        val trimmed = JSONTokener(this).nextValue()
        when (trimmed) {
            is JSONObject -> JSONObject(this!!).toString(2)
            else -> JSONArray(this).toString(2)
        }
    } catch (e: Exception) {
        AppLog.logException(e)
        this
    }
}

/** Replaces each placeholder in this string with its looked-up string. */
fun String.resolvePlaceholders(): String {
    var output: StringBuilder = StringBuilder(this)
    // Replace from the last match backwards so earlier ranges stay valid
    placeholderPattern.findAll(this).toList().asReversed().forEach { tokenMatch ->
        val key = tokenMatch.value.removeSurrounding(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        output = output.replace(tokenMatch.range.first, tokenMatch.range.last + 1, key.lookupString())
    }
    return output.toString()
}

/** Removes all whitespace (spaces, tabs, line breaks) from text. */
fun String.removeWhitespace(): String = filterNot { it.isWhitespace() }

/** Whether this string, lowercased, is one of the known codes. */
fun String?.isKnownCode(): Boolean {
    if (isNullOrBlank()) return false
    val c = lowercase()
    return when (c) {
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", ""),
        DSADF.dsadg("", "") -> true
        else -> false
    }
}

/** Returns this string when it has text, otherwise a fallback. */
fun String?.emptyIfBlank(): String = if (this.hasText()) this!! else DSADF.dsadg("", "")

/** The terms' URL [template] with its tokens replaced: [brand] as the flow, [locale] as the region, [parameter] as the section. */
fun expandUrlTemplate(template: String, brand: String, locale: String, parameter: String): String =
    template.replaceTokens(brand, locale, parameter)

/** Replaces the known tokens in this string with [flow], [region] and [sectionLt]. */
fun String.replaceTokens(
    flow: String = DSADF.dsadg("", ""),
    region: String = DSADF.dsadg("", ""),
    sectionLt: String = DSADF.dsadg("", ""),
    ignoreCase: Boolean = false
): String {
    var out = this

    // --- flow token
    if (out.contains(DSADF.dsadg("", ""))) {
        val rawFlow =
            if (flow.equals(DSADF.dsadg("", ""), ignoreCase = true) || flow.equals(DSADF.dsadg("", ""), ignoreCase = true)) {
                flow.split(*charArrayOf())[0]
            } else {
                flow
            }

        val replacement =
            if (rawFlow.isEmpty() || !rawFlow.isKnownCode()) {
                FcaApplication.defaultCode().lowercase()
            } else {
                rawFlow.lowercase()
            }

        out = out.replace(DSADF.dsadg("", ""), replacement, ignoreCase)
    }

    if (out.contains(DSADF.dsadg("", ""))) {
        out = out.replace(DSADF.dsadg("", ""), region, ignoreCase)
    }

    if (out.contains(DSADF.dsadg("", ""))) {
        out = out.replace(DSADF.dsadg("", ""), sectionLt, ignoreCase)
    }

    return out
}

/** [replaceTokens] in its function form, the text first (as the subscriptions' address is built). */
@JvmName("replaceTokensIn")
fun replaceTokens(text: String, flow: String, region: String, sectionLt: String, ignoreCase: Boolean): String =
    text.replaceTokens(flow, region, sectionLt, ignoreCase)

/**
 * [replaceTokens] for a document's address with no flow: [country] and [language] in the places the legal menu
 * gives them (region, section); with [decode] the result is URL-decoded (UTF-8).
 */
fun String.replaceTokens(country: String, language: String, decode: Boolean): String {
    val replaced = replaceTokens(region = country, sectionLt = language)
    return if (decode) URLDecoder.decode(replaced, "UTF-8") else replaced
}

/** Replaces the marker token with [sectionCode]. */
fun String.replaceMarker(sectionCode: String): String =
    replace(DSADF.dsadg("", ""), sectionCode)
/** Replaces the delimiter token with [value]. */
fun String.replaceDelimiter(value: String): String =
    replace(DSADF.dsadg("", ""), value)
/** Known region detection. */
fun isKnownRegion(region: String): Boolean = when (region) {
    DSADF.dsadg("", ""),
    DSADF.dsadg("", ""),
    DSADF.dsadg("", ""),
    DSADF.dsadg("", "") -> true
    else -> false
}
/** Alternative region detection. */
fun isAltRegion(region: String): Boolean = when (region) {
    DSADF.dsadg("", ""),
    DSADF.dsadg("", "") -> true
    else -> false
}

/** Whether this is a known or an alternative region. */
fun String?.isAnyRegion(): Boolean = (this?.let { isKnownRegion(it) } == true) ||
        (this?.let { isAltRegion(it) } == true)

/** Strips the pattern matches from the part after the delimiter. */
fun normalizeSuffix(acpValue: String): String {
    val delim = DSADF.dsadg("", "")
    if (!acpValue.contains(delim)) return acpValue
    val parts = acpValue.split(delim)
    val left = parts[0]
    val rightRaw = parts[1]

    val stripped = rightRaw.replace(Regex(DSADF.dsadg("", "")), DSADF.dsadg("", ""))
    return left + delim + stripped
}

/** Localize decimal separators in a numeric string for display. */
fun String.localizeDecimalSeparator(
    locale: Locale = Locale.getDefault()
): String {
    val fmt = NumberFormat.getInstance(locale) as DecimalFormat
    val sep = fmt.decimalFormatSymbols.decimalSeparator
    var result = this
    if ('.' in result && sep != '.') result = result.replace('.', sep)
    if (',' in this && sep != ',') result = replace(',', sep)
    return result
}

/** Normalize decimal separators to "." for internal math/storage. */
fun String?.normalizeDecimal(): String? {
    val fmt = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
    val sep = fmt.decimalFormatSymbols.decimalSeparator
    return when {
        this.isNullOrBlank() -> this
        ',' in this -> replace(',', '.')
        sep in this -> replace(sep, '.')
        else -> this
    }
}
