/*
 * Inflates the fixed fragment_second_tab layout and nothing else: no binding, state or listeners,
 * so the page has no behavior of its own.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R

/** The help screen's second page (TwoPageFragmentAdapter), beside CircularHelpFragment. */
class SecondTabFragment : BaseLoginFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_second_tab, container, false)
}
