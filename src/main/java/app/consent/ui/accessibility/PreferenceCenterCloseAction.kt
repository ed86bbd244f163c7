/*
 * Callback that finishes the SDK with the PREFERENCE_CENTER_CLOSE event while the fragment has an
 * activity, and reports the action handled even when it is detached.
 */
package app.consent.ui.accessibility

import app.consent.core.events.EventDataFactory
import app.consent.core.helper.SdkUiHelper

class PreferenceCenterCloseAction(private val fragment: PreferenceCenterFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        fragment.activity?.let {
            SdkUiHelper.finishSdk(it, fragment.sdkInstance, fragment.eventListener, "PREFERENCE_CENTER_CLOSE", EventDataFactory.create())
        }
        return true
    }
}
