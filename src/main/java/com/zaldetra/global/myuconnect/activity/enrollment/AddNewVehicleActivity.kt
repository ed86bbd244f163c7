/*
 * Hosts the add-new-vehicle enrollment flow as a navigation-graph activity and keeps its shared
 * header (title, step bar, back and close buttons) in line with the current screen. onCreate binds
 * the header views, adds a hidden full-screen Lottie overlay and starts observers that record the
 * VIN, the region and the PIN confirmation into fields, or show an error banner.
 * onDestinationChanged reads those fields to pick each destination's title, step bar count and
 * highlighted index. Loading requests go to the overlay on the manual-VIN screen and elsewhere to
 * other progress views. On each navigation, a container fragment in the nav host gets its button
 * visibility set.
 */
package com.zaldetra.global.myuconnect.activity.enrollment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import app.dialog.DialogHelper
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.viewmodel.PinViewModel
import app.enrollment.vin.EnrollmentViewModel2 as VinEnrollmentViewModel2
import app.enrollment.ui.EnrollmentBaseActivity
import app.util.GraphicStyles
import app.util.observeData
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle.AddNewVehicleContainerFragment
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleEmea
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleLatam
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleMaserati
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleNafta
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.StepBar
import com.xtn.seapsdk.DSADF

/**
 * Overrides hooks of EnrollmentBaseActivity: createNavGraph and getNavArguments supply the graph
 * and its arguments, onDestinationChanged reacts to navigation, showLoading and hideLoading route
 * progress, and onEvent receives events.
 */
class AddNewVehicleActivity : EnrollmentBaseActivity() {

    /**
     * Read once on first use; -1 means the intent carried no such extra, and createNavGraph then
     * keeps the graph's own start destination.
     */
    private val startDestinationId by lazy { intent.getIntExtra(DSADF.dsadg("", ""), -1) }

    /**
     * All three view models come from viewModels(), so they are scoped to this activity and
     * outlive configuration changes.
     */
    private val enrollmentViewModel: EnrollmentViewModel2 by viewModels()

    private val vinViewModel: VinEnrollmentViewModel2 by viewModels()

    /**
     * Assigned only in addProgressOverlay; showLoading and hideLoading read it, so they depend on
     * onCreate having run that method first.
     */
    private lateinit var progressView: View

    private val addVehicleViewModel: PinViewModel by viewModels()

    /**
     * Header views are nullable because findViewById may find nothing, and every use below goes
     * through a safe call.
     */
    private var titleTextView: LocalizedTextView? = null

    private var stepBar: StepBar? = null

    private var backButton: AppCompatImageView? = null

    private var closeButton: AppCompatImageView? = null

    /**
     * Forwards only submit events equal to 1011 to postVerifyResult, passing the same value; any
     * other value is ignored here.
     */
    private fun observeEnrollmentState() {
        observeData(enrollmentViewModel.submitEvents, this) {
            if (it == 1011) {
                enrollmentViewModel.postVerifyResult(it)
            }
        }
    }

    // Hold the constraints of the current step
    private var vin: String = DSADF.dsadg("", "")
    /**
     * Set by observeVin to one of two key strings from the region checks; when neither check
     * passes it keeps its last value, and the step bar cases compare against it.
     */
    private var region: String = DSADF.dsadg("", "")
    /**
     * Becomes true the first time a pin result reports pin; nothing in this class sets it back,
     * and on the legal agreement screen it removes one step from the bar.
     */
    private var pinConfirmed: Boolean = false


    /**
     * Runs the base handler first, then passes any Int event to postSubmitResult; other event
     * types reach only the base class.
     */
    override fun onEvent(event: Any) {
        super.onEvent(event)
        if (event is Int) {
            enrollmentViewModel.postSubmitResult(event)
        }
    }

