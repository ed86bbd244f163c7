/*
 * Supplies argument-free navigation directions for the work order details, estimate review and
 * expired estimate quote screens. Each factory wraps one fixed action id in
 * ActionOnlyNavDirections.
 */
package app.nav.servicestatus

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R

class ServiceStatusWorkOrderDirections {

    companion object Factory {
        fun workOrderDetails(): NavDirections = ActionOnlyNavDirections(R.id.openServiceStatusWorkOrderDetailsFragment)

        fun reviewEstimate(): NavDirections = ActionOnlyNavDirections(R.id.openReviewEstimateFragment)

        fun estimateQuoteExpired(): NavDirections = ActionOnlyNavDirections(R.id.openServiceStatusEstimateQuoteExpiredFragment)
    }
}
