/*
 * Shows a non-cancelable volume overlay that follows the external speaker volume flow and closes
 * itself a fixed delay after the last change. Each emitted percentage moves the slider and reposts
 * one shared hide runnable on the root view, so the overlay stays up for as long as the volume
 * keeps changing.
 */
package com.lantera.smartphonestation.core.view.dialog

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.getSec
import com.lantera.smartphonestation.core.base.interfaces.IVolumeRepository
import com.lantera.smartphonestation.core.databinding.SpsViewVolumeOverlayBinding
import com.lantera.smartphonestation.core.view.abstracts.ABaseDialogFragment
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class ExternalVolumeDialogFragment : ABaseDialogFragment(R.layout.sps_view_volume_overlay),SpsKoinComponent {

    val binding by viewBinding(
        SpsViewVolumeOverlayBinding::bind,
        onViewDestroyed = {
            // Drops any hide still queued on the root view so the runnable is not left pending
            // there.
            it.root.removeCallbacks(hideRunnable)
        }
    )

    private val volumeRepository by inject<IVolumeRepository>()

    private val hideRunnable = Runnable {
        // Any exception from the dismissal is swallowed, so a late-running hide cannot crash the
        // main thread.
        runCatching { dismissAllowingStateLoss() }
    }

    companion object {
        const val TAG = "VolumeDialogFragment"
        private val DISMISS_DELAY = getSec(3)

        fun newInstance() = ExternalVolumeDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.SPS_DialogFragment)
        // Back presses and outside taps do not close the overlay; only the posted hide does.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is bound to the view lifecycle and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            volumeRepository.getSystemVolumePercentageFlow().collect { volumePercentage ->
                // Each volume change moves the slider and restarts the auto-dismiss timer
                updateSlider(volumePercentage)
                resetDismiss()
            }
        }
    }

    fun updateSlider(progress: Float) {
        binding.slider.setProgress(progress)
    }

    fun resetDismiss() {
        with(binding.root) {
            // Removing before posting keeps a single hide queued; with a three-second delay,
            // changes at 0 s and 2 s close the overlay at 5 s, not at 3 s.
            removeCallbacks(hideRunnable)
            postDelayed(hideRunnable, DISMISS_DELAY)
        }
    }
}
