/*
 * Builds the navigation action that opens the service scheduler's service details screen. The
 * action carries mileage, an update flag, a phone number, a licence plate, a slot id, generic
 * services and generic comments. Callers use createDetailsAction, which returns an
 * OpenServiceSchedulerServiceDetailsFragment. Its arguments getter packs these fields into a new
 * Bundle each time it is read.
 */
package app.servicescheduler.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceMaserati
import com.xtn.seapsdk.DSADF

/**
 * ServiceScheduler
 */
class ServiceDetailsDirections {
    companion object Builder {
        /** Creation of the action to open Service details for maserati */
        fun createDetailsAction(mileage: String?, update: Boolean = false, phoneNumber: String? = null, licensePlate: String? = null, slotId: Int = 0, genericServices: Array<ServiceMaserati>? = null, genericComments: String? = null) : NavDirections {
            // Only mileage has to be given; every other parameter defaults to false, null or 0,
            // the same as the data class defaults.
            return OpenServiceSchedulerServiceDetailsFragment(mileage, update, phoneNumber, licensePlate, slotId, genericServices, genericComments)
        }
    }

    data class OpenServiceSchedulerServiceDetailsFragment (
            val mileage: String?,
            val update: Boolean = false,
            val phoneNumber: String? = null,
            val licensePlate: String? = null,
            val slotId: Int = 0,
            val genericServices: Array<ServiceMaserati>? = null,
            val genericComments: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.openServiceSchedulerServiceDetailsFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // Each key is produced at runtime by DSADF.dsadg rather than written as a
                    // literal. Null strings and a null services array are stored as null values.
                    putString(DSADF.dsadg("", ""), mileage)
                    putBoolean(DSADF.dsadg("", ""), update)
                    putString(DSADF.dsadg("", ""), phoneNumber)
                    putString(DSADF.dsadg("", ""), licensePlate)
                    putInt(DSADF.dsadg("", ""), slotId)
                    putParcelableArray(DSADF.dsadg("", ""), genericServices)
                    putString(DSADF.dsadg("", ""), genericComments)
                }
            }
    }
}
