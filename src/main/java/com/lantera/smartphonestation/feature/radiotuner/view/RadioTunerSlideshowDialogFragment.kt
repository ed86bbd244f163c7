/*
 * Shows a full-screen dialog with the current DAB slideshow image, station name and station logo,
 * and closes itself when the slideshow goes away or the station changes. The view model is shared
 * with the fragment tagged "RadioTunerMainFragment" when that fragment exists, so both watch the
 * same slideshowFlow. initSlideshow collects (old, new) pairs while the view is started, and
 * onSlideshowChanged handles each pair. For each pair it either closes the dialog and cancels
 * collection, or draws the new value and marks it seen. Tapping the background or the toolbar back
 * button also closes the dialog.
 */
package com.lantera.smartphonestation.feature.radiotuner.view

import by.kirich1409.viewbindingdelegate.viewBinding
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.constants.PageGroupName
import com.lantera.smartphonestation.core.handlers.PageGroupHelper
import com.lantera.smartphonestation.core.view.abstracts.ABaseDialogFragment
import com.lantera.smartphonestation.core.view.drawable.Assets
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ImageButtonToolbarModule
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsDialogFragmentRadioTunerSlideshowBinding
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerDABSlideshow
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.RadioTunerSlideshowViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class RadioTunerSlideshowDialogFragment : ABaseDialogFragment(
    R.layout.sps_dialog_fragment_radio_tuner_slideshow,
) {

    companion object {
        const val TAG = "RadioTunerSlideshowDialogFragment"

        private const val TOOLBAR_ACTION_NAVIGATE_UP = "back"

        fun newInstance() = RadioTunerSlideshowDialogFragment()
    }

    /**
     * The owner is looked up on first access of viewModel; with no activity or no fragment under
     * that tag, the view model is scoped to this dialog alone and shares nothing.
     */
    private val viewModel: RadioTunerSlideshowViewModel by viewModels(
        ownerProducer = {
            activity?.supportFragmentManager?.findFragmentByTag("RadioTunerMainFragment") ?: this
        },
    )

    /**
     * Keeps the inner collector so onSlideshowChanged can stop it; it is replaced each time the
     * repeat block restarts.
     */
    private var collectJob: Job? = null

    private val binding: SpsDialogFragmentRadioTunerSlideshowBinding by viewBinding(SpsDialogFragmentRadioTunerSlideshowBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.SPS_DialogFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            root.applyWindowInsetsAsPadding(top = true)
        }

        PageGroupHelper(this, PageGroupName.RADIO_TUNER)
        initToolbar()
        initContainer()
        initSlideshow()
    }

    private fun initSlideshow() {
        // Collect slideshow updates while the view is started
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below STARTED and runs again on each
            // return to STARTED, so collection pauses while in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectJob = launch {
                    viewModel.slideshowFlow.collect { onSlideshowChanged(it) }
                }
            }
        }
    }

    private fun initToolbar() {
        with(binding) {
            toolbarView.setLeftModule(
                ImageButtonToolbarModule(
                    R.attr.sps_icBack,
                    TOOLBAR_ACTION_NAVIGATE_UP,
                    40.dp,
                    40.dp,
                    R.color.sps_white,
                ),
            )
            toolbarView.setActionListener(object : CustomToolbar.ToolbarAction {
                override fun onActionPressed(actionId: String) {
                    when (actionId) {
                        TOOLBAR_ACTION_NAVIGATE_UP -> {
                            // Closes the dialog even if state has already been saved, avoiding the
                            // exception a plain dismiss would throw.
                            dismissAllowingStateLoss()
                        }
                    }
                }
            })
        }
    }

    private fun onSlideshowChanged(pair: Pair<RadioTunerDABSlideshow?, RadioTunerDABSlideshow?>) {
        val (oldValue, newValue) = pair
        // Example: old sid 1, new sid 2 closes the dialog; old null, new sid 5 draws; new null
        // closes. After this check newValue is known to be non-null.
        if ((oldValue != null && newValue != null && oldValue.sid != newValue.sid) || newValue == null) {
            // Any exception from the dismissal is discarded, so the collector is still cancelled.
            runCatching { dismissAllowingStateLoss() }
            // Cancels only the current collector; a later return to STARTED would launch a new
            // one.
            collectJob?.cancel()
            return
        }
        // Decodes the whole byte array; if the bytes are not a valid image, decodeByteArray
        // returns null and the image view is cleared.
        binding.image.setImageBitmap(
            BitmapFactory.decodeByteArray(
                newValue.imageByteArray,
                0,
                newValue.imageByteArray.size,
            ),
        )
        binding.radioName.text = newValue.name
        loadRadioLogo(newValue.sid)
        // Runs only after the image, name and logo request are in place for this slideshow.
        viewModel.setSlideshowSeen(newValue)
    }

    private fun loadRadioLogo(sid: Long) {
        // Runs in the view lifecycle scope, so the load is dropped if the view is destroyed first;
        // the same placeholder is passed for both fallback slots.
        viewLifecycleOwner.lifecycleScope.launch {
            val radioLogo = viewModel.getRadioLogo(sid)
            val placeholder = Assets.getRadioPlaceholder(requireContext())
            ImageLoader.loadImage(binding.radioLogo, radioLogo, placeholder, placeholder)
        }
    }

    private fun initContainer() {
        // A tap anywhere on the root closes the dialog, and any failure to dismiss is discarded.
        binding.root.setOnClickListener {
            runCatching {
                dismissAllowingStateLoss()
            }
        }
    }
}
