package com.zaldetra.global.myuconnect.model

/** Whether the marketplace partner [partnerId] is one of Maserati's (its owner app and public charging, in both regions). */
fun isMaseratiPartner(partnerId: Long): Boolean = partnerId in listOf(
    MarketplaceModel.Partner.MASERATI_OWNER_APP,
    MarketplaceModel.Partner.MASERATI_PUBLIC_CHARGE,
    MarketplaceModel.Partner.MASERATI_PUBLIC_CHARGE_NAFTA
).map { it.id }
