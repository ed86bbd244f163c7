package com.zaldetra.global.myuconnect.model.cpa

import java.io.Serializable

/** The connected profile and its settings, loaded together. */
data class CpaResponse(
    val profile: CpaModel.Get.CpaProfile?,
    val settings: CpaModel.Get.CpaSettings?
) : Serializable
