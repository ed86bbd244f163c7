package com.zaldetra.global.myuconnect.fragment.servicestatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavArgsLazy
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.nav.servicestatus.ServiceStatusNavigation
import com.zaldetra.global.myuconnect.databinding.ServiceStatusAdditionalEstimateSuccessFragmentBinding

/**
 * The screen the service status flow shows once the additional estimate is answered
 * (ReviewEstimateFragment opens it with openSuccessFragment): back to the work order's details, or to the
 * dashboard the flow was opened from.
 */
class ServiceStatusAdditionalEstimateSuccessFragment : EnrollmentCallAgentFragment() {

    lateinit var binding: ServiceStatusAdditionalEstimateSuccessFragmentBinding

    val args: ServiceStatusAdditionalEstimateSuccessFragmentArgs by NavArgsLazy(
        ServiceStatusAdditionalEstimateSuccessFragmentArgs::class, ServiceStatusAdditionalEstimateSuccessArguments(this)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ServiceStatusAdditionalEstimateSuccessFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.workOrderDetailsButton.setOnClickListener {
            navController.navigate(ServiceStatusNavigation.workOrderDetailsDirections())
        }
        binding.goToDashboardButton.setOnClickListener {
            hostActivity.finish()
        }
    }
}
