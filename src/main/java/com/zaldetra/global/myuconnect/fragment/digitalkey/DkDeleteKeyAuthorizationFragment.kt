/*
 * Runs a screen where the user approves or denies deleting a digital key, backed by a view model
 * shared with the host activity. Button taps record an analytics click and then call deleteKey on
 * the view model with true or false. Several observers, all tied to the view lifecycle, react to
 * the view model: one sets the vehicle icon, one switches between primary and secondary actions,
 * one shows error banners, and one hands success emissions to ProcessingCollector. showDeleted
 * swaps the answer buttons for a dashboard button.
 */
package com.zaldetra.global.myuconnect.fragment.digitalkey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.tracking.trackClickWithGoalForVehicle
import app.dialog.showBannerWithDefaults
import app.ui.base.BaseLoginFragment
import app.util.collectFlow
import app.util.getDrawableOrNull
import app.util2.getColorCompat
import app.util2.loadImage
import app.util2.lookupString
import app.util2.setVisible
import app.util2.startActivityClearTopFromFragment
import app.vehicle.viewmodel.DigitalKeyDeleteAuthorizationViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.FragmentDkDeleteKeyAuthorizationBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityAttribute
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DkDeleteKeyAuthorizationFragment : BaseLoginFragment() {

    /**
     * Scoped to the activity, so this fragment reads and writes the same view model instance as
     * any other fragment of that activity.
     */
    private val viewModel: DigitalKeyDeleteAuthorizationViewModel by activityViewModels()
    private lateinit var binding: FragmentDkDeleteKeyAuthorizationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setting lifecycleOwner to the view lifecycle lets bound LiveData expressions refresh
        // only while the view exists, and the viewModel variable points the layout at the shared
        // instance.
        binding = FragmentDkDeleteKeyAuthorizationBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@DkDeleteKeyAuthorizationFragment.viewModel
        }
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These rely on binding having been assigned in onCreateView; every observer stops when
        // the view is destroyed, so re-creating the view registers them afresh.
        observeVehicleIcon()
        bindClickListeners()
        observeProcessingState()
        observeApprovalState()
        observeErrors()
    }

    private fun bindClickListeners() {
        binding.dkDeleteKeyAuthorizationDenyBtn.setOnClickListener {
            onDenyClicked(it)
        }
        binding.dkDeleteKeyAuthorizationApproveBtn.setOnClickListener {
            onApproveClicked(it)
        }
        binding.dkDeleteKeyAuthorizationGoDashboardBtn.setOnClickListener {
            onGoDashboardClicked(it)
        }
    }

    private fun onDenyClicked(view: View) {
        hostActivity.trackClickWithGoalForVehicle(
            TrackedClickType.DIGITAL_KEY_DELETE_DENY_CLICK,
            screenName = DSADF.dsadg("", "")
        )
        // Deny still sends a request, with success false, after the click is tracked.
        viewModel.deleteKey(success = false)
    }

    private fun onApproveClicked(view: View) {
        hostActivity.trackClickWithGoalForVehicle(
            TrackedClickType.DIGITAL_KEY_DELETE_APPROVE_CLICK,
            screenName = DSADF.dsadg("", "")
        )
        // Approve sends the same request with success true.
        viewModel.deleteKey(success = true)
    }

    private fun onGoDashboardClicked(view: View) {
        // Leaves this screen by opening MainActivity through the clear-top helper, with no call to
        // the view model.
        startActivityClearTopFromFragment(MainActivity::class.java)
    }

    /** The answer was sent: approve and deny give way to the button back to the dashboard. */
    fun showDeleted() {
        binding.dkDeleteKeyAuthorizationApproveBtn.setVisible(false)
        binding.dkDeleteKeyAuthorizationDenyBtn.setVisible(false)
        binding.dkDeleteKeyAuthorizationGoDashboardBtn.setVisible(true)
    }

    private fun observeVehicleIcon() {
        val vehicleIconView = binding.dkDeleteKeyAuthorizationVehicleIv
        // The message LiveData supplies the icon URL, and each emission, null included, re-renders
        // the icon.
        viewModel.message.observe(viewLifecycleOwner) { iconUrl: String? ->
            applyVehicleIcon(vehicleIconView, iconUrl)
        }
    }

    private fun applyVehicleIcon(iconView: AppCompatImageView, iconUrl: String?) {
        if (iconUrl != null) {
            iconView.loadImage(iconUrl)
        } else {
            // No image URL: show the icon from the graphic config, tinted with the main color
            val placeholder = (FcaApplication.brandGraphic.icons[DSADF.dsadg("", "")] as GraphicEntityAttribute?)
                .getDrawableOrNull()
            // mutate keeps the tint from reaching other drawables that share its state; if the
            // icon entry is missing, placeholder is null and the image is cleared.
            placeholder?.mutate()?.setTint(context.getColorCompat(R.color.mainColor))
            iconView.setImageDrawable(placeholder)
        }
    }

    private fun observeApprovalState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted value picks the action: true runs onPrimaryAction, false runs
            // onSecondaryAction.
            viewModel.deleteInProgress.collectLatest { approved ->
                if (approved) onPrimaryAction() else onSecondaryAction()
            }
        }
    }

    private fun observeErrors() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted value is not read; every emission shows an error banner with a looked-up
            // message and action label.
            viewModel.deleteError.collectFlow {
                showBannerWithDefaults(
                    requireActivity().supportFragmentManager,
                    type = BannerType.ERROR,
                    message = DSADF.dsadg("", "").lookupString(),
                    actionLabel = DSADF.dsadg("", "").lookupString()
                )
            }
        }
    }

    private fun observeProcessingState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Success emissions are handled by a ProcessingCollector given this fragment, not by
            // code in this class.
            viewModel.deleteSuccess.collectFlow(ProcessingCollector(this@DkDeleteKeyAuthorizationFragment))
        }
    }
}
