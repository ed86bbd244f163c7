/*
 * Builds the audio settings screen: a toolbar with a back button and a title that follows label
 * changes, plus up to three setting rows (balance, equalizer, speed adjust) that appear only when
 * the view model reports them available. Availability is read once and drives both the rows and
 * the dividers between them, so the dividers always match the visible rows. Each visible row gets
 * a label and a click listener that runs the matching view model handler in a coroutine, passing
 * this fragment. All view work happens in onViewCreated, after the view exists and the binding can
 * be used.
 */
package com.lantera.smartphonestation.view.settings.subsection

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.core.base.extensions.view.gone
import com.lantera.smartphonestation.core.base.extensions.view.visible
import com.lantera.smartphonestation.core.base.extensions.view.visibleIf
import com.lantera.smartphonestation.databinding.SpsFragmentSettingsSubsectionAudioBinding
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.viewmodel.settings.AudioSettingsViewModel

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.launch

/**
 * The layout id passed to the base fragment is the one the binding type is generated from, so the
 * layout and the binding must change together.
 */
class AudioSettingsSubsectionFragment :
    ABaseFragment(R.layout.sps_fragment_settings_subsection_audio) {

    // -----------------------------------------------------------
    // REGION | Properties
    // -----------------------------------------------------------

    private val viewModel: AudioSettingsViewModel by viewModels()

    // View binding delegate bound to the fragment's view lifecycle
    private val binding: SpsFragmentSettingsSubsectionAudioBinding by viewBinding(
        SpsFragmentSettingsSubsectionAudioBinding::bind
    )

    // -----------------------------------------------------------
    // REGION | Lifecycle
    // -----------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class runs its own view setup first, before this fragment touches the binding.
        super.onViewCreated(view, savedInstanceState)

        // Apply window insets
        with(binding.scrollView) {
            // Only the left, top and right insets become padding. The bottom edge gets none.
            applyWindowInsetsAsPadding(left = true, top = true, right = true)
        }

        with(binding.toolbarView) {
            // Setup left part of toolbar
            setLeftModule(
                BackButtonToolbarModule()
            )
        }

        // Inject label manager runtime change listener
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection lasts as long as the view lifecycle scope, and each emitted label
            // replaces the title. The coroutine is cancelled when the view is destroyed, so the
            // binding is never used after that.
            LabelManager.getLabelFlow("ME_72").collect { label ->
                binding.toolbarView.setTitle(label)
            }
        }

        // Initialize UI elements
        with(binding) {
            with(viewModel) {
                // Read availability once so dividers and rows use the same values
                val balanceAvailable = isBalanceAvailable
                val equalizerAvailable = isEqualizerAvailable
                val speedAdjustAvailable = isSpeedAdjustAvailable

                // Configure divider bar visibility
                divider1.visibleIf {
                    // Example: balance on, equalizer off, speed on shows divider1. It separates
                    // balance from whichever row comes next, and it stays hidden when balance is
                    // the only row.
                    balanceAvailable && (equalizerAvailable || speedAdjustAvailable)
                }
                divider2.visibleIf {
                    // Example: balance off, equalizer on, speed on hides divider1 and shows
                    // divider2.
                    equalizerAvailable && speedAdjustAvailable
                }

                // Balance adjust
                if (balanceAvailable) {
                    // Visibility is set in both branches, so the row's state never depends on the
                    // layout's default.
                    with(btnBalanceView.root) {
                        visible()
                        with(btnBalanceView) {
                            settingsItemDescriptionLabel.text =
                                LabelManager.getLabel("ME_73")
                            root.setOnClickListener {
                                viewLifecycleOwner.lifecycleScope.launch {
                                    // Each click starts a new coroutine, so fast repeated taps can
                                    // run the handler more than once. Any coroutine still running
                                    // is cancelled when the view is destroyed.
                                    balanceClick(this@AudioSettingsSubsectionFragment)
                                }
                            }
                        }
                    }
                } else {
                    // gone removes the row from layout, so it leaves no empty space between the
                    // dividers.
                    btnBalanceView.root.gone()
                }

                // Equalizer adjust
                if (equalizerAvailable) {
                    with(btnEqualizerView.root) {
                        visible()
                        with(btnEqualizerView) {
                            settingsItemDescriptionLabel.text =
                                LabelManager.getLabel("ME_74")
                            root.setOnClickListener {
                                viewLifecycleOwner.lifecycleScope.launch {
                                    // Same pattern as balance: the handler gets this fragment and
                                    // runs in the view lifecycle scope.
                                    equalizerClick(this@AudioSettingsSubsectionFragment)
                                }
                            }
                        }
                    }
                } else {
                    btnEqualizerView.root.gone()
                }

                // Speed adjust
                if (speedAdjustAvailable) {
                    with(btnSpeedAdjustView.root) {
                        visible()
                        with(btnSpeedAdjustView) {
                            settingsItemDescriptionLabel.text =
                                LabelManager.getLabel("ME_75")
                            root.setOnClickListener {
                                viewLifecycleOwner.lifecycleScope.launch {
                                    // Same pattern again: the handler gets this fragment, and
                                    // repeated taps each start their own coroutine.
                                    speedAdjustClick(this@AudioSettingsSubsectionFragment)
                                }
                            }
                        }
                    }
                } else {
                    btnSpeedAdjustView.root.gone()
                }
            }
        }
    }

    // -----------------------------------------------------------
    // REGION | Companions
    // -----------------------------------------------------------

    companion object {
        /**
         * Fixed string identifier for this fragment, kept next to the factory method below.
         */
        const val TAG = "AudioSettingsSubsectionFragment"

        /**
         * Create a new instance of [AudioSettingsSubsectionFragment] using its default constructor.
         */
        fun newInstance(): AudioSettingsSubsectionFragment = AudioSettingsSubsectionFragment()
    }
}
