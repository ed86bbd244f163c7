package com.zaldetra.global.myuconnect.model.companycar

/** One company-car tyre dealer, as the dealer picker filters and the tyres screen shows it. */
data class CompanyCarDealer(
    val name: String? = null,
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zipCode: String? = null,
    val phone: String? = null,
    val dealerCode: String? = null
)
