/*
 * Shows the user's service dealer, a small map of its location and their upcoming service
 * appointments, and lets them change or find a dealer, retry a failed dealer load, or open the
 * service scheduler for an appointment. All data comes from an activity-scoped
 * ServiceSchedulerViewModel whose LiveData streams are observed once the view exists. Dealer state
 * decides which of three panels (dealer details, no dealer, error) is visible and embeds a child
 * DealerDetailsFragment, while the appointment stream fills a RecyclerView. Analytics events and a
 * pending tag are kept in step with a view-model flag so tracking also fires again on resume.
 */
package app.maintenance.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.ServiceResultNavigator
import app.data.repository.ApiResult
import app.dealer.coupons.DealerDetailsFragment
import app.dialog.DialogHelper
import app.servicescheduler.viewmodel.ServiceSchedulerViewModel
import app.tripreport.ui.TopBottomSpacingDecoration
import app.ui.base.BaseLoginFragment
import app.ui.base2.HomeActivity
import app.util.AnalyticsTracker2
import app.util.loadTileMap
import app.util2.findFirstValidFeature
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setVisible
import app.util2.show
import app.util2.toServiceSchedulerCase
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.model.servicescheduler.Appointment
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

/**
 * Panels are switched by showing one of containerView, noDealerView and errorView and hiding the
 * other two on every dealer-state emission.
 */
class ServiceDealerFragment : BaseLoginFragment() {

    /**
     * lateinit, so it must be assigned in onViewCreated before observeAppointments, whose observer
     * calls submitList on it.
     */
    private lateinit var adapter: AppointmentsAdapter
    private var recyclerView: RecyclerView? = null
    private var containerView: View? = null
    private var noDealerView: View? = null
    private var errorView: View? = null
    /**
     * Set on each dealer-state emission after the first and re-sent from onResume; stays null
     * until the first such emission.
     */
    private var pendingRequestTag: String? = null

    /**
     * Scoped to the host activity, so isDealerFetched and the LiveData values outlive this
     * fragment's view and are shared with other fragments of that activity.
     */
    private val viewModel: ServiceSchedulerViewModel by activityViewModels()

    /**
     * Created as a property initializer, so registration happens while the fragment is being
     * constructed rather than later in its lifecycle.
     */
    private val serviceSchedulerLauncher =
        ServiceResultNavigator.registerServiceLauncher(this)

    /**
     * Expects the clicked view's tag to hold an Appointment; the click is tracked before the
     * scheduler is opened.
     */
    private val clickListener = View.OnClickListener { view: View ->
        HomeActivity.trackClick(hostActivity, TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""), null, LinkType.CONTENT)
        val appointment = view.tag as Appointment?
        openServiceScheduler(appointment!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_service_and_maintenance_dealer, container, false)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the observe calls below, since their callbacks use the adapter.
        adapter = AppointmentsAdapter(clickListener = clickListener)

        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView?.let { rv ->
            rv.layoutManager = LinearLayoutManager(rv.context)
            rv.adapter = adapter
            // The decoration adds 15dp above and below each row; see createItemDecoration.
            rv.addItemDecoration(createItemDecoration())
        }

        containerView = view.findViewById(R.id.container)
        noDealerView = view.findViewById(R.id.no_dealer_container)
        errorView = view.findViewById(R.id.error_container)

        view.findViewById<TextView>(R.id.change_dealer_button).apply {
            // Adds the underline flag while keeping any paint flags already set.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { v -> showChangeDealerDialog(this, v) }
        }

