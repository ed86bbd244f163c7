/*
 * Asks the application's popup controller to reload with false, and does nothing when no
 * controller exists.
 */
package app.network.request

import com.zaldetra.global.myuconnect.application.FcaApplication

suspend fun reloadData() {
    val controller = FcaApplication.getInstance().popupControllerOrNull
    controller?.reload(false)
}
