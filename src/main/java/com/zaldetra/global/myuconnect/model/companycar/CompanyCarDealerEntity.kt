package com.zaldetra.global.myuconnect.model.companycar

/** The company-car tyre dealers list (CMS JSON or the bundled R.raw.tyre_dealers). */
data class CompanyCarDealerEntity(
    val data: List<CompanyCarDealer?>? = null
)