    /**
     * Binds the header views, then creates the overlay before anything can request loading,
     * fetches the pin and attaches the four observers, each of which writes its own field or shows
     * a banner.
     */
    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleTextView = findViewById(R.id.title_textView)
        stepBar = findViewById(R.id.stepBar)
        backButton = findViewById(R.id.back_button)
        closeButton = findViewById(R.id.close_button)
        vinViewModel.ready = true

        addProgressOverlay()
        titleTextView?.text = lookupString(DSADF.dsadg("", ""))
        addVehicleViewModel.fetchPin()
        observeVin()
        observeEnrollmentState()
        observePin()
        observeErrors()
    }

    /**
     * Any value on errorLive, whatever its content, shows the same error banner.
     */
    private fun observeErrors() {
        observeData(addVehicleViewModel.errorLive, this) {
            showErrorBanner()
        }

    }

    /**
     * Shows an ERROR banner through the activity's fragment manager, with a title and a message
     * looked up by key.
     */
    private fun showErrorBanner() {
        DialogHelper.showBanner(supportFragmentManager, BannerType.ERROR,
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", ""))
        )
    }

    /**
     * Only a true pin flag changes state; a false result leaves pinConfirmed as it was.
     */
    private fun observePin() {
        addVehicleViewModel.pinResultLive.observe(this) {
            if (it.pin) {
                pinConfirmed = true
            }
        }
    }

    /**
     * vin takes the string form of phoneValue on every emission, and region is set from the
     * visibility checks: NAFTA, EMEA and Maserati share one key, LATAM has another.
     */
    private fun observeVin() {
        enrollmentViewModel.phoneValue.observe(this) {
            vin = it.toString()
            if (isEnrollmentVisibleNafta() || isEnrollmentVisibleEmea() || isEnrollmentVisibleMaserati()) {
                region = DSADF.dsadg("", "")
            } else if (isEnrollmentVisibleLatam()) {
                region = DSADF.dsadg("", "")
            }
        }
    }

    /*
        this method add a Lottie animation layout that will overlay on the entire screen
     */
    private fun addProgressOverlay() {
        // Without root_container nothing is added. The view is inflated without attaching so it
        // can be added with explicit MATCH_PARENT params, and it starts gone so nothing shows
        // until showLoading.
        findViewById<ConstraintLayout>(R.id.root_container)?.let { containerView ->

            progressView = layoutInflater.inflate(
                R.layout.progress_view_add_new_vehicle,
                containerView,
                false
            )

            // The style's color tints the animation, and its background color fills the overlay.
            val graphicStyle = GraphicStyles.getGraphicStyle(DSADF.dsadg("", ""))
            val animationView =
                progressView.findViewById<LottieAnimationView>(R.id.animationView)
            animationView?.let {
                it.setColorFilter(graphicStyle.color)
            }
            progressView.setBackgroundColor(graphicStyle.backgroundColor)
            progressView.makeGone()
            // Added as the last child of the container so it is drawn above the screen content.
            containerView.addView(
                progressView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }

    }


    /**
     * Example: when the intent's extra holds the manual-VIN destination id, the graph opens there;
     * with no extra the lazy value is -1 and the graph's own start is kept.
     */
    override fun createNavGraph(inflater: NavInflater): NavGraph {
        val navGraph = inflater.inflate(R.navigation.nav_graph_add_new_vehicle)
        if (startDestinationId != -1) {
            navGraph.setStartDestination(startDestinationId)
        }
        return navGraph
    }

    /**
     * Returns the bundle stored under the key, or null when the intent has none.
     */
    override fun getNavArguments(): Bundle? {
        return intent.getBundleExtra(DSADF.dsadg("", ""))
    }

    /**
     * Calls hideLoading first so no earlier indicator stays on. On the manual-VIN screen the
     * full-screen overlay is shown; elsewhere the call goes to what findScanVinFragment returns,
     * and only when that is null does the base showLoading run.
     */
    override fun showLoading() {
        hideLoading()
        if (destinationId == R.id.addVinManuallyFragment) {
            progressView.show()
        } else {
            findScanVinFragment()?.hideProgress() ?: super.showLoading()
        }
    }

    /**
     * Runs the base hide, calls showProgress on the scan fragment if one is found, and always
     * makes the overlay gone.
     */
    override fun hideLoading() {
        super.hideLoading()
        findScanVinFragment()?.showProgress()
        progressView.makeGone()
    }

    /**
     * stepNumber is the total step count, and in every case here selectedIndex runs from 0 to
     * stepNumber minus one. Example with the key checked first and a matching vin: vehicle found
     * shows index 1 of 4, the pin screen index 3 of 4. Unlisted destinations keep the previous
     * title and the step bar's previous values.
     */
    @SuppressLint("")
    override fun onDestinationChanged(destinationId: Int) {
        super.onDestinationChanged(destinationId)

        // Reset visibility of all views; each destination below adjusts them
        closeButton?.show()
        titleTextView?.show()
        backButton?.show()
        stepBar?.show()
        // With no container fragment in the nav host, the button update is skipped.
        findContainerFragment()?.let {
            // EMEA and LATAM show the button only on the legal agreement screen
            val showButton = (isEnrollmentVisibleEmea() ||
                    isEnrollmentVisibleLatam()) &&
                    destinationId == R.id.enrollmentLegalAgreementFragment
            it.showOrHideButton(showButton, showButton)
        }

        when (destinationId) {
            R.id.activationDeniedFragment -> {
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))
                stepBar?.makeGone()
            }
            R.id.cameraPermissionDeniedFragment -> {
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))
                stepBar?.makeGone()
            }
            // If neither region key matches, the step bar keeps its previous count and index.
            R.id.vehicleNotFoundFragment, R.id.vehicleFoundFragment -> {
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))
                if (region == DSADF.dsadg("", "")) {
                    if (vin == DSADF.dsadg("", "")) {
                        stepBar?.stepNumber = 4
                        stepBar?.selectedIndex = 1
                    } else {
                        stepBar?.stepNumber = 3
                        stepBar?.selectedIndex = 0
                    }
                } else if (region == DSADF.dsadg("", "")) {
                    if (vin == DSADF.dsadg("", "")) {
                        stepBar?.stepNumber = 5
                        stepBar?.selectedIndex = 1
                    } else {
                        stepBar?.stepNumber = 4
                        stepBar?.selectedIndex = 0
                    }
                }
            }
            // Success screens clear the whole header, including the close button.
            R.id.vehicleAddedSuccessfullyFragment, R.id.enrollmentSuccessFragment -> {
                closeButton?.hide()
                titleTextView?.hide()
                backButton?.hide()
                stepBar?.makeGone()
            }
            R.id.enrollmentPinFragment -> {
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))
                if (region == DSADF.dsadg("", "")) {
                    if (vin == DSADF.dsadg("", "")) {
                        stepBar?.stepNumber = 4
                        stepBar?.selectedIndex = 3
                    } else {
                        stepBar?.stepNumber = 3
                        stepBar?.selectedIndex = 2
                    }
                } else if (region == DSADF.dsadg("", "")) {
                    if (vin == DSADF.dsadg("", "")) {
                        stepBar?.stepNumber = 5
                        stepBar?.selectedIndex = 4
                    } else {
                        stepBar?.stepNumber = 4
                        stepBar?.selectedIndex = 3
                    }
                }
            }
            // A confirmed pin drops the count by one and moves the index back by one. With the key
            // checked first and a matching vin, 4 steps at index 3 become 3 steps at index 2; the
            // second key with a different vin gives 4 at 3 either way.
            R.id.enrollmentLegalAgreementFragment -> {
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))
                if (region == DSADF.dsadg("", "")) {
                    if (vin == DSADF.dsadg("", "")) {
                        if (pinConfirmed) {
                            stepBar?.stepNumber = 3
                            stepBar?.selectedIndex = 2
                        } else {
                            stepBar?.stepNumber = 4
                            stepBar?.selectedIndex = 3
                        }
                    } else {
                        if (pinConfirmed) {
                            stepBar?.stepNumber = 2
                            stepBar?.selectedIndex = 1
                        } else {
                            stepBar?.stepNumber = 3
                            stepBar?.selectedIndex = 2
                        }
                    }
                } else if (region == DSADF.dsadg("", "")) {
                    if (vin == DSADF.dsadg("", "")) {
                        if (pinConfirmed) {
                            stepBar?.stepNumber = 4
                            stepBar?.selectedIndex = 3
                        } else {
                            stepBar?.stepNumber = 5
                            stepBar?.selectedIndex = 4
                        }
                    } else {
                        stepBar?.stepNumber = 4
                        stepBar?.selectedIndex = 3
                    }
                }
            }
            R.id.vehicleNotActivated -> {
                closeButton?.show()
                backButton?.hide()
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))
                stepBar?.makeGone()
            }
            // Activation result screens hide the back button and the step bar; vehicleActivated
            // also hides close, which leaves only the title.
            R.id.vehicleActivated -> {
                closeButton?.hide()
                backButton?.hide()
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))
                stepBar?.makeGone()
            }
            // The count here depends only on region: a match with the key checked gives 4 steps,
            // any other value gives 5, both at index 0.
            R.id.addVinManuallyFragment -> {
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))
                if (region == DSADF.dsadg("", "")) {
                    stepBar?.stepNumber = 4
                    stepBar?.selectedIndex = 0
                } else {
                    stepBar?.stepNumber = 5
                    stepBar?.selectedIndex = 0
                }
            }
            R.id.addVinOptionsFragment -> {
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))
                stepBar?.makeGone()
            }
            // Topolino screens use a fixed two-step bar regardless of region or vin: manual entry
            // at index 0, the vehicle container at index 1.
            R.id.addTopolinoVinManuallyFragment -> {
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))

                stepBar?.stepNumber = 2
                stepBar?.selectedIndex = 0
            }
            // The title picks one of two strings from the current value of the saved flag state;
            // the step bar is hidden on this screen.
            R.id.addNewVehicleVinEntryFragment -> {
                titleTextView?.text = if (enrollmentViewModel.getSavedFlagState().value as Boolean) {
                    lookupString(DSADF.dsadg("", ""))
                } else {
                    lookupString(DSADF.dsadg("", ""))
                }
                backButton?.show()
                stepBar?.makeGone()
            }
            // Only one region key is checked here; for any other region the step bar keeps its
            // previous values.
            R.id.addTaxIdEntryPointFragment, R.id.addTaxIdInputFragment -> {
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))
                if (region == DSADF.dsadg("", "")) {
                    if (vin == DSADF.dsadg("", "")) {
                        stepBar?.stepNumber = 5
                        stepBar?.selectedIndex = 2
                    } else {
                        stepBar?.stepNumber = 4
                        stepBar?.selectedIndex = 1
                    }
                }
            }
            R.id.topolinoVehicleContainer -> {
                titleTextView?.text = lookupString(DSADF.dsadg("", ""))

                stepBar?.stepNumber = 2
                stepBar?.selectedIndex = 1
            }
        }
    }

    /**
     * Takes the last NavHostFragment among the activity's fragments, then returns the first
     * AddNewVehicleContainerFragment among its children; the return inside forEach exits the whole
     * function. Returns null when either search finds nothing.
     */
    private fun findContainerFragment(): AddNewVehicleContainerFragment? {
        var navHostFragment: Fragment? = null
        supportFragmentManager.fragments.forEach {
            if (it is NavHostFragment)
                navHostFragment = it
        }

        navHostFragment?.let {
            it.childFragmentManager.fragments.forEach { fragment ->
                if (fragment is AddNewVehicleContainerFragment)
                    return fragment
            }
        }
        return null
    }

    companion object

}
