/*
 * Builds the navigation actions out of VIN enrollment. Companion factories return data classes
 * whose arguments getters pack vehicle details, flags, a flow id and a token into a fresh Bundle
 * under keys from DSADF.dsadg. Vehicle details go in as Parcelable or Serializable, depending on
 * which interface VehicleDetailsFromVinResponse implements. Reading arguments throws when that
 * class implements neither.
 */
package app.enrollment.vin.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class VinEnrollmentDirections private constructor() {
  /**
   * vehicleDetails has no default, so this action cannot be built without a response object, while
   * isFromAddFlow defaults to false.
   */
  data class OpenVehicleAddedSuccessfullyFragment(
    val vehicleDetails: VehicleDetailsFromVinResponse,
    val isFromAddFlow: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.openVehicleAddedSuccessfullyFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The test looks at the class rather than the instance, so every read takes the same branch.
      // Parcelable is checked first, so a class implementing both interfaces is stored with
      // putParcelable.
      if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
        result.putParcelable(DSADF.dsadg("",""), this.vehicleDetails as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
        result.putSerializable(DSADF.dsadg("",""), this.vehicleDetails as Serializable)
      } else {
        // Thrown when arguments is read, not when the direction is built, so an unsupported type
        // shows up only once navigation asks for the Bundle.
        throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The flag is written after the vehicle details, so it is never stored when the type check
      // above throws.
      result.putBoolean(DSADF.dsadg("",""), this.isFromAddFlow)
      return result
    }

    // The flag is appended without a field label.
    override fun toString(): String =
        "OpenVehicleAddedSuccessfullyFragment(vehicleDetails=" + vehicleDetails + "" + isFromAddFlow + ")"
  }

  /**
   * Uses the same storage rule as the previous action, but carries only the vehicle details and no
   * flag.
   */
  data class OpenAuthorizeVin(
    val vehicleDetails: VehicleDetailsFromVinResponse
  ) : NavDirections {
    override val actionId: Int get() = R.id.openAuthorizeVin

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
        result.putParcelable(DSADF.dsadg("",""), this.vehicleDetails as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
        result.putSerializable(DSADF.dsadg("",""), this.vehicleDetails as Serializable)
      } else {
        throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Called with no arguments, this gives enrollmentFlowId -1, both flags false and regToken set to
   * whatever DSADF.dsadg returns. A caller may still pass null for regToken.
   */
  data class OpenEnrollmentLegalAgreementFragment(
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false,
    val regToken: String? = DSADF.dsadg("",""),
    val isSocial: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.openEnrollmentLegalAgreementFragment

    /**
     * Writes an Int, a Boolean, a String and a Boolean in field order, each under a key from
     * DSADF.dsadg.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt(DSADF.dsadg("",""), this.enrollmentFlowId)
      result.putBoolean(DSADF.dsadg("",""), this.isSmsFlow)
      result.putString(DSADF.dsadg("",""), this.regToken)
      result.putBoolean(DSADF.dsadg("",""), this.isSocial)
      return result
    }
  }

  companion object {
    public fun vehicleAddedSuccessfully(vehicleDetails: VehicleDetailsFromVinResponse,
        isFromAddFlow: Boolean = false): NavDirections = OpenVehicleAddedSuccessfullyFragment(
        vehicleDetails, isFromAddFlow)

    public fun authorizeVin(vehicleDetails: VehicleDetailsFromVinResponse): NavDirections =
        OpenAuthorizeVin(vehicleDetails)

    /**
     * The defaults mirror the constructor's: -1 for the flow id, false for both flags and a
     * DSADF.dsadg value for the token.
     */
    public fun enrollmentLegalAgreement(enrollmentFlowId: Int = -1, isSmsFlow: Boolean = false,
        regToken: String? = DSADF.dsadg("",""), isSocial: Boolean = false): NavDirections =
        OpenEnrollmentLegalAgreementFragment(enrollmentFlowId, isSmsFlow, regToken, isSocial)
  }
}
