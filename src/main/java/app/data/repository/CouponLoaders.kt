package app.data.repository

import com.zaldetra.global.myuconnect.model.dealer.Coupon
import com.xtn.seapsdk.DSADF

/**
 * The coupons of the dealer group [groupId]: asked for with no vehicle (the call's zero VIN) under the group's coupon
 * role; null when the call fails.
 */
@Suppress("FunctionName")
internal suspend fun GroupCouponLoader(repository: VehicleRepository2, groupId: String): List<Coupon>? =
    (repository.fetchCoupons(DSADF.dsadg("", ""), groupId, DSADF.dsadg("", "")) as? ApiResult.Success)?.value

/** The coupons the dealer [dealerId] offers for the vehicle [vin] under the vehicle's coupon role; null when the call fails. */
@Suppress("FunctionName")
internal suspend fun VinCouponLoader(repository: VehicleRepository2, dealerId: String, vin: String): List<Coupon>? =
    (repository.fetchCoupons(vin, dealerId, DSADF.dsadg("", "")) as? ApiResult.Success)?.value
