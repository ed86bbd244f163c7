/*
 * Shows the expired-estimate screen with the dealer's name and phone, read from the
 * activity-scoped ServiceStatusViewModel. The user can reach the dealer by tapping the phone text
 * or the call button, and both pass the phone string to AppUtils.openUrl. Both controls are hidden
 * when no phone is known. The screen also sets the title of the host ServiceStatusActivity.
 */
package com.zaldetra.global.myuconnect.fragment.servicestatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.service.review.ServiceStatusViewModel
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util2.lookupString
import app.util2.setGoneIf
import app.util2.setUnderlinedClickableText
import com.zaldetra.global.myuconnect.activity.ServiceStatusActivity
import com.zaldetra.global.myuconnect.databinding.ServiceStatusEstimateQuoteExpiredFragmentBinding

class ServiceStatusEstimateQuoteExpiredFragment :
	BaseLoginFragment() {

	// View Binding
	lateinit var binding: ServiceStatusEstimateQuoteExpiredFragmentBinding

	// ViewModel
	private val viewModel: ServiceStatusViewModel by activityViewModels()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = ServiceStatusEstimateQuoteExpiredFragmentBinding.inflate(inflater)
		binding.lifecycleOwner = this
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The values are read once, when the view is created, and later changes to vehicleDetails
		// are not shown.
		binding.dealerName.setText(viewModel.vehicleDetails.value?.dealerName)

		// If vehicleDetails or the phone is missing, this becomes an empty string, which hides
		// both phone controls below.
		val dealerPhone = viewModel.vehicleDetails.value?.dealerPhone ?: ""

		binding.dealerPhone.run {
			setGoneIf(dealerPhone.isEmpty())
			setUnderlinedClickableText(dealerPhone, "Generic_H5_Android_link")
			setOnClickListener {
				AppUtils.openUrl(dealerPhone)
			}
		}

		binding.callServiceAdvisorBtn.run {
			setGoneIf(dealerPhone.isEmpty())
			setOnClickListener {
				AppUtils.openUrl(dealerPhone)
			}
		}

		(hostActivity as ServiceStatusActivity).setTitleText(lookupString("SS_47"))
	}

}
