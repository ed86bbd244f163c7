/*
 * Builds directions for the version-three scheduling screens, either from an action id alone or
 * through AlertDialogDirections.
 */
package app.poi.detail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.dialog.navigation.AlertDialogDirections
import com.fca.myconnect.iap.R

class ScheduleV3Directions {

  companion object {
    fun toScheduleV3DetailFragment(): NavDirections {
      return ActionOnlyNavDirections(R.id.goToScheduleV3DetailFragment)
    }

    /**
     * Uses the openAlertDialog action with no arguments, unlike toScheduleV3WithArgs.
     */
    fun toScheduleV3Default(): NavDirections {
      return ActionOnlyNavDirections(R.id.openAlertDialog)
    }

    /**
     * title and negTitle have defaults, while msg and posTitle must be given.
     */
    fun toScheduleV3WithArgs(
      tag: String?,
      title: String = "",
      msg: String,
      posTitle: String,
      negTitle: String? = null
    ): NavDirections {
      return AlertDialogDirections.openAlertDialog(tag, title, msg, posTitle, negTitle)
    }
  }
}
