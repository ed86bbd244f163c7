package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The content of a notification: the values its texts are filled with (context, featureVariables),
 * what a tap does, its data and its in-app text. Embedded in `NotificationData`.
 */
data class Notification(
    @SerializedName("context")
    @ColumnInfo(name = "context")
    var context: MutableMap<String, String>?,

    @SerializedName("featureVariables")
    @ColumnInfo(name = "featureVariables")
    var featureVariables: Map<String, String>?,

    @SerializedName("clickAction")
    @ColumnInfo(name = "clickAction")
    var clickAction: String?,

    @SerializedName("data")
    @Embedded
    var data: Data?,

    @SerializedName("inApp")
    @Embedded
    var inApp: InApp?
) : Serializable {
    /** The same content with its data and in-app text named before the tap's action. */
    constructor(
        context: MutableMap<String, String>?, featureVariables: Map<String, String>?, data: Data?, inApp: InApp?, clickAction: String?
    ) : this(context, featureVariables, clickAction, data, inApp)
}
