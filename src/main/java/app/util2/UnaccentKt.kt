package app.util2

import java.text.Normalizer

private val combiningMarks = Regex("\\p{Mn}+")

/** The text without its accents (each letter decomposed and its combining marks dropped); "" for null. */
fun unaccent(text: String?): String =
    Normalizer.normalize(text.orEmpty(), Normalizer.Form.NFD).replace(combiningMarks, "")
