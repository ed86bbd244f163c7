package com.lantera.smartphonestation.persistence

/** A yes/no fact about the vehicle's set-up that [VehiclePreferences] keeps under [key]. */
enum class Condition(val key: String) {
    ONBOARDING_HAS_USER_SKIPPED_CONTACTS_STEP("onboarding_has_user_skipped_contacts_step")
}
