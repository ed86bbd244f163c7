/*
 * Puts a response payload into the wearable data layer, keyed by the url's path, and logs the
 * stored item's uri once the write succeeds.
 */
package app.endpoint.registry

import android.net.Uri
import app.common.logging.Logger
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable

/**
 * Sends the payload to the wearable data layer under the path of the given url.
 */
fun sendWearData(url: String, payload: String?) {
    // A null payload sends nothing.
    payload?.let {
        // Only the path part names the data item, so the scheme, host and query are dropped.
        val uri = Uri
            .parse(url)
            .path!!

        val putDataRequest = PutDataRequest
            .create(uri)
            .setData(it.toByteArray())
            .setUrgent()

        Wearable
            .getDataClient(FcaApplication.context)
            .putDataItem(putDataRequest)
            .addOnSuccessListener(::logDataItem)
    }
}

private fun logDataItem(dataItem: DataItem) {
    Logger.appendLog("WEAR: ${dataItem.uri}")
}
