/*
 * Returns the host Activity's ViewModelStore, so ViewModels kept there are shared by every
 * fragment of that activity.
 */
package a.c.a.a.d.ecoscore

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
