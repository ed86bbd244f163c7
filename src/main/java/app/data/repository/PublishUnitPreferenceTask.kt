/*
 * Serializes the unit preference to JSON and sends it to the wearable data layer as an urgent
 * item. Its path is built from the current VIN, the item URI is logged on success, and thrown
 * exceptions are logged.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.UnitPreference
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import app.util.AppLog
import app.util2.hasText

/**
 * Broadcast the selected measurement units preferences to THE WEAR.
 *
 * @param selectedValues The selected unit preferences.
 */
fun VehicleRepository2.publishUnitPreferenceTask(selectedValues: UnitPreference) {
    try {
        // Without VIN text nothing is sent, because the VIN is the path segment that identifies
        // the item.
        if (stateOf(this).getVin().hasText()) {
            val request = PutDataRequest.create("/${stateOf(this).getVin()}/units/")
            val payload = Gson().toJson(selectedValues)
            request.data = payload.toByteArray()
            // Urgent items are delivered without the data layer's usual batching delay.
            request.setUrgent()
            val task = Wearable.getDataClient(FcaApplication.context).putDataItem(request)
            task.addOnSuccessListener(::logItemUri)
        }
    } catch (exception: Exception) {
        // Only exceptions thrown while the request is built or submitted are caught here;
        // asynchronous task failures are not observed.
        AppLog.logException(exception)
    }
}

private fun logItemUri(dataItem: DataItem) {
    AppLog.appendLog("WEAR: ${dataItem.uri}")
}
