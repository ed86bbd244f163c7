/*
 * Builds navigation actions for the onboarding flow. It leads into password enrollment, country
 * and language choice, and two legal agreement screens. Each data class pairs an R action ID with
 * a Bundle of its fields, rebuilt on every read of arguments under keys from DSADF.dsadg calls.
 * The companion object's factories forward their parameters unchanged, except
 * openCountryLanguageFragment, which carries no arguments.
 */
package app.enrollment.navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class OnboardingDirections {
  data class OpenPasswordEnrollmentFragment(
    val isTheRegistrationFlow: Boolean = false,
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false
  ) : NavDirections {

    override val actionId: Int = R.id.openPasswordEnrollmentFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // isTheRegistrationFlow is stored as-is, false by default, so a caller that omits it sends
        // false, not an absent value.
        result.putBoolean(DSADF.dsadg("", ""), this.isTheRegistrationFlow)
        result.putInt(DSADF.dsadg("", ""), this.enrollmentFlowId)
        result.putBoolean(DSADF.dsadg("", ""), this.isSmsFlow)
        return result
      }
  }

  data class OpenLegalAgreementFragment(
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false,
    val regToken: String? = DSADF.dsadg("", ""),
    val isSocial: Boolean = false
  ) : NavDirections {

    override val actionId: Int = R.id.openLegalAgreementFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt(DSADF.dsadg("", ""), this.enrollmentFlowId)
        result.putBoolean(DSADF.dsadg("", ""), this.isSmsFlow)
        // regToken is nullable, and putString keeps a null entry under its key rather than
        // dropping it.
        result.putString(DSADF.dsadg("", ""), this.regToken)
        result.putBoolean(DSADF.dsadg("", ""), this.isSocial)
        return result
      }
  }

  /**
   * Same four fields, defaults and key calls as OpenLegalAgreementFragment; only actionId differs,
   * so both destinations can read the arguments the same way.
   */
  data class OpenEmeaLegalAgreementFragment(
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false,
    val regToken: String? = DSADF.dsadg("", ""),
    val isSocial: Boolean = false
  ) : NavDirections {

    override val actionId: Int = R.id.openEmeaLegalAgreementFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt(DSADF.dsadg("", ""), this.enrollmentFlowId)
        result.putBoolean(DSADF.dsadg("", ""), this.isSmsFlow)
        result.putString(DSADF.dsadg("", ""), this.regToken)
        result.putBoolean(DSADF.dsadg("", ""), this.isSocial)
        return result
      }
  }

  companion object {
    fun openPasswordEnrollmentFragment(
      isTheRegistrationFlow: Boolean = false,
      enrollmentFlowId: Int = -1,
      isSmsFlow: Boolean = false
    ): NavDirections = OpenPasswordEnrollmentFragment(isTheRegistrationFlow, enrollmentFlowId,
        isSmsFlow)

    /**
     * ActionOnlyNavDirections carries only the action ID, and its arguments are an empty Bundle.
     */
    fun openCountryLanguageFragment(): NavDirections = ActionOnlyNavDirections(R.id.openCountryLanguageFragment)

    /**
     * regToken's default repeats the class default expression, so the factory and the constructor
     * agree when it is omitted.
     */
    fun openLegalAgreementFragment(
      enrollmentFlowId: Int = -1,
      isSmsFlow: Boolean = false,
      regToken: String? = DSADF.dsadg("", ""),
      isSocial: Boolean = false
    ): NavDirections = OpenLegalAgreementFragment(enrollmentFlowId, isSmsFlow, regToken, isSocial)

    fun openEmeaLegalAgreementFragment(
      enrollmentFlowId: Int = -1,
      isSmsFlow: Boolean = false,
      regToken: String? = DSADF.dsadg("", ""),
      isSocial: Boolean = false
    ): NavDirections = OpenEmeaLegalAgreementFragment(enrollmentFlowId, isSmsFlow, regToken, isSocial)
  }
}
