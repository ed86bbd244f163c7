package com.lantera.smartphonestation.feature.musicsearchui.view.actions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.UUID

/**
 * Asks [activity] for the permission to read the phone's audio files (READ_MEDIA_AUDIO from API 33,
 * READ_EXTERNAL_STORAGE before) and passes the answer to [onResult]; when it is already granted,
 * [onResult] gets true at once without asking.
 */
fun AskForReadStoragePermission(activity: FragmentActivity, onResult: (Boolean) -> Unit) {
    val permission =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO
        else Manifest.permission.READ_EXTERNAL_STORAGE
    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
        onResult(true)
        return
    }
    var launcher: ActivityResultLauncher<String>? = null
    launcher = activity.activityResultRegistry.register(
        "sps_read_storage_${UUID.randomUUID()}",
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        launcher?.unregister()
        onResult(granted)
    }
    launcher.launch(permission)
}