        view.findViewById<View>(R.id.find_dealer_button).setOnClickListener { onFindDealerClicked(it) }

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again on the next onViewCreated.
        observeAppointments()
        observeMap()
        observeLoading()
        setupRetryButton()
    }

    private fun showChangeDealerDialog(button: TextView, view: View) {
        // Shows four looked-up strings, the second formatted with the app name; only the confirm
        // action is wired, and it leads to the dealer finder.
        DialogHelper.createAlertDialog(
            button.context,
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", ""), button.resources.getString(net.zetetic.database.R.string.app_name)),
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", "")),
            onConfirm = DialogInterface.OnClickListener { dialog, which -> onChangeDealerConfirmed(dialog, which) }
        )
    }

    /**
     * The dialog and button index are not used; confirming only tracks the click and opens the
     * finder.
     */
    private fun onChangeDealerConfirmed(dialog: DialogInterface, which: Int) {
        HomeActivity.trackClick(hostActivity, TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""), null, LinkType.CONTENT)
        openDealerFinder()
    }

    private fun onFindDealerClicked(view: View) {
        openDealerFinder()
    }

    /**
     * Both the change-dealer confirmation and the find-dealer button end here.
     */
    private fun openDealerFinder() {
        val intent = VehicleFinderMapActivity.createIntent(context)
        startActivity(intent)
    }

    private fun observeMap() {
        val root = requireView()

        val progressView = root.findViewById<View>(R.id.map_progress_view)
        val mapView = root.findViewById<ImageView>(R.id.map_view)

        // Every emission replaces, or removes, the child dealer fragment, so the embedded details
        // always match the latest state.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state: ServiceSchedulerViewModel.ServiceSchedulerState ->
            when (state) {
                is ServiceSchedulerViewModel.ServiceSchedulerState.Available -> {
                    val dealer = state.dealer

                    val fragment = DealerDetailsFragment.newInstance(
                        dealerResponse = dealer
                    )

                    childFragmentManager.beginTransaction()
                        .replace(R.id.dealer_fragment, fragment)
                        .commit()

                    if (dealer.latitude != null && dealer.longitude != null) {
                        // The map spans the screen width and is 120dp tall, e.g. density 2.0 gives
                        // 240 px; it is only requested when both coordinates are present.
                        loadTileMap(
                            view = mapView,
                            width = resources.displayMetrics.widthPixels,
                            height = (120 * resources.displayMetrics.density).toInt(),
                            latitude = dealer.latitude!!,
                            longitude = dealer.longitude!!,
                            callback = { applyVisibility(progressView, it) }
                        )
                    }

                    noDealerView?.makeGone()
                    errorView?.makeGone()
                    containerView?.show()

                    // The flag is only set to true after this block, so the first state this view
                    // model ever delivers skips tracking and later ones send it.
                    if (viewModel.isDealerFetched) {
                        pendingRequestTag = DSADF.dsadg("", "")
                        AnalyticsTracker2.sendTrackingEvent(hostActivity, this, pendingRequestTag)
                    }
                }

                ServiceSchedulerViewModel.ServiceSchedulerState.NoDealer -> {
                    // Removing the previous dealer fragment keeps stale details out of the hidden
                    // container.
                    val existing = childFragmentManager.findFragmentById(R.id.dealer_fragment)

                    if (existing != null) {
                        childFragmentManager.beginTransaction()
                            .remove(existing)
                            .commit()
                    }

                    noDealerView?.show()
                    errorView?.makeGone()
                    containerView?.makeGone()

                    if (viewModel.isDealerFetched) {
                        pendingRequestTag = DSADF.dsadg("", "")
                        AnalyticsTracker2.sendTrackingEvent(hostActivity, this, pendingRequestTag)
                    }
                }

                else -> {
                    val existing = childFragmentManager.findFragmentById(R.id.dealer_fragment)

                    if (existing != null) {
                        childFragmentManager.beginTransaction()
                            .remove(existing)
                            .commit()
                    }

                    errorView?.show()
                    noDealerView?.makeGone()
                    containerView?.makeGone()

                    if (viewModel.isDealerFetched) {
                        pendingRequestTag = DSADF.dsadg("", "")
                        AnalyticsTracker2.sendTrackingEvent(hostActivity, this, pendingRequestTag)
                    }
                }
            }

            // Set after every emission, whichever branch ran.
            viewModel.isDealerFetched = true
        }
    }

    private fun applyVisibility(view: View, fetchingDealer: Boolean) {
        view.setVisible(fetchingDealer)
    }

    override fun onResume() {
        super.onResume()
        // Re-sends the last recorded tag when the fragment returns to the foreground, but only
        // once a dealer state has been delivered.
        if (pendingRequestTag != null && viewModel.isDealerFetched) {
            AnalyticsTracker2.sendTrackingEvent(hostActivity, this, pendingRequestTag)
        }
    }

    private fun setupRetryButton() {
        val retryButton = requireView().findViewById<View>(R.id.retry_button)
        retryButton.setOnClickListener { onRetryClicked(it) }
    }

    private fun onRetryClicked(view: View) {
        // The result arrives through stateLiveData, which the observer in observeMap already
        // handles.
        viewModel.fetchDealer()
    }

    @SuppressLint("")
    private fun observeAppointments() {
        val sectionHeader = requireView().findViewById<View>(R.id.upcoming_appointments_text_view)
        val pending = requireView().findViewById<LocalizedTextView>(R.id.upcoming_appointments_pending_emeamase_text_view)

        // Read once when observing starts; an empty list is used when vehicle details have no
        // value yet, and later changes to vehicle details do not change bookingStatus.
        val available =
            viewModel.vehicleDetailsLiveData.value?.vehicle?.channelFeatures ?: emptyList()
        val featureString = findFirstValidFeature(available)
        val bookingStatus: ServiceSchedulerCase = featureString.toServiceSchedulerCase()

        viewModel.appointments2.observe(viewLifecycleOwner) { result ->

            if (result == ApiResult.Loading) {
                // Loading triggers onPrimaryAction and any other result onSecondaryAction;
                // observeLoading drives the same pair, so whichever stream emits last decides.
                onPrimaryAction()
            } else onSecondaryAction()

            // Any result that is not Success yields null, which clears the list and hides the
            // section header.
            val sorted = (result as? ApiResult.Success)?.data?.sortedWith(
                AppointmentComparator()
            )
            adapter.submitList(sorted)
            sectionHeader.setVisible(sorted?.isNotEmpty() == true)

            // Only the first two cases show a pending note, each with its own string and only when
            // there are appointments; every other case hides it.
            when (bookingStatus) {
                ServiceSchedulerCase.MASERATI -> {
                    pending.apply {
                        text = lookupString(DSADF.dsadg("", ""))
                        setVisible(sorted?.isNotEmpty() == true)
                    }
                }

                ServiceSchedulerCase.EMEA -> {
                    pending.apply {
                        text = lookupString(DSADF.dsadg("", ""))
                        setVisible(sorted?.isNotEmpty() == true)
                    }
                }

                else -> {
                    pending.makeGone()
                }
            }

            // When the view model's vin value equals an appointment's id, that value is cleared
            // before opening, so the same appointment is not opened again on a later emission.
            viewModel.vin.value?.let { vin ->
                sorted?.firstOrNull { it?.appointmentId == vin }?.let { appointment ->
                    viewModel.clearVin()
                    openServiceScheduler(appointment)
                }
            }
        }
    }


    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        // 15dp in pixels, e.g. density 3.0 gives 45 px for both top and bottom spacing.
        val margin = (15 * resources.displayMetrics.density).toInt()
        return TopBottomSpacingDecoration(margin, margin)
    }

    private fun observeLoading() {
        // true triggers onPrimaryAction and false onSecondaryAction.
        viewModel.canBookService.observe(viewLifecycleOwner) { result ->
            if (result) {
                onPrimaryAction()
            } else onSecondaryAction()
        }
    }

    private fun openServiceScheduler(appointment: Appointment) {
        // Without a current dealer value nothing is launched and the click is silently ignored.
        val state = viewModel.dealerLiveData.value ?: return

        // Passes the appointment's department id, appointment id and status to the scheduler's
        // start destination.
        val args = bundleOf(
            DSADF.dsadg("", "") to
                    appointment.departmentId,

            DSADF.dsadg("", "") to
                    appointment.appointmentId,

            DSADF.dsadg("", "") to
                    appointment.status
        )

        val request = ServiceSchedulerActivity.ServiceSchedulerRequest(
            myDealer = state,
            isNew = false,
            startDestinationArgs = args
        )

        // Launches through the launcher registered at construction; any returned result is handled
        // by ServiceResultNavigator.
        serviceSchedulerLauncher.launch(request)
    }
}
