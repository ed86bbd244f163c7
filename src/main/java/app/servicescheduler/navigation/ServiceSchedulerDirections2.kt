/*
 * Builds navigation actions for the service scheduler screens: each nested data class pairs a
 * fixed destination action id with a Bundle of its constructor values, and the Factory companion
 * has one function per class that only forwards its parameters. A caller gets a NavDirections from
 * Factory and hands it to navigation, which reads actionId and then arguments. Each read of
 * arguments builds a fresh Bundle from the current property values, so nothing is cached or shared
 * between instances.
 */
package app.servicescheduler.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceWithCommentItem
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceMaserati
import com.xtn.seapsdk.DSADF

/**
 * Serves as a namespace that holds the three direction classes and their Factory.
 */
class ServiceSchedulerDirections2 {
    data class OpenServiceSchedulerInfoFragment(
        val isFromReviewAndConfirmFragment: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() = R.id.openServiceSchedulerInfoFragment

        /**
         * Because this is a getter, every read allocates a new Bundle, and the boolean is stored
         * even when it is the default false.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.run {
                putBoolean(DSADF.dsadg("", ""), (isFromReviewAndConfirmFragment))
            }
            return result
        }
    }

    /**
     * Every field has a default, so actionOpenEditMileage() with no arguments yields three null
     * strings and a slotId of 0 in the Bundle.
     */
    data class OpenServiceSchedulerEditMileageFragment(
        val mileage: String? = null,
        val phoneNumber: String? = null,
        val licensePlate: String? = null,
        val slotId: Int = 0
    ) : NavDirections {
        override val actionId: Int get() = R.id.openServiceSchedulerEditMileageFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.run {
                // A null String is still put under its key, so the receiving side finds the key
                // present with a null value rather than missing.
                putString(DSADF.dsadg("", ""), (mileage))
                putString(DSADF.dsadg("", ""), (phoneNumber))
                putString(DSADF.dsadg("", ""), (licensePlate))
                putInt(DSADF.dsadg("", ""), slotId)
            }
            return result
        }
    }

    /**
     * Only mileage and genericComments are required; the four arrays and the two trailing strings
     * may be null, and update defaults to false.
     */
    data class OpenServiceSchedulerAppointmentDetailsFragment(
        val mileage: String,
        val genericComments: String,
        val drsServices: Array<ServiceWithCommentItem>? = null,
        val frsServices: Array<ServiceWithCommentItem>? = null,
        val repairServices: Array<ServiceWithCommentItem>? = null,
        val update: Boolean = false,
        val genericServices: Array<ServiceMaserati>? = null,
        val phoneNumber: String? = null,
        val licensePlate: String? = null,
        val slotId: Int = 0
    ) : NavDirections {
        override val actionId: Int get() = R.id.openServiceSchedulerAppointmentDetailsFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.run {
                putString(DSADF.dsadg("", ""), (mileage))
                // putParcelableArray takes Parcelable elements, so ServiceWithCommentItem must be
                // Parcelable for this to compile; a null array is stored as null.
                putParcelableArray(DSADF.dsadg("", ""),
                    (drsServices))
                putParcelableArray(DSADF.dsadg("", ""),
                    (frsServices))
                putParcelableArray(DSADF.dsadg("", ""),
                    (repairServices))
                putBoolean(DSADF.dsadg("", ""), (update))
                putParcelableArray(DSADF.dsadg("", ""),
                    (genericServices))
                putString(DSADF.dsadg("", ""), (phoneNumber))
                // Put order within the Bundle has no effect because each value is read back by its
                // key, so genericComments coming after phoneNumber changes nothing.
                putString(DSADF.dsadg("", ""), (genericComments))
                putString(DSADF.dsadg("", ""), (licensePlate))
                putInt(DSADF.dsadg("", ""), slotId)
            }
            return result
        }
    }

    /**
     * Because the companion is named Factory, callers may write either
     * ServiceSchedulerDirections2.actionOpenInfo(...) or
     * ServiceSchedulerDirections2.Factory.actionOpenInfo(...).
     */
    companion object Factory {
        fun actionOpenInfo(isFromReviewAndConfirmFragment: Boolean = false): NavDirections =
            OpenServiceSchedulerInfoFragment(isFromReviewAndConfirmFragment)

        fun actionOpenEditMileage(
            mileage: String? = null,
            phoneNumber: String? = null,
            licensePlate: String? = null,
            slotId: Int = 0
        ): NavDirections = OpenServiceSchedulerEditMileageFragment(mileage,
                phoneNumber, licensePlate, slotId)

        /**
         * Forwarding is positional, so it must follow the constructor's parameter order. Swapping
         * two String parameters here would still compile and would silently store each value under
         * the other's key.
         */
        fun actionOpenAppointmentDetails(
            mileage: String,
            genericComments: String,
            drsServices: Array<ServiceWithCommentItem>? = null,
            frsServices: Array<ServiceWithCommentItem>? = null,
            repairServices: Array<ServiceWithCommentItem>? = null,
            update: Boolean = false,
            genericServices: Array<ServiceMaserati>? = null,
            phoneNumber: String? = null,
            licensePlate: String? = null,
            slotId: Int = 0
        ): NavDirections =
            OpenServiceSchedulerAppointmentDetailsFragment(mileage, genericComments,
                drsServices, frsServices, repairServices, update, genericServices, phoneNumber,
                licensePlate, slotId)
    }
}
