package com.zaldetra.global.myuconnect.fragment.digitalkey

import app.dialog.DialogHelper
import app.util.collectFlow
import app.util2.lookupString
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

internal class DigitalKeyFragment {

    private class ToggleCollector(val fragment: DigitalKeyFragment) {
        suspend fun collect() {
            fragment.viewModel.toggleFlow()
                .collectLatest(ToggleHandler(fragment)::onToggle)
        }
    }
    private class ToggleHandler(val fragment: DigitalKeyFragment) {
        suspend fun onToggle(toggle: Boolean) {
            if (toggle) {
                fragment.onPrimaryAction()
            } else {
                fragment.onSecondaryAction()
            }
        }
    }

    private class DigitalKeyStateCollector(val fragment: DigitalKeyFragment) {
        suspend fun collect() {
            fragment.viewModel.digitalKeyVehicleStateFlow()
                .collectLatest(DigitalKeyStateHandler(fragment)::handle)
        }
    }
    private class DigitalKeyStateHandler(val fragment: DigitalKeyFragment) {
        suspend fun handle(digitalKeyState: DigitalKeyVehicleState?) {
            if (digitalKeyState != null) {
                if (digitalKeyState != DigitalKeyVehicleState.PAIRED) {
                    fragment.showDialogWithDefaults(DSADF.dsadg("", ""))
                } else {
                    fragment.viewModel.refreshKeys()
                }
            }
        }
    }

    // Bundles the vehicle state, the key list and the toggle into one value
    private class DigitalKeyStateCombiner {
        suspend fun combine(digitalKeyState: DigitalKeyVehicleState, digitalKeys: DigitalKeyModel.DigitalKeyObjectList, toggle: Boolean): Triple<DigitalKeyVehicleState, DigitalKeyModel.DigitalKeyObjectList, Boolean> {
            return Triple(digitalKeyState, digitalKeys, toggle)
        }
    }

    private class ErrorBannerLauncher(val fragment: DigitalKeyFragment) {
        suspend fun collect() {
            val flow = fragment.viewModel.errorFlow()
            collectFlow(
                flow = flow,
                collector = ErrorBannerCollector(fragment)
            )
        }
    }
    private class ErrorBannerCollector(val fragment: DigitalKeyFragment) : FlowCollector<Unit?> {
        override suspend fun emit(value: Unit?) {
            showErrorBanner(value)
        }
        suspend fun showErrorBanner(value: Unit?) {
            DialogHelper.showBanner(
                fragmentManager = fragment.requireActivity().supportFragmentManager,
                type = BannerType.ERROR,
                title = lookupString(DSADF.dsadg("", "")),
                message = lookupString(DSADF.dsadg("", ""))
            )
        }
    }

    private class AltErrorBannerLauncher(val fragment: DigitalKeyFragment) {
        suspend fun collect() {
            val flow = fragment.viewModel.altErrorFlow()
            collectFlow(
                flow = flow,
                collector = AltErrorBannerCollector(fragment)
            )
        }
    }
    private class AltErrorBannerCollector(val fragment: DigitalKeyFragment) : FlowCollector<Unit?> {
        override suspend fun emit(value: Unit?) {
            showErrorBanner(value)
        }
        suspend fun showErrorBanner(value: Unit?) {
            DialogHelper.showBanner(
                fragmentManager = fragment.requireActivity().supportFragmentManager,
                type = BannerType.ERROR,
                title = lookupString(DSADF.dsadg("", "")),
                message = lookupString(DSADF.dsadg("", ""))
            )
        }
    }

}
