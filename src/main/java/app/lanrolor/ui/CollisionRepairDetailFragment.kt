/*
 * Shows a collision repair detail screen with two buttons: the first starts
 * VehicleFinderMapActivity with a boolean extra set to true, and the second opens a URL through
 * AppUtils. The layout is inflated in onCreateView, and the listeners are attached in
 * onViewCreated, once the view exists. Clicks go through the Factory companion, which calls back
 * into the fragment for the first button.
 */
package app.lanrolor.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.xtn.seapsdk.DSADF

class CollisionRepairDetailFragment : BaseLoginFragment() {

    companion object Factory{

        fun create(): CollisionRepairDetailFragment {
            return CollisionRepairDetailFragment()
        }

        /**
         * Takes the fragment as a parameter because companion functions have no instance of their
         * own; the view argument is not used.
         */
        fun onFirstButtonClick(fragment: CollisionRepairDetailFragment,view: View) {
            fragment.openVehicleFinder()
        }

        private fun onSecondButtonClick(view: View){
            AppUtils.openUrl(DSADF.dsadg("", ""))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_collision_repair_detailed_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.button1).setOnClickListener {
            onFirstButtonClick(this,it)
        }
        view.findViewById<View>(R.id.button2).setOnClickListener {
            onSecondButtonClick(it)
        }
    }

        /**
         * Relies on requireContext, so it must run only while the fragment is attached. The
         * extra's key is the value returned by DSADF.dsadg.
         */
        private fun openVehicleFinder(){
            val intent = Intent(requireContext(), VehicleFinderMapActivity::class.java)
            intent.putExtra(DSADF.dsadg("", ""),true)
            startActivity(intent)
        }


}
