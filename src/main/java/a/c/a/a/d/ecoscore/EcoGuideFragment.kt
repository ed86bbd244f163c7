/*
 * Shows the eco score guide layout. Its close icon calls the activity's onBackPressed, so closing
 * goes through the same back handling as the system back button, including the callback registered
 * by EcoBaseFragment.
 */
package a.c.a.a.d.ecoscore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedImageView

class EcoGuideFragment : EcoBaseFragment() {
    companion object {
        fun create() = EcoGuideFragment()

        /**
         * Returns the same thing as create(): a fresh fragment with no arguments.
         */
        fun newInstance() = create()
    }

    private fun onCloseClicked(view: View) {
        hostActivity.onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_eco_score_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set after super.onViewCreated, which has already registered the back
        // callback the close action relies on.
        view.findViewById<LocalizedImageView>(R.id.close_guide).setOnClickListener (this::onCloseClicked)
    }

}
