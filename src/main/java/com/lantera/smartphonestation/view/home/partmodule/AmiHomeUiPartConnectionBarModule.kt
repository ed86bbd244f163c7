/*
 * Shows a connection bar row in a home screen that displays a connection icon and a battery-low
 * marker and shows anchored tooltips. The host calls addViewToContainer first, then init with a
 * fragment, and finally destroy. init gets a view model, builds three Balloon tooltips, and
 * collects three view-model flows on the fragment's view lifecycle at RESUMED. Connection and
 * battery state update the icons. The tooltip flow chooses which Balloon to show. Show and dismiss
 * events from each Balloon are reported back to the view model.
 */
package com.lantera.smartphonestation.view.home.partmodule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.goneIf
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.base.interfaces.IPartFragmentUiModule
import com.lantera.smartphonestation.core.base.interfaces.IPartFragmentUiModuleFactory
import com.lantera.smartphonestation.databinding.SpsViewPartHomeConnectionBarAmiBinding
import com.lantera.smartphonestation.view.home.partmodule.tooltip.AmiBatteryLowTooltipFactory
import com.lantera.smartphonestation.view.home.partmodule.tooltip.AmiConnectedTooltipFactory
import com.lantera.smartphonestation.view.home.partmodule.tooltip.AmiDisconnectedTooltipFactory
import com.lantera.smartphonestation.viewmodel.home.AmiHomeUiPartConnectionBarModuleViewModel
import com.skydoves.balloon.Balloon

class AmiHomeUiPartConnectionBarModule : IPartFragmentUiModule {

    companion object {
        /**
         * Each create call returns a new module instance, so no module state is shared between
         * hosts.
         */
        val FACTORY = object : IPartFragmentUiModuleFactory {
            override fun create() =
                AmiHomeUiPartConnectionBarModule()
        }
    }

    private var _binding: SpsViewPartHomeConnectionBarAmiBinding? = null
    /**
     * Throws a NullPointerException if read before addViewToContainer or after destroy, because
     * _binding is null in both cases.
     */
    val binding
        get() = _binding!!

    private var fragment: Fragment? = null
    private lateinit var viewModel: AmiHomeUiPartConnectionBarModuleViewModel
    private var connectedTooltip: Balloon? = null
    private var disconnectedTooltip: Balloon? = null
    private var batteryLowTooltip: Balloon? = null

    override fun addViewToContainer(container: LinearLayout): View {
        _binding = SpsViewPartHomeConnectionBarAmiBinding.inflate(LayoutInflater.from(container.context))
        val view = binding.root
        // The row fills the container's width, and its height is 48 passed through getDp.
        container.addView(view, LinearLayout.LayoutParams(MATCH_PARENT, 48.getDp()))
        return view
    }

    /**
     * This must run after addViewToContainer, because the flow collectors read binding. viewModel
     * is assigned before initTooltips because the tooltip listeners and collectors use it.
     */
    override fun init(fragment: Fragment) {
        this.fragment = fragment
        viewModel = ViewModelProvider(fragment)[AmiHomeUiPartConnectionBarModuleViewModel::class.java]
        initTooltips(fragment)
        initConnectionBar(fragment)
    }

    private fun initConnectionBar(fragment: Fragment) {
        viewModel
            .isConnectedFlow
            .collectOnLifecycle(
                fragment.viewLifecycleOwner, Lifecycle.State.RESUMED,
            ) { isConnected ->
                setConnectionIndicator(isConnected)
            }

        viewModel
            .isBatteryLowFlow
            .collectOnLifecycle(
                fragment.viewLifecycleOwner, Lifecycle.State.RESUMED,
            ) { isBatteryLow ->
                setBatteryIndicator(isBatteryLow)
            }
    }

    private fun setConnectionIndicator(isConnected: Boolean) = binding.connectionBarIndicator.setImageFromAttrOrResId(
        if(isConnected)
            R.drawable.sps_ic_magic_button_connected
        else
            R.drawable.sps_ic_magic_button_disconnected,
    )

