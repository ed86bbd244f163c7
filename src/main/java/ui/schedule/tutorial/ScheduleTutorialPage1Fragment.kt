/*
 * Shows page one of the schedule tutorial by inflating its layout without attaching it, because
 * the fragment manager adds the view itself. Everything else, such as the call centre observer and
 * the progress helpers, comes from BaseLoginFragment.
 */
package ui.schedule.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R

class ScheduleTutorialPage1Fragment : BaseLoginFragment() {

    companion object {
        fun newInstance(): ScheduleTutorialPage1Fragment {
            return ScheduleTutorialPage1Fragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_schedule_tutorial_page_1, container, false)
    }
}
