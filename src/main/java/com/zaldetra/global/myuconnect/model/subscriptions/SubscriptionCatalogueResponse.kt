package com.zaldetra.global.myuconnect.model.subscriptions

import androidx.annotation.Keep

/** One entry of the subscription catalogue the CMS publishes; the app reads nothing from it but its arrival. */
@Keep
class SubscriptionCatalogueResponse
