/*
 * Keeps stored subscription data in step with the backend for the vehicles of the current user
 * session. The session is read once from the data source when the repository is built, and every
 * method that covers all vehicles walks its vehicle list. updateSubscriptions fetches one
 * vehicle's subscriptions, maps the response to SubscriptionsInfo and stores it, deciding whether
 * the stored first-view and interaction flags are kept. getRemainingCooldown reads stored last
 * call times, and the catalogue fetch builds its URL from app configuration before calling the
 * data source.
 */
package app.subscriptions

import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.network.request.UserSession
import app.poi.detail.StringPair
import app.util.AppLog
import app.util.LegalTermsLoader
import app.util2.formatDate
import app.util2.replaceTokens
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.SubscriptionsEntity
import com.zaldetra.global.myuconnect.model.subscriptions.GetSubscriptionsResponse
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionCatalogueResponse
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionsInfo
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionsProduct
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionsPromotion
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.Locale

class SubscriptionsRepository(internal val dataSource: VehicleRepository2 = FcaApplication.service) {

    /**
     * Holds the observed session value at construction time and does not follow later changes
     * unless reassigned.
     */
    var vehicle: UserSession? = dataSource.observeCurrentVehicle().value

    suspend fun refreshAllVehicles() = coroutineScope {
        // Starts one async task per vehicle that queues its VIN and logs it, then awaitAll waits
        // for all of them. A null session or vehicle list makes the call a no-op.
        vehicle?.vehicles?.map { vehicle ->
            async {
                VehicleUpdateHelper.saveSubsQueueValue(vehicle.vin)
                AppLog.appendLog("[${SubscriptionsRepository::class.java.simpleName}] Consume Subs Call Queue: ${vehicle.vin}")
            }
        }?.awaitAll()
    }

    /**
     * Returns the time left of a one-day wait in milliseconds. Example: a last call 3,600,000 ms
     * ago gives 82,800,000, and after more than a full day the result turns negative.
     */
    suspend fun getRemainingCooldown(currentTime: Long): Long? {
        // The oldest last call time across vehicles wins, so the wait follows the vehicle fetched
        // longest ago. Vehicles without stored info are skipped, and if none remain the method
        // returns null.
        val lastFetched = vehicle?.vehicles?.mapNotNull { vehicleResponse ->
            dataSource.getSubscriptionsInfoSuspend(vehicleResponse.vin)?.lastTimeApiCall
        }?.minOrNull() ?: return null

        // cooldown of one day in milliseconds
        return 86400000L - (currentTime - lastFetched)
    }

    suspend fun updateSubscriptions(userId: String, vin: String, subscription: SubscriptionsEntity?, currentTime: Long) {
        val subscriptionResponse = dataSource.getSubscriptions(userId, vin)
        val subscriptionCatalogue = fetchSubscriptionCatalogue()
        // Only a successful response is saved. On error a log line is written and stored data is
        // left as it is.
        if (subscriptionResponse is ApiResult.Success) {
            val subscriptionInfo = subscriptionResponse.data.toSubscriptionsInfo()

            saveSubscriptions(vin, subscription, subscriptionInfo, currentTime)

        } else
            AppLog.appendLog("[${SubscriptionsRepository::class.java.simpleName}] Subscriptions API error for vin $vin")

    }


