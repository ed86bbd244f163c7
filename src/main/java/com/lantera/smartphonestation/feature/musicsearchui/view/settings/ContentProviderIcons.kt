package com.lantera.smartphonestation.feature.musicsearchui.view.settings

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.repository.interfaces.IContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.local.LocalMusicContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.smartaudio.SmartAudioContentProvider

/**
 * The icon the library settings row shows for the selected provider: the phone for the phone's own
 * music, the connected car for smart audio; none for another provider.
 */
internal fun IContentProvider.getSubscriptionIcon(): Drawable? {
    val icon = when (this) {
        is LocalMusicContentProvider -> R.drawable.sps_ic_phone
        is SmartAudioContentProvider -> R.drawable.sps_ic_bluetooth_connected
        else -> return null
    }
    return ContextCompat.getDrawable(SpsKoinContext.koin.get<Context>(), icon)
}
