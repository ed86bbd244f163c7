/*
 * Returns the host activity's ViewModelStore, so ViewModels obtained through it are scoped to the
 * activity.
 */
package app.poi.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreFallbackProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
