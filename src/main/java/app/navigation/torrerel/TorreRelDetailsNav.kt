/*
 * Supplies argument-free directions for two screens, details and search, each just an action id
 * wrapped by the companion factory.
 */
package app.navigation.torrerel

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R

class TorreRelDetailsNav {
    companion object TorreRelDetailsNavFactory {
        fun createDetails(): NavDirections = ActionOnlyNavDirections(R.id.openTorreRelDetailsFragment)
        fun createSearch(): NavDirections = ActionOnlyNavDirections(R.id.openTorreRelSearchFragment)
    }
}
