/*
 * Shows the local-only library settings screen: it binds the layout, pads the root for the bottom
 * window inset and puts the title label text in the toolbar center. It also wires a
 * playlist-folder chooser that is shown and usable only on Android Q and later.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view

import android.os.Build
import android.os.Bundle
import android.view.View
import com.lantera.smartphonestation.core.base.extensions.view.visibleIf
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentLibraryLocalOnlySettingsSubsectionFragmentBinding
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.SelectPlaylistFolder
import by.kirich1409.viewbindingdelegate.viewBinding

class LibraryLocalOnlySettingsSubsectionFragment :
    ABaseFragment(R.layout.sps_fragment_library_local_only_settings_subsection_fragment) {

    companion object {
        const val TAG = "LibrarySettingsSubsectionFragment"

        fun newInstance() = LibraryLocalOnlySettingsSubsectionFragment()
    }


    /**
     * Bound lazily from the fragment's view, so it can only be used between onViewCreated and the
     * view's destruction.
     */
    val binding by viewBinding(SpsFragmentLibraryLocalOnlySettingsSubsectionFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            root.applyWindowInsetsAsPadding(bottom = true)
            // The toolbar title is looked up through LabelManager with the "LI_00" key, not taken
            // from string resources.
            toolbarView.setCenterModule(
                TextToolbarModule(LabelManager.getLabel("LI_00"), R.style.SPS_Toolbar_Title)
            )

            // Choosing a playlist folder is only offered from Android Q on
            playlistChooser.visibleIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q }

            playlistChooser.setOnClickListener {
                // The click handler repeats the SDK check so the SelectPlaylistFolder call stays
                // inside an explicit Q guard, even though the chooser is already hidden below Q.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    SelectPlaylistFolder(requireActivity(), true) { _ ->
                    }
                }
            }

        }
    }

}
