/*
 * Builds the navigation actions that lead out of the VIN-adding screen. A companion factory
 * returns either an ActionOnlyNavDirections with no arguments, or one of two data classes whose
 * arguments getter packs their fields into a fresh Bundle under keys from DSADF.dsadg. The private
 * constructor leaves the outer class as a namespace for these types.
 */
package app.enrollment.vin.navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class AddVinDirections private constructor() {
  /**
   * Carries four flags for the scan action, and each one left out stays false, so scanVin() with
   * no arguments sends four false values.
   */
  data class OpenScanVinFragment(
    val isQrcodeAuthFlow: Boolean = false,
    val cpaQrcodeRememberMe: Boolean = false,
    val isEnrollmentQRCodeFlow: Boolean = false,
    val isTopolino: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.openScanVinFragment

    /**
     * A new Bundle is built on every read, with each flag written under a key from DSADF.dsadg
     * that the receiving screen must use to read it back.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean(DSADF.dsadg("",""), this.isQrcodeAuthFlow)
      result.putBoolean(DSADF.dsadg("",""), this.cpaQrcodeRememberMe)
      result.putBoolean(DSADF.dsadg("",""), this.isEnrollmentQRCodeFlow)
      result.putBoolean(DSADF.dsadg("",""), this.isTopolino)
      return result
    }
  }

  /**
   * The scanned VIN is nullable, and when a caller passes null, putString stores that null under
   * the key.
   */
  data class OpenAddTopolinoVinManuallyFragment(
    val topolinoScannedVin: String? = DSADF.dsadg("","")
  ) : NavDirections {
    override val actionId: Int get() = R.id.openAddTopolinoVinManuallyFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString(DSADF.dsadg("",""), this.topolinoScannedVin)
      return result
    }
  }

  companion object {
    public fun scanVin(
      isQrcodeAuthFlow: Boolean = false,
      cpaQrcodeRememberMe: Boolean = false,
      isEnrollmentQRCodeFlow: Boolean = false,
      isTopolino: Boolean = false
    ): NavDirections = OpenScanVinFragment(
        isQrcodeAuthFlow, cpaQrcodeRememberMe, isEnrollmentQRCodeFlow, isTopolino)

    /**
     * This action and addVinManually carry no data, so the Bundle that ActionOnlyNavDirections
     * supplies for them is empty.
     */
    public fun cameraPermissionDenied(): NavDirections =
        ActionOnlyNavDirections(R.id.openCameraPermissionDeniedFragment)

    public fun addVinManually(): NavDirections = ActionOnlyNavDirections(
        R.id.openAddVinManuallyFragment)

    /**
     * Only scanVin and this factory forward values, each to the matching data class.
     */
    public fun addTopolinoVinManually(topolinoScannedVin: String? = DSADF.dsadg("","")):
        NavDirections = OpenAddTopolinoVinManuallyFragment(topolinoScannedVin)
  }
}
