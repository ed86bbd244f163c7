package com.lantera.smartphonestation.viewmodel.onboarding.steps

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.lantera.smartphonestation.core.common.alphabetic_index.getIndexApi24
import com.lantera.smartphonestation.core.managers.SpsLocaleManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.model.contact.ContactItem
import com.lantera.smartphonestation.model.contact.PhoneNumber
import com.lantera.smartphonestation.repository.ContactRepository
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactHeaderModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.IFavoriteContactModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.StepButtonsModelView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.mp.KoinPlatformTools

/**
 * The onboarding's choice of favorite contacts: the phone's contacts under letter headers, the
 * ones chosen (each with the number to call), at most [MAX_FAVORITES].
 */
class OnboardingStep_ChooseContactsViewModel : ABaseViewModel() {

    private val contactRepository: ContactRepository by lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<ContactRepository>() }

    private val favorites = MutableStateFlow<List<ContactItem>>(emptyList())

    /** The rows last shown, for the letter chooser and its scrolling. */
    private var rows: List<IFavoriteContactModelView> = emptyList()

    /**
     * The contacts under their letter headers, each marked when chosen.
     */
    @get:JvmName("favoriteContactListModelViewLiveData")
    val favoriteContactListModelView: LiveData<List<IFavoriteContactModelView>> by lazy {
        combine(contactRepository.contactsFlow, favorites) { contacts, favoriteContacts -> toRows(contacts, favoriteContacts) }
            .onEach { rows = it }
            .asLiveData()
    }

    fun getFavoriteContactListModelView(): LiveData<List<IFavoriteContactModelView>> = favoriteContactListModelView

    /**
     * The confirm button goes on also without a favorite (the step is then skipped).
     */
    val stepButtons: LiveData<StepButtonsModelView> by lazy {
        favorites.map { StepButtonsModelView(isConfirmedEnabled = true) }.asLiveData()
    }

    /**
     * Starts from the favorites already chosen in this onboarding.
     */
    fun init(favoriteContacts: List<ContactItem>) {
        favorites.value = favoriteContacts
    }

    fun getFavoriteContacts(): List<ContactItem> = favorites.value

    /** The letters that head some contacts. */
    fun getLetters(): List<String> = rows.filterIsInstance<FavoriteContactHeaderModelView>().map { it.letter }

    /** The position of [letter]'s header, or -1. */
    fun findHeaderPosition(letter: String): Int =
        rows.indexOfFirst { it is FavoriteContactHeaderModelView && it.letter == letter }

    /**
     * A contact with several numbers is chosen through the number chooser.
     */
    fun isDialogNeeded(item: FavoriteContactModelView): Boolean = !item.isFavorite && item.contact.numbers.size > 1

    /**
     * Chooses or unchooses the contact (with its only number); false when it can't be chosen, the
     * favorites being full.
     */
    fun updateFavorites(item: FavoriteContactModelView): Boolean = if (item.isFavorite) {
        favorites.value = favorites.value.filterNot { it.id == item.contact.id }
        true
    } else {
        choose(item.contact, item.contact.numbers.firstOrNull())
    }

    /**
     * Chooses the contact with [number] as the one to call; false when the favorites are full.
     */
    fun updateFavoritePhoneNumber(item: FavoriteContactModelView, number: String): Boolean =
        choose(item.contact, item.contact.numbers.firstOrNull { it.number == number })

    private fun choose(contact: ContactItem, number: PhoneNumber?): Boolean {
        val others = favorites.value.filterNot { it.id == contact.id }
        if (others.size >= MAX_FAVORITES) return false
        val numbers = contact.numbers.map { it.copy(isFavorite = it.number == number?.number) }
        favorites.value = others + contact.copy(numbers = numbers)
        return true
    }

    private fun toRows(contacts: List<ContactItem>, favoriteContacts: List<ContactItem>): List<IFavoriteContactModelView> {
        val index = getIndexApi24(SpsLocaleManager.locale)
        val buckets = index.toList()
        return contacts.groupBy { contact -> buckets.getOrNull(index.getBucketIndex(contact.name))?.label ?: index.underflowLabel }
            .flatMap { (letter, letterContacts) ->
                listOf(FavoriteContactHeaderModelView(letter)) + letterContacts.map { contact ->
                    val favorite = favoriteContacts.firstOrNull { it.id == contact.id }
                    FavoriteContactModelView(favorite ?: contact, isFavorite = favorite != null)
                }
            }
    }

    companion object {
        const val MAX_FAVORITES = 5
    }
}
