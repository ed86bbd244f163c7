/*
 * Shows a call-now assistance screen for the notification held in an activity-scoped
 * NotificationViewModel, so the data is shared with other fragments of the same activity.
 * onCreateView inflates the data-binding layout and gives it both the view model and this
 * fragment, which lets the layout call callDealer. onViewCreated then observes the vehicle title
 * to choose the vehicle image, and sets the alert icon from the notification's region id or its
 * in-app criticality.
 */
package com.zaldetra.global.myuconnect.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util.GraphicStyles
import app.util2.DrawableUtils
import app.util2.isAnyRegion
import app.util2.setStatusIcon
import app.util2.setIconOrHide as setVehicleImage
import app.vehicle.viewmodel.NotificationViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.FragmentCallNowAssistanceBinding
import com.xtn.seapsdk.DSADF

class CallNowAssistanceFragment : BaseLoginFragment() {

    val viewModel: NotificationViewModel by activityViewModels()

    lateinit var binding: FragmentCallNowAssistanceBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCallNowAssistanceBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.fragment = this
        // Lets LiveData expressions in the layout refresh the bound views on their own.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeIconLiveData()
        // A notification id that passes isAnyRegion is used as is; otherwise the upper-cased
        // in-app criticality is used, and it is null when any field in the chain is missing.
        val criticality = if(viewModel.notification?.data?.notificationId?.isAnyRegion() == true) {
            viewModel.notification?.data?.notificationId
        } else viewModel.notification?.inApp?.criticality?.uppercase()

        binding.callNowAlertIcon.setStatusIcon(criticality)
    }

    private fun observeIconLiveData() {
        // Tied to viewLifecycleOwner so updates stop once the view, and with it the binding, is
        // destroyed.
        viewModel.vehicleTitle.observe(viewLifecycleOwner) { this.updateVehicleIcon(it) }
    }

    private fun updateVehicleIcon(brand: String?) {
        if (brand == null) {
            // Fall back to the generic icon, tinted with the main color
            val coinIcon = GraphicStyles.getDrawableOrNull(FcaApplication.brandGraphic.icons[DSADF.dsadg("", "")])
            // mutate() stops the tint from reaching other users of the same shared drawable state.
            coinIcon?.mutate()?.setTint(DrawableUtils.getColor(context, R.color.mainColor))
            binding.callNowVehicleIv.setImageDrawable(coinIcon)
        } else {
            binding.callNowVehicleIv.setVehicleImage(brand)
        }
    }

    fun callDealer(){
        // Reached from the layout through the fragment binding, and passes the notification's
        // phone value to openUrl, even when it is null.
        AppUtils.openUrl(viewModel.notification?.data?.phone)
    }
}
