package com.zaldetra.global.myuconnect.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * The recall campaigns of a vehicle and when the recall system last updated them. The server's
 * answer is stored as it is, one row per vehicle in `recall`.
 */
@Entity(tableName = "recall")
data class RecallList(
    @SerializedName("lastSystemUpdateTime")
    @ColumnInfo(name = "lastSystemUpdateTime")
    val lastSystemUpdateTime: Long,
    @SerializedName("recallDetails")
    @ColumnInfo(name = "recallDetails")
    var recallDetails: List<RecallDetail>,
    @PrimaryKey
    @SerializedName("vin")
    @ColumnInfo(name = "vin")
    val vin: String
)
