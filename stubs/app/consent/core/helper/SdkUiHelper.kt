// Stand-in for the consent SDK's UI layer (not served by any registry): closes the SDK's screens and tells the app's listener.
package app.consent.core.helper

import androidx.fragment.app.FragmentActivity
import app.consent.core.events.EventData
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK

object SdkUiHelper {
    private const val SDK_UI_PACKAGE = "app.consent."

    /**
     * Removes the SDK's screens (the fragments of its UI layer) from [activity] and tells [eventListener] that the
     * preference center is hidden and all of the SDK's views are dismissed by [interactionType].
     */
    fun finishSdk(
        activity: FragmentActivity,
        sdk: OTPublishersHeadlessSDK?,
        eventListener: OTEventListener?,
        interactionType: String,
        eventData: EventData
    ) {
        OTLogger.a("SdkUiHelper", "Closing the consent screens of ${sdk ?: "no SDK"}: $interactionType at ${eventData.timestampMillis}")
        val manager = activity.supportFragmentManager
        val screens = manager.fragments.filter { it.javaClass.name.startsWith(SDK_UI_PACKAGE) }
        if (screens.isNotEmpty() && !manager.isStateSaved) {
            val transaction = manager.beginTransaction()
            screens.forEach { transaction.remove(it) }
            transaction.commit()
        }
        eventListener?.onHidePreferenceCenter()
        eventListener?.allSDKViewsDismissed(interactionType)
    }
}
