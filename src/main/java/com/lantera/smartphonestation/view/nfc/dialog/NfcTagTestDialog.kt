/*
 * Runs a one-off NFC tag test, either formatting a tag or erasing it, and renders each state of
 * the view model's scan state flow. show stores the chosen action in the fragment arguments, and
 * action reads it back lazily. onViewCreated collects the scan state and sends each value to a
 * handler that switches between the scan, error and success layouts. Init checks NFC support and
 * enablement before moving to Scanning, which starts the scan. A found tag launches the chosen
 * operation, whose result comes back as Success or Error, and both of those close the dialog after
 * a delay held in one cancellable job.
 */
package com.lantera.smartphonestation.view.nfc.dialog

import by.kirich1409.viewbindingdelegate.viewBinding
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.getSec
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectLatestOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.gone
import com.lantera.smartphonestation.core.base.extensions.view.visible
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseDialogFragment
import com.lantera.smartphonestation.databinding.SpsDialogNfcAutoLaunchScanBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class NfcTagTestDialog : ABaseDialogFragment(R.layout.sps_dialog_test_nfc) {

    companion object {
        val TAG = "NfcTagTestDialog"

        const val ACTION_KEY = "key_action"

        @Parcelize
        enum class Action : Parcelable {
            FormatNfcTagLikeSupplier,
            EraseNfcTag
        }

        /**
         * The caller's bundle is changed in place: its other entries stay, and any existing
         * ACTION_KEY value is replaced by the given action. A new instance is built on every call
         * and returned after show is requested.
         */
        internal fun show(
            fragmentManager: FragmentManager,
            action: Action,
            bundle: Bundle = bundleOf(),
        ): NfcTagTestDialog {
            return NfcTagTestDialog()
                .apply {
                    bundle.putAll(bundleOf(ACTION_KEY to action))
                    this.arguments = bundle
                }
                .also {
                    if (!it.isAdded) {
                        it.show(fragmentManager, TAG)
                    }
                }
        }
    }

    // View binding delegate bound to the fragment's view lifecycle
    private val binding by viewBinding(SpsDialogNfcAutoLaunchScanBinding::bind)

    /**
     * Resolved once, on first access. On API 33 and later the typed getParcelable overload is
     * used, and older releases use the untyped call. The value is null when there are no arguments
     * or no action under the key.
     */
    val action by lazy {
        arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(ACTION_KEY, NfcTagTestDialog.Companion.Action::class.java)
            } else {
                @Suppress("DEPRECATION")
                    getParcelable<NfcTagTestDialog.Companion.Action>(ACTION_KEY)
            }
        }
    }

    val viewModel: NfcTestScanDialogViewModel by viewModels()

    /**
     * Only one auto-dismiss coroutine is kept, so a newer timer or a retry can cancel the pending
     * one.
     */
    private var dismissJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is scoped to the view lifecycle owner, which matches the lifetime of the
        // binding that the handlers touch.
        viewModel.scanDialogState.collectLatestOnLifecycle(viewLifecycleOwner) { state ->
            onScanDialogStateChanged(state = state)
        }
    }

    /**
     * A handler may set a new state itself. For example, Init sets Scanning, which comes back into
     * this method through the collector.
     */
    fun onScanDialogStateChanged(state: NfcTestScanDialogState) {
        when (state) {
            is NfcTestScanDialogState.Init -> initState()
            is NfcTestScanDialogState.Scanning -> scanningState()
            is NfcTestScanDialogState.TagFound -> onTagDiscovered(state.tag)
            is NfcTestScanDialogState.Processing -> processingState()
            is NfcTestScanDialogState.Success -> successState(state.key)
            is NfcTestScanDialogState.Error -> errorState(state.key)
        }
    }

    private fun onTagDiscovered(tag: Tag) {
        // Both actions run the tag call in the view lifecycle scope. They report the outcome
        // through setScanDialogState instead of changing views directly, so the UI update takes
        // the same collector path as every other state.
        when (action) {
            NfcTagTestDialog.Companion.Action.FormatNfcTagLikeSupplier -> {
                viewModel.setScanDialogState(
                    state = NfcTestScanDialogState.Processing
                )
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        viewModel.formatTagAsSupplier(tag)
                        viewModel.setScanDialogState(
                            state = NfcTestScanDialogState.Success("FORMAT TAG operation was successful")
                        )
                    } catch (throwable: Throwable) {
                        // Catching Throwable sends every failure from the view-model call into an
                        // Error state that carries the message and the throwable.
                        SpsLogger.logger?.let { logger ->
                            throwable.printStackTrace()
                            logger.log(LogPriority.DEBUG, "SmartphoneStationSDK", throwable.stackTraceToString())
                        }
                        viewModel.setScanDialogState(
                            state = NfcTestScanDialogState.Error(
                                "FORMAT TAG operation failed",
                                throwable
                            )
                        )
                    }
                }
            }
            NfcTagTestDialog.Companion.Action.EraseNfcTag -> {
                // Processing is set before the coroutine starts, so the dialog is already
                // non-cancelable while the erase runs.
                viewModel.setScanDialogState(
                    state = NfcTestScanDialogState.Processing
                )
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        viewModel.eraseTag(tag)
                        viewModel.setScanDialogState(
                            state = NfcTestScanDialogState.Success("ERASE TAG operation was successful")
                        )
                    } catch (throwable: Throwable) {
                        SpsLogger.logger?.let { logger ->
                            throwable.printStackTrace()
                            logger.log(LogPriority.DEBUG, "SmartphoneStationSDK", throwable.stackTraceToString())
                        }
                        viewModel.setScanDialogState(
                            state = NfcTestScanDialogState.Error(
                                "ERASE TAG operation failed",
                                throwable
                            )
                        )
                    }
                }
            }
            // With no action argument, the tag is ignored and no further state is set.
            null -> Unit
        }
    }

    private fun initState() {
        isCancelable = true

        val context = this.requireContext()

        // The checks run in order. Unsupported hardware dismisses at once. Supported but disabled
        // NFC opens the system settings and then dismisses. Only when both checks pass does the
        // flow move on to Scanning.
        when {
            !viewModel.isNfcSupported() -> {
                Toast.makeText(context, "NFC not supported", Toast.LENGTH_LONG).show()
                dismiss()
            }

            !viewModel.isNfcEnabled() -> {
                Toast.makeText(context, "Enable NFC in settings and the retry", Toast.LENGTH_LONG)
                    .show()
                viewModel.openNfcSettings(context = context)
                dismiss()
            }

            else -> {
                viewModel.setScanDialogState(NfcTestScanDialogState.Scanning)
            }
        }
    }

    private fun scanningState() {
        isCancelable = true

        binding.apply {

            errorLayout.gone()
            successLayout.gone()

            scanTitle.text = LabelManager.getLabel("NC_06")
            scanDescription.text = LabelManager.getLabel("NC_07")
            scanButton.text = LabelManager.getLabel("NC_20")
            // The scan button only closes the dialog. dismissAllowingStateLoss avoids the
            // exception a plain dismiss throws after the state has been saved.
            scanButton.setOnClickListener {
                dismissAllowingStateLoss()
            }
            scanLayout.visible()
        }

        // Scanning starts on every entry into this state, including retries from the error button.
        viewModel.scan(this)
    }

    private fun processingState() {
        // Processing is the only state that blocks back-press and outside-touch dismissal. Every
        // other handler sets cancelable back to true.
        isCancelable = false

        binding.apply {
            errorLayout.gone()
            successLayout.gone()

            scanTitle.text = LabelManager.getLabel("NC_06")
            // Only the description text differs from Scanning, and the scan button no longer
            // closes the dialog while the tag is written.
            scanDescription.text = LabelManager.getLabel("NC_08")
            scanButton.text = LabelManager.getLabel("NC_20")
            scanButton.setOnClickListener(null)

            scanLayout.visible()
        }
    }

    private fun errorState(message: String) {
        isCancelable = true

        binding.apply {
            scanLayout.gone()
            successLayout.gone()

            errorDescription.text = message
            errorButton.text = LabelManager.getLabel("NC_12")
            // The retry button cancels the pending auto-dismiss first. Otherwise this error's
            // timer would close the dialog during the new scan.
            errorButton.setOnClickListener {
                cancelDismissDelayed()
                viewModel.setScanDialogState(state = NfcTestScanDialogState.Scanning)
            }
            errorLayout.visible()
        }

        // The result of getSec(7) is passed on to coroutine delay, which reads its argument as
        // milliseconds.
        dismissDelayed(delay = getSec(7))
    }

    private fun successState(key: String) {
        isCancelable = true

        binding.apply {
            scanLayout.gone()
            errorLayout.gone()

            // The success title shows the state's key text as given, with no label lookup.
            successTitle.text = key
            successLayout.visible()
        }

        // Success closes on a shorter timer than the error state, because there is nothing further
        // to act on.
        dismissDelayed(delay = getSec(2))
    }

    override fun getTheme(): Int {
        return R.style.SPS_NfcAutoLaunchDialog
    }

    private fun dismissDelayed(delay: Long) {
        // An earlier timer is cancelled so that only the latest one can dismiss. For example, an
        // error followed quickly by a success leaves only the success timer running.
        cancelDismissDelayed()
        // The timer runs in the view lifecycle scope, so it is dropped if the view is destroyed
        // before it fires.
        dismissJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(delay)
            dismiss()
        }
    }

    private fun cancelDismissDelayed() {
        // The reference is cancelled but kept. Cancelling a job that has finished or was already
        // cancelled has no effect.
        dismissJob?.cancel()
    }
}
