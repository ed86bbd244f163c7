package com.lantera.smartphonestation.viewmodel.home

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.core.managers.getLabel
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.core.model.app.IAppManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseAndroidViewModel
import com.lantera.smartphonestation.repository.FavoriteAppRepository
import com.lantera.smartphonestation.view.home.modelview.HomeButtonItemModelView
import com.lantera.smartphonestation.view.menu.MenuListItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class HomeViewModel(application: Application) : ABaseAndroidViewModel(application) {

    // Injección Koin
    private val sdkManager: SpsSdkManager by inject()
    internal val appManager: IAppManager by inject()
    internal val favoriteAppRepository: FavoriteAppRepository by inject()
    internal val useCaseOrchestrator: AUseCaseOrchestrator by inject()

    // LiveData for menu
    private val _menuTopListData = MutableLiveData<List<MenuListItem>>()
    val menuTopListLiveData: LiveData<List<MenuListItem>> get() = _menuTopListData
    private val _menuBottomListData = MutableLiveData<List<MenuListItem>>()
    val menuBottomListLiveData: LiveData<List<MenuListItem>> get() = _menuBottomListData

    // Unifield Flow for HomeScreen Button List
    val buttonListFlow: SharedFlow<List<HomeButtonItemModelView>> =
        combine(
            LabelManager.labelBundleFlow,
            useCaseOrchestrator.homeManager.homeButtonListFlow
        ) { rawLabels, finalActions ->

            finalActions.map { action ->

                // Translate the label
                val labelValue = rawLabels.getLabel(
                    action.labelKey,
                    true
                )

                // Get a context reference
                val context : Context = SpsKoinContext.koin.get<Context>()

                // The whole button list is rebuilt whenever either the labels or the home actions
                // emit. The shared flow replays the latest list to new collectors and stops
                // upstream work when none remain.
                HomeButtonItemModelView(
                    label = labelValue,
                    iconImageBundle = action.getIconImageBundle(context),
                    homeAction = action,
                    isFullSpan = action.isFullSpan
                )
            }

        }.shareIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 1
        )


    /**
     * View model init block
     */
    init {
        // Both routines launch coroutines in viewModelScope, so they stop when the view model is
        // cleared.
        initCommonAppFavoriteFallbackRoutine()
        initMenuRoutine(application)
    }

    /**
     * Recover the menu top action corresponding to the action tag received by param.<br>
     * @param actionTag The action tag to be found.
     * @return The action corresponding to the action tag received as parameter, or null if the action is not found.
     */
    fun getTopMenuActionRedirection(actionTag: String): ACommonAction? {
        // Top and middle actions are searched together, so on duplicate tags the first top action
        // wins. Returns null if no tag matches.
        val foundAction = useCaseOrchestrator.menuActionList.plus(useCaseOrchestrator.menuMiddleActionList).firstOrNull { action ->
            action.tag == actionTag
        }
        return foundAction
    }

    /**
     * Recover the menu bottom action corresponding to the action tag received by param.<br>
     * @param actionTag The action tag to be found.
     * @return The action corresponding to the action tag received as parameter, or null if the action is not found.
     */
    fun getBottomMenuActionRedirection(actionTag: String): ACommonAction? {
        // Only bottom actions are searched, so tags from the top or middle lists return null here.
        val foundAction = useCaseOrchestrator.menuBottomActionList.firstOrNull { action ->
            action.tag == actionTag
        }
        return foundAction
    }

    /**
     * Connection state Flow from the Orchestrator
     */
    fun isConnectedFlow() : Flow<Boolean> {
        return useCaseOrchestrator.isConnectedFlow()
    }

    /**
     * Trigger the common fallback routine that try to fill favorite app
     * @see startFirstAppDetectionRoutine
     */
    fun initCommonAppFavoriteFallbackRoutine() {

        val isMultiAppPageEnabled = useCaseOrchestrator.homeManager.isMultiplePagesEnabled

        // Favorite detection runs only when multiple pages are disabled.
        if (!isMultiAppPageEnabled) {

            // Music routine
            if (favoriteAppRepository.favoriteMusicApp == null) {
                // Detection starts only when no favorite is stored, so an existing choice is never
                // overwritten.
                startFirstAppDetectionRoutine(ExternalApp.Type.MUSIC)
            }

            // Navigation routine
            if (favoriteAppRepository.favoriteNavigationApp == null) {
                startFirstAppDetectionRoutine(ExternalApp.Type.NAVIGATION)
            }
        }
    }

    /**
     * Waits for the app foreground state, then runs the first app detection for the given type.
     *
     * @param type The external app type to detect
     *
     */
    fun startFirstAppDetectionRoutine(type: ExternalApp.Type) {

	// Creation du job Coroutine
        lateinit var internalJob: Job

        // The job belongs to viewModelScope, so the wait stops if the view model is cleared before
        // the app reaches the foreground.
        internalJob = viewModelScope.launch {

            val appForegroundFlow = sdkManager.isAppForegroundFlow()

            // The filter passes only true values, so the check below always holds.
            appForegroundFlow.filter { isForeground -> isForeground }.collect { isForeground ->

                if (isForeground) {
                    appManager.defaultApp(type)
                    // The coroutine cancels its own job after the first foreground event, so
                    // defaultApp runs at most once per call. The job is declared lateinit because
                    // the block must refer to the job that launch returns.
                    internalJob.cancel()
                }
            }
        }
    }

    /**
     * Maintain an up-to-date list of menu items to display for the top and bottom parts
     */
    fun initMenuRoutine(application: Application) {

        // Recuperation du menu
        viewModelScope.launch {

            // Both menus are rebuilt on every label bundle emission, so label changes reach the
            // displayed names.
            LabelManager.labelBundleFlow.collect { labelDictionary ->

                val initialActions = useCaseOrchestrator.menuActionList
                    .map { MenuListItem.ActionItem(
                        icon = it.getIconImageBundle(application)?.imageResId,
                        title = labelDictionary.getLabel(it.labelKey, it.isTest),
                        actionTag = it.tag,
                        chevronVisible = true,
                        stylePrimary = true) } + MenuListItem.Divider

                // The top list is built as the initial actions, then a divider, then the middle
                // actions.
                val middleActions = useCaseOrchestrator.menuMiddleActionList
                    .map { MenuListItem.ActionItem(
                        icon = it.getIconImageBundle(application)?.imageResId,
                        title = labelDictionary.getLabel(it.labelKey, it.isTest),
                        actionTag = it.tag,
                        chevronVisible = true,
                        stylePrimary = false) }

                // viewModelScope runs on the main dispatcher, so setting value directly is
                // allowed.
                _menuTopListData.value = initialActions + middleActions

                // Bottom items are marked non-launchable, unlike the top and middle items.
                val bottomActions = useCaseOrchestrator.menuBottomActionList
                    .map { MenuListItem.ActionItem(
                        icon = it.getIconImageBundle(application)?.imageResId,
                        title = labelDictionary.getLabel(it.labelKey, it.isTest),
                        actionTag = it.tag,
                        chevronVisible = false,
                        stylePrimary = false) }

                _menuBottomListData.value = bottomActions
            }
        }
    }
}
