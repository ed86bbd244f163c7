/*
 * Listens to OneTrust consent SDK events for a LoginActivity and acts on only one of them. When
 * the SDK reports that its views were dismissed, it asks the activity to schedule its auto popup,
 * so that popup follows the consent screens. Every other banner, preference center and vendor list
 * callback has an empty body, so those events change nothing here.
 */
package com.zaldetra.global.myuconnect.activity

import com.onetrust.otpublishers.headless.Public.DataModel.OTUIDisplayReason
import com.onetrust.otpublishers.headless.Public.OTEventListener

class ConsentEventListener(private val activity: LoginActivity) : OTEventListener() {

    override fun onHideBanner() {
    }

    override fun onHidePreferenceCenter() {
    }

    override fun onShowPreferenceCenter(apiResult: OTUIDisplayReason?) {
    }

    override fun onPreferenceCenterConfirmChoices() {
    }

    override fun onPreferenceCenterAcceptAll() {
    }

    override fun onPreferenceCenterRejectAll() {
    }

    override fun onPreferenceCenterPurposeConsentChanged(id: String?, status: Int) {
    }

    override fun onPreferenceCenterPurposeLegitimateInterestChanged(id: String?, status: Int) {
    }

    override fun onShowBanner(apiResult: OTUIDisplayReason?) {
    }

    override fun onBannerClickedAcceptAll() {
    }

    override fun onBannerClickedRejectAll() {
    }

    override fun allSDKViewsDismissed(viewType: String?) {
        // A delay of 0L asks for the popup right away. The viewType argument is ignored, so the
        // dismissal of any SDK view type triggers it.
        activity.scheduleAutoPopup(0L)
    }

    override fun onHideVendorList() {
    }

    override fun onShowVendorList() {
    }

    override fun onVendorConfirmChoices() {
    }

    override fun onVendorListVendorConsentChanged(id: String?, status: Int) {
    }

    override fun onVendorListVendorLegitimateInterestChanged(id: String?, status: Int) {
    }
}
