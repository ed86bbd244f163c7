/*
 * Looks up the NavController attached to a child view of a fragment, for use as a lazy
 * initializer. It throws with the fragment and view id in the message when no controller is set.
 */
package app.util2

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation

class FragmentNavInitializer(val context: Fragment, val viewId: Int) : () -> NavController {
    override fun invoke(): NavController {
        val view = ViewCompat.requireViewById<View>(context.requireView(), viewId)
        return try {
            Navigation.findNavController(view)
        } catch (e: IllegalStateException) {
            // Replaces the library's message so the failure names which fragment and which view id
            // were searched.
            throw IllegalStateException("Fragment $context does not have a NavController set on $viewId")
        }
    }
}
