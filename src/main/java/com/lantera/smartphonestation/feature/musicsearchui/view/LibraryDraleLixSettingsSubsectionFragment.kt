/*
 * Builds the library source settings screen. A radio group chooses between smart-audio and local
 * music, and a button picks a playlist folder on Android Q and later. User choices reach the view
 * model through the checked-change listener. The view model's selected provider then comes back to
 * set the checked button, so the group always mirrors the view model's state. The smart-audio
 * option is dimmed and unclickable while the view model reports it unavailable.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.core.base.extensions.view.visibleIf
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentLibraryDralelixSettingsSubsectionFragmentBinding
import com.lantera.smartphonestation.feature.musicsearchui.repository.local.LocalMusicContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.repository.smartaudio.SmartAudioContentProvider
import com.lantera.smartphonestation.feature.musicsearchui.view.actions.SelectPlaylistFolder
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.LibraryDraleLixSettingsSubsectionViewModel

class LibraryDraleLixSettingsSubsectionFragment : ABaseFragment(R.layout.sps_fragment_library_dralelix_settings_subsection_fragment) {

    val viewModel: LibraryDraleLixSettingsSubsectionViewModel by viewModels()
    val binding by viewBinding(SpsFragmentLibraryDralelixSettingsSubsectionFragmentBinding::bind)

    companion object {
        const val TAG = "LibrarySettingsSubsectionFragment"
        fun newInstance() = LibraryDraleLixSettingsSubsectionFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets become padding on the top, right and bottom only, so the left edge stays
        // unpadded.
        binding.scrollView.applyWindowInsetsAsPadding(
            top = true,
            right = true,
            bottom = true
        )

        binding.toolbarView.setCenterModule(
            TextToolbarModule(
                text = LabelManager.getLabel("LI_00"),
                R.style.SPS_Toolbar_Title
            )
        )

        binding.localMusic.setText(LabelManager.getLabel("ME_93"))
        binding.smartAudio.setText(LabelManager.getLabel("ME_94"))

        viewModel.smartAudioSelectionAvailable.observe(viewLifecycleOwner) { smartAudioSelectionAvailable ->
            // update the view
            binding.smartAudio.isClickable= smartAudioSelectionAvailable
            // Clickability alone does not change how the option looks, so alpha 0.3 marks the
            // unavailable state.
            binding.smartAudio.alpha = if(smartAudioSelectionAvailable) 1f else 0.3f
        }

        // Only the two known ids reach the view model. Any other id, including -1 when the group
        // is cleared, is ignored.
        val checkedChangeListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.smart_audio -> viewModel.onSmartAudioSelected()
                R.id.local_music -> viewModel.onLocalMusicSelected()
            }
        }
        viewModel.selectedProvider.observe(viewLifecycleOwner) { provider ->
            val checkedId = when (provider) {
                is SmartAudioContentProvider -> R.id.smart_audio
                is LocalMusicContentProvider -> R.id.local_music
                else -> null
            }
            // A provider of another type, or null, yields no id, which leaves the radio group and
            // folder button as they were.
            checkedId?.let {
                // The listener is detached while checking from code. Otherwise check() would fire
                // it and report the same selection back to the view model.
                binding.sourceSelectionRadioGroup.setOnCheckedChangeListener(null)
                binding.sourceSelectionRadioGroup.check(checkedId)
                binding.sourceSelectionRadioGroup.setOnCheckedChangeListener(checkedChangeListener)

                // The folder button is enabled only while local music is the selected source.
                binding.localMusicSelectPlaylistFolder.isEnabled = checkedId == R.id.local_music
            }
        }
        binding.sourceSelectionRadioGroup.setOnCheckedChangeListener(checkedChangeListener)

        binding.localMusicSelectPlaylistFolder.run {
            // hide the select playlist folder button when Build.VERSION < Q
            visibleIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q }
        }
        binding.localMusicSelectPlaylistFolder.setOnClickListener {
            // This guards the call on its own, separately from the visibility set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                SelectPlaylistFolder.invoke(requireActivity(), true) {

                }
            }

        }
    }
}
