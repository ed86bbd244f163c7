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

    fun toScheduleV3Default(): NavDirections {
      return AlertDialogDirections.scheduleDefault()
    }

    fun toScheduleV3WithArgs(
      vin: String?,
      dealerCode: String,
      serviceCode: String,
      mileage: String,
      vehicleName: String? = null,
      isContinuousSchedulingEnabled: Boolean = false
    ): NavDirections {
      return AlertDialogDirections.scheduleWithArgs(vin, dealerCode, serviceCode, mileage, vehicleName, isContinuousSchedulingEnabled)
    }
  }
}
