/*
 * Returns the update-fragment navigation action as an ActionOnlyNavDirections, which carries only
 * an action id and no arguments.
 */
package app.navigation2

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

class UpdateFragmentDirections {

    companion object {

        fun actionToUpdate(): NavDirections {
            return ActionOnlyNavDirections(R.id.navigateToVoiceCodeUpdateFragment)
        }
    }
}
