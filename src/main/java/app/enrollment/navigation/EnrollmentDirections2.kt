/*
 * Builds navigation actions for the enrollment screens. Each nested data class implements
 * NavDirections by pairing a fixed action ID from R with a Bundle made from its constructor
 * values. The companion object's factory functions pass their arguments through unchanged and
 * return the result typed as NavDirections, ready for a NavController navigate call. Every key is
 * produced by a DSADF.dsadg call, so the receiving destination has to read each value under the
 * same key.
 */
package app.enrollment.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class EnrollmentDirections2 {
  /**
   * A flow ID of -1 stands for "none given"; as a data class, two instances with equal values
   * compare equal.
   */
  data class OpenEnrollmentPinFragment(
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false
  ) : NavDirections {

    override val actionId: Int = R.id.openEnrollmentPinFragment

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read of arguments, and because the fields are val, each
        // read holds the same values.
        val result = Bundle()
        result.putInt(DSADF.dsadg("", ""), this.enrollmentFlowId)
        result.putBoolean(DSADF.dsadg("", ""), this.isSmsFlow)
        return result
      }
  }

  data class OpenEnableBiometricLoginFragment(
    val isFaceIdEnabled: Boolean = false,
    val isBiometricEnabled: Boolean = false,
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false
  ) : NavDirections {

    override val actionId: Int = R.id.openEnableBiometricLoginFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The order of puts only matters if two keys are equal, since a later put under the same
        // key replaces the earlier value.
        result.putBoolean(DSADF.dsadg("", ""), this.isFaceIdEnabled)
        result.putBoolean(DSADF.dsadg("", ""), this.isBiometricEnabled)
        result.putInt(DSADF.dsadg("", ""), this.enrollmentFlowId)
        result.putBoolean(DSADF.dsadg("", ""), this.isSmsFlow)
        return result
      }
  }

  data class OpenDialogLegalTerms(
    val contentText: String?,
    val title: String?
  ) : NavDirections {

    override val actionId: Int = R.id.openDialogLegalTerms

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // putString accepts null, so a missing text or title is still stored as an entry holding
        // null rather than being left out.
        result.putString(DSADF.dsadg("", ""), this.contentText)
        result.putString(DSADF.dsadg("", ""), this.title)
        return result
      }
  }

  companion object {
    /**
     * Each factory keeps the same defaults as its class, so calling it with no arguments gives an
     * action equal to the class built with defaults.
     */
    fun openDialogLegalTerms(contentText: String?, title: String?): NavDirections =
        OpenDialogLegalTerms(contentText, title)

    fun openEnrollmentPinFragment(enrollmentFlowId: Int = -1, isSmsFlow: Boolean = false): NavDirections =
        OpenEnrollmentPinFragment(enrollmentFlowId, isSmsFlow)

    fun openEnableBiometricLoginFragment(
      isFaceIdEnabled: Boolean = false,
      isBiometricEnabled: Boolean = false,
      enrollmentFlowId: Int = -1,
      isSmsFlow: Boolean = false
    ): NavDirections = OpenEnableBiometricLoginFragment(isFaceIdEnabled, isBiometricEnabled,
        enrollmentFlowId, isSmsFlow)
  }
}
