/*
 * Builds the NavDirections to the success screen, carrying the enrollment flow id and the SMS flag
 * in a Bundle that is rebuilt on every read.
 */
package app.enrollment.navigation

import android.os.Bundle

import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class SuccessDirections {
	companion object {
		fun openSuccess(enrollmentFlowId: Int = -1, isSmsFlow: Boolean = false): NavDirections =
			OpenSuccessFragment(enrollmentFlowId, isSmsFlow)
	}

	data class OpenSuccessFragment(
		val enrollmentFlowId: Int = -1,
		val isSmsFlow: Boolean = false
	) : NavDirections {
		override val actionId = R.id.openSuccessFragment

		override val arguments: Bundle
			get() {
				// With the defaults, the Bundle holds -1 and false.
				val result = Bundle()
				result.putInt(DSADF.dsadg("", ""), this.enrollmentFlowId)
				result.putBoolean(DSADF.dsadg("", ""), this.isSmsFlow)
				return result
			}
	}
}
