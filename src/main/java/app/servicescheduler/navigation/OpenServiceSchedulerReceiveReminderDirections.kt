/*
 * Builds navigation directions that carry an appointment's id, department id and time to the
 * receive-reminder destination. Callers go through the Factory companion, which wraps the three
 * strings in a data class whose arguments getter packs them into a Bundle.
 */
package app.servicescheduler.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

// Navigation directions for opening the service scheduler receive-reminder screen
class OpenServiceSchedulerReceiveReminderDirections {
    data class OpenServiceSchedulerReceiveReminder(
        val appointmentId: String,
        val departmentId: String,
        val appointmentTime: String
    ) : NavDirections {
        override val actionId: Int = R.id.openServiceSchedulerReceiveReminder

        /**
         * A new Bundle is built on each read, so changing a returned Bundle never alters these
         * directions.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Each key comes from a DSADF.dsadg call, so the destination must read the values
                // under the same keys.
                result.putString(DSADF.dsadg("",""), appointmentId)
                result.putString(DSADF.dsadg("",""), departmentId)
                result.putString(DSADF.dsadg("",""), appointmentTime)
                return result
            }
    }

    companion object Factory {
        fun create(
            appointmentId: String,
            departmentId: String,
            appointmentTime: String
        ): NavDirections {
            // The value is returned as the NavDirections interface, so callers see only the action
            // id and arguments.
            return OpenServiceSchedulerReceiveReminder(appointmentId, departmentId, appointmentTime)
        }

        /** [create] under the action's name, as the success screen navigates with it. */
        fun openServiceSchedulerReceiveReminder(
            appointmentId: String,
            departmentId: String,
            appointmentTime: String
        ): NavDirections = create(appointmentId, departmentId, appointmentTime)
    }
}
