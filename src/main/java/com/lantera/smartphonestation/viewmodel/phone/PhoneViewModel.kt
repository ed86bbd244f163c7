package com.lantera.smartphonestation.viewmodel.phone

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.core.managers.getLabel
import com.lantera.smartphonestation.core.view.abstracts.ABaseAndroidViewModel
import com.lantera.smartphonestation.model.contact.ContactItem
import com.lantera.smartphonestation.model.contact.PhoneNumber
import com.lantera.smartphonestation.repository.ContactRepository
import com.lantera.smartphonestation.view.phone.modelview.PhoneAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import org.koin.core.component.inject

/**
 * The phone screen: the favourite contacts, shown [PAGE_SIZE] more at a time as the list is
 * scrolled to its end, and the use case's phone actions.
 */
class PhoneViewModel(application: Application) : ABaseAndroidViewModel(application) {

    private val contactRepository: ContactRepository by lazy {
        PhoneContactRepositoryProvider(this, null, null).invoke() as ContactRepository
    }
    private val useCaseOrchestrator: AUseCaseOrchestrator by lazy {
        PhoneUseCaseOrchestratorProvider(this, null, null).invoke() as AUseCaseOrchestrator
    }
    private val sdkManager: SpsSdkManager by inject()

    /** How many favourites are shown; [loadMore] raises it while some are left out. */
    private val shownCount = MutableStateFlow(PAGE_SIZE)

    /** The number of favourites last read, so [loadMore] knows whether any are left out. */
    private var favoriteCount = 0

    val favoriteContacts: Flow<List<ContactItem>> =
        combine(contactRepository.favoritesContactsFlow, shownCount) { favorites, count ->
            favoriteCount = favorites.size
            favorites.take(count)
        }

    /** The phone actions, labelled in the current language. */
    val phoneActions: LiveData<List<PhoneAction>> = LabelManager.labelBundleFlow.map { labels ->
        useCaseOrchestrator.getPhoneActionList().map { action ->
            PhoneAction(
                action = action,
                label = labels.getLabel(action.labelKey, action.isTest),
                iconImageBundle = action.getIconImageBundle(application),
            )
        }
    }.asLiveData()

    /** The number a favourite is called on. */
    fun getFavoriteNumber(item: ContactItem): PhoneNumber? = item.numbers.firstOrNull { it.isFavorite }

    /** Shows the next page of favourites, when some are not shown yet. */
    fun loadMore() {
        if (shownCount.value < favoriteCount) {
            shownCount.value += PAGE_SIZE
        }
    }

    /** Runs the action from the SDK's activity in front; nothing happens when none is. */
    suspend fun handlePhoneActionClick(item: PhoneAction) {
        val activity = sdkManager.getTopActivity() as? FragmentActivity ?: return
        if (!activity.isFinishing) {
            item.action.execute(activity)
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
