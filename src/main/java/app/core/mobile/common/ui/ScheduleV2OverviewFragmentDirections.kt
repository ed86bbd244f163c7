package app.core.mobile.common.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.dialog.navigation.ScheduleDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.ScheduleV2TypeFragmentArgs

/** Where the charge schedules overview leads: a schedule's details, the new schedule type and its dialogs. */
class ScheduleV2OverviewFragmentDirections {

    companion object {
        fun toScheduleV2DetailFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.goToScheduleV2DetailFragment)

        @Suppress("LocalVariableName")
        fun toTypeFragment(IS_NEW_SCHEDULE: Boolean = false): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.goToScheduleV2TypeFragment
            override val arguments: Bundle = ScheduleV2TypeFragmentArgs(IS_NEW_SCHEDULE).toBundle()
        }

        /** An alert dialog; [dialogMode] is its tag, which tells the overview what its answer is for. */
        fun toScheduleV2WithArgs(
            dialogMode: String?,
            title: String,
            message: String,
            primaryButtonText: String,
            secondaryButtonText: String? = null,
        ): NavDirections =
            ScheduleDirections.openAlertDialog(dialogMode, title, message, primaryButtonText, secondaryButtonText)
    }
}
