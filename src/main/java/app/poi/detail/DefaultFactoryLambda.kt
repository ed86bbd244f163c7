/*
 * Supplies the hosting activity's default ViewModel factory when invoked; requireActivity throws
 * if the fragment is detached then.
 */
package app.poi.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class DefaultFactoryLambda(private val fragRef: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragRef.requireActivity().defaultViewModelProviderFactory
    }
}
