/*
 * Fetches the account's preferences through the scheduler API and fills the emergency-contact card
 * from the reply. A reply with contacts shows the first one. A reply with none, or any Volley
 * error, falls back to the create prompt. On each successful reply, the card is reset before
 * anything is applied.
 */
package app.poi.detail

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.GetPreferencesResponse

internal fun VehicleDetailFragment.loadPreferences() {
    serviceSchedulerApi().getPreferences(
        getAppSettings().accountId(),
        VehicleDetailFragment.brandCode(),
        { response -> handlePreferencesResponse(this, response) },
        { error -> handlePreferencesError(this, error) },
    )
}

// Shows the first emergency contact, or the create prompt when there is none.
private fun handlePreferencesResponse(fragment: VehicleDetailFragment, response: GetPreferencesResponse) {
    fragment.resetEmergencyCard()
    val contacts = response.emergencyContacts
    if (!contacts.isNullOrEmpty()) {
        vehicleViewModelOf(fragment).setEmergencyLoadingState(response)
        val first = response.emergencyContacts.first()
        // The lookup is keyed by the contact's phone. When it returns null, nothing further is
        // shown and the card stays in its reset state.
        val card = vehicleViewModelOf(fragment).selectVehicleByVin(first.phone)
        if (card != null) {
            // The returned value is passed on as the country ISO used to set the phone number.
            val iso = vehicleViewModelOf(fragment).showEmergencyContactCreate(card.countryCode)
            fragment.accountActivityOf().setPhoneNumber(card, iso)
            fragment.setEmergencyContactOf(first.name, card)
        }
    } else {
        fragment.showEmergencyCreateOf()
    }
}

/**
 * The error's details are ignored, so every failure leads to the create prompt.
 */
private fun handlePreferencesError(fragment: VehicleDetailFragment, error: VolleyError) {
    fragment.showEmergencyCreateOf()
}
