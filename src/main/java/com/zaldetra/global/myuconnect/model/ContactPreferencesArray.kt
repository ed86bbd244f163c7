package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName

/** The notification preferences of each contact of the vehicle, and the contacts' limits and rights. */
data class ContactPreferencesArray(
    @SerializedName("contacts")
    val contacts: List<Contact?>? = null,
    @SerializedName("config")
    val config: NotificationContact.Get.Config? = null
) {
    data class Contact(
        @SerializedName("contactId")
        val contactId: String? = null,
        @SerializedName("contactType")
        val contactType: String? = null,
        @SerializedName("notificationPreferences")
        val notificationPreferences: List<Preference?>? = null
    )

    /** Whether the contact receives the notifications of one group. */
    data class Preference(
        @SerializedName("group")
        val group: String? = null,
        @SerializedName("enabled")
        val enabled: Boolean? = null
    )
}
