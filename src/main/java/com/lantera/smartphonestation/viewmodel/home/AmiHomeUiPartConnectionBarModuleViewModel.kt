/*
 * Feeds the home screen's magic button bar. The connection and low-battery states pass straight
 * through from the repository. At most one tooltip is chosen from those states and the stored seen
 * flags. The three visibility setters record which tooltips are on screen, and a tooltip already
 * on screen is dropped from the chosen value instead of being emitted again. The three seen
 * setters mark a tutorial as seen, which keeps it from being chosen afterwards.
 */
package com.lantera.smartphonestation.viewmodel.home

import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.feature.magicbutton.persistence.MagicButtonPreferences
import com.lantera.smartphonestation.feature.magicbutton.repository.MagicButtonRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import org.koin.mp.KoinPlatformTools

/**
 * The home screen's bar for the magic button: whether it is connected, whether its battery is low,
 * and which tutorial tooltip to show about it.
 */
class AmiHomeUiPartConnectionBarModuleViewModel : ABaseViewModel() {

    /**
     * These values are also the elements of the visible set. Declaration order plays no part in
     * which tooltip is chosen; only the order of the when branches does.
     */
    enum class AmiHomeUiPartConnectionTooltip {
        CONNECTED_TOOLTIP,
        DISCONNECTED_TOOLTIP,
        BATTERY_LOW_TOOLTIP
    }

    private val magicButtonRepository: MagicButtonRepository by lazy(
        KoinPlatformTools.defaultLazyMode(), AmiHomeUiPartConnectionBarModuleViewModelInjectMagicButtonRepository(this, null, null)
    )
    private val magicButtonPreferences: MagicButtonPreferences by lazy(
        KoinPlatformTools.defaultLazyMode(), AmiHomeUiPartConnectionBarModuleViewModelInjectMagicButtonPreferences(this, null, null)
    )

    /**
     * The tooltips on screen, so a tooltip already shown is not asked for again.
     */
    private val visibleTooltips = MutableStateFlow<Set<AmiHomeUiPartConnectionTooltip>>(emptySet())

    val isConnectedFlow: Flow<Boolean>
        get() = magicButtonRepository.isMagicButtonConnectedFlow

    val isBatteryLowFlow: Flow<Boolean>
        get() = magicButtonRepository.isMagicButtonBatteryLowFlow

    /**
     * The tutorial of the button's state that the user has not seen yet: low battery first, then
     * connected or disconnected; null when there is none to show.
     */
    val tooltipToShowFlow: Flow<AmiHomeUiPartConnectionTooltip?>
        get() = combine(
            isConnectedFlow,
            isBatteryLowFlow,
            magicButtonPreferences.isHomeConnectedTutorialSeenFlow(),
            magicButtonPreferences.isHomeDisconnectedTutorialSeenFlow(),
            magicButtonPreferences.isHomeBatteryLowTutorialSeenFlow(),
        ) { isConnected, isBatteryLow, isConnectedSeen, isDisconnectedSeen, isBatteryLowSeen ->
            when {
                // Branch order decides the single tooltip. With the battery low and no tutorial
                // seen, the battery tooltip wins; once it is seen, the connected or disconnected
                // one follows. Those two exclude each other.
                isBatteryLow && !isBatteryLowSeen -> AmiHomeUiPartConnectionTooltip.BATTERY_LOW_TOOLTIP
                isConnected && !isConnectedSeen -> AmiHomeUiPartConnectionTooltip.CONNECTED_TOOLTIP
                !isConnected && !isDisconnectedSeen -> AmiHomeUiPartConnectionTooltip.DISCONNECTED_TOOLTIP
                else -> null
            }
        }.combine(visibleTooltips) { tooltip, visible ->
            tooltip?.takeUnless { it in visible }
        }.distinctUntilChanged()

    fun setConnectedTooltipVisible(isVisible: Boolean) =
        setTooltipVisible(AmiHomeUiPartConnectionTooltip.CONNECTED_TOOLTIP, isVisible)

    fun setDisconnectedTooltipVisible(isVisible: Boolean) =
        setTooltipVisible(AmiHomeUiPartConnectionTooltip.DISCONNECTED_TOOLTIP, isVisible)

    fun setBatteryLowTooltipVisible(isVisible: Boolean) =
        setTooltipVisible(AmiHomeUiPartConnectionTooltip.BATTERY_LOW_TOOLTIP, isVisible)

    /**
     * Adds or removes just this tooltip. The update retries on concurrent changes, so simultaneous
     * calls don't lose each other's entry. Hiding a tooltip without marking it seen lets
     * tooltipToShowFlow emit it again.
     */
    private fun setTooltipVisible(tooltip: AmiHomeUiPartConnectionTooltip, isVisible: Boolean) {
        visibleTooltips.update { visible -> if (isVisible) visible + tooltip else visible - tooltip }
    }

    fun setHomeConnectedTutorialSeen() = magicButtonPreferences.setHomeConnectedTutorialSeen()

    fun setHomeDisconnectedTutorialSeen() = magicButtonPreferences.setHomeDisconnectedTutorialSeen()

    fun setHomeBatteryLowTutorialSeen() = magicButtonPreferences.setHomeBatteryLowTutorialSeen(true)
}
