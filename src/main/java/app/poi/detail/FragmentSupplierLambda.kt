/*
 * Each invocation returns the fragment captured at construction, always the same instance.
 */
package app.poi.detail

import androidx.fragment.app.Fragment

class FragmentSupplierLambda(
    private val thisViewModels: Fragment,
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return thisViewModels
    }

}
