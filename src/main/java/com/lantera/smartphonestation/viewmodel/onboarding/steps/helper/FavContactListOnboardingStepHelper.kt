package com.lantera.smartphonestation.viewmodel.onboarding.steps.helper

import com.lantera.smartphonestation.core.base.abstracts.AOnboardingStepHelper
import com.lantera.smartphonestation.core.base.persistence.OnboardingCommonPreferences
import com.lantera.smartphonestation.model.contact.ContactItem
import com.lantera.smartphonestation.repository.ContactRepository
import com.lantera.smartphonestation.view.onboarding.steps.OnboardingStep_ChooseContactsFragment
import org.koin.mp.KoinPlatformTools

/**
 * The onboarding step where the user picks, then sorts, the favourite contacts.
 */
class FavContactListOnboardingStepHelper : AOnboardingStepHelper(TAG, true) {

    private val onboardingCommonPreferences: OnboardingCommonPreferences by lazy(
        KoinPlatformTools.defaultLazyMode(),
        FavContactOnboardingCommonPreferencesProvider(this, null, null)
    )

    private val contactRepository: ContactRepository by lazy(
        KoinPlatformTools.defaultLazyMode(),
        ContactRepositoryProvider(this, null, null)
    )

    /**
     * The contacts chosen so far in this step; null until the user has chosen.
     */
    var favoriteContactList: List<ContactItem>? = null

    /**
     * The choice the pages start from: the same list as [favoriteContactList].
     */
    val favoriteContactListStateFlow: List<ContactItem>?
        get() = favoriteContactList

    @JvmName("updateFavoriteContactList")
    fun setFavoriteContactList(contacts: List<ContactItem>) {
        favoriteContactList = contacts
    }

    fun saveFavoriteContacts() {
        contactRepository.setFavoriteContacts(favoriteContactList.orEmpty())
    }

    override fun createStepPageFragment(): OnboardingStep_ChooseContactsFragment =
        OnboardingStep_ChooseContactsFragment.newInstance()

    override suspend fun saveCurrentState() {
        saveFavoriteContacts()
    }

    // A skipped onboarding counts as done, as does any stored favourite.
    override suspend fun isCompleted(): Boolean =
        onboardingCommonPreferences.isOnboardingFullSkip || contactRepository.hasFavoriteContacts()

    companion object {
        const val TAG = "FavContactListOnboardingStepHelper"
    }
}
