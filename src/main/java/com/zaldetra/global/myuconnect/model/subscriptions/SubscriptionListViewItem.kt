package com.zaldetra.global.myuconnect.model.subscriptions

/**
 * A row of the manage-subscriptions list: a subscription (title, expiration date, the product's page),
 * or the list's own "view more" / "view less" row (isViewMore / isViewLess set).
 */
data class SubscriptionListViewItem(
    val title: String? = null,
    val expirationDate: String? = null,
    val productUrl: String? = null,
    val isViewMore: Boolean? = null,
    val isViewLess: Boolean? = null
)
