package com.zaldetra.global.myuconnect.model.subscriptions

import androidx.annotation.Keep

/** One promotion offered with the vehicle's subscriptions. */
@Keep
class SubscriptionsPromotion
