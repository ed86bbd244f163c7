package com.zaldetra.global.myuconnect.model

import android.view.View

/**
 * A row of a contact's notification settings: a notification group (key) with its label and whether
 * it is on, or the contact's action rows (edit the contact, delete it) with their click listeners.
 */
data class NotificationSetting(
    val key: String,
    val title: String?,
    val subtitle: String?,
    var checked: Boolean,
    val buttonListener: View.OnClickListener? = null,
    val editProfileListener: View.OnClickListener? = null,
    val notificationContactModel: NotificationContact.Get.Model? = null
)
