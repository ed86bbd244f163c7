package com.lantera.smartphonestation.feature.musicsearchui.view

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.lantera.smartphonestation.core.view.widgets.GestureSlider
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.MusicSearchPlayerConnectorViewModel

/**
 * Sets the volume from the vertical slides over the music search player and shows the volume
 * overlay while sliding. Without an external speaker the volume follows the finger; with one, only
 * the value where the slide stops is applied.
 *
 * @param value the volume fraction (0 to 1) the slider starts from
 */
class GestureListener(
    private var value: Float,
    private val fragment: MusicSearchPlayerFragment,
) : GestureSlider.IGestureSlider {

    /** The fragment's own view model (`by viewModels()`), from the same store. */
    private val viewModel: MusicSearchPlayerConnectorViewModel
        get() = ViewModelProvider(fragment)[MusicSearchPlayerConnectorViewModel::class.java]

    override fun onBeforeSlide() {
        viewModel.setUserIsDraggingVolume(true)
        // The system volume may have changed since the last slide.
        value = viewModel.getCurrentVolumePercentage()
        fragment.binding.gestureSlider.setValue(value)
    }

    override fun onSlide(value: Float) {
        this.value = value
        if (!viewModel.isExternalSpeakerConnected()) {
            viewModel.updateSystemVolume(value)
        }
        fragment.binding.overlay.slider.setProgress(value)
        fragment.binding.overlay.volumeOverlay.visibility = View.VISIBLE
    }

    override fun onStoppedSlide() {
        if (viewModel.isExternalSpeakerConnected()) {
            viewModel.updateSystemVolume(value)
        }
        fragment.binding.overlay.volumeOverlay.visibility = View.GONE
        viewModel.setUserIsDraggingVolume(false)
    }
}
