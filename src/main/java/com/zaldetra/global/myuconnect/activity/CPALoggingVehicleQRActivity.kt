/*
 * Hosts the navigation graph from nav_graph_cpa_logging_vehicle_qr, with a header of title, step
 * bar, back and close controls and a full-screen progress overlay. onCreate binds the header views
 * and adds the overlay. createNavGraph takes the start destination from an intent extra.
 * onDestinationChanged resets the header and then shows the controls for the current destination.
 * The loading callbacks hide the overlay and pass progress to the scan fragment when
 * findScanVinFragment returns one.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import app.enrollment.ui.EnrollmentBaseActivity
import app.util.GraphicStyles
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.StepBar
import com.xtn.seapsdk.DSADF

class CPALoggingVehicleQRActivity : EnrollmentBaseActivity() {

    /**
     * Assigned only in addProgressView, and only when root_container is found; because it is
     * lateinit, reading it before then throws.
     */
    lateinit var progressView: View
    var titleTextView: LocalizedTextView? = null
    var stepBar: StepBar? = null
    var backButton: AppCompatImageView? = null
    var closeButton: AppCompatImageView? = null
    /**
     * Read from the launching intent on first access; it is -1 when the extra is absent, and
     * createNavGraph then keeps the graph's own start destination.
     */
    val startDestinationId: Int by lazy { readStartDestinationId(this) }
    val launchFlag: Boolean by lazy { readLaunchFlag(this) }

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleTextView = findViewById(R.id.title_textView)
        stepBar = findViewById(R.id.stepBar)
        backButton = findViewById(R.id.back_button)
        closeButton = findViewById(R.id.close_button)
        addProgressView()

        titleTextView?.text = lookupString(DSADF.dsadg("", ""))
    }

    private fun addProgressView() {
        val root: ConstraintLayout = findViewById(R.id.root_container) ?: return
        // Inflated with attachToRoot false, so it is attached only by the explicit addView below.
        progressView =
            layoutInflater.inflate(R.layout.progress_view_add_new_vehicle, root, false)
        @SuppressLint("")
        val graphicsStyle = GraphicStyles.getGraphicStyle(DSADF.dsadg("", ""))
        with(progressView) {
            findViewById<LottieAnimationView>(R.id.animationView)?.setColorFilter(graphicsStyle.color)
            setBackgroundColor(graphicsStyle.backgroundColor)
            // The overlay starts hidden, and hideLoading sets it gone again.
            makeGone()
        }
        // Added after the existing children, with MATCH_PARENT in both directions, so it covers
        // the whole root container.
        root.addView(progressView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun createNavGraph(inflater: NavInflater): NavGraph {
        return inflater.inflate(R.navigation.nav_graph_cpa_logging_vehicle_qr).also {
            if (startDestinationId != -1) {
                it.setStartDestination(startDestinationId)
            }
        }
    }

    override fun finishLoading() {
        hideLoading()
        // hideLoading has just called showProgress on this same fragment, so hideProgress runs
        // second and the fragment's progress ends hidden. Returning here skips the base
        // finishLoading whenever the fragment exists.
        val bhfragment = findScanVinFragment()
        if (bhfragment != null) {
            bhfragment.hideProgress()
            return
        }
        super.finishLoading()
    }

    override fun hideLoading() {
        super.hideLoading()
        findScanVinFragment()?.showProgress()
        progressView.makeGone()

    }

    // Resets the header controls, then shows the ones the new destination uses.
    @SuppressLint("")
    override fun onDestinationChanged(destinationId: Int) {
        super.onDestinationChanged(destinationId)
        titleTextView?.hide()
        backButton?.hide()
        closeButton?.hide()
        // Neither branch below shows the step bar again, so it stays gone on every destination.
        stepBar?.makeGone()

        when (destinationId) {

            R.id.logIntoVehicleUsingQRFragment -> {
                backButton?.show()
                titleTextView?.show()
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))
            }

            R.id.cameraPermissionDeniedFragment -> {
                backButton?.show()
                titleTextView?.show()
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))
                closeButton?.show()
                // The close button finishes the whole activity instead of navigating back, and it
                // is wired only on this destination.
                closeButton?.setOnClickListener { finish() }
            }
        }
    }

    companion object {
        private fun readStartDestinationId(activity: CPALoggingVehicleQRActivity): Int {
            return activity.intent.getIntExtra(DSADF.dsadg("", ""), -1)
        }

        private fun readLaunchFlag(activity: CPALoggingVehicleQRActivity): Boolean {
            return activity.intent.getBooleanExtra(DSADF.dsadg("", ""), false)
        }
    }
}
