/*
 * Wraps a fixed fragment as a zero-argument function returning that instance.
 */
package app.poi.detail

import androidx.fragment.app.Fragment

class FragmentProviderFallback(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
