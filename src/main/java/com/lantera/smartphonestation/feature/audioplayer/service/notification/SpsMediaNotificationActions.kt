package com.lantera.smartphonestation.feature.audioplayer.service.notification

import android.os.Bundle
import androidx.media3.session.CommandButton
import androidx.media3.session.SessionCommand

/**
 * The custom actions the audio player's media session offers besides the standard player ones:
 * the session command each one sends and the button that shows it.
 */
enum class SpsMediaNotificationActions(
    val customAction: String,
    private val iconResId: Int,
) {
    CLOSE("com.lantera.smartphonestation.audioplayer.CLOSE", android.R.drawable.ic_menu_close_clear_cancel);

    val commandButton: CommandButton
        get() = CommandButton.Builder()
            .setSessionCommand(SessionCommand(customAction, Bundle.EMPTY))
            .setIconResId(iconResId)
            .setDisplayName(name)
            .build()
}
