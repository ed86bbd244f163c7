/*
 * Works as an overlay fragment that makes sure a playlist folder has been picked through the
 * Storage Access Framework and reports the outcome through permissionRequestResultListener. The
 * picker is created in onCreate on API 29 and above. onViewCreated then picks a path: remove
 * itself when nobody listens or the API is older, open the picker at once when requireSelection is
 * set, show an explanatory dialog before the picker when no playlist URI is stored, or report
 * success straight away. A picked folder is saved through the view model before the listener hears
 * true; a cancelled pick reports false.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.lantera.smartphonestation.core.base.extensions.view.removeFragment
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.feature.localmusic.view.actions.StorageAccessFrameworkFolderPicker
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsCatchClickOverlayBinding
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.LocalPlaylistsPermissionRequestViewModel

/**
 * [ABaseFragment] used to:
 *  - show a dialog explaining why the playlist folder selection is needed
 *  - open the playlist folder picker
 */
class PlaylistFolderSelectionFragment : ABaseFragment(R.layout.sps_catch_click_overlay) {

    val viewModel: LocalPlaylistsPermissionRequestViewModel by viewModels()
    val binding by viewBinding(SpsCatchClickOverlayBinding::bind)

    /**
     * Initialized only on API 29 and above, which is why pickFolder is restricted to that level.
     */
    private lateinit var storageAccessFrameworkFolderPicker: StorageAccessFrameworkFolderPicker

    /**
     * Falls back to true when there are no arguments, unlike newInstance whose default is false,
     * so an instance built without newInstance goes straight to the picker.
     */
    val requireSelection: Boolean by lazy {
        arguments?.getBoolean(BUNDLE_KEY_REQUIRE_SELECTION) ?: true
    }

    /**
     * Held only in memory, so an instance recreated by the system has no listener and removes
     * itself in onViewCreated.
     */
    var permissionRequestResultListener: ((isSuccess: Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Register for Playlist folder selection
            storageAccessFrameworkFolderPicker = StorageAccessFrameworkFolderPicker(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (permissionRequestResultListener == null) {
            // no permissionRequestResultListener registered, so no one is waiting for the result of the permission request
            // => remove the fragment
            requireActivity().removeFragment(TAG)
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Skips the stored URI check, so the picker opens even if a folder was already chosen.
            if (requireSelection) {
                pickFolder()
                return
            }

            when (viewModel.hasPlaylistUri()) {
                false -> showInfoDialog { pickFolder() }
                true -> {
                    // Playlist folder selection already done, so nothing more to do
                    // => return to caller via the listener
                    permissionRequestResultListener?.invoke(true)
                }
            }
        } else {
            // Playlist creation only supported with API level > 28
            requireActivity().removeFragment(TAG)
        }
    }

    private fun showInfoDialog(positiveButtonCallback: () -> Unit) {
        MaterialDialog(requireContext()).apply {
            message(
                text = LabelManager.getLabel("LI_16")
            )
            positiveButton(android.R.string.ok) { dismiss() }
            // onDismiss fires on any dismissal, including back or a tap outside, so the picker
            // opens however the dialog closes, not only after OK.
            onDismiss { positiveButtonCallback() }
        }.show()
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun pickFolder() {
        // A null result means the pick was cancelled and yields false; otherwise the tree URI is
        // saved first so the listener already sees the new folder.
        storageAccessFrameworkFolderPicker.launch(viewModel.getPlaylistUri()) { uri ->
            if (uri == null) {
                permissionRequestResultListener?.invoke(false)
            } else {
                viewModel.setPlaylistFolderTreeUri(requireContext(), uri)
                permissionRequestResultListener?.invoke(true)
            }
        }
    }

    companion object {
        const val TAG = "PlaylistFolderSelectionFragment"

        /**
         * Open directly to Playlist selection folder
         */
        private const val BUNDLE_KEY_REQUIRE_SELECTION = "REQUIRE_SELECTION"

        fun newInstance(
            requireSelection: Boolean = false
        ): PlaylistFolderSelectionFragment =
            PlaylistFolderSelectionFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(BUNDLE_KEY_REQUIRE_SELECTION, requireSelection)
                }
            }
    }
}
