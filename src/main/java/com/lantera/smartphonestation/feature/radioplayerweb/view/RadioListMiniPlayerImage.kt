package com.lantera.smartphonestation.feature.radioplayerweb.view

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsViewRadioListMiniPlayerBinding
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListMiniPlayerState
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Shows the station's cover in the mini player, [placeholder] meanwhile and when it has none or it
 * fails to load, and suspends until the load ends (a newer load into the view replaces it).
 * Nothing is loaded once [fragment]'s view is gone. Returns whether the cover loaded.
 */
suspend fun loadMiniPlayerPlaceholder(
    binding: SpsViewRadioListMiniPlayerBinding,
    state: RadioListMiniPlayerState,
    placeholder: Drawable,
    fragment: Fragment,
): Boolean {
    if (fragment.view == null) return false
    val logo = binding.miniPlayerLogo
    return suspendCancellableCoroutine { continuation ->
        ImageLoader.loadImage(logo, state.radioListItem.raw.getCover(), placeholder, placeholder) { isLoaded ->
            if (continuation.isActive) continuation.resume(isLoaded)
        }
    }
}
