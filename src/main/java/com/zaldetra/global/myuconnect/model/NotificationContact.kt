package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The contacts that receive the vehicle's notifications (primary and secondary), and their limits. */
class NotificationContact {

    class Get {
        data class Response(
            @SerializedName("contacts")
            val contacts: List<Model>? = null,
            @SerializedName("config")
            val config: Config? = null
        ) : Serializable

        /** A phone number or e-mail address that notifications go to. */
        data class Model(
            @SerializedName("contactId")
            val contactId: String? = null,
            @SerializedName("name")
            val name: String? = null,
            @SerializedName("type")
            val type: String? = null,
            @SerializedName("contactType")
            val contactType: String? = null,
            @SerializedName("contact")
            val contact: String? = null,
            @SerializedName("isPrimary")
            val isPrimary: Boolean = false,
            @SerializedName("locale")
            var locale: String? = null
        ) : Serializable

        data class Config(
            @SerializedName("primaryContact")
            val primaryContact: ContactConfig? = null,
            @SerializedName("secondaryContact")
            val secondaryContact: ContactConfig? = null,
            @SerializedName("nameCaptureAllowed")
            val nameCaptureAllowed: Boolean? = null
        ) : Serializable

        /** What may be done with contacts of one kind, and how many of them there may be. */
        data class ContactConfig(
            @SerializedName("operationsAllowed")
            val operationsAllowed: List<String>? = null,
            @SerializedName("totalLimit")
            val totalLimit: Int? = null,
            @SerializedName("smsLimit")
            val smsLimit: Int? = null,
            @SerializedName("emailLimit")
            val emailLimit: Int? = null,
            @SerializedName("localeUpdateAllowed")
            val localeUpdateAllowed: Boolean? = null
        ) : Serializable
    }

    class Delete {
        /** The answer to a deleted contact; the caller only needs to know it succeeded. */
        class Response : Serializable
    }
}
