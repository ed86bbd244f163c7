package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse

/** The preferred dealer of a vehicle. One row per vehicle in `preferred_dealer`. */
@Entity(tableName = "preferred_dealer")
data class PreferredDealerEntity(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,

    @ColumnInfo(name = "preferred_dealer_details") val dealer: GetMyDealerResponse?
)
