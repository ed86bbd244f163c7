package com.zaldetra.global.myuconnect.model.subscriptions

/** An offer of the subscriptions carousel: its title, old and new cost, billing period, free trial text and page. */
data class CarouselViewItem(
    val title: String? = null,
    val oldCost: String? = null,
    val cost: String? = null,
    val billingPeriod: String? = null,
    val freeTrialString: String? = null,
    val productUrl: String? = null
)
