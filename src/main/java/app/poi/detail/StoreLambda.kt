/*
 * Returns the hosting activity's ViewModelStore, so ViewModels kept there outlive this fragment.
 */
package app.poi.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class StoreLambda(private val fragRef: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragRef.requireActivity().viewModelStore
    }
}
