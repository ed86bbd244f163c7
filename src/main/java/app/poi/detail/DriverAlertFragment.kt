/*
 * Shows the driver alert sections for the current vehicle and reports the chosen section to the
 * host DriverAlertActivity, whose ZalteTorViewModel it shares. LiveData from that view model
 * drives the list and a pending overlay. An ERROR or null state shows a one-time dialog that
 * finishes the activity. onResume rebuilds the host toolbar, and its save action leads to
 * launchPinActivity, which disables saving until onActivityResult or a DriveAlertLoadingEvent
 * turns it back on. Leaving the screen asks for confirmation only while viewModel5.enabled is
 * true.
 */
package app.poi.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.ZalteTorViewModel
import app.data.repository.Resource
import app.dialog.DialogHelper
import app.util.AnalyticsTracker2
import app.ui.base.BaseLoginFragment
import app.util2.animateHide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.DriverAlertActivity
import com.zaldetra.global.myuconnect.activity.DriverAlertSections
import com.zaldetra.global.myuconnect.activity.PinActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleZalteTor
import com.zaldetra.global.myuconnect.model.event.DriveAlertLoadingEvent
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedLottieAnimation
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.WarningBadgeFab
import com.xtn.seapsdk.DSADF
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class DriverAlertFragment : BaseLoginFragment() {

    /**
     * Resolved on first access, so the host must already be attached; the cast throws if the host
     * is not a DriverAlertActivity.
     */
    private val activityLazy = lazy { hostActivity as DriverAlertActivity }
    /**
     * Owned by the host activity, not this fragment; it is set in onCreate, and the observers in
     * onViewCreated rely on that order.
     */
    lateinit var viewModel5: ZalteTorViewModel
    lateinit var adapter: DriverAlertAdapter
    /**
     * The unchecked cast in onCreate requires the host to implement a function taking
     * DriverAlertSections.
     */
    lateinit var sectionListener : (DriverAlertSections)->Unit

    /**
     * Keeps the error dialog to at most one per fragment instance, even when ERROR or null states
     * arrive repeatedly.
     */
    private var dialogShown = false


    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, because the lateinit field is read there.
        viewModel5=getDriverAlertActivity().viewModel

        // The host activity handles the selected section.
        sectionListener= this.activity as Function1<DriverAlertSections, Unit>
    }

    fun getDriverAlertActivity() = activityLazy.value

    /**
     * {@inheritDoc}
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_driver_alert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the observers are dropped with the view and added again
        // for the next view.
        viewModel5.zalteTorState.observe(viewLifecycleOwner, { alertResource ->
            handleAlertState(view, alertResource)
        })

        viewModel5.loading.observe(viewLifecycleOwner, { loading ->
            updatePendingVisibility(loading)
        })

    }

    /**
     * SUCCESS and LOADING rebuild the list from any data present and then return; ERROR or a null
     * resource fall through to the error dialog. For example, LOADING with null data returns
     * without touching the list or the dialog.
     */
    private fun handleAlertState(view: View, alertResource: Resource<VehicleZalteTor?>? ) {
        // Ignores states delivered while detached, since hostActivity and the dialog below need an
        // attached host.
        if (!isAdded) {
            return
        }

        when (alertResource?.status) {
            Resource.Status.SUCCESS, Resource.Status.LOADING ->  {
                alertResource?.data?.let {alerts ->

                    adapter = DriverAlertAdapter { index -> onSectionSelected(index) }

                    val listView = view.findViewById<RecyclerView>(R.id.driver_alert_rv)

                    listView?.let {
                        it.adapter = adapter
                        it.layoutManager = LinearLayoutManager(listView.context)
                    }
                    adapter.setAlerts(alerts)

                }

                return
            }

            Resource.Status.ERROR -> {}

            null -> {}
        }

        // At this point status isError or null; show error dialog if we have
        // not already shown it:

        // Do nothing if dialog has already been shown:
        if (dialogShown) {
            return
        }
        // Set before the dialog is shown, so a second error emission while the dialog is open does
        // not stack another one.
        dialogShown = true

        // Clicking OK finishes the activity:
        val okHandler = DialogInterface.OnClickListener { dialog, which -> finishOnDialogConfirm(dialog, which) }

        AnalyticsTracker2.sendTrackingEvent(hostActivity, this, lookupString(DSADF.dsadg("", "")))

        // Not cancellable, so the only way out is the confirm button, which finishes the host
        // activity.
        DialogHelper.showConfirmDialog(hostActivity,
            DSADF.dsadg("", ""),
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", "")),
            onConfirm = okHandler,
            iDIcon = 0,
            isCancellable = false)
    }

    /**
     * The position indexes DriverAlertSections.values() directly, so adapter row order must match
     * the enum's declaration order; position 0 maps to the first declared section, and a position
     * past the enum's size throws.
     */
    private fun onSectionSelected(position:Int){
        getDriverAlertActivity().sectionName = DriverAlertSections.values()[position].name.lowercase(Locale.ROOT)
        getDriverAlertActivity().trackFormattedEvent(
            DSADF.dsadg("", ""),
            DriverAlertSections.values()[position].name.lowercase(Locale.ROOT))
        // The host acts on the section only after its lowercase name has been stored and tracked.
        sectionListener.invoke(DriverAlertSections.values()[position])
    }

    /**
     * Finish activity when dialog Ok button clicked.
     * @param dialog the current context dialog
     * @param which the clicked button id
     */
    private fun finishOnDialogConfirm(dialog: DialogInterface, which: Int) {
        hostActivity.finish()
    }

    /**
     * The overlay is visible while pending is true and gone otherwise; requireView throws without
     * a view, which the viewLifecycleOwner observer avoids.
     */
    private fun updatePendingVisibility(pending: Boolean) {
        requireView()
            .findViewById<ConstraintLayout>(R.id.drive_alert_pending_layout)
            ?.setGoneIf(!pending)

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume because the toolbar views belong to the shared activity.
        setupToolbar()
    }

    @SuppressLint("")
    private fun setupToolbar() {
        val activity = getDriverAlertActivity()

        // Observed with the activity as lifecycle owner, so this observer follows the activity's
        // lifecycle rather than the fragment's.
        activity.viewModel.vehicles.observe(activity, this::findVehicleDetailsByVin)

        val toolbarText = activity.findViewById<LocalizedTextView>(R.id.toolbar_title)
        toolbarText?.text = lookupString(DSADF.dsadg("", ""))

        val saveTextView = activity.findViewById<LocalizedTextView>(R.id.toolbar_save)
        saveTextView?.text    = StringUtils.getStringfromJson(DSADF.dsadg("", ""))

        toolbarText?.run {

            show()

            setOnClickListener {
                onToolbarTitleClicked(it)
            }

            val toolbarTitle = resources.getTextArray(R.array.V_DA_000)
            this.setFormattedDescription(toolbarTitle)

        }

        // Save is hidden whenever viewModel5.enabled is false.
        updateSaveButtonVisibility()


        saveTextView?.run {
            setOnClickListener {
                onSaveClicked(it)

            }
            val saveInfo = resources.getTextArray(R.array.V_DA_017)
            this.setFormattedDescription(saveInfo)
        }

        // Hide anything else:

        activity.findViewById<WarningBadgeFab>(R.id.toolbar_ic_menu)?.makeGone()
        activity.findViewById<ImageView>(R.id.toolbar_garage_title_arrow)?.makeGone()
        activity.findViewById<LocalizedLottieAnimation>(R.id.toolbar_ic_notifications)?.makeGone()
        // Hidden with a 100 ms animation rather than at once.
        activity.findViewById<ConstraintLayout>(R.id.toolbar_layout)?.run {
            animateHide(100L)
        }

        val titleLayout = activity.findViewById<ConstraintLayout>(R.id.toolbar_title_layout)

        titleLayout?.run {
            show()
            setOnClickListener {
                onTitleLayoutClicked(it)
            }
        }
    }

    /**
     * Picks the first vehicle whose vin equals the current vehicle's vin; find yields null when
     * none matches.
     */
    private fun findVehicleDetailsByVin(vehicles: List<VehicleDetails>) {
        val allVins = getDriverAlertActivity().appComponent.currentVehicle().vin
        val vehicle = vehicles.find { vd -> vd.vehicle?.vin == allVins }
        vehicle?.run {
            vehicle?.vehicle
        }
    }


    /**
     * Toolbar title click asks before leaving the screen.
     *
     * @param v the clicked view
     */
    private fun onToolbarTitleClicked(v: View) {
        confirmOrExit()
    }

    /**
     * Passes the PIN step to the main view model with this fragment as target; the click is
     * tracked whatever the outcome.
     */
    private fun onSaveClicked(v: View) {
        // Save values:
        hostActivity.getMainViewModel().requestPinAction(fragment = this)
        hostActivity.trackClick(TrackedClickType.DRIVE_ALERT_SAVE_CLICK)
    }

    private fun onTitleLayoutClicked(v: View) {

        confirmOrExit()
    }

    /**
     * Null alerts return early, with no intent and no change to state.
     */
    fun launchPinActivity(alerts: VehicleZalteTor?){
        // Do not update when no alerts:
        if (alerts == null) {
            return
        }

        val intent = Intent(context, PinActivity::class.java)


        // If PinActivity is already in the task, the activities above it are cleared and it is
        // brought to the front instead of a new instance stacking.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        intent.putExtra(DSADF.dsadg("", ""), alerts)
        intent.putExtra(DSADF.dsadg("", ""), DriverAlertFragment::class.java.canonicalName)
        // While a PIN screen is already showing nothing happens. Otherwise save is disabled and
        // hidden, loading is announced, and PinActivity starts with request code 101, which
        // onActivityResult matches.
        if(!FcaApplication.isPinShowing()) {
            viewModel5.enabled =  false
            updateSaveButtonVisibility()
            // While registered, this fragment is itself a subscriber, so its onMessageEvent
            // receives the post.
            if (EventBus.getDefault().hasSubscriberForEvent(DriveAlertLoadingEvent::class.java)) {
                EventBus.getDefault().post(DriveAlertLoadingEvent(true))
            }
            startActivityForResult(intent, 101)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        super.onActivityResult(requestCode, resultCode, data)
        // Saving is re-enabled only when request 101 returns with data and a result other than
        // RESULT_OK; RESULT_OK, or a result without data, leaves save disabled.
        if(data != null && requestCode == 101 &&resultCode!=Activity.RESULT_OK){
            viewModel5.enabled =  true
            updateSaveButtonVisibility()
            if (EventBus.getDefault().hasSubscriberForEvent(DriveAlertLoadingEvent::class.java)) {
                EventBus.getDefault().post(DriveAlertLoadingEvent(false))
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // The check avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering in onDestroy rather than onStop keeps events arriving while the fragment
        // is stopped.
        EventBus.getDefault().unregister(this)
    }


    /**
     * Delivered on the main thread, so the handler can update LiveData and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DriveAlertLoadingEvent) {
        // Every event sets loading and asks the host to reload; when canSave is non-null it also
        // overrides enabled and refreshes the save button.
        viewModel5.setLoading(event.loading)
        (hostActivity as DriverAlertActivity).loadZalteTor()
        event.canSave?.let {
            viewModel5.enabled = it
            updateSaveButtonVisibility()
        }
    }

    private fun updateSaveButtonVisibility(){
        hostActivity
            .findViewById<LocalizedTextView>(R.id.toolbar_save)
            ?.setGoneIf(!viewModel5.enabled)



    }


    private fun confirmOrExit() {


        // When enabled, a cancellable dialog asks first; otherwise the screen returns at once with
        // RESULT_OK.
        if(viewModel5.enabled){

            AnalyticsTracker2.sendTrackingEvent(hostActivity, this, lookupString(DSADF.dsadg("", "")))

            DialogHelper.showConfirmDialog(
                hostActivity,
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                onConfirm = { dialog, which -> onExitConfirmed(dialog, which) },
                onCancel = ::onExitCancelled,
                iDIcon = 0,
                isCancellable = true)






        } else {
            hostActivity.run {
                // The loading flag falls back to false when the LiveData has no value yet.
                setResult(Activity.RESULT_OK, Intent().putExtra(DSADF.dsadg("", ""), viewModel5.loading.value ?: false))
                // return back to caller:
                onBackPressed()
            }
        }
    }

    private fun onExitConfirmed(v: DialogInterface, id: Int) {
        hostActivity.run {
            setResult(Activity.RESULT_OK, Intent().putExtra(DSADF.dsadg("", ""), viewModel5.loading.value ?: false))
            // return back to caller:
            onBackPressed()
        }
    }

    private fun onExitCancelled(v: DialogInterface, id: Int) {
        // Cancelling only dismisses the dialog; the screen stays open.
        v.cancel()
    }


}
