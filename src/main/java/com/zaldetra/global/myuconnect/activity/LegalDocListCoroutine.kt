/*
 * Decides from a document list and the last vehicle whether to show the legal documents dialog or
 * the privacy popup. When any document requires acceptance, open legal and privacy dialogs are
 * dismissed and the legal dialog opens. Otherwise only the privacy dialog is dismissed, and the
 * privacy popup may open for the last vehicle's VIN. As a side effect it writes the activity's
 * selectedVin and isPrivacyFlagSet, but only when the vehicle and its consents are present.
 */
package com.zaldetra.global.myuconnect.activity

import app.util.AppLog
import com.fca.myconnect.utils.ConsentProfilingStatus
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.model.DiscoveryLegalDocument
import com.xtn.seapsdk.DSADF

/**
 * extension function for MainActivity to handle legal document flow
 */
suspend fun MainActivity.legalDocListCoroutine(pair: Pair<List<DiscoveryLegalDocument>, Vehicle?>) {

    // Only documents whose flag is exactly true count here, yet the whole list, not just these, is
    // later passed to showLegalDocuments.
    val needsAcceptance = pair.first.filter { it.acceptanceRequired == true }

    if (needsAcceptance.isNotEmpty()) {

        // close any current legal and privacy dialogs
        try {
            // A dialog is dismissed only while attached (isAdded), and the getter is called again
            // for the dismiss; any failure is logged and swallowed so the legal dialog still
            // opens.
            getLegalDialog()?.also {
                if (it.isAdded) {
                    getLegalDialog()?.dismiss()
                }
            }
            getPrivacyDialog()?.also {
                if (it.isAdded) {
                    getPrivacyDialog()?.dismiss()
                }
            }
        } catch (e: Exception) {
            AppLog.appendLog(DSADF.dsadg("", ""))
            AppLog.logException(e)
        }

        // open legal dialog
        showLegalDocuments(pair.first)

    } else {

        // close any current privacy dialogs
        try {
            // Only the privacy dialog is closed here; a legal dialog left visible later stops the
            // privacy popup from showing.
            getPrivacyDialog()?.also {
                if (it.isAdded) {
                    getPrivacyDialog()?.dismiss()
                }
            }
        } catch (e: Exception) {
            AppLog.appendLog(DSADF.dsadg("", ""))
            AppLog.logException(e)
        }

        // With no last vehicle, or no consents on it, nothing more happens and selectedVin and
        // isPrivacyFlagSet keep their previous values.
        val lastVehicle = pair.second
        if (lastVehicle != null) {

            val consents = lastVehicle.consents
            if (consents != null) {
                selectedVin = lastVehicle.vin
                AppLog.appendLog("legalDocList.lastVehicle.vin: $selectedVin")

                // TPP Consent
                val thirdPartyProfiling = consents.thirdPartyProfiling
                // A missing consent counts as not unassigned, because a null status never equals
                // UNASSIGNED.
                val thirdPartyProfilingUnassigned =
                    thirdPartyProfiling?.status == ConsentProfilingStatus.UNASSIGNED
                val lcfsConsent = consents.lcfs
                val lcfsUnassigned = lcfsConsent?.status == ConsentProfilingStatus.UNASSIGNED

                // compute Privacy Flag Set
                val privacyPopupRequiredForVin = privacyViewModel.isPrivacyPopupRequired(selectedVin)
                // Example: popup required for the VIN, third-party profiling assigned and LCFS
                // UNASSIGNED gives true; if the popup is not required, the result is false
                // whatever the consents.
                isPrivacyFlagSet = privacyPopupRequiredForVin && (thirdPartyProfilingUnassigned || lcfsUnassigned)
                if (isPrivacyFlagSet) {
                    // The check also passes when there is no legal dialog, so the popup is blocked
                    // only by a legal dialog that is actually visible.
                    if (getLegalDialog()?.isVisible() != true) {
                        showPrivacyPopup(selectedVin)
                    }
                }
            }
        }
    }
}
