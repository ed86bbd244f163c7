package com.zaldetra.global.myuconnect.model.dealer

/** The coupons a dealer offers. */
class GetCouponListResponse : ArrayList<Coupon>()
