/*
 * Shows drive-mode log lines in a scrolling list and lets the user share them as text. The view
 * model's log list is collected into the adapter, and drive-mode monitoring is started in a
 * separate coroutine. The adapter must be created in onViewCreated before the share button or the
 * collector use it.
 */
package com.lantera.smartphonestation.core.view.test

import by.kirich1409.viewbindingdelegate.viewBinding

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.extensions.now
import com.lantera.smartphonestation.core.base.extensions.toString
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.databinding.SpsFragmentDriveModeTestBinding
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.test.adapter.DriveModeTestAdapter
import com.lantera.smartphonestation.core.view.viewmodel.DriveModeTestViewModel

import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime

class DriveModeTestFragment : ABaseFragment(R.layout.sps_fragment_drive_mode_test) {

    companion object {
        const val TAG = "DriveModeTestFragment"

        /**
         * Takes no arguments, so the fragment needs no bundle to be recreated.
         */
        fun newInstance(): DriveModeTestFragment = DriveModeTestFragment()
    }

    // region Properties

    private val viewModel: DriveModeTestViewModel by viewModels()
    /**
     * Assigned in onViewCreated before the click listener and the collector can read it.
     */
    private lateinit var driveModeTestAdapter: DriveModeTestAdapter

    private val binding: SpsFragmentDriveModeTestBinding by viewBinding(SpsFragmentDriveModeTestBinding::bind)

    // endregion

    // region Methods

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            driveModeTestRecyclerView.apply {
                layoutManager = LinearLayoutManager(requireActivity())
                adapter = DriveModeTestAdapter()
                    .also { driveModeTestAdapter = it }
            }
            btnShareView.setOnClickListener {
                // Used as the share title, stamped with the current local date and time.
                val fileName = "SDK - DriveMode Log :: " +
                    LocalDateTime.now().toString("dd/MM/yyyy - HH:mm:ss")

                ExternalIntentUtils.shareText(
                    context = requireContext(),
                    value = driveModeTestAdapter.itemList.joinToString(separator = "\n"),
                    title = fileName
                )
            }
        }
        // Both jobs are tied to the view lifecycle and are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // Each emission replaces the adapter's whole list.
                viewModel.logItemList.collect { driveModeTestAdapter.itemList = it }
            }
            launch {
                // Runs in its own child coroutine, so collecting log items does not wait for this
                // call to return.
                viewModel.startDriveModeMonitoring()
            }
        }
    }

    // endregion
}
