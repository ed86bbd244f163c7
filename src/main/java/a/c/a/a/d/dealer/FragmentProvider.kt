/*
 * Wraps a fragment as a function that returns that same fragment.
 */
package a.c.a.a.d.dealer

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke() = fragment
}
