/*
 * Gives an argument-free direction to the confirm-search screen; the factory wraps only the action
 * id.
 */
package app.navigation.torrerel

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R

class TorreRelConfirmSearchNav {
    companion object TorreRelConfirmSearchNavFactory {
        fun create(): NavDirections = ActionOnlyNavDirections(R.id.openTorreRelConfirmSearchFragment)
    }
}
