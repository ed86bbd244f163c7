/*
 * Parcelable account-deletion payload with an optional PIN and reason, written under the JSON keys
 * pinAuth and reason.
 */
package com.zaldetra.global.myuconnect.model.accountdelete

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeleteAccountBody (
    @SerializedName("pinAuth")
    val pinAuth: String? = null,
    @SerializedName("reason")
    val reason: String? = null
): Parcelable
