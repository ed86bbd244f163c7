package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import app.enrollment.ui.EnrollmentBaseActivity
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.servicestatus.ReviewEstimateFragment
import com.zaldetra.global.myuconnect.fragment.servicestatus.ServiceStatusWorkOderItemDetailsFragment
import com.zaldetra.global.myuconnect.model.servicestatus.OriginalService
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.StepBar
import com.xtn.seapsdk.DSADF

class ServiceStatusActivity: EnrollmentBaseActivity(), ServiceStatusWorkOderItemDetailsFragment.ServiceDetailsCallback {
    var stepBar: StepBar? = null
    var closeButton: View? = null
    var backButton: View? = null
    var titleView: LocalizedTextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stepBar = findViewById(R.id.stepBar)
        closeButton = findViewById(R.id.close_button)
        backButton = findViewById(R.id.back_button)
        titleView = findViewById(R.id.title_textView)
        stepBar?.stepNumber = 2
    }

    override fun createNavGraph(navInflater: NavInflater): NavGraph {
        return navInflater.inflate(R.navigation.nav_graph_service_status)
    }

    // adjusts the header views to the current navigation destination
    @SuppressLint("")
    override fun onDestinationChanged(id: Int) {
        super.onDestinationChanged(id)
        titleView?.let {
            show(it)
        }
        closeButton?.let {
            hide(it)
        }
        stepBar?.let {
            makeGone(it)
        }
        backButton?.let {
            show(it)
        }
        when (id) {
            R.id.reviewEstimateFragment -> {
                // ReviewEstimateFragment
                titleView?.text = lookupString(DSADF.dsadg("", ""))
                stepBar?.let {
                    show(it)
                    it.selectedIndex = 0
                }
                backButton?.let {
                    show(it)
                }
                closeButton?.let {
                    show(it)
                }
            }
            R.id.serviceStatusWorkOrderDetailsFragment -> {
                // ServiceStatusWorkOderDetails
                titleView?.text = lookupString(DSADF.dsadg("", ""))
            }
            R.id.serviceStatusAdditionalEstimateSuccessFragment -> {
                titleView?.let {
                    hide(it)
                }
                closeButton?.let {
                    hide(it)
                }
                stepBar?.let {
                    makeGone(it)
                }
                backButton?.let {
                    hide(it)
                }
            }
            R.id.serviceStatusProgressFragment -> {
                titleView?.text = lookupString(DSADF.dsadg("", ""))
                backButton?.let {
                    setFormattedDescription(it, resources.getTextArray(R.array.V_SS_001))
                }
            }
            R.id.serviceStatusEstimateQuoteExpiredFragment -> {
                titleView?.text = lookupString(DSADF.dsadg("", ""))
                backButton?.let {
                    show(it)
                }
            }
            -2 -> {
                titleView?.text = lookupString(DSADF.dsadg("", ""))
                stepBar?.let {
                    show(it)
                    it.selectedIndex = 1
                }
                backButton?.let {
                    show(it)
                }
                closeButton?.let {
                    show(it)
                }
            }
            -3 -> {
                titleView?.text = lookupString(DSADF.dsadg("", ""))
                stepBar?.let {
                    show(it)
                    it.selectedIndex = 1
                }
                backButton?.let {
                    show(it)
                }
                closeButton?.let {
                    show(it)
                }
            }
        }
    }

    override fun showLeaveDialog() {
        finish()
    }

    override fun setupBackButton() {
        val view: View? = findViewById(R.id.back_button)
        if (view != null) {
            view.setOnClickListener { handleBackButton(this, it) }
        }
    }

    companion object {
          @JvmStatic
          fun handleBackButton(activity: ServiceStatusActivity, view: View) {
            // on these destinations the ReviewEstimateFragment handles the back navigation
            if (activity.destinationId == -2 || activity.destinationId == R.id.reviewEstimateFragment || activity.destinationId == -3) {
                // find the ReviewEstimateFragment among the children of the navigation host fragment
                var navHostFragment: Fragment? = null
                var currentFragment: Fragment? = null
                val fragments: List<Fragment> = activity.supportFragmentManager.fragments
                for (fragment in fragments) {
                    if (fragment is NavHostFragment) {
                        navHostFragment = fragment
                    }
                }
                if (navHostFragment != null) {
                    currentFragment = navHostFragment.childFragmentManager.fragments
                        .find { it is ReviewEstimateFragment }
                }
                (currentFragment as? ReviewEstimateFragment)?.handleBackNavigation()
            } else {
                activity.onBackPressed()
            }
        }
    }

    override fun onServiceDataLoaded(service: OriginalService) {
        titleView?.let {
            it.text = service.name
        }
    }

    fun setTitleText(newTitle: String) {
        titleView?.let {
            it.text = newTitle
        }
    }
}
