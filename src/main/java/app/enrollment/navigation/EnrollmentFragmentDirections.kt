package app.enrollment.navigation

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class EnrollmentFragmentDirections private constructor() {
  data class OpenEnrollmentLoginFragment(
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.openEnrollmentLoginFragment

    override val arguments: Bundle
      get() {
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
        result.putString(DSADF.dsadg("", ""), this.email)
        result.putInt(DSADF.dsadg("", ""), this.enrollmentFlowId)
        result.putBoolean(DSADF.dsadg("", ""), this.isSmsFlow)
        return result
      }
  }

  companion object {
    fun openEnrollmentLogin(enrollmentFlowId: Int = -1, isSmsFlow: Boolean = false): NavDirections
        = OpenEnrollmentLoginFragment(enrollmentFlowId, isSmsFlow)

    fun openSmsEnrollmentError(): NavDirections =
        ActionOnlyNavDirections(R.id.openSmsEnrollmentErrorFragment)

    fun openSmsEnrollmentExistingUser(
      email: String? = null,
      enrollmentFlowId: Int = -1,
      isSmsFlow: Boolean = false
    ): NavDirections = OpensmsEnrollmentExistingUserFragment(email, enrollmentFlowId, isSmsFlow)
  }
}
