/*
 * Builds Jetpack Navigation directions for the company car screens. Each factory call wraps one
 * fixed action id in an ActionOnlyNavDirections, so the result carries no arguments and is ready
 * to pass to a NavController.
 */
package app.nav.companycar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R

class CompanyCarDirections {

    companion object Factory {
        fun scheduleService(): NavDirections = ActionOnlyNavDirections(R.id.openScheduleServiceCompanyCarFragment)

        fun accidentDamageReporting(): NavDirections = ActionOnlyNavDirections(R.id.openAccidentDamageReportingCompanyCarFragment)

        /**
         * The tires and windshield factories use the same action ids as the matching factories in
         * WindshieldTiresDirections, so either class opens the same destination.
         */
        fun tires(): NavDirections = ActionOnlyNavDirections(R.id.openTiresCompanyCarFragment)
        fun windshield(): NavDirections = ActionOnlyNavDirections(R.id.openWindshieldCompanyCarFragment)
        fun contacts(): NavDirections = ActionOnlyNavDirections(R.id.openContactsCompanyCarFragment)
    }
}
