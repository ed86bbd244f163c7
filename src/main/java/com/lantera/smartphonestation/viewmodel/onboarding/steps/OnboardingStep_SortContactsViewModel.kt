package com.lantera.smartphonestation.viewmodel.onboarding.steps

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lantera.smartphonestation.model.contact.ContactItem
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.StepButtonsModelView

/**
 * The onboarding step that sorts the chosen favorite contacts: holds their order while the user
 * drags them, and lets the step be confirmed once there is a contact to sort.
 */
class OnboardingStep_SortContactsViewModel : ViewModel() {

    private val contacts = mutableListOf<ContactItem>()

    private val _favoriteContacts = MutableLiveData<List<FavoriteContactModelView>>()
    val favoriteContacts: LiveData<List<FavoriteContactModelView>> = _favoriteContacts

    private val _stepButtons = MutableLiveData<StepButtonsModelView>()
    val stepButtons: LiveData<StepButtonsModelView> = _stepButtons

    fun init(favoriteContacts: List<ContactItem>) {
        contacts.clear()
        contacts.addAll(favoriteContacts)
        publish()
    }

    /**
     * Moves the contact at [fromPosition] to [toPosition].
     */
    fun updatePosition(fromPosition: Int, toPosition: Int) {
        contacts.add(toPosition, contacts.removeAt(fromPosition))
        publish()
    }

    fun getFavoriteContacts(): List<ContactItem> = contacts.toList()

    private fun publish() {
        _favoriteContacts.value = contacts.map { FavoriteContactModelView(it, isFavorite = true) }
        _stepButtons.value = StepButtonsModelView(isConfirmedEnabled = contacts.isNotEmpty())
    }
}
