/*
 * Returns the host activity's default ViewModel factory; requireActivity throws when the fragment
 * is unattached.
 */
package a.c.a.a.d.dealer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
