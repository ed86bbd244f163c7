/*
 * Builds navigation requests for the service scheduler screens, each pairing a navigation action
 * id from R with an argument Bundle. Each nested data class holds the arguments as immutable
 * properties and writes them into a new Bundle whenever the navigation library reads arguments.
 * The companion factories build the same objects and return them as plain NavDirections. Every
 * Bundle key and every string default comes from a DSADF.dsadg call.
 */
package app.servicescheduler.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated, so it only groups the direction
 * types and their factories.
 */
class ServiceSchedulerDirections private constructor() {
    data class OpenServiceSchedulerContainerFragment(
        val startDestinationId: Int,
        val startDestinationArgs: Bundle? = null,
        val reviewAndConfirmArgs: Bundle? = null,
        val appointmentId: String? = null
    ) : NavDirections {
        override val actionId = R.id.openServiceSchedulerContainerFragment
        /**
         * The getter builds a new Bundle on every read, so each caller gets its own copy that
         * reflects the current property values.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt(DSADF.dsadg("", ""), startDestinationId)
                // Bundle implements Parcelable, so this check passes and the nested Bundle is
                // stored with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java))
                    // A null startDestinationArgs is still written, as a null entry under its key.
                    putParcelable(DSADF.dsadg("", ""), startDestinationArgs)
                else if (Serializable::class.java.isAssignableFrom(Bundle::class.java))
                    putSerializable(DSADF.dsadg("", ""), startDestinationArgs as Serializable?)
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java))
                    putParcelable(DSADF.dsadg("", ""), reviewAndConfirmArgs)
                else if (Serializable::class.java.isAssignableFrom(Bundle::class.java))
                    putSerializable(DSADF.dsadg("", ""), reviewAndConfirmArgs as Serializable?)
                // A null appointmentId is also stored as a null entry rather than being left out
                // of the Bundle.
                putString(DSADF.dsadg("", ""), appointmentId)
            }
    }

    /**
     * The nullable strings default to DSADF.dsadg results, not null, so a null appears in the
     * Bundle only when a caller passes one.
     */
    data class OpenServiceSchedulerSuccessScreen(
        val appointmentId: String = DSADF.dsadg("", ""),
        val departmentId: String = DSADF.dsadg("", ""),
        val isEmeaMaseatiCase: Boolean = false,
        val serviceDate: String? = DSADF.dsadg("", ""),
        val serviceTime: String? = DSADF.dsadg("", ""),
        val dealerName: String? = DSADF.dsadg("", ""),
        val locationDealer: String? = DSADF.dsadg("", "")
    ) : NavDirections {
        override val actionId = R.id.openServiceSchedulerSuccessScreen
        override val arguments: Bundle
            get() = Bundle().apply {
                putString(DSADF.dsadg("", ""), appointmentId)
                putString(DSADF.dsadg("", ""), departmentId)
                putBoolean(DSADF.dsadg("", ""), isEmeaMaseatiCase)
                putString(DSADF.dsadg("", ""), serviceDate)
                putString(DSADF.dsadg("", ""), serviceTime)
                putString(DSADF.dsadg("", ""), dealerName)
                putString(DSADF.dsadg("", ""), locationDealer)
            }
    }

    data class OpenServiceSchedulerInfoFragment(
        val isFromReviewAndConfirmFragment: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.openServiceSchedulerInfoFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean(DSADF.dsadg("", ""), isFromReviewAndConfirmFragment)
                return result
            }
    }

    companion object {
        /**
         * The parameters and defaults match the OpenServiceSchedulerContainerFragment constructor,
         * so calling the factory is the same as calling the constructor.
         */
        fun openServiceSchedulerContainerFragment(
            startDestinationId: Int,
            startDestinationArgs: Bundle? = null,
            reviewAndConfirmArgs: Bundle? = null,
            appointmentId: String? = null
        ): NavDirections = OpenServiceSchedulerContainerFragment(
            startDestinationId,
            startDestinationArgs,
            reviewAndConfirmArgs,
            appointmentId
        )

        /**
         * The defaults repeat the data class defaults, so leaving out an argument here gives the
         * same value as leaving it out of the constructor.
         */
        fun openServiceSchedulerSuccessScreen(
            appointmentId: String = DSADF.dsadg("", ""),
            departmentId: String = DSADF.dsadg("", ""),
            isEmeaMaseatiCase: Boolean = false,
            serviceDate: String? = DSADF.dsadg("", ""),
            serviceTime: String? = DSADF.dsadg("", ""),
            dealerName: String? = DSADF.dsadg("", ""),
            locationDealer: String? = DSADF.dsadg("", "")
        ): NavDirections = OpenServiceSchedulerSuccessScreen(
            appointmentId,
            departmentId,
            isEmeaMaseatiCase,
            serviceDate,
            serviceTime,
            dealerName,
            locationDealer
        )

        /**
         * The flag defaults to false, so callers that do not pass it get false in the Bundle.
         */
        fun openServiceSchedulerInfoFragment(
            isFromReviewAndConfirmFragment: Boolean = false
        ): NavDirections = OpenServiceSchedulerInfoFragment(isFromReviewAndConfirmFragment)
    }
}
