/*
 * Hosts an enrollment flow by inflating the navigation graph named in its navigation arguments,
 * optionally replacing the graph's start destination and passing start arguments, then showing the
 * brand and vehicle images once the view exists. Screens inside the flow drive the shared footer
 * through its public methods. showOrHideButton wires the next and decline clicks to the
 * activity-scoped view model's complete or cancel result. setNextButtonEnabled toggles the next
 * button, and setEnableScrollView switches the content between wrapping inside the scroll view and
 * filling it. Two helpers navigate to the PIN success and social login error destinations through
 * the nav controller.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.enrollment.navigation.EnrollmentContainerFragment
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleEmea
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleLatam
import com.zaldetra.global.myuconnect.model.enrollment.isEnrollmentVisibleMaserati
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton

/**
 * This is the default implementation of [EnrollmentContainerFragment].
 *
 * It contains the logic to handle the UI and navigation in the enrollment nav graph
 * inflated from the resource ID passed by in the [args].
 */
class DefaultEnrollmentContainerFragment : EnrollmentContainerFragment() {

    /**
     * Supplies the graph resource, optional start destination and its arguments, brand and image
     * URL; resolved lazily, so it is only read once the fragment has arguments.
     */
    val args: DefaultEnrollmentContainerFragmentArgs by navArgs()

    /**
     * Scoped to the host activity, so complete and cancel results posted from the footer reach the
     * same instance the activity and its other fragments obtain.
     */
    private val viewModel: EnrollmentViewModel2 by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBrandImage(args.brand)
        showVehicleImage(args.imageUrl)
    }

    override fun onCreateNavGraph(navInflater: NavInflater): NavGraph {
        return navInflater.inflate(args.graphResId).apply {
            // View.NO_ID (-1) means no override, so the graph's own start destination is kept.
            if (args.startDestination != View.NO_ID) {
                setStartDestination(args.startDestination)
            }
        }
    }

    override fun onCreateStartDestinationArgs(): Bundle? {
        // May be null, in which case the start destination receives no arguments.
        return args.startDestinationArgs
    }

    /**
     * The parameter shadows the fragment's args property; it is converted to a Bundle so the
     * destination can read it.
     */
    fun openPinSuccessScreenFragment(args: AccountCreatedSuccessfullyFragmentArgs) {
        findNavController().navigate(R.id.openPinSuccessScreen, args.toBundle())
    }

    fun openSocialLoginErrorFragment() {
        findNavController().navigate(R.id.openSocialLoginError)
    }

    /**
     * Show or hide the Legal Agreement buttons.
     *
     * The footer with the next button is visible only when [show] is true.
     *
     * The decline button is visible only when [show] and [showDecline] are both true.
     */
    fun showOrHideButton(show: Boolean, showDecline: Boolean) {
        if (show) {
            footerLayout.show()
            nextButton.show()
            nextButton.setStyles(LocalizedButton.Style.BLACK, LocalizedButton.Style.GREY)
            // Each call replaces the listener, so repeated calls do not stack click handlers.
            nextButton.setOnClickListener {
                hostActivity.trackClick(
                    TrackedClickType.REGISTER_ACCEPT_LEGAL_AGREEMENT_CLICK,
                    label = "registration:legal-agreement"
                )
                viewModel.postCompleteResult()
            }

            // Example: with showDecline false and EMEA enrollment visible, the button is disabled
            // and shows ENR_257; with showDecline true, it is enabled and shows ENR_32 in every
            // region.
            var isEnabled = true

            // Without a decline option, the next button is disabled where enrollment is visible
            if (!showDecline && (isEnrollmentVisibleEmea() || isEnrollmentVisibleMaserati() || isEnrollmentVisibleLatam())) {
                isEnabled = false
            }

            nextButton.isEnabled = isEnabled
            nextButton.text = if (isEnabled) lookupString("ENR_32") else lookupString("ENR_257")

            if (showDecline) {
                declineButton.show()
                declineButton.setOnClickListener {
                    hostActivity.trackClick(
                        TrackedClickType.REGISTER_DECLINE_LEGAL_AGREEMENT_CLICK,
                        label = "registration:legal-agreement"
                    )
                    viewModel.postCancelResult()
                }
            } else {
                declineButton.makeGone()
            }
        } else {
            // Only the footer is hidden; listeners and button states set by earlier calls are left
            // as they were.
            footerLayout.makeGone()
        }
    }

    /**
     * Enable or disable the NEXT button according to [buttonEnabled].
     */
    fun setNextButtonEnabled(buttonEnabled: Boolean) {
        // Only the enabled state changes; the label chosen in showOrHideButton stays as it was
        // set.
        nextButton.isEnabled = buttonEnabled
    }

    fun setEnableScrollView(isEnabled: Boolean) {
        // Scrolling on lets content wrap its own height; scrolling off makes fillViewport stretch
        // the content to the scroll view's height.
        scrollView.isFillViewport = !isEnabled
        if (isEnabled) {
            (constraintContainer.layoutParams as FrameLayout.LayoutParams).apply {
                height = FrameLayout.LayoutParams.WRAP_CONTENT
            }.also {
                constraintContainer.layoutParams = it
            }
            (navHostFragment.layoutParams as ConstraintLayout.LayoutParams).apply {
                height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }.also {
                navHostFragment.layoutParams = it
            }
        } else {
            (constraintContainer.layoutParams as FrameLayout.LayoutParams).apply {
                height = FrameLayout.LayoutParams.MATCH_PARENT
            }.also {
                constraintContainer.layoutParams = it
            }
            (navHostFragment.layoutParams as ConstraintLayout.LayoutParams).apply {
                // MATCH_CONSTRAINT (0dp) makes the nav host take the height its constraints give
                // it.
                height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            }.also {
                navHostFragment.layoutParams = it
            }
        }
    }
}
