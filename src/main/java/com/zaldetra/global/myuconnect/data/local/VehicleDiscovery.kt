package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zaldetra.global.myuconnect.model.DiscoveryLegalDocument

/** The last vehicle discovery of a user: its version and the user-level legal documents. */
@Entity(tableName = "vehicle_discovery")
data class VehicleDiscovery(
    @PrimaryKey @ColumnInfo(name = "userid") val userId: String,
    val version: Int?,
    val userLegalDocuments: List<DiscoveryLegalDocument>?,
    val userLegalDocumentsToReview: List<DiscoveryLegalDocument>?
)
