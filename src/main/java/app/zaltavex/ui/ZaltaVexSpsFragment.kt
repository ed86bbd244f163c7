/*
 * Smartphone Station fragment whose only own work is inflating its layout; the rest is inherited
 * from BaseLoginFragment.
 */
package app.zaltavex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R

/**
 * This class implements the Fragment to show Smartphone Station logic
 */
class ZaltaVexSpsFragment : BaseLoginFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_pre_delivery_sps, container, false)
    }
}
