/*
 * Shows a dealership terms-and-conditions bottom sheet. Its accept button calls setEnabled(true)
 * on the activity-scoped ServiceViewModel and then dismisses the sheet, while the close button
 * only dismisses it. onCreateView inflates the binding, and that must happen before onViewCreated
 * attaches the listeners.
 */
package com.zaldetra.global.myuconnect.fragment.servicestatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.service.review.ServiceViewModel
import app.poi.detail.ProgressBottomSheetFragment
import com.zaldetra.global.myuconnect.databinding.ServiceStatusDealershipTermsAndConditionFragmentBinding

class ServiceStatusDealershipTermsAndConditionFragment :
    ProgressBottomSheetFragment() {

    // Binding
    lateinit var binding: ServiceStatusDealershipTermsAndConditionFragmentBinding

    // ViewModel
    private val viewModel: ServiceViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ServiceStatusDealershipTermsAndConditionFragmentBinding.inflate(inflater)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.acceptBtn.setOnClickListener {
            // The ViewModel is scoped to the activity, so this value stays available after the
            // sheet is dismissed.
            viewModel.setEnabled(true)
            dismiss()
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

}
