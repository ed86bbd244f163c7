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
) : Serializable
