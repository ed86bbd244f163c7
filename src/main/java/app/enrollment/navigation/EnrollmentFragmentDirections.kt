/*
 * Navigation directions for the enrollment graph. Each data class pairs a fixed action id with its
 * arguments, and the companion's factories build those classes, several of them as aliases that
 * differ only in parameter names or order. The arguments Bundle is rebuilt from the fields on
 * every read, with keys from DSADF.dsadg. Because these are data classes, two directions with
 * equal fields are equal. The private constructor means the outer class serves only as a
 * namespace.
 */
package app.enrollment.navigation

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.enrollment.DealerLinkEnrollmentData
import com.xtn.seapsdk.DSADF

class EnrollmentFragmentDirections private constructor() {
  data class OpenEnrollmentLoginFragment(
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false
  ) : NavDirections {
    /**
     * Fixed for each class; all variable values travel in arguments.
     */
    override val actionId: Int = R.id.openEnrollmentLoginFragment

    override val arguments: Bundle
      get() {
        // A new Bundle on every access, so changes made to a returned Bundle do not reach the
        // object.
        val result = Bundle()
        result.putInt(DSADF.dsadg("", ""), this.enrollmentFlowId)
        result.putBoolean(DSADF.dsadg("", ""), this.isSmsFlow)
        return result
      }
  }

  data class OpensmsEnrollmentExistingUserFragment(
    val email: String? = null,
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.opensmsEnrollmentExistingUserFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // putString accepts null, so a null email is stored as a present key with a null value.
        result.putString(DSADF.dsadg("", ""), this.email)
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
        // regToken may be null; its default is the DSADF.dsadg string, taken when the object is
        // constructed.
        result.putString(DSADF.dsadg("", ""), this.regToken)
        result.putBoolean(DSADF.dsadg("", ""), this.isSocial)
        return result
      }
  }

  data class OpenEmeaLegalAgreementFragment(
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false,
    val regToken: String? = DSADF.dsadg("", ""),
    val isSocial: Boolean = false
  ) : NavDirections {
    /**
     * Same arguments in the same order as OpenLegalAgreementFragment; only the action id differs.
     */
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
    /**
     * Both parameters have defaults, so openEnrollmentLogin() gives flow id -1 and isSmsFlow
     * false.
     */
    fun openEnrollmentLogin(enrollmentFlowId: Int = -1, isSmsFlow: Boolean = false): NavDirections
        = OpenEnrollmentLoginFragment(enrollmentFlowId, isSmsFlow)

    /** [openEnrollmentLogin] in the form the create-profile screen's log-in link calls it. */
    fun actionToLogin(otpFlowId: Int = -1, isSmsFlow: Boolean = false): NavDirections =
      openEnrollmentLogin(otpFlowId, isSmsFlow)

    /**
     * There are no arguments, so ActionOnlyNavDirections carries just the action id.
     */
    fun openSmsEnrollmentError(): NavDirections =
        ActionOnlyNavDirections(R.id.openSmsEnrollmentErrorFragment)

    fun openSmsEnrollmentExistingUser(
      email: String? = null,
      enrollmentFlowId: Int = -1,
      isSmsFlow: Boolean = false
    ): NavDirections = OpensmsEnrollmentExistingUserFragment(email, enrollmentFlowId, isSmsFlow)

    /**
     * The SMS code screen's forms of [openSmsEnrollmentExistingUser] and [openEnrollmentLogin]: the account's e-mail is
     * the one of the pending [dealerLink], and [termsAccepted] (the code screen has taken the terms with the code) is
     * this graph's SMS flow flag.
     */
    fun openSmsEnrollmentExistingUser(
      dealerLink: DealerLinkEnrollmentData?,
      enrollmentFlowId: Int = -1,
      termsAccepted: Boolean
    ): NavDirections = openSmsEnrollmentExistingUser(dealerLink?.email, enrollmentFlowId, termsAccepted)

    /**
     * The Boolean comes first and has no default, so openEnrollmentLogin(true) resolves here,
     * while openEnrollmentLogin() or openEnrollmentLogin(5) resolve to the Int-first overload.
     */
    fun openEnrollmentLogin(termsAccepted: Boolean, enrollmentFlowId: Int = -1): NavDirections =
      openEnrollmentLogin(enrollmentFlowId, termsAccepted)

    /**
     * Builds the same direction as openEnrollmentLogin, under the graph's parameter names.
     */
    fun actionOpenEnrollmentLoginFragment(
      enrollmentUIFlowType: Int = -1,
      smsFlow: Boolean = false,
    ): NavDirections = OpenEnrollmentLoginFragment(
      enrollmentFlowId = enrollmentUIFlowType,
      isSmsFlow = smsFlow
    )

    /**
     * Passing null for registrationToken stores null in the Bundle, while omitting it uses the
     * DSADF.dsadg default.
     */
    fun actionOpenLegalAgreementFragment(
      enrollmentUIFlowType: Int = -1,
      smsFlow: Boolean = false,
      registrationToken: String? = DSADF.dsadg("", ""),
      isSocialLogin: Boolean = false,
    ): NavDirections = OpenLegalAgreementFragment(
      enrollmentFlowId = enrollmentUIFlowType,
      isSmsFlow = smsFlow,
      regToken = registrationToken,
      isSocial = isSocialLogin
    )

    /**
     * Same parameters and defaults as actionOpenLegalAgreementFragment, but builds the EMEA
     * direction with its own action id.
     */
    fun actionOpenEmeaLegalAgreementFragment(
      enrollmentUIFlowType: Int = -1,
      smsFlow: Boolean = false,
      registrationToken: String? = DSADF.dsadg("", ""),
      isSocialLogin: Boolean = false,
    ): NavDirections = OpenEmeaLegalAgreementFragment(
      enrollmentFlowId = enrollmentUIFlowType,
      isSmsFlow = smsFlow,
      regToken = registrationToken,
      isSocial = isSocialLogin
    )
  }
}
