/*
 * Drives AmiHomeUiPartConnectionBarModuleViewModel through a real ConnectionManager and a Koin
 * module that supplies MagicButtonPreferences and MagicButtonRepository, with no physical button
 * attached. After each step the test reads tooltipToShowFlow to see which tutorial tooltip it
 * offers. The disconnected tooltip comes first. Once connected, battery low takes precedence over
 * connected until its tutorial is marked seen. Button events are sent by calling the
 * ConnectionManager's private listener, so the order of calls in the test is the order of events
 * the view model sees.
 */
package com.lantera.smartphonestation.viewmodel.home

import android.app.Application
import android.os.Handler
import android.os.Looper
import button.sdk.connection.ConnectionManager
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.core.repository.BluetoothRepository
import com.lantera.smartphonestation.feature.magicbutton.persistence.MagicButtonPreferences
import com.lantera.smartphonestation.feature.magicbutton.repository.MagicButtonRepository
import com.lantera.smartphonestation.view.SpsActivity
import com.lantera.smartphonestation.viewmodel.home.AmiHomeUiPartConnectionBarModuleViewModel.AmiHomeUiPartConnectionTooltip
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The home screen's magic button bar: its state, and the tutorial tooltip of that state the user has not seen yet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmiHomeUiPartConnectionBarModuleViewModelTest {

    @Test
    fun theBarShowsEachStatesTutorialUntilSeenBatteryLowFirst() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The same manager instance is handed to the repository below, so events sent through its
        // listener reach the view model.
        val connectionManager = ConnectionManager.initAndGetInstance(app, Handler(Looper.getMainLooper()))
        // The modules are loaded before the view model is constructed. get() resolves the
        // MagicButtonPreferences single declared above, so the repository and the preferences
        // share one instance.
        SpsKoinContext.init(app).koin.loadModules(listOf(module {
            single { MagicButtonPreferences(app) }
            single { MagicButtonRepository(connectionManager, BluetoothRepository(app, null), get(), SpsPermissionManager(SpsSdkManager(app, SpsActivity::class.java))) }
        }))
        val viewModel = AmiHomeUiPartConnectionBarModuleViewModel()
        val tooltip = viewModel.tooltipToShowFlow
        assertEquals(AmiHomeUiPartConnectionTooltip.DISCONNECTED_TOOLTIP, tooltip.first())
        // On screen: not asked for again; once seen, never.
        viewModel.setDisconnectedTooltipVisible(true)
        assertNull(tooltip.first())
        viewModel.setDisconnectedTooltipVisible(false)
        viewModel.setHomeDisconnectedTutorialSeen()
        assertNull(tooltip.first())

        // The button (a device, none here) connects, then its battery runs low.
        val button = ConnectionManager::class.java.getDeclaredField("listener")
            .apply { isAccessible = true }.get(connectionManager) as ConnectionManager.ButtonListener
        // Connecting b1 turns the flow from null to the connected tooltip, because the
        // disconnected tutorial was marked seen above.
        button.onConnected("b1")
        assertTrue(viewModel.isConnectedFlow.first())
        assertEquals(AmiHomeUiPartConnectionTooltip.CONNECTED_TOOLTIP, tooltip.first())
        // With both connected and battery low unseen, the flow offers BATTERY_LOW_TOOLTIP. Once
        // that tutorial is seen, it falls back to CONNECTED_TOOLTIP.
        button.onBatteryLow("b1", true)
        assertTrue(viewModel.isBatteryLowFlow.first())
        assertEquals(AmiHomeUiPartConnectionTooltip.BATTERY_LOW_TOOLTIP, tooltip.first())
        viewModel.setHomeBatteryLowTutorialSeen()
        assertEquals(AmiHomeUiPartConnectionTooltip.CONNECTED_TOOLTIP, tooltip.first())
        viewModel.setHomeConnectedTutorialSeen()
        // All three tutorials are now seen, so no tooltip remains.
        assertNull(tooltip.first())
    }
}
