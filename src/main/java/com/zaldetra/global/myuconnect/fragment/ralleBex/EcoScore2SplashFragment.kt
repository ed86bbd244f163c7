/*
 * Shows a splash bottom sheet with a static layout and a centred toolbar. The user can close it by
 * tapping the background or the back arrow. The toolbar's info icon navigates to a guide
 * destination through the NavController. The controller is captured in onViewCreated before
 * setUpToolbar runs, because the info icon's click handler uses it.
 */
package com.zaldetra.global.myuconnect.fragment.ralleBex

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.poi.detail.ProgressBottomSheetFragment
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.WarningBadgeFab

class EcoScore2SplashFragment : ProgressBottomSheetFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_eco_score_splash, container, false)
    }

    /**
     * Set in onViewCreated before setUpToolbar, whose info-icon listener reads it later on click.
     */
    lateinit var navController: NavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        setUpToolbar()
        // Safe calls let a layout without this view or icon skip these steps instead of crashing.
        view.findViewById<View>(R.id.eco_splash_background)?.setOnClickListener { dismiss() }
        view.findViewById<ImageView>(R.id.eco_coaching_icon)?.setBackgroundResource(R.drawable.ic_eco_v2_leaf_white)
    }

    @SuppressLint("SetTextI18n")
    private fun setUpToolbar() {
        // Uses the fragment's view, so this only finds the toolbar when called after onCreateView
        // has returned, as onViewCreated does.
        view?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            show(findViewById(R.id.toolbar_center_layout))
            findViewById<LocalizedTextView>(R.id.toolbar_title_center).text = lookupString("ED_02")
            val backArrow = findViewById<AppCompatImageView>(R.id.toolbar_center_back_arrow)
            // The back arrow's spoken description comes from a string array resource and is set
            // through setFormattedDescription.
            val voiceOver: Array<CharSequence> =
                backArrow.resources.getTextArray(R.array.V_EC2_001)
            backArrow.setFormattedDescription(voiceOver)
            backArrow.setOnClickListener { dismiss() }
            (findViewById<WarningBadgeFab>(R.id.toolbar_ic_info)).apply {
                // The info icon is made visible here, then given a click handler that opens the
                // guide destination.
                show(this)
                setOnClickListener {
                    navController.navigate(R.id.openEcoGuideScreen)
                }
            }
        }
    }
}
