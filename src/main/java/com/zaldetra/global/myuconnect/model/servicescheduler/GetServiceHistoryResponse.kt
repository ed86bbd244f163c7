package com.zaldetra.global.myuconnect.model.servicescheduler

/** The vehicle's service history and the service kinds a user's own record can have. */
data class GetServiceHistoryResponse(
    val serviceHistory: List<ServiceHistoryItem>? = null,
    val nonFcaServiceCategoryList: List<NonFcaServiceCategoryItem>? = null
)
