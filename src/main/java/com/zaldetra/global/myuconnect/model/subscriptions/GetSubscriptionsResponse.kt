package com.zaldetra.global.myuconnect.model.subscriptions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The subscriptions of a vehicle's customer, each with the start and end of its term (epoch milliseconds). */
@Keep
data class GetSubscriptionsResponse(
    @SerializedName("customerSubscriptions") val customerSubscriptions: List<CustomerSubscription> = emptyList()
) {
    @Keep
    data class CustomerSubscription(
        @SerializedName("termStartDate") val termStartDate: Long,
        @SerializedName("termEndDate") val termEndDate: Long
    )
}
