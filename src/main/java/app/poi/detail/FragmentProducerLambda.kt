/*
 * Returns the same fragment it was built with on every call.
 */
package app.poi.detail

import androidx.fragment.app.Fragment

internal class FragmentProducerLambda(private val fragRef: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragRef
    }
}
