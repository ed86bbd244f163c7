/*
 * Supplies argument-free navigation directions for the tire and windshield screens, using the same
 * action ids as the matching CompanyCarDirections factories.
 */
package app.nav.companycar

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R

class WindshieldTiresDirections {

    companion object Factory {
        fun tires(): NavDirections = ActionOnlyNavDirections(R.id.openTiresCompanyCarFragment)
        fun windshield(): NavDirections = ActionOnlyNavDirections(R.id.openWindshieldCompanyCarFragment)
    }
}
