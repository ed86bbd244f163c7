/*
 * Builds NavDirections for navigation actions: the companion's factories return either an
 * argument-less ActionOnlyNavDirections or a data class that pairs a destination action id with a
 * Bundle. Each data class builds a new Bundle on every read of arguments and stores its value
 * under a key returned by DSADF.dsadg. Object arguments pick Parcelable or Serializable storage by
 * checking the declared model class, so the same branch runs on every call.
 */
package app.maintenance.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.jeepwave.GetJeepWaveInfo
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenanceAncillaryResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceHistoryItem
import com.xtn.seapsdk.DSADF
import java.io.Serializable

/**
 * The private constructor keeps this class from being instantiated; callers use the companion
 * factories.
 */
class ServiceFragmentDirections private constructor() {

    companion object {
        /**
         * Recall details and dealer coupons need no arguments, so they return an
         * ActionOnlyNavDirections, whose arguments are an empty Bundle.
         */
        fun openRecallDetails(): NavDirections = ActionOnlyNavDirections(R.id.openRecallDetails)

        fun openDealerCoupons(): NavDirections = ActionOnlyNavDirections(R.id.openDealerCouponsFragment)

        fun openHistoryRecordDetails(serviceHistoryItem: ServiceHistoryItem): NavDirections =
            HistoryRecordDetailsAction(serviceHistoryItem)

        /**
         * With the default null, the key is still put and mapped to null whenever either storage
         * branch applies.
         */
        fun openAddHistoryRecord(serviceHistoryItem: ServiceHistoryItem? = null): NavDirections =
            AddHistoryRecordAction(serviceHistoryItem)

        fun openServiceDetail(list: Array<String>): NavDirections = ServiceDetailAction(list)

        fun openTipsDialog(ancillaries: Array<MaintenanceAncillaryResponse>): NavDirections =
            TipsDialogAction(ancillaries)

        fun openJeepWaveCustomerCare(jeepWaveInfo: GetJeepWaveInfo? = null): NavDirections =
            JeepWaveCustomerCareAction(jeepWaveInfo)

        /** [openTipsDialog] and [openJeepWaveCustomerCare], as the maintenance tab opens the ancillary services and the loyalty details. */
        fun actionToAncillaryServices(ancillaries: Array<MaintenanceAncillaryResponse>): NavDirections = openTipsDialog(ancillaries)

        /**
         * Same destination and arguments as actionToJeepWaveInfo; both forward to
         * openJeepWaveCustomerCare.
         */
        fun actionToJeepWaveDetails(jeepWaveInfo: GetJeepWaveInfo?): NavDirections = openJeepWaveCustomerCare(jeepWaveInfo)

        /** [openJeepWaveCustomerCare], as the account status entry opens the loyalty program's details. */
        fun actionToJeepWaveInfo(jeepWaveInfo: GetJeepWaveInfo?): NavDirections = openJeepWaveCustomerCare(jeepWaveInfo)
    }

    data class HistoryRecordDetailsAction(
        val serviceHistoryItem: ServiceHistoryItem
    ) : NavDirections {
        override val arguments: Bundle get() {
            return Bundle().apply {
                // Checked against the declared class, not the instance: for example, if
                // ServiceHistoryItem implements Parcelable, every call takes putParcelable.
                if (Parcelable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
                    putParcelable(DSADF.dsadg("", ""), serviceHistoryItem)
                } else if (Serializable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
                    putSerializable(DSADF.dsadg("", ""), serviceHistoryItem as Serializable)
                } else {
                    // Reached only when the model class is neither Parcelable nor Serializable, so
                    // reading arguments then fails for every instance.
                    throw UnsupportedOperationException(
                        ServiceHistoryItem::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
            }
        }

        override val actionId get() = R.id.openHistoryRecordDetailsFragment

        override fun toString() =
            "OpenHistoryRecordDetailsFragment(serviceHistoryItem=$serviceHistoryItem)"
    }

    data class ServiceDetailAction(
        val list: Array<String>
    ) : NavDirections {
        override val arguments: Bundle get() {
            // An empty list is still stored, as a zero-length array.
            return Bundle().apply { putStringArray(DSADF.dsadg("", ""), list) }
        }

        override val actionId get() = R.id.openServiceAndMaintenanceServiceDetailFragment

        /**
         * contentToString prints the elements, for example [a, b], whereas an array's own toString
         * shows only its identity.
         */
        override fun toString() =
            "OpenServiceAndMaintenanceServiceDetailFragment(list=${list.contentToString()})"
    }

    data class TipsDialogAction(
        val ancillaries: Array<MaintenanceAncillaryResponse>
    ) : NavDirections {
        override val arguments: Bundle get() {
            // This compiles only because MaintenanceAncillaryResponse is a Parcelable; there is no
            // Serializable fallback here.
            return Bundle().apply { putParcelableArray(DSADF.dsadg("", ""), ancillaries) }
        }

        override val actionId get() = R.id.openServiceAndMaintenanceTipsDialogFragment

        override fun toString() =
            "OpenServiceAndMaintenanceTipsDialogFragment(ancillaries=${ancillaries.contentToString()})"
    }

    data class AddHistoryRecordAction(
        val serviceHistoryItem: ServiceHistoryItem? = null
    ) : NavDirections {
        override val arguments: Bundle get() {
            return Bundle().apply {
                // Unlike HistoryRecordDetailsAction, a model class that is neither Parcelable nor
                // Serializable leaves the bundle empty instead of throwing.
                if (Parcelable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
                    putParcelable(DSADF.dsadg("", ""), serviceHistoryItem)
                } else if (Serializable::class.java.isAssignableFrom(ServiceHistoryItem::class.java)) {
                    // The nullable cast lets a null item pass through to putSerializable.
                    putSerializable(DSADF.dsadg("", ""), serviceHistoryItem as Serializable?)
                }
            }
        }

        override val actionId get() =
            R.id.openAddHistoryRecordFragment

        override fun toString() =
            "OpenAddHistoryRecordFragment(serviceHistoryItem=$serviceHistoryItem)"
    }

    data class JeepWaveCustomerCareAction(
        val jeepWaveInfo: GetJeepWaveInfo? = null
    ) : NavDirections {
        override val arguments: Bundle get() {
            return Bundle().apply {
                // Same declared-class check as above; the nullable casts keep a null jeepWaveInfo
                // from failing the cast.
                if (Parcelable::class.java.isAssignableFrom(GetJeepWaveInfo::class.java)) {
                    putParcelable(DSADF.dsadg("", ""), jeepWaveInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(GetJeepWaveInfo::class.java)) {
                    putSerializable(DSADF.dsadg("", ""), jeepWaveInfo as Serializable?)
                }
            }
        }

        override val actionId get() =
            R.id.openJeepWaveCustomerCareFragment

        override fun toString() =
            "OpenJeepWaveCustomerCareFragment(jeepWaveInfo=$jeepWaveInfo)"
    }
}
