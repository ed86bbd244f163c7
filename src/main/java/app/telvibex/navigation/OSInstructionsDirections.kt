/*
 * Builds the navigation actions for leaving the OS-instructions step. One carries a
 * BPSoftwareDetails to the instructions destination, and the other moves to the
 * selection-completed destination with no arguments. The details object goes into a new Bundle on
 * every read, stored as Parcelable or Serializable depending on its class. If it is neither, the
 * read fails.
 */
package app.telvibex.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.telvibex.BPSoftwareDetails
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class OSInstructionsDirections private constructor() {
    data class OpenBPOSInstructionsFragment(
        val osInstructions: BPSoftwareDetails
    ) : NavDirections {

        override val actionId: Int get() {
            return R.id.openBPOSInstructionsFragment
        }

        override val arguments: Bundle get() {
            val result = Bundle()
            // Parcelable is tested before Serializable, so a class that implements both is stored
            // with putParcelable.
            if (Parcelable::class.java.isAssignableFrom(BPSoftwareDetails::class.java)) {
                result.putParcelable(DSADF.dsadg("",""), this.osInstructions as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BPSoftwareDetails::class.java)) {
                result.putSerializable(DSADF.dsadg("",""), this.osInstructions as Serializable)
            } else {
                // Thrown when arguments is read during navigation, not when the direction object
                // is created.
                throw UnsupportedOperationException(BPSoftwareDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }
    }

    companion object {
        /**
         * Takes no arguments, so the resulting Bundle is empty.
         */
        fun actionToBPSelectionCompleted(): NavDirections {
            return ActionOnlyNavDirections(R.id.openBPSelectionCompletedFragment)
        }

        fun actionToBPOSInstructions(osInstructions: BPSoftwareDetails): NavDirections {
            return OpenBPOSInstructionsFragment(osInstructions)
        }
    }
}
