/*
 * Shows the user's trusted Smart Audio devices as a paged list under a toolbar that has a title
 * and a clock, with text from LabelManager. The view model owns the data; the fragment only
 * connects views to it. Scrolling the list asks the view model for more pages. Each list emission
 * is handed to the adapter. Favorite taps go back to the view model.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.view

import com.lantera.smartphonestation.core.view.extensions.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.utils.LinearPaginationScrollListener
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.R
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.databinding.SpsFragmentSmartAudioTrustedDevicesBinding
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.adapter.SmartAudioTrustedDevicesAdapter
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel.SmartAudioTrustedDevicesViewModel

class SmartAudioTrustedDevicesFragment : ABaseFragment(R.layout.sps_fragment_smart_audio_trusted_devices) {
    companion object {
        const val TAG: String = "SmartAudioTrustedDevicesFragment"
        fun newInstance(): SmartAudioTrustedDevicesFragment {
            return SmartAudioTrustedDevicesFragment()
        }
    }

    /**
     * viewModels() scopes the view model to this fragment, so it and its loaded pages outlive a
     * destroyed view, unlike the binding.
     */
    private val viewModel: SmartAudioTrustedDevicesViewModel by viewModels()

    // Detaches the adapter from the list when the binding is cleared
    private val binding by viewBinding(SpsFragmentSmartAudioTrustedDevicesBinding::bind) {
        trustedDevicesList.adapter = null
    }

    /**
     * Built once per fragment instance and reused when the view is recreated, so the "ME_61" label
     * is read only on first access.
     */
    private val trustedDevicesAdapter: SmartAudioTrustedDevicesAdapter by lazy {
        SmartAudioTrustedDevicesAdapter(
            LabelManager.getLabel("ME_61")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbarView.setCenterModule(
            TextToolbarModule(
                LabelManager.getLabel("ME_59"),
                R.style.SPS_Toolbar_Title
            )
        )

        val  rightModule = ClockToolbarModule()
        binding.toolbarView.setRightModule(rightModule)
        binding.description.text = LabelManager.getLabel("ME_60")

        binding.scrollView.applyWindowInsetsAsPadding(vertical = true, top = true, bottom = true)

        binding.trustedDevicesList.apply {
            adapter = trustedDevicesAdapter

            // Assumes the list's layout manager, set outside this code, is a LinearLayoutManager;
            // any other type fails this cast with a ClassCastException.
            val layoutManager = layoutManager as LinearLayoutManager

            // The listener gets the view model's paginationCallback as its next-page loader.
            addOnScrollListener(
                LinearPaginationScrollListener(
                    layoutManager = layoutManager,
                    loadNextPage = viewModel::paginationCallback
                )
            )
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; each
        // emission re-registers the favorite listener before submitting the new list.
        viewModel.trustedDevices.observe(viewLifecycleOwner) {
            trustedDevicesAdapter.apply {
                setOnFavoriteListener { tappedDevice ->
                    viewModel.setTrustedDeviceFavorite(tappedDevice)
                }
                submitList(it)
            }
        }
    }
}
