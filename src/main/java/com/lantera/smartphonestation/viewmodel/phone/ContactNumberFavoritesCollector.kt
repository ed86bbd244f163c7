/*
 * Stores each emitted favorites list and its add and remove limits on the view model, then emits
 * the view model's contact as it appears among the favorites.
 */
package com.lantera.smartphonestation.viewmodel.phone

import com.lantera.smartphonestation.model.contact.ContactItem
import kotlinx.coroutines.flow.FlowCollector

class ContactNumberFavoritesCollector<T>(
    private val downstream: FlowCollector<ContactItem>,
    private val viewModel: ContactNumberViewModel,
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        val favorites = value as List<ContactItem>
        viewModel.favorites = favorites
        // With one favorite left removing is blocked, and with five adding is blocked, so the list
        // stays between one and five entries.
        viewModel.canRemoveFromFavorites = favorites.size > 1
        viewModel.canAddToFavorites = favorites.size < 5

        // Matched by id only, so the emitted item comes from the favorites list rather than from
        // the view model.
        val contactItemId = viewModel.contactItem.id
        // Not among the favorites: emit the contact with none of its numbers marked
        downstream.emit(
            favorites.firstOrNull { it.id == contactItemId } ?: run {
                val numbers = viewModel.contactItem.numbers.map { it.copy(isFavorite = false) }
                viewModel.contactItem.copy(numbers = numbers)
            },
        )
    }
}
