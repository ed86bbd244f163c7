/*
 * Shows the vehicle's remote operations from Roc2ViewModel in a RecyclerView with dividers and an
 * ItemTouchHelper callback that is handed the same view model. The operations LiveData is
 * collected as a flow for as long as the view exists, and each list is filtered for BEV vehicles
 * before it is submitted to the adapter. The latest pin entry point from the view model is cached.
 * Selecting an operation stores it, opens pin entry (sometimes behind a dialog first) and logs an
 * analytics event.
 */
package app.climate.sheet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import app.climate.hvac.Roc2ViewModel
import app.ui.base.BaseLoginFragment
import app.util.ActivityLauncher
import app.util.AnalyticsTracker2
import app.util2.submitListSuspend
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.PinEntryPoint
import com.zaldetra.global.myuconnect.databinding.FragmentRemoteOperationV2Binding
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class RemoteOperationFragment : BaseLoginFragment() {

    companion object {
        fun createInstance(): RemoteOperationFragment {
            return RemoteOperationFragment()
        }
    }

    /**
     * Set in onCreateView and adapter in onViewCreated; touching either before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentRemoteOperationV2Binding
    private lateinit var adapter: RemoteOperationAdapter

    private val viewModel by viewModels<Roc2ViewModel>()
    /**
     * Stays DEFAULT until pinEntryPoint emits, so a selection made before that opens pin entry
     * with DEFAULT.
     */
    private var entryPoint: PinEntryPoint = PinEntryPoint.DEFAULT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentRemoteOperationV2Binding.inflate(inflater, container, false).apply {
            // Lets binding expressions observe view model LiveData only while the view lifecycle
            // is active.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@RemoteOperationFragment.viewModel
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = RemoteOperationAdapter(this)
        binding.recyclerView.adapter = adapter
        // Pixel sizes come from dp times density, e.g. at density 2.75 the 10 becomes 27.5,
        // rounded to 28, and the 1 becomes 3.
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration2(
                (resources.displayMetrics.density * 10).roundToInt(),
                (resources.displayMetrics.density * 1).roundToInt(),
                resources.getColor(R.color.marketplace_placeholder_color, null)
            )
        )

        val itemTouchHelper = ItemTouchHelper(RocItemTouchCallback(viewModel))
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)

        // Scoped to the view lifecycle, so collection is cancelled when the view is destroyed and
        // restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.operations.asFlow().collect {
                // skip the matched operation on BEV vehicles
                val remoteOperations = it.filter { statData ->
                    !((statData is RemoteOperationState.RemoteOperationData && statData.remoteOperation.name == DSADF.dsadg("58122536205260650061095600635611","62130065446810678571") && appSettings.currentVehicle().isBev) ||
                            (statData is RemoteOperationState.RemoteOperationData && statData.remoteOperation.name == DSADF.dsadg("58122536205260650061095600635611","62130065446810678571") && appSettings.currentVehicle().isBev))
                }
                // Runs inside the collector, so each emission is handled only after the previous
                // submit returns.
                adapter.submitListSuspend(remoteOperations)
            }
        }

        viewModel.pinEntryPoint.observe(viewLifecycleOwner) {
            entryPoint = it
        }

    }

    fun onOperationSelected(op: Roc2Op) {
        // Must be set before the check below, which reads currentOp back rather than op.
        viewModel.currentOp = op
        hostActivity.setLoadingDelay(50)
        // With the remote flag on and LocateHornLights chosen, pin entry opens only from the
        // dialog's main button.
        if (Firebase.remoteConfig.getBoolean(DSADF.dsadg("00101557161022","513504244465")) && viewModel.currentOp == Roc2Op.LocateHornLights) {
            val discDialog = hostActivity.createGenericDialog()
            discDialog.show(parentFragmentManager)
            discDialog.setOnMainButtonClickListener {
                hostActivity.openPinEntry(entryPoint, this)
            }
        } else {
            hostActivity.openPinEntry(entryPoint, this)
        }

        // Tracked on every selection, whether or not pin entry is ever opened.
        AnalyticsTracker2.trackRocCommand(hostActivity, op)
    }

    fun onQueryChanged(query: String) {
        // The query string is sent unchanged as a command.
        viewModel.sendCommand(query)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ActivityLauncher.handleActivityResult(hostActivity, requestCode, resultCode, data)
    }
}
