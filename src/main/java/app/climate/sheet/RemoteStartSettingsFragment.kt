/*
 * Shows remote-start measures from the activity-shared ClimateViewModel and drives a
 * ClimateBottomSheetFragment from them. onViewCreated refreshes HVAC state, reattaches to any
 * existing sheet, then binds the list and the observers. A sheet exists only after reattachment or
 * an item selection, so every sheet call tolerates null. Selecting an item applies the measure and
 * opens a new sheet. onClick either starts PIN entry for HVAC-on or shows a success banner and
 * closes the sheet, and any banner event dismisses the sheet and refreshes state again.
 */
package app.climate.sheet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.climate.hvac.ClimateViewModel
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.ActivityLauncher
import app.util.AnalyticsTracker2
import app.util.observeData
import app.util2.zipLiveData2
import com.zaldetra.global.myuconnect.activity.PinEntryPoint
import com.zaldetra.global.myuconnect.databinding.FragmentRemoteStartSettingsBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RemoteStartSettingsFragment : BaseLoginFragment(), RemoteStartSettingsAdapter.ItemClickListener, View.OnClickListener {

    lateinit var binding: FragmentRemoteStartSettingsBinding
    /**
     * Null until a sheet is found or created; each item selection overwrites it, so only the
     * latest sheet is tracked.
     */
    var sheet: ClimateBottomSheetFragment? = null

    private val viewModel: ClimateViewModel by activityViewModels()
    /**
     * Passed to launchPinEntry; stays DEFAULT unless set before onClick runs.
     */
    var pinEntryPoint: PinEntryPoint = PinEntryPoint.DEFAULT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentRemoteStartSettingsBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requested before the observers attach, so the first values they receive can already
        // reflect the refreshed state.
        viewModel.refreshHvacState()
        // A sheet restored with the recreated activity answers to this fragment again
        sheet = hostActivity.supportFragmentManager.fragments.firstNotNullOfOrNull { it as? ClimateBottomSheetFragment }
        sheet?.updateClickListener = this
        setupAdapter()
        observeSheetVisibility()
        observeDismissal()
    }

    private fun observeSheetVisibility() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each return
            // to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels handling of an older value when a newer one arrives; true
                // calls onPrimaryAction, false onSecondaryAction.
                viewModel.loadingState.collectLatest { isLoading ->
                    if (isLoading) onPrimaryAction() else onSecondaryAction()
                }
            }
        }

        // The sheet shows loading while either source reports true
        val isLoadingLiveData = hostActivity.activityViewModel().isLoading()
        // A null from either source counts as not true, so null with false hides loading and null
        // with true shows it.
        isLoadingLiveData.zipLiveData2(viewModel.hvacRunning) { isVisible, isRunning ->
            isVisible == true || isRunning == true
        }.observe(viewLifecycleOwner) { isVisible ->
            onVisibilityChanged(isVisible)
        }
    }

    private fun onVisibilityChanged(isVisible: Boolean) {
        sheet?.setLoading(isVisible)
    }

    private fun setupAdapter() {
        val adapter = RemoteStartSettingsAdapter(this)
        // The adapter is bound before collection starts, so the first emitted list is submitted to
        // the adapter the view already shows.
        binding.setAdapter(adapter)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.measureItems.collectLatest { items ->
                    adapter.submitList(items)
                }
            }
        }
    }

    private fun observeDismissal() {
        // Each banner event closes any open sheet and asks for fresh HVAC state.
        viewModel.bannerEvent.observeData(viewLifecycleOwner) {
            sheet?.dismiss()
            viewModel.refreshHvacState()
        }
    }

    override fun onItemSelected(item: RemoteStartSettingsUiModel) {
        viewModel.applyRequestedMeasure()
        // The previous reference, if any, is dropped without being dismissed.
        sheet = ClimateBottomSheetFragment(true, this)
        sheet?.show(hostActivity.supportFragmentManager, DSADF.dsadg("", ""))
    }

    override fun onClick(v: View?) {
        // Only the HVAC-on case needs a PIN; otherwise the banner is shown before the sheet is
        // dismissed.
        if (viewModel.isHvacOn())
            sendHvacOn()
        else {
            showBanner(BannerType.SUCCESS)
            sheet?.dismiss()
        }
    }

    fun showBanner(bannerType: BannerType) {
        DialogHelper.showBannerModel(
            hostActivity.supportFragmentManager,
            viewModel.buildBanner(bannerType)
        )
    }

    fun onTextChanged(s: String) {
        viewModel.sendHvacCommand(s)
    }

    private fun sendHvacOn() {
        // PIN entry is launched first, then the HVAC-on command is recorded for analytics.
        hostActivity.launchPinEntry(pinEntryPoint, this)
        AnalyticsTracker2.trackRocCommand(hostActivity, Roc2Op.HvacOn)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the default handling, every result is also handed to ActivityLauncher together
        // with the host activity.
        ActivityLauncher.handleActivityResult(hostActivity, requestCode, resultCode, data)
    }

    companion object {
        fun create(): RemoteStartSettingsFragment = RemoteStartSettingsFragment()
    }
}
