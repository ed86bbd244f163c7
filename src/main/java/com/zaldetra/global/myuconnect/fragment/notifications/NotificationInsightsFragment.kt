/*
 * Shows the details of an in-app notification through a data-bound layout backed by
 * InAppNotificationViewModel. onCreateView gives the binding both the view model and this
 * fragment, and onViewCreated then picks the status icon. The layout's button calls
 * onButtonClicked, which forwards to a tray click listener built lazily from the view model's
 * state.
 */
package com.zaldetra.global.myuconnect.fragment.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.notification.inapp.InAppNotificationViewModel
import app.ui.base.BaseLoginFragment
import app.util.NotificationTrayClickListener
import app.util2.isAnyRegion
import app.util2.setStatusIcon
import com.zaldetra.global.myuconnect.databinding.FragmentNotificationInsightsBinding

class NotificationInsightsFragment : BaseLoginFragment() {
    val viewModel: InAppNotificationViewModel by viewModels()
    /**
     * Built once, on first access, from the view model's values at that moment, so later changes
     * to the vehicle details or the clicked flag are not seen; it is null while notificationData
     * is null, and a null clicked becomes false.
     */
    val clickListener by lazy {
        viewModel.notificationData?.let {
            NotificationTrayClickListener(it, viewModel.action, hostActivity, viewModel.vehicleDetailsLiveData.value, viewModel.clicked?:false)
        }
    }

    private lateinit var binding: FragmentNotificationInsightsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNotificationInsightsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the notification id passes isAnyRegion, the id itself selects the icon; otherwise
        // the upper-cased in-app criticality does, and a missing criticality passes null.
        setStatusIcon(binding.notificationIcon, if (viewModel.notificationData?.notification?.data?.notificationId?.isAnyRegion() == true) {
            viewModel.notificationData?.notification?.data?.notificationId
        } else {
            (viewModel.notificationData?.notification?.inApp?.criticality)?.uppercase()
        })
    }

    /**
     * Does nothing when clickListener is null.
     */
    fun onButtonClicked(view: View) {
        clickListener?.onClick(view)
    }
}
