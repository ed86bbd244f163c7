package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.MarketplaceModel

/** The marketplace partners offered for a vehicle and when they were read. One row per vehicle in `marketplace_partners`. */
@Entity(tableName = "marketplace_partners")
data class MarketplacePartnersEntity(
    @PrimaryKey @ColumnInfo(name = "vin") val vin: String,
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "partners") val partners: Array<MarketplaceModel.MarketplacePartner>?
)
