package com.zaldetra.global.myuconnect.model

import java.io.Serializable

/**
 * Serializable so it can go in a Bundle or Intent. Only dismissStatus is var, so it is the one
 * field that can change after construction.
 */
data class RecallDetail (
    val fcaCampaignId: String,
    val agencyCampaignId: String? = null,
    val campaignStartTime: Long,
    val campaignEndTime: Long,
    val campaignStatus: String,
    val campaignType: String,
    val campaignDesc: String,
    val conditionAndRisk: String,
    val repairDescription: String,
    val partsAvailable: Boolean?,
    val ownerLetterUrl: String?,
    val ownerLetterUrlFr: String?,
    var dismissStatus: Boolean?,
) : Serializable {

    /**
     * The form of a recall by its campaign number, launch date ([recallManufactureDate]) and length, components and
     * remedy; the vehicle, repairer and dismissal dates it also names have no field here.
     */
    constructor(
        campaignNumber: String,
        campaignStatus: String,
        recallManufactureDate: Long,
        campaignLength: Int,
        vinNumber: String,
        campaignType: String,
        componentDescription: String,
        performBy: String,
        remedyDescription: String,
        dismissStatus: Boolean?,
        dismissDate: String,
        expirationDate: String,
        partsAvailable: Boolean?,
    ) : this(
        fcaCampaignId = campaignNumber,
        campaignStartTime = recallManufactureDate,
        campaignEndTime = recallManufactureDate + campaignLength,
        campaignStatus = campaignStatus,
        campaignType = campaignType,
        campaignDesc = componentDescription,
        conditionAndRisk = "",
        repairDescription = remedyDescription,
        partsAvailable = partsAvailable,
        ownerLetterUrl = null,
        ownerLetterUrlFr = null,
        dismissStatus = dismissStatus,
    )

    /** When the recall campaign started: the order the recall lists sort by. */
    val recallManufactureDate: Long get() = campaignStartTime
}
