/*
 * Builds navigation directions for the version-two scheduling flow. The companion factories return
 * an action with no arguments, the type-fragment action that carries one Boolean, or directions
 * built by ScheduleDirections. Each result exposes an action id and an argument Bundle.
 */
package app.poi.detail

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.dialog.navigation.ScheduleDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class ScheduleV2Directions {

  companion object {
    /**
     * Carries no arguments; only the action id is set.
     */
    fun toScheduleV2DetailFragment(): NavDirections {
      return ActionOnlyNavDirections(R.id.goToScheduleV2DetailFragment)
    }

    /**
     * toTypeIsNew defaults to false, so a call with no argument stores false in the Bundle.
     */
    fun toTypeFragment(toTypeIsNew: Boolean = false): NavDirections {
      return GoToScheduleV2TypeFragment(toTypeIsNew)
    }

    /**
     * vehicleName defaults to null and isContinuousSchedulingEnabled to false. All six values are
     * passed unchanged to ScheduleDirections.openAlertDialog.
     */
    fun toScheduleV2WithArgs(
      vin: String?,
      dealerCode: String,
      serviceCode: String,
      mileage: String,
      vehicleName: String? = null,
      isContinuousSchedulingEnabled: Boolean = false
    ): NavDirections {
      return ScheduleDirections.openAlertDialog(vin, dealerCode, serviceCode, mileage, vehicleName, isContinuousSchedulingEnabled)
    }

    fun toScheduleV2Default(): NavDirections {
      return ScheduleDirections.openScheduleTutorialFragment()
    }

    /**
     * Takes the same parameters as toScheduleV2WithArgs but goes to openAlertDialogDetails instead
     * of openAlertDialog.
     */
    fun toScheduleV2WithArgsAlt(
      vin: String?,
      dealerCode: String,
      serviceCode: String,
      mileage: String,
      vehicleName: String? = null,
      isContinuousSchedulingEnabled: Boolean = false
    ): NavDirections {
      return ScheduleDirections.openAlertDialogDetails(vin, dealerCode, serviceCode, mileage, vehicleName, isContinuousSchedulingEnabled)
    }
  }

  /**
   * As a data class, two instances with equal isNew compare equal.
   */
  data class GoToScheduleV2TypeFragment(val isNew: Boolean = false) : NavDirections {
    override val actionId: Int get() = R.id.goToScheduleV2TypeFragment

    /**
     * Builds a new Bundle on every read, so changes to a returned Bundle do not affect later
     * reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean(DSADF.dsadg("", ""), this.isNew)
      return result
    }
  }
}
