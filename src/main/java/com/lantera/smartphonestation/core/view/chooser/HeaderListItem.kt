package com.lantera.smartphonestation.core.view.chooser

/**
 * A row of a list split under letter headers (the letters of [LetterChooserFragment]): a [Header]
 * or an [Item] that wraps one entry of the list.
 */
sealed class HeaderListItem<out T> {
    data class Header(val letter: String) : HeaderListItem<Nothing>()

    data class Item<T>(val wrappedItem: T) : HeaderListItem<T>()
}
