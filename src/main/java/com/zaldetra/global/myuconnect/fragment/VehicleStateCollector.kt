/*
 * Applies one vehicle-state result to the dashboard: the fragment's status item is bound to every
 * result, successful or failed.
 */
package com.zaldetra.global.myuconnect.fragment

import app.dialog.DialogHelper
import app.data.repository.ApiResult
import app.util2.lookupString

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.xtn.seapsdk.DSADF

suspend fun VehicleStateCollector(fragment: DashboardWidgetFragment, result: ApiResult<DigitalKeyVehicleState>) {
    fragment.statusItem.bindState(result)

    // A failed vehicle state request is reported with an error banner.
    if (result is ApiResult.Failure) {
        // Both banner strings are resolved through lookupString and shown through the host
        // activity's fragment manager.
        DialogHelper.showBanner(
            fragment.requireHostActivity().supportFragmentManager,
            BannerType.ERROR,
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", ""))
        )
    }
}
