package com.zaldetra.global.myuconnect.model.dealer

import java.io.Serializable

/** A dealer's offer: what it is, what it costs (up to four prices) and until when it holds. */
data class Coupon(
    val couponId: String? = null,
    val header: String? = null,
    val category: String? = null,
    val image: String? = null,
    val includes: String? = null,
    val url: String? = null,
    val expiresNumber: Number? = null,
    val expiresString: String? = null,
    val priceHeader1: String? = null,
    val price1: String? = null,
    val postPrice1: String? = null,
    val priceHeader2: String? = null,
    val price2: String? = null,
    val postPrice2: String? = null,
    val priceHeader3: String? = null,
    val price3: String? = null,
    val postPrice3: String? = null,
    val priceHeader4: String? = null,
    val price4: String? = null,
    val postPrice4: String? = null
) : Serializable
