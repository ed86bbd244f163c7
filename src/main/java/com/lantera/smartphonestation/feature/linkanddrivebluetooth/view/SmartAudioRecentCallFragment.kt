/*
 * Shows the recent-call list for the smart audio feature and places a phone call when an entry is
 * tapped. The fragment owns a single adapter that is also the click listener. In onViewCreated the
 * toolbar and list are set up before the view model's recentCallsFlow is collected, so each
 * emission reaches an adapter that is already attached. A tap launches a coroutine that checks the
 * CALL_PHONE permission. If granted, it dials the stored number; otherwise it shows a permission
 * error dialog.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.view

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.getDimenPixelSizeFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.setDivider
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.core.view.dialog.extensions.showPermissionErrorDialog
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.R
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.databinding.SpsFragmentSmartAudioRecentCallBinding
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.model.SmartAudioRecentCall
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.adapter.SmartAudioRecentCallAdapter
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel.SmartAudioRecentCallViewModel
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding

internal class SmartAudioRecentCallFragment : ABaseFragment(R.layout.sps_fragment_smart_audio_recent_call),
    SmartAudioRecentCallAdapter.Listener {

    /**
     * Detaching the adapter when the view is destroyed stops the RecyclerView from holding it
     * while the fragment instance lives on.
     */
    val binding: SpsFragmentSmartAudioRecentCallBinding by viewBinding(SpsFragmentSmartAudioRecentCallBinding::bind, onViewDestroyed = {
        it.list.adapter = null
    })

    val viewModel: SmartAudioRecentCallViewModel by viewModels()

    /**
     * Lazy and held by the fragment, not the view, so the same adapter is reused when the view is
     * recreated.
     */
    val smartAudioRecentCallAdapter: SmartAudioRecentCallAdapter by lazy { SmartAudioRecentCallAdapter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        // Collection is bound to the view lifecycle, so it stops when the view is destroyed and
        // restarts with a new view.
        viewModel.recentCallsFlow.collectOnLifecycle(viewLifecycleOwner, action = ::onRecentCallChanged)
    }

    private fun init() {
        binding.toolbarView.setCenterModule(
            TextToolbarModule(
                text = LabelManager.getLabel("PP_16"),
                textAppearance = R.style.SPS_Toolbar_Title
            )
        )
        binding.toolbarView.setRightModule(ClockToolbarModule())
        binding.list.apply {
            // Top, end and bottom window insets become list padding, so rows can scroll under the
            // bars but stay reachable.
            applyWindowInsetsAsPadding(
                consumeInsetTop = true,
                consumeInsetEnd = true,
                consumeInsetBottom = true
            )
            adapter = smartAudioRecentCallAdapter
            // Divider insets line up with the screen's horizontal container padding at the start
            // and use a fixed 16dp at the end.
            setDivider(
                drawable = R.drawable.sps_item_divider_primary_vertical,
                paddingStart = requireContext().getDimenPixelSizeFromAttr(R.attr.sps_screen_container_padding_horizontal),
                paddingEnd = 16.dp
            )
        }

    }

    /**
     * Each list from the flow is handed to the adapter as a whole.
     */
    fun onRecentCallChanged(data: List<SmartAudioRecentCall>) {
        smartAudioRecentCallAdapter.submitList(data)
    }

    override fun onRecentCallClick(item: SmartAudioRecentCall) {
        fragmentScope.launch {
            // If the fragment is no longer attached to an activity, the click is dropped.
            val context = activity ?: return@launch
            // The permission result decides between dialing and showing the error dialog, whose
            // permission argument is the label key PR_10.
            if (requestPermission(Manifest.permission.CALL_PHONE)) {
                ExternalIntentUtils.startPhoneCall(context = context, phoneNumber = item.number.number)
            } else {
                DialogUiManager.showPermissionErrorDialog(context = context, permission = "PR_10")
            }
        }
    }

    companion object {
        const val TAG = "SmartAudioRecentCallFragment"

        /**
         * Factory with no arguments; the fragment takes all its data from its view model.
         */
        fun newInstance(): SmartAudioRecentCallFragment = SmartAudioRecentCallFragment()
    }

}
