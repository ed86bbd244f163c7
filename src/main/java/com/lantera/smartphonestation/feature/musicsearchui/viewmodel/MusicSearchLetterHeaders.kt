package com.lantera.smartphonestation.feature.musicsearchui.viewmodel

import com.lantera.smartphonestation.core.common.alphabetic_index.getIndexApi24
import com.lantera.smartphonestation.core.view.chooser.HeaderListItem
import java.util.Locale

/**
 * The letter of [name] in [locale]'s alphabet (the underflow label for a name that sorts before
 * its first letter, or for none).
 */
internal fun letterOf(name: String?, locale: Locale): String {
    val index = getIndexApi24(locale)
    return index.toList().getOrNull(index.getBucketIndex(name.orEmpty()))?.label ?: index.underflowLabel
}

/** The entries in their order, each letter's run of entries under a header of that letter. */
internal fun <T> List<T>.withLetterHeaders(locale: Locale, name: (T) -> String?): List<HeaderListItem<T>> =
    buildList {
        var letter: String? = null
        this@withLetterHeaders.forEach { entry ->
            val entryLetter = letterOf(name(entry), locale)
            if (entryLetter != letter) {
                letter = entryLetter
                add(HeaderListItem.Header(entryLetter))
            }
            add(HeaderListItem.Item(entry))
        }
    }

/** The letters under which the entries stand, once each, in the entries' order. */
internal fun <T> List<T>.letters(locale: Locale, name: (T) -> String?): List<String> =
    map { letterOf(name(it), locale) }.distinct()

/**
 * The entries of [letter] alone, below a header of that letter (which clears the choice); all
 * entries when no letter is chosen.
 */
internal fun <T> List<T>.filteredByLetter(letter: String?, locale: Locale, name: (T) -> String?): List<HeaderListItem<T>> =
    if (letter == null) {
        map { HeaderListItem.Item(it) }
    } else {
        listOf(HeaderListItem.Header(letter)) + filter { letterOf(name(it), locale) == letter }.map { HeaderListItem.Item(it) }
    }
