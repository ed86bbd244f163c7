/*
 * Shows a dashboard card for service scheduling whose content depends on the user's dealer and the
 * vehicle's channel feature. After inflation, onViewCreated binds the view fields and then starts
 * two observers on ServiceDealerViewModel, one for the dealer result and one for vehicle details.
 * The dealer result selects a preferred-dealer, other-dealer, no-dealer or error presentation.
 * Each presentation toggles visibility, sets texts and rebinds click listeners on the same shared
 * view fields. The vehicle observer separately drives the flight-mode banner and the top
 * description text.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.data.repository.ApiResult
import app.alerts.ui.ServiceResultNavigator
import app.scheduler.reminder.ServiceDealerViewModel
import app.ui.base.BaseLoginFragment
import app.util2.findFirstValidFeature
import app.util2.hasText
import app.util2.hide
import app.util2.isFlightModeBrimeno
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setVisible
import app.util2.setupGeolocationView
import app.util2.show
import app.util2.toServiceSchedulerCase
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ServiceAndMaintenanceActivity
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class DashboardServiceSchedulerFragment : BaseLoginFragment() {

    /**
     * View references stay null until onViewCreated fills them with findViewById, so every use is
     * a safe call and a missing id silently skips that update.
     */
    var progressView: FrameLayout? = null
    var serviceSchedulerCard: ConstraintLayout? = null
    var serviceMaintenanceTopLayout: ConstraintLayout? = null
    var serviceMaintenanceBottomLayout: ConstraintLayout? = null
    var flightModeView: View? = null
    var serviceMaintenanceButton: LocalizedButton? = null
    var serviceMaintenanceLinear: LinearLayout? = null
    var serviceMaintenanceDescription: LocalizedTextView? = null
    var serviceMaintenanceAddress: LocalizedTextView? = null
    var serviceMaintenanceDescriptionNodealer: LocalizedTextView? = null
    var serviceMaintenanceInnerDescriptionNodealer: LocalizedTextView? = null

    /**
     * viewModels() scopes the ViewModel to this fragment, so both observers read the same instance
     * and it survives configuration changes.
     */
    val viewModel: ServiceDealerViewModel by viewModels()
    /**
     * The launcher is obtained during construction, ahead of every lifecycle callback. Only
     * showPreferredDealer uses it, to start ServiceSchedulerActivity with the dealer.
     */
    val launcher: ActivityResultLauncher<ServiceSchedulerActivity.ServiceSchedulerRequest> =
        ServiceResultNavigator.registerServiceLauncher(this)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_dashboard_service_scheduler,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressView = view.findViewById(R.id.progress_view)
        serviceSchedulerCard = view.findViewById(R.id.service_scheduler_card)
        serviceMaintenanceTopLayout =
            view.findViewById(R.id.service_maintenance_top_layout)
        serviceMaintenanceBottomLayout =
            view.findViewById(R.id.service_maintenance_bottom_layout)
        flightModeView = view.findViewById(R.id.flight_mode_view)
        serviceMaintenanceButton = view.findViewById(R.id.service_maintenance_button)
        serviceMaintenanceLinear = view.findViewById(R.id.service_maintenance_linear)
        serviceMaintenanceDescription =
            view.findViewById(R.id.service_maintenance_description)
        serviceMaintenanceAddress = view.findViewById(R.id.service_maintenance_address)
        serviceMaintenanceDescriptionNodealer =
            view.findViewById(R.id.service_maintenance_description_nodealer)
        serviceMaintenanceInnerDescriptionNodealer =
            view.findViewById(R.id.service_maintenance_inner_description_nodealer)

        // Observation starts only after every field is bound, so the first emissions find the
        // views in place.
        observeViewModel()
    }

    /**
     * Observes the dealer state and the vehicle details from the ViewModel and updates the UI accordingly.
     */
    private fun observeViewModel() {

        // This is computed once from the current vehicle details value, and a null value yields an
        // empty list. Later vehicle-details emissions do not update it, so every dealer emission
        // is matched against this snapshot.
        val firstValidFeature = findFirstValidFeature(viewModel.vehicleDetailsLiveData.value?.vehicle
            ?.channelFeatures ?: emptyList())

        // Because the observer is bound to viewLifecycleOwner, it stops when the view is destroyed
        // and registers again with a recreated view.
        viewModel.dealerState.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Failure -> {
                    // The error presentation also hides the bottom layout, and the spinner is
                    // hidden afterwards.
                    showErrorState()
                    progressView?.hide()
                }

                is ApiResult.Success -> {
                    val dealer: GetMyDealerResponse? = result.data

                    val channel: ServiceSchedulerCase? =
                        firstValidFeature.toServiceSchedulerCase()

                    if (dealer != null) {
                        when {
                            // This branch covers a preferred dealer on a channel other than V1
                            // that lacks the data its channel needs. NAFTA needs an ossDealerId
                            // with text, MASERATI needs serviceScheduling not false, and any other
                            // channel (including null) needs a dealerId with text. Example: NAFTA,
                            // preferred true, empty ossDealerId gives an inner OR of false, which
                            // negates to true, so showOtherDealer runs.
                            dealer.preferred == true &&
                                    channel != ServiceSchedulerCase.V1 &&
                                    !(channel == ServiceSchedulerCase.NAFTA && dealer.ossDealerId.hasText() ||
                                            channel != ServiceSchedulerCase.NAFTA && dealer.dealerId.hasText() &&
                                            channel != ServiceSchedulerCase.MASERATI ||
                                            channel == ServiceSchedulerCase.MASERATI && dealer.serviceScheduling != false) -> showOtherDealer(
                                dealer
                            )

                            // This is reached only when the first branch failed. With preferred
                            // true and channel V1, the inner alternative reduces to false, so this
                            // matches exactly when the channel is not V1 and its data requirement
                            // holds. For example, NAFTA with ossDealerId "X" lands here.
                            dealer.preferred == true &&
                                    (channel != ServiceSchedulerCase.V1 || (!dealer.ossDealerId.isNullOrEmpty() &&
                                            (dealer.preferred != true || channel != ServiceSchedulerCase.V1))) -> showPreferredDealer(
                                dealer
                            )

                            // The only preferred case left is channel V1, which always gets the
                            // other-dealer presentation whatever ids it has.
                            dealer.preferred == true -> showOtherDealer(dealer)

                            else -> showNoDealer()
                        }
                    } else {
                        // Null data is treated like a non-preferred dealer.
                        showNoDealer()
                    }
                    // The bottom layout is shown again because a Failure emitted earlier may have
                    // hidden it.
                    serviceMaintenanceBottomLayout?.show()
                    progressView?.hide()
                }

                else -> {
                    // Any other ApiResult case keeps the bottom layout visible and shows the
                    // spinner until a Success or Failure arrives.
                    serviceMaintenanceBottomLayout?.show()
                    progressView?.show()
                }
            }
        }


        // This runs independently of the dealer observer, and flight mode is re-evaluated on each
        // emission.
        viewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) { vehicleDetails: VehicleDetails? ->
            val vehicle = vehicleDetails?.vehicle
            // Missing details or a missing vehicle count as not in flight mode.
            val isFlightMode = vehicle?.isFlightModeBrimeno() ?: false
            flightModeView?.setVisible(isFlightMode)

            setupGeolocationView(this, flightModeView, isFlightMode)

            serviceMaintenanceTopLayout?.let { layout ->
                val arrayResId =
                    if (isFlightMode) R.array.V_PM_001 else R.array.V_SM_000
                // The text array for the top layout is chosen by flight mode and reapplied on each
                // emission.
                setFormattedDescription(layout, resources.getTextArray(arrayResId))
            }
        }
    }


    /**
     * Hides the no-dealer texts and shows the dealer's name and address. The card and top layout
     * open the service and maintenance screen. The button records a tracked CTA click, then
     * launches the scheduler. Button visibility is left as a previous state set it.
     */
    @SuppressLint("")
    fun showPreferredDealer(dealer: GetMyDealerResponse) {
        serviceMaintenanceDescriptionNodealer?.makeGone()
        serviceMaintenanceInnerDescriptionNodealer?.makeGone()
        serviceMaintenanceLinear?.show()
        serviceMaintenanceDescription?.apply {
            show()
            text = dealer.name
        }
        serviceMaintenanceAddress?.apply {
            show()
            text = dealer.address
        }
        serviceSchedulerCard?.setOnClickListener { _: View ->
            val intent = ServiceAndMaintenanceActivity.createIntent(requireContext())
            startActivity(intent)
        }
        serviceMaintenanceButton?.apply {
            // The button label is resolved through lookupString each time this presentation is
            // applied.
            text = lookupString(DSADF.dsadg("", ""))
            setOnClickListener { _: View ->
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    DSADF.dsadg("", ""),
                    linkType = LinkType.CTA
                )
                // The request carries this dealer and isNew = true to ServiceSchedulerActivity
                // through the launcher registered at construction.
                launcher.launch(
                    ServiceSchedulerActivity.ServiceSchedulerRequest(
                        myDealer = dealer,
                        isNew = true
                    )
                )
            }
        }
        serviceMaintenanceTopLayout?.setOnClickListener { _: View ->
            val intent = ServiceAndMaintenanceActivity.createIntent(requireContext())
            startActivity(intent)
        }

    }

    /**
     * Differs from showPreferredDealer in three ways: the button is shown explicitly, its click
     * opens the service and maintenance screen instead of the scheduler, and no click is tracked.
     */
    @SuppressLint("")
    fun showOtherDealer(dealer: GetMyDealerResponse) {
        serviceMaintenanceDescriptionNodealer?.makeGone()
        serviceMaintenanceInnerDescriptionNodealer?.makeGone()
        serviceMaintenanceLinear?.show()
        serviceMaintenanceButton?.show()

        serviceMaintenanceDescription?.apply {
            show()
            text = dealer.name
        }
        serviceMaintenanceAddress?.apply {
            show()
            text = dealer.address
        }
        serviceSchedulerCard?.setOnClickListener { _: View ->
            val intent =
                ServiceAndMaintenanceActivity.createIntent(requireContext())
            startActivity(intent)
        }
        serviceMaintenanceButton?.apply {
            text = lookupString(DSADF.dsadg("", ""))
            setOnClickListener { _: View ->
                val intent =
                    ServiceAndMaintenanceActivity.createIntent(requireContext())
                startActivity(intent)
            }
        }
        serviceMaintenanceTopLayout?.setOnClickListener { _: View ->
            val intent =
                ServiceAndMaintenanceActivity.createIntent(requireContext())
            startActivity(intent)
        }
    }

    /**
     * Hides the dealer details and shows both no-dealer texts. The button opens the vehicle finder
     * map. The card's click listener is not reassigned here, so it keeps whatever an earlier
     * dealer presentation set.
     */
    @SuppressLint("")
    private fun showNoDealer() {

        serviceMaintenanceLinear?.makeGone()
        serviceMaintenanceDescription?.makeGone()
        serviceMaintenanceButton?.show()
        serviceMaintenanceAddress?.apply {
            makeGone()
            // The address is cleared as well as hidden, so an earlier dealer's address does not
            // stay in the view.
            text = DSADF.dsadg("", "")
        }
        serviceMaintenanceDescriptionNodealer?.apply {
            show()
            text = lookupString(DSADF.dsadg("", ""))
        }
        serviceMaintenanceInnerDescriptionNodealer?.apply {
            show()
            text = lookupString(DSADF.dsadg("", ""))
        }
        serviceMaintenanceTopLayout?.setOnClickListener { _: View ->
            val intent =
                ServiceAndMaintenanceActivity.createIntent(requireContext())
            startActivity(intent)
        }
        serviceMaintenanceButton?.apply {
            text = lookupString(DSADF.dsadg("", ""))
            setOnClickListener { _: View ->
                val mapIntent =
                    VehicleFinderMapActivity.createIntent(context)
                startActivity(mapIntent)
            }
        }
    }

    /**
     * Hides the dealer details and the whole bottom layout, so the button cannot be reached. The
     * two no-dealer texts are reused for the error strings. Only the top layout gets a new
     * listener.
     */
    @SuppressLint("")
    private fun showErrorState() {

        serviceMaintenanceLinear?.makeGone()
        serviceMaintenanceDescription?.makeGone()
        serviceMaintenanceDescriptionNodealer?.apply {
            show()
            text = lookupString(DSADF.dsadg("", ""))
        }

        serviceMaintenanceInnerDescriptionNodealer?.apply {
            show()
            text = lookupString(DSADF.dsadg("", ""))
        }
        // Only the Success and other-result branches make this visible again.
        serviceMaintenanceBottomLayout?.makeGone()

        serviceMaintenanceTopLayout?.setOnClickListener { _: View ->
            val intent =
                ServiceAndMaintenanceActivity.createIntent(requireContext())
            startActivity(intent)
        }
    }


}
