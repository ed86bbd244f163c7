package com.lantera.smartphonestation.feature.localmusic.view.actions

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Lets the user pick a folder tree through the Storage Access Framework. It registers with
 * [fragment], so it must be built before the fragment is started (e.g. in onCreate).
 */
class StorageAccessFrameworkFolderPicker(fragment: Fragment) {
    private var onResult: ((Uri?) -> Unit)? = null

    private val launcher: ActivityResultLauncher<Uri?> =
        fragment.registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
            onResult?.invoke(uri)
            onResult = null
        }

    /**
     * Opens the picker at [initialUri] (null: where the system chooses) and passes the picked tree
     * to [onResult]; null when the user cancels.
     */
    fun launch(initialUri: Uri?, onResult: (Uri?) -> Unit) {
        this.onResult = onResult
        launcher.launch(initialUri)
    }
}
