/*
 * Shows the primary vehicle's image, title and VIN, plus a button that asks the hosting activity
 * to open calendar sync. Vehicle data comes from NotificationViewModel's vehicleState, which is
 * scoped to the activity and so shared with other fragments of the same host. Each non-null pair
 * of image URL and Vehicle is rendered by manageVehicleImage. onAttach requires the host to
 * implement CalendarSyncListener, and the button click goes through that listener.
 */
package com.zaldetra.global.myuconnect.fragment.calendarsync

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.util2.DrawableUtils
import app.util2.loadImage
import app.ui.base.BaseLoginFragment
import app.util.CalendarSyncListener
import app.util.GraphicStyles
import app.calendarsync.viewmodel.NotificationViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.databinding.CalendarPrimaryVehicleFragmentBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CalendarPrimaryVehicleFragment : BaseLoginFragment() {
    val viewModel: NotificationViewModel by activityViewModels()
    lateinit var binding: CalendarPrimaryVehicleFragmentBinding
    lateinit var calendarSyncListener: CalendarSyncListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CalendarPrimaryVehicleFragmentBinding.inflate(inflater)
        // Setting the lifecycle owner lets LiveData bound in the layout update the views while
        // this fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        calendarSyncListener = context as CalendarSyncListener
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished render when a newer state arrives. A null state is
            // skipped, so the previous image and text stay on screen.
            viewModel.vehicleState.collectLatest {
                it?.let {
                    manageVehicleImage(it.first, it.second)
                }
            }
        }

        binding.goToCalendarSyncButton.let {
            it.setOnClickListener { calendarSyncListener.openCalendarSync()}
        }
    }

    fun manageVehicleImage(url: String?, vehicle: Vehicle?) {
        // When no vehicle is known, the brand lookup uses the make "default". The icon is read
        // from the brand's icon map under a fixed key and may be null.
        var mainDrawable: Drawable?
        mainDrawable = GraphicStyles.getDrawableOrNull(
            GraphicStyles.getBrandEntity(
                vehicle?.make
                    ?: "default", vehicle?.subMake
            ).icons["I_HP_01"]
        )
        // mutate() gives this drawable its own state, so the tint does not spread to other users
        // of the same drawable resource.
        mainDrawable?.mutate()?.setTint(DrawableUtils.getColor(requireActivity(), R.color.mainColor))

        // The tinted brand icon is set directly first, so it shows before loadImage handles the
        // URL.
        binding.calendarPrimaryVehicleImage.setImageDrawable(mainDrawable)

        binding.calendarPrimaryVehicleImage.loadImage(url, mainDrawable, mainDrawable)

        val nickname =vehicle?.nickname
        // A null or blank nickname falls back to the model description. For example, a nickname of
        // " " shows the model description instead.
        val vehicleTitle = if(!nickname.isNullOrBlank()){
            vehicle?.nickname
        }else{
            vehicle?.modelDescription
        }
        binding.calendarPrimaryVehicleName.text = vehicleTitle
        binding.calendarPrimaryVehicleVin.text = vehicle?.vin
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            calendarSyncListener = context as CalendarSyncListener
        } catch (e: ClassCastException) {
            // The exception is rethrown with the context in its message, so a host without
            // CalendarSyncListener fails at attach time with a clear cause.
            throw ClassCastException("$context: No interface implemented")
        }
    }
}