    suspend fun fetchSubscriptionCatalogue(): Array<SubscriptionCatalogueResponse> {

        // Lowercasing with Locale.US keeps the result independent of the device locale.
        val relationSecond = DSADF.dsadg("", "").lowercase(Locale.US)
        val relationFirst = DSADF.dsadg("", "").lowercase(Locale.US)
        val makeRelation = StringPair(relationFirst, relationSecond)
        val subMakeOrMake = vehicle?.vehicle?.subMakeOrMake?.lowercase()

        // Looks up the catalogue entry in the app configuration for the vehicle's sdp and make,
        // then fills the URL's tokens from the make and relation. A missing entry or URL leaves
        // this null.
        val mobileSubscriptionCatalogueApi =
                LegalTermsLoader.loadLegalTerms(
                        DSADF.dsadg("", ""),
                        vehicle?.vehicle?.sdp,
                        subMakeOrMake,
                        makeRelation.first,
                        session = vehicle,
                        root = vehicle?.appConfigJson
                )?.url?.let { url ->
                    replaceTokens(
                            url,
                            subMakeOrMake?.lowercase() ?: DSADF.dsadg("", ""),
                            makeRelation.first.lowercase(),
                            makeRelation.second.lowercase(), true
                    )
                }


        // A null URL and a failed call both end in an empty array, so callers never receive null.
        mobileSubscriptionCatalogueApi?.let {
            val subscriptionCatalogueResponse =
                    dataSource.fetchSubscriptionCatalogue(mobileSubscriptionCatalogueApi)

            if (subscriptionCatalogueResponse is ApiResult.Success)
                return subscriptionCatalogueResponse.data
            else
                AppLog.appendLog("[${SubscriptionsRepository::class.java.simpleName}] getSubscriptionCatalogue error for URL $mobileSubscriptionCatalogueApi")
        }
        return emptyArray()
    }

    private fun GetSubscriptionsResponse.toSubscriptionsInfo(): SubscriptionsInfo {
        val promotions = mutableListOf<SubscriptionsPromotion>()
        // Each customer subscription becomes one product carrying its formatted term start and end
        // dates. The promotions list passed on stays empty.
        val subscriptions = customerSubscriptions.map { customerSubscription ->
            SubscriptionsProduct(
                    creationDate = customerSubscription.termStartDate.formatDate(),
                    expiryDate = customerSubscription.termEndDate.formatDate(),
            )
        }
        return SubscriptionsInfo(promotions, subscriptions)

    }


    private suspend fun saveSubscriptions(
            vin: String, subscription: SubscriptionsEntity?, subscriptionsInfo: SubscriptionsInfo, currentTime: Long
    ) {

        // A missing entity, or new data with more valid subscriptions than stored, counts as new:
        // first view is cleared and interaction is set to false. Otherwise the stored flags carry
        // over, including for an entity whose stored info is null.
        val (firstTime, interacted) = if (subscription == null || hasMoreValidSubscriptions(subscription.subscriptionsInfo, subscriptionsInfo)) {
            // detect new subscription, reset first time
            AppLog.appendLog("[${SubscriptionsRepository::class.java.simpleName}] Subscriptions API Success, add new data for vin $vin")
            null to false
        } else {
            AppLog.appendLog("[${SubscriptionsRepository::class.java.simpleName}] Subscriptions API Success,update data for vin $vin")
            // or still valid as before, so nothing new
            subscription.firstTimeViewedByUser to subscription.userHadInteraction
        }

        dataSource.insertOrUpdateSubscriptions(vin, subscriptionsInfo, currentTime, firstTime, interacted)
    }

    private fun hasMoreValidSubscriptions(oldData: SubscriptionsInfo?, newData: SubscriptionsInfo): Boolean {
        val newValid = newData.countValidSubscriptions()
        // Example: 1 valid old and 2 valid new gives true, while 2 old and 2 new gives false. Zero
        // new valid subscriptions or null old data always gives false.
        return oldData != null && newValid > 0 && oldData.countValidSubscriptions() < newValid
    }


    /**
     * Null arguments are passed unchanged to the data source.
     */
    suspend fun persistSubscriptions( vin: String, firstTimeViewed: Long? = null, hadInteraction: Boolean? = null, ) = coroutineScope {
        dataSource.updateFirstLastTimeVisitSubs(vin, firstTimeViewed, hadInteraction)
    }

    /**
     * Removes the stored subscriptions for this VIN only.
     */
    suspend fun resetSubscriptions( vin: String) = coroutineScope {
        dataSource.deleteSubscriptions(vin)
    }

}
