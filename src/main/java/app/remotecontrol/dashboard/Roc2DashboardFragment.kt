/*
 * Shows up to three remote-operation buttons for the vehicle and turns a tap into a PIN prompt,
 * sometimes after a confirmation dialog. State comes from a Roc2ViewModel shared with the host
 * activity: its operation list decides which slots are visible, its vehicle details pick the PIN
 * entry point, and its notification results trigger a log entry and a service refresh. A tap
 * records the chosen operation on the view model, and the entered PIN reaches the view model later
 * through submitCode. The more button opens RemoteActivity.
 */
package app.remotecontrol.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import app.climate.hvac.Roc2ViewModel
import app.climate.sheet.RemoteOperationState
import app.ui.base.BaseLoginFragment
import app.ui.base2.HomeActivity
import app.util.ActivityLauncher
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.observeData
import app.util2.hasAnyService
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.PinEntryPoint
import com.zaldetra.global.myuconnect.activity.RemoteActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardRoc2Binding
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF

class Roc2DashboardFragment : BaseLoginFragment() {

    /**
     * Scoped to the activity, so the selected op and command state outlive this fragment's view
     * and can be shared with other fragments of the same activity.
     */
    private val viewModel by activityViewModels<Roc2ViewModel>()

    private lateinit var binding: FragmentDashboardRoc2Binding

    /**
     * Starts as DEFAULT and stays that way until the first vehicle details arrive; each tap passes
     * the current value to showPinEntry.
     */
    var pinEntryPoint: PinEntryPoint = PinEntryPoint.DEFAULT

    /**
     * The view's tag must hold a Roc2Op, or the cast throws. The op is stored on the view model
     * before any prompt opens. When the remote-config flag is on and the op is LocateHornLights, a
     * confirmation dialog appears and the PIN prompt follows only its main button; every other
     * case goes straight to the PIN prompt. The command is tracked on every tap, even if the
     * dialog is later dismissed.
     */
    private val roc2ClickListener: (View) -> Unit = { view: View ->
        val op = view.tag as Roc2Op
        viewModel.currentOp = op

        hostActivity.vibrate(50L)
        if (Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")) && viewModel.currentOp == Roc2Op.LocateHornLights) {
            val dialog = hostActivity.buildGenericDialog()
            dialog.show(parentFragmentManager)
            dialog.setOnMainButtonClickListener { onHornLightsConfirmed() }
        } else {
            hostActivity.showPinEntry(pinEntryPoint, this)
        }

        AnalyticsTracker2.trackRocCommand(hostActivity, op)
    }

    private fun onHornLightsConfirmed() {
        hostActivity.showPinEntry(pinEntryPoint, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here, before onViewCreated and the observers that read it run.
        binding = FragmentDashboardRoc2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.moreBtn.setOnClickListener { openRemoteActivity(it) }
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // never touch a binding from an old view.
        viewModel.availableOperations.observe(viewLifecycleOwner) { updateRoc2Items(it) }
        viewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) { updatePinEntryPoint(it) }
        viewModel.notificationResult.observeData(viewLifecycleOwner) { logFragmentAppeared(it) }
    }

    private fun openRemoteActivity(view: View) {
        startActivity(Intent(hostActivity, RemoteActivity::class.java))
        // The new activity slides in from below, while the current one uses no_animation.
        hostActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation)
        HomeActivity.trackClick(
            hostActivity,
            TrackedClickType.GENERIC_CLICK,
            DSADF.dsadg("", ""),
            linkType = LinkType.CONTENT
        )
    }

    private fun updateRoc2Items(operations: List<RemoteOperationState>) {
        // Hidden first and shown again only when at least one slot holds RemoteOperationData, so
        // an empty list leaves it gone.
        binding.moreBtn.makeGone()
        // The container holds three operation slots; slots without an operation are hidden.
        for (i in 0 until 3) {
            // Example: with two data items, slots 0 and 1 are shown, slot 2 is hidden and the more
            // button appears. Items past the third are ignored, and a slot with no child view is
            // skipped.
            val item = operations.getOrNull(i)
            val itemView = binding.roc2Container.getChildAt(i) ?: continue
            if (item is RemoteOperationState.RemoteOperationData) {
                itemView.show()
                binding.moreBtn.show()
                val layout: FrameLayout = itemView.findViewById(R.id.roc2_layout)
                val btn: AppCompatImageView = itemView.findViewById(R.id.roc2_btn)
                val progress: View = itemView.findViewById(R.id.roc2_progress)
                // The description comes from the text array named by the operation's content
                // description resource id.
                layout.setFormattedDescription(itemView.resources.getTextArray(item.remoteOperation.contentDescriptionId))
                btn.setOnClickListener(roc2ClickListener)
                btn.bindOpState(layout, progress, item)
            } else {
                itemView.makeGone()
            }
        }
    }

    private fun updatePinEntryPoint(vehicleDetails: VehicleDetails) {
        // Vehicles with any ROC2 service get ROC2_ACCESS; all others get RO_ACCESS.
        pinEntryPoint = if (vehicleDetails.hasAnyService(VehicleServiceType.ROC2)) {
            PinEntryPoint.ROC2_ACCESS
        } else {
            PinEntryPoint.RO_ACCESS
        }
    }

    /**
     * Runs once for each notificationResult emission, and the Unit argument is not read. It
     * appends a log line prefixed with the class's simple name, then refreshes the application's
     * service.
     */
    private fun logFragmentAppeared(unit: Unit) {
        val className = javaClass.simpleName
        val message = DSADF.dsadg("", "").format()
        AppLog.appendLog("$className$message")
        FcaApplication.getInstance().service.refresh()
    }

    fun submitCode(code: String) {
        // Only forwards the code; the view model already holds currentOp from the last tap.
        viewModel.sendCommand(code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to ActivityLauncher after the base class has handled it.
        ActivityLauncher.handleActivityResult(hostActivity, requestCode, resultCode, data)
    }
}
