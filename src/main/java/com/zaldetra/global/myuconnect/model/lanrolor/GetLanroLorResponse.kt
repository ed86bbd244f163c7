package com.zaldetra.global.myuconnect.model.lanrolor

/** The repair shops found for a vehicle. */
data class GetLanroLorResponse(
    val shopList: List<Shop>? = null
)
