/*
 * Combines coupons from two loaders into one list, wrapped in a success result, for the group,
 * dealer and VIN given at construction.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.dealer.Coupon
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class CouponMerger(
    private val repository: VehicleRepository2,
    private val groupId: String,
    private val dealerId: String,
    private val vin: String,
) {
    // Loads group and VIN coupons concurrently; VIN coupons come first in the merged list.
    suspend fun merge(): ApiResult.Success<List<Coupon>> = coroutineScope {
        val groupDeferred = async { GroupCouponLoader(repository, groupId) }
        val vinDeferred = async { VinCouponLoader(repository, dealerId, vin) }

        val merged = mutableListOf<Coupon>()
        // Awaiting in this order fixes the list order whichever loader finishes first, and a null
        // result adds nothing, so both null gives an empty success.
        vinDeferred.await()?.let { merged.addAll(it) }
        groupDeferred.await()?.let { merged.addAll(it) }

        ApiResult.Success(merged)
    }
}
