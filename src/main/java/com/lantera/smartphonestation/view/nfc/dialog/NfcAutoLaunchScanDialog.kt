/*
 * Runs a dialog that waits for an NFC tag, then reads or writes an auto-launch state on it and
 * reports the outcome as a fragment result. The view model's scanDialogState flow drives
 * everything: each state it emits goes to a handler that switches between the scan, error and
 * success layouts, and most handlers push the next state back into the view model. The normal
 * order is Init, which checks NFC support and enablement, then Scanning, which starts the scan,
 * then TagFound, Processing, and finally Success or Error. Success and Error both schedule an
 * automatic dismissal through one shared job, and the error retry button cancels that job before
 * scanning again.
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
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.sec
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectLatestOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.gone
import com.lantera.smartphonestation.core.base.extensions.view.visible
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseDialogFragment
import com.lantera.smartphonestation.databinding.SpsDialogNfcAutoLaunchScanBinding
import com.lantera.smartphonestation.model.autolaunch.NfcAutoLaunchState
import com.lantera.smartphonestation.viewmodel.nfc.dialog.NfcAutoLaunchScanDialogViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

internal class NfcAutoLaunchScanDialog : ABaseDialogFragment(R.layout.sps_dialog_nfc_auto_launch_scan) {

    /**
     * Read lazily from the arguments set by show. It is null when there are no arguments or no
     * ACTION_KEY entry. From API 33 onward the typed getParcelable overload is used.
     */
    val action: Action? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(ACTION_KEY, Action::class.java)
            } else {
                it.getParcelable<Action>(ACTION_KEY)
            }
        }
    }

    val viewModel: NfcAutoLaunchScanDialogViewModel by viewModels()

    val binding: SpsDialogNfcAutoLaunchScanBinding by viewBinding(SpsDialogNfcAutoLaunchScanBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every state change arrives here, including the states that the handlers below push into
        // the view model, so this collector is the only entry point to the state methods.
        viewModel.scanDialogState
            .collectLatestOnLifecycle(viewLifecycleOwner) { nfcScanDialogState -> onScanDialogStateChanged(nfcScanDialogState) }
    }

    /**
     * Holds the pending auto-dismissal. There is at most one, because dismissDelayed cancels the
     * previous job before storing a new one.
     */
    private var dismissJob: Job? = null

    /**
     * The runCatching wrapper means an exception from any handler, such as requireContext or
     * binding access, is returned as a Result instead of being thrown into the collector.
     */
    fun onScanDialogStateChanged(nfcScanDialogState: NfcAutoLaunchScanDialogState) = runCatching {
        when (nfcScanDialogState) {
            is NfcAutoLaunchScanDialogState.Init -> initState()
            is NfcAutoLaunchScanDialogState.Scanning -> scanningState()
            is NfcAutoLaunchScanDialogState.TagFound -> onTagDiscovered(nfcScanDialogState.tag)
            is NfcAutoLaunchScanDialogState.Processing -> processingState()
            is NfcAutoLaunchScanDialogState.Success -> successState(nfcScanDialogState.key)
            is NfcAutoLaunchScanDialogState.Error -> errorState(nfcScanDialogState.key)
        }
    }

    /**
     * Branches on action. Each branch runs its tag I/O in the view lifecycle scope and ends by
     * sending a fragment result and then a Success or Error state. When action is null, nothing is
     * done.
     */
    fun onTagDiscovered(tag: Tag) {
        when (action) {
            Action.SetNfcAutoLaunchState -> {
                // Processing is set before the coroutine starts, so the dialog cannot be cancelled
                // while the write is running.
                viewModel.setScanDialogState(NfcAutoLaunchScanDialogState.Processing)

                val nfcAutoLaunchState = arguments?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelable(EXTRA_NFC_AUTO_LAUNCH_STATE, NfcAutoLaunchState::class.java)
                    } else {
                        it.getParcelable<NfcAutoLaunchState>(EXTRA_NFC_AUTO_LAUNCH_STATE)
                    }
                }
                // The tag is written only when the caller put a target state under
                // EXTRA_NFC_AUTO_LAUNCH_STATE in the bundle passed to show.
                if (nfcAutoLaunchState != null) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            viewModel.setAutoLaunchState(tag, nfcAutoLaunchState)
                            // The OK result is sent only after setAutoLaunchState returns without
                            // throwing, and before Success is emitted, so the listener gets it
                            // ahead of the timed dismissal.
                            setFragmentResult(
                                REQUEST_KEY_SET_NFC_AUTO_LAUNCH_STATE, bundleOf(
                                    EXTRA_RESULT to EXTRA_RESULT_OK
                                )
                            )
                            // The success label depends on the target state: Disabled gives NC_38,
                            // and any other state gives NC_24.
                            viewModel.setScanDialogState(NfcAutoLaunchScanDialogState.Success(if (nfcAutoLaunchState == NfcAutoLaunchState.Disabled) "NC_38" else "NC_24"))
                            viewModel.setNfcTagUpdated()
                        } catch (throwable: Throwable) {
                            // The stack trace goes to stderr and to the logger.
                            SpsLogger.logger?.let { logger ->
                                throwable.printStackTrace()
                                logger.log(LogPriority.DEBUG, "SmartphoneStationSDK", throwable.stackTraceToString())
                            }
                            // The error result carries only the EXTRA_RESULT code, with no state.
                            setFragmentResult(
                                REQUEST_KEY_SET_NFC_AUTO_LAUNCH_STATE, bundleOf(
                                    EXTRA_RESULT to EXTRA_RESULT_ERROR
                                )
                            )
                            // The throwable travels with the Error state, but errorState displays
                            // only the key.
                            viewModel.setScanDialogState(NfcAutoLaunchScanDialogState.Error("NC_13", throwable))
                        }
                    }
                }
            }

            Action.GetNfcAutoLaunchState -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        // Unlike the write branch, no Processing state is set here, so the dialog
                        // stays cancelable during the read.
                        val autoLaunchState = viewModel.getAutoLaunchState(tag)
                        // On success the bundle holds both the OK code and the state read from the
                        // tag, under EXTRA_NFC_AUTO_LAUNCH_STATE.
                        setFragmentResult(
                            REQUEST_KEY_GET_NFC_AUTO_LAUNCH_STATE, bundleOf(
                                EXTRA_RESULT to EXTRA_RESULT_OK,
                                EXTRA_NFC_AUTO_LAUNCH_STATE to autoLaunchState
                            )
                        )
                        viewModel.setScanDialogState(NfcAutoLaunchScanDialogState.Success("NC_27"))
                    } catch (throwable: Throwable) {
                        // The stack trace goes to stderr and to the logger.
                        SpsLogger.logger?.let { logger ->
                            throwable.printStackTrace()
                            logger.log(LogPriority.DEBUG, "SmartphoneStationSDK", throwable.stackTraceToString())
                        }
                        setFragmentResult(
                            REQUEST_KEY_GET_NFC_AUTO_LAUNCH_STATE, bundleOf(
                                EXTRA_RESULT to EXTRA_RESULT_ERROR
                            )
                        )
                        viewModel.setScanDialogState(NfcAutoLaunchScanDialogState.Error("NC_32", throwable))
                    }
                }
            }

            else -> {
                // no implementation
            }
        }
    }

    private fun initState() {
        isCancelable = true
        val context = requireContext()
        // Support is checked before enablement. Either failure shows a toast and dismisses, so
        // Scanning is never reached.
        if (!viewModel.isNfcSupported()) {
            Toast.makeText(context, "NFC not supported", Toast.LENGTH_LONG).show()
            dismiss()
            return
        }
        if (!viewModel.isNfcEnabled()) {
            Toast.makeText(context, "Enable NFC in settings", Toast.LENGTH_LONG).show()
            dismiss()
            return
        }
        viewModel.setScanDialogState(NfcAutoLaunchScanDialogState.Scanning)
    }

    /**
     * This is entered both from initState and from the error retry button, and it rebuilds the
     * scan layout each time.
     */
    fun scanningState() {
        isCancelable = true
        binding.apply {
            errorLayout.gone()
            successLayout.gone()

            scanTitle.text = LabelManager.getLabel("NC_06")
            scanDescription.text = LabelManager.getLabel("NC_07")
            scanButton.text = LabelManager.getLabel("NC_20")
            scanButton.setOnClickListener {
                dismissAllowingStateLoss()
            }
            scanLayout.visible()

            // A new scan is started on every entry into Scanning, retries included, and the dialog
            // itself is passed to it.
            viewModel.scan(this@NfcAutoLaunchScanDialog)
        }
    }

    fun processingState() {
        // Back presses and outside touches are ignored here. Success and error set isCancelable to
        // true again.
        isCancelable = false
        binding.apply {
            errorLayout.gone()
            successLayout.gone()

            scanTitle.text = LabelManager.getLabel("NC_06")
            scanDescription.text = LabelManager.getLabel("NC_08")
            scanButton.text = LabelManager.getLabel("NC_20")
            scanButton.setOnClickListener(null)
            scanLayout.visible()
        }
    }

    /**
     * keySuccess receives the error label key, for example NC_13 or NC_32 from onTagDiscovered.
     */
    fun errorState(keySuccess: String) {
        isCancelable = true
        binding.apply {
            scanLayout.gone()
            successLayout.gone()

            errorDescription.text = LabelManager.getLabel(keySuccess)
            errorButton.text = LabelManager.getLabel("NC_12")
            errorButton.setOnClickListener {
                // The pending dismissal must be cancelled first. Otherwise the timer started at
                // the end of this method would close the dialog during the new scan.
                cancelDismissDelayed()
                viewModel.setScanDialogState(NfcAutoLaunchScanDialogState.Scanning)
            }
            errorLayout.visible()
        }
        dismissDelayed(7.sec)
    }

    /**
     * keySuccess is the label key chosen in onTagDiscovered, and it is shown as the success title.
     */
    fun successState(keySuccess: String) {
        isCancelable = true
        binding.apply {
            scanLayout.gone()
            errorLayout.gone()

            successTitle.text = LabelManager.getLabel(keySuccess)
            successLayout.visible()
        }
        dismissDelayed(2.sec)
    }

    override fun getTheme(): Int = R.style.SPS_NfcAutoLaunchDialog

    /**
     * The dismissal is launched in the view lifecycle scope, so it ends with the view.
     * dismissAllowingStateLoss lets it fire even after the fragment state has been saved.
     */
    fun dismissDelayed(delay: Long) {
        cancelDismissDelayed()
        dismissJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(delay)
            dismissAllowingStateLoss()
        }
    }

    fun cancelDismissDelayed() {
        // Cancelling a job that is already finished or cancelled has no effect, so this can be
        // called repeatedly.
        dismissJob?.cancel()
    }

    internal companion object {
        /**
         * Passed as the fragment tag in show.
         */
        internal const val TAG = "NfcAutoLaunchScanDialog"

        internal const val EXTRA_NFC_AUTO_LAUNCH_STATE = "extra_nfc_auto_launch_state"


        /**
         * Listeners must register with these same constants to receive the results that
         * onTagDiscovered sends.
         */
        internal const val REQUEST_KEY_SET_NFC_AUTO_LAUNCH_STATE = "key_request_get_nfc_auto_launch_state"
        internal const val REQUEST_KEY_GET_NFC_AUTO_LAUNCH_STATE = "key_request_set_nfc_auto_launch_state"

        internal const val EXTRA_RESULT = "extra_result"
        /**
         * This value, or EXTRA_RESULT_ERROR, is stored under EXTRA_RESULT in every result bundle.
         */
        internal const val EXTRA_RESULT_OK = 1
        internal const val EXTRA_RESULT_ERROR = 2

        internal const val ACTION_KEY = "key_action"

        /**
         * The enum is Parcelable so that it can be stored in the argument bundle and read back by
         * the action property.
         */
        @Parcelize
        internal enum class Action : Parcelable {
            GetNfcAutoLaunchState,
            SetNfcAutoLaunchState
        }

        /**
         * The action is added to the given bundle, so a caller using SetNfcAutoLaunchState should
         * supply EXTRA_NFC_AUTO_LAUNCH_STATE in that bundle. The caller's own bundle is modified
         * and becomes the dialog's arguments, while the default gives each call a fresh bundle.
         */
        internal fun show(
            fragmentManager: FragmentManager,
            action: Action,
            bundle: Bundle = bundleOf()
        ): NfcAutoLaunchScanDialog {
            val dialog = NfcAutoLaunchScanDialog()
            bundle.putAll(bundleOf(ACTION_KEY to action))
            dialog.arguments = bundle
            dialog.show(fragmentManager, TAG)
            return dialog
        }
    }
}
