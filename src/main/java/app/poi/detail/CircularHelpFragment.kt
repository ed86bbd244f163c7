/*
 * Shows a help screen by inflating its layout, and adds no behavior beyond what BaseLoginFragment
 * already supplies to every subclass.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R

class CircularHelpFragment : BaseLoginFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_circular_help, container, false)
        return view
    }
}
