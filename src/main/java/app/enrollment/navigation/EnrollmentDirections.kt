/*
 * Builds the NavDirections that move between enrollment screens. Companion factory methods take a
 * flow id, an SMS flag and, for the legal agreement screens, a registration token and a social
 * flag, then wrap them in small data classes. Each data class pairs a fixed action id from R with
 * an arguments Bundle, so the NavController can navigate and the destination can read the values
 * back under the same keys. Unset values default to -1 and false.
 */
package app.enrollment.navigation

import android.os.Bundle

import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class EnrollmentDirections {
	companion object {
		fun openEnrollmentLogin(enrollmentFlowId: Int = -1, isSmsFlow: Boolean = false): NavDirections =
			OpenEnrollmentLoginFragment(enrollmentFlowId, isSmsFlow)
		fun openLegalAgreement(
			enrollmentFlowId: Int = -1,
			isSmsFlow: Boolean = false,
			regToken: String? = DSADF.dsadg("", ""),
			isSocial: Boolean = false
		): NavDirections = OpenLegalAgreementFragment(enrollmentFlowId, isSmsFlow, regToken, isSocial)

		fun openEmeaLegalAgreement(
			enrollmentFlowId: Int = -1,
			isSmsFlow: Boolean = false,
			regToken: String? = DSADF.dsadg("", ""),
			isSocial: Boolean = false
		): NavDirections = OpenEmeaLegalAgreementFragment(enrollmentFlowId, isSmsFlow, regToken, isSocial)

		fun openPasswordEnrollmentForSms(
			isTheRegistrationFlow: Boolean = false,
			enrollmentFlowId: Int = -1,
			isSmsFlow: Boolean = false
		): NavDirections =
			OpenPasswordEnrollmentFragmentForSms(isTheRegistrationFlow, enrollmentFlowId, isSmsFlow)

		/**
		 * Unlike the other factories, this one forwards to EnrollmentDirections3.factory instead
		 * of building a local class, renaming flowId to enrollmentFlowId and isSignupFlow to
		 * isTheRegistrationFlow on the way.
		 */
		fun openCreateProfile(
			flowId: Int = -1,
			isSmsFlow: Boolean = false,
			isSignupFlow: Boolean = false,
			regToken: String? = DSADF.dsadg("", "")
		): NavDirections = EnrollmentDirections3.factory.openCreateProfile(
			isTheRegistrationFlow = isSignupFlow,
			enrollmentFlowId = flowId,
			isSmsFlow = isSmsFlow,
			regToken = regToken
		)
	}

	/**
	 * As a data class it compares by field values, so two directions built with the same arguments
	 * are equal.
	 */
	data class OpenEnrollmentLoginFragment(
		val enrollmentFlowId: Int = -1,
		val isSmsFlow: Boolean = false
	) : NavDirections {
		override val actionId = R.id.openEnrollmentLoginFragment

		override val arguments: Bundle
			get() {
				// A new Bundle is built on every read, so changes the receiver makes to it never
				// reach later reads.
				val result = Bundle()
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
		override val actionId = R.id.openLegalAgreementFragment

		override val arguments: Bundle
			get() {
				val result = Bundle()
				result.putInt(DSADF.dsadg("", ""), this.enrollmentFlowId)
				result.putBoolean(DSADF.dsadg("", ""), this.isSmsFlow)
				// Bundle.putString accepts null, so a null regToken is stored as an entry holding
				// null rather than being left out.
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
		override val actionId = R.id.openEmeaLegalAgreementFragment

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

	data class OpenPasswordEnrollmentFragmentForSms(
		val isTheRegistrationFlow: Boolean = false,
		val enrollmentFlowId: Int = -1,
		val isSmsFlow: Boolean = false
	) : NavDirections {
		override val actionId = R.id.openPasswordEnrollmentFragmentForSms

		override val arguments: Bundle
			get() {
				val result = Bundle()
				// Keys written here must match the ones the destination reads; the order of the
				// put calls does not matter to a Bundle.
				result.putBoolean(DSADF.dsadg("", ""), this.isTheRegistrationFlow)
				result.putInt(DSADF.dsadg("", ""), this.enrollmentFlowId)
				result.putBoolean(DSADF.dsadg("", ""), this.isSmsFlow)
				return result
			}
	}
}
