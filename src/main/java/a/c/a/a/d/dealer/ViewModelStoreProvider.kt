/*
 * Returns the host activity's ViewModelStore, so ViewModels obtained through it are scoped to the
 * activity.
 */
package a.c.a.a.d.dealer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
