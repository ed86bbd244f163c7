package com.lantera.smartphonestation.core.handlers

import org.koin.core.component.inject
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.view.isLandscape
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take

/**
 * Handler to hold information and states about the host app (foreground, background).
 * @property sdkManager SpsSdkManager to control the SDK.
 * @property currentPageGroupName MutableStateFlow<String?> that holds the current page group name.
 */
class AppStateHandler : SpsKoinComponent {

    private val sdkManager: SpsSdkManager by inject()
    /**
     * Starts at INIT rather than null. Null means a tracked page group was paused and no other has
     * resumed since.
     */
    internal val currentPageGroupName = MutableStateFlow<String?>(PageGroupName.INIT)

    /**
     * @return StateFlow<String?> that holds the current page group name.
     */
    fun getCurrentPageGroupNameStateFlow(): StateFlow<String?> = currentPageGroupName.asStateFlow()

    /**
     * Check if the host app is in the onboarding section.
     *
     * @return Boolean that indicates if the host app is in the onboarding section
     */
    fun isOnboardingSection(): Boolean {
        // Read once so both comparisons check the same value.
        val pageName = currentPageGroupName.value
        // STARTUP also counts as onboarding here.
        return pageName == PageGroupName.ONBOARDING || pageName == PageGroupName.STARTUP
    }

    /**
     * Whether an activity of the host app is visible now.
     */
    val isAppInForeground: Boolean
        get() = sdkManager.isAppForeground()

    /**
     * Observe the foreground state of the host app.
     * @return [Flow<Boolean>] that indicates if the host app is in foreground.
     */
    fun getNextForegroundEventFlow(): Flow<Boolean> = sdkManager.isAppForegroundFlow()
        .filter { it }
        .drop(1)
        .take(1)

    /**
     * Get the landscape orientation of the host app.
     *
     * @return Boolean that indicates if the host app is in landscape orientation.
     */
    fun isLandscape(): Boolean {
        // False when there is no top activity, so a missing activity reads as portrait.
        return sdkManager.getTopActivity()?.isLandscape() == true
    }
}