    /**
     * goneIf receives !isBatteryLow, so its condition is true exactly when the battery is not low.
     */
    private fun setBatteryIndicator(isBatteryLow: Boolean) = binding.connectionBarBatteryLow.goneIf { !isBatteryLow }

    private fun initTooltips(fragment: Fragment) {
        connectedTooltip = AmiConnectedTooltipFactory().create(fragment.requireContext(), null)
        disconnectedTooltip = AmiDisconnectedTooltipFactory().create(fragment.requireContext(), null)
        batteryLowTooltip = AmiBatteryLowTooltipFactory().create(fragment.requireContext(), null)

        connectedTooltip?.setOnShowListener {
            viewModel.setConnectedTooltipVisible(true)
        }
        // Any dismissal of the connected or disconnected tooltip marks its tutorial as seen, not
        // only a tap inside it.
        connectedTooltip?.setOnDismissListener {
            viewModel.setHomeConnectedTutorialSeen()
            viewModel.setConnectedTooltipVisible(false)
        }
        disconnectedTooltip?.setOnShowListener {
            viewModel.setDisconnectedTooltipVisible(true)
        }
        disconnectedTooltip?.setOnDismissListener {
            viewModel.setHomeDisconnectedTutorialSeen()
            viewModel.setDisconnectedTooltipVisible(false)
        }
        batteryLowTooltip?.setOnShowListener {
            viewModel.setBatteryLowTooltipVisible(true)
        }
        // Dismissing the battery-low tooltip clears only its visible flag. Its tutorial is marked
        // seen only through the cta click below.
        batteryLowTooltip?.setOnDismissListener {
            viewModel.setBatteryLowTooltipVisible(false)
        }
        // This uses the app module's R for the cta id, not the imported core R. If the content
        // view or the cta view is missing, the safe calls skip attaching the listener.
        batteryLowTooltip?.getContentView()?.findViewById<TextView>(com.lantera.smartphonestation.R.id.cta)?.setOnClickListener {
            viewModel.setHomeBatteryLowTutorialSeen()
            batteryLowTooltip?.dismiss()
        }

        // The flow is collected only after all three Balloons exist, so showTooltip never meets a
        // tooltip that has not been built yet.
        viewModel.tooltipToShowFlow.collectOnLifecycle(fragment.viewLifecycleOwner, Lifecycle.State.RESUMED) {
            tooltip -> showTooltip(tooltip)
        }
    }

    private fun showTooltip(tooltip: AmiHomeUiPartConnectionBarModuleViewModel.AmiHomeUiPartConnectionTooltip?) {
        // The connected and disconnected tooltips share connectionTooltipAnchor. Showing one
        // dismisses the other, so at most one of them is open at a time. The battery-low tooltip
        // uses its own anchor and dismisses nothing, so it can appear alongside either. A null
        // value leaves the tooltips as they are.
        when (tooltip) {
            AmiHomeUiPartConnectionBarModuleViewModel.AmiHomeUiPartConnectionTooltip.CONNECTED_TOOLTIP -> {
                disconnectedTooltip?.dismiss()
                connectedTooltip?.show(binding.connectionTooltipAnchor)
            }
            AmiHomeUiPartConnectionBarModuleViewModel.AmiHomeUiPartConnectionTooltip.DISCONNECTED_TOOLTIP -> {
                connectedTooltip?.dismiss()
                disconnectedTooltip?.show(binding.connectionTooltipAnchor)
            }
            AmiHomeUiPartConnectionBarModuleViewModel.AmiHomeUiPartConnectionTooltip.BATTERY_LOW_TOOLTIP -> {
                batteryLowTooltip?.show(binding.batteryLowTooltipAnchor)
            }
            null -> {}
        }
    }

    private fun destroyTooltips() {
        connectedTooltip?.dismiss()
        disconnectedTooltip?.dismiss()
        batteryLowTooltip?.dismiss()
        connectedTooltip = null
        disconnectedTooltip = null
        batteryLowTooltip = null
    }

    /**
     * Tooltips are dismissed and released before the binding is cleared. After this call, any use
     * of binding throws until addViewToContainer runs again.
     */
    override fun destroy() {
        destroyTooltips()
        _binding = null
        fragment = null
    }

}
