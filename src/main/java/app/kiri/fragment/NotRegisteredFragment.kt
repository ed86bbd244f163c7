/*
 * Shows a fixed layout for the not-registered section, with no view model or data binding.
 */
package app.kiri.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R

class NotRegisteredFragment : BaseLoginFragment() {
    companion object {
        fun newInstance(): NotRegisteredFragment = NotRegisteredFragment()
    }

    /**
     * Passing false leaves attaching the view to the parent for the fragment system to do.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_kiri_unregistered, container, false)
}
