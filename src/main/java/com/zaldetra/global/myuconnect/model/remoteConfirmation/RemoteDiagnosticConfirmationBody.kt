package com.zaldetra.global.myuconnect.model.remoteConfirmation

import androidx.annotation.Keep
import com.fca.myconnect.utils.RDAConfirmation
import com.google.gson.annotations.SerializedName

/** The user's answer to the remote diagnostic session [rdaSessionId], with the code the notification carried. */
@Keep
data class RemoteDiagnosticConfirmationBody(
    @SerializedName("rdaSessionId") val rdaSessionId: String?,
    @SerializedName("mfaCode") val mfaCode: String?,
    @SerializedName("confirmation") val confirmation: RDAConfirmation
)
