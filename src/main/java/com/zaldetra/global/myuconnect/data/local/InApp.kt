package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The in-app text of a notification: title, subtitle, body, how critical it is and its action. */
data class InApp(
    @SerializedName("body")
    @ColumnInfo(name = "body")
    var body: String?,

    @SerializedName("criticality")
    @ColumnInfo(name = "criticality")
    var criticality: String?,

    @SerializedName("subtitle")
    @ColumnInfo(name = "subtitle")
    var subtitle: String?,

    @SerializedName("action")
    @ColumnInfo(name = "action")
    var action: String?,

    @SerializedName("title")
    @ColumnInfo(name = "title")
    var title: String?
) : Serializable
