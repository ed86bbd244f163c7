/*
 * Shows a fixed three-step guide for connecting the phone. When the view is created, the root, the
 * scroll view and the bottom button are inset against the system window edges. The toolbar gets a
 * back button and a localized title. Then one row is inflated into llItemsList for each
 * TutorialConnectionItem, with its text looked up in LabelManager and its two icons set. The
 * bottom button leaves the screen the same way a back press does.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.view

import android.os.Bundle
import android.view.View
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsMargins
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.R
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.databinding.SpsFragmentSmartAudioTutorialBinding
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.databinding.SpsViewListItemConnectionTutorialBinding
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.model.TutorialConnectionItem
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Fragment allowing to display how to connect the Smartphone on this station.
 */
class SmartAudioTutorialFragment : ABaseFragment(R.layout.sps_fragment_smart_audio_tutorial) {

    //<editor-fold desc="Companion">
    companion object {
        /**
         * Identifier the caller can use when adding or finding this fragment in a fragment
         * transaction.
         */
        const val TAG = "SmartAudioTutorialFragment"

        fun newInstance() = SmartAudioTutorialFragment()
    }
    //</editor-fold>

    //<editor-fold desc="Private properties">
    // Internal value for private members
    private val binding by viewBinding(SpsFragmentSmartAudioTutorialBinding::bind)

    /**
     * setOf keeps insertion order, so the rows appear in the order written here: steering wheel,
     * settings, then phone.
     */
    private val listItems = setOf(
        TutorialConnectionItem(
            textKey = "ME_166",
            icon1Res = R.drawable.sps_steering_wheel,
            icon2Res = R.drawable.sps_indicators
        ),
        TutorialConnectionItem(
            textKey = "ME_167",
            icon1Res = R.drawable.sps_setting,
            icon2Res = R.drawable.sps_phone_connected
        ),
        TutorialConnectionItem(
            textKey = "ME_168",
            icon1Res = R.drawable.sps_phone,
            icon2Res = R.drawable.sps_bluetooth_searching
        )
    )
    //</editor-fold>

    //<editor-fold desc="Lifecycle">
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Root view
        binding.root.applyWindowInsetsAsPadding(top = true)

        // ScrollView
        binding.scrollView.applyWindowInsetsAsPadding(end = true, bottom = true)

        // Button
        binding.button.applyWindowInsetsAsMargins(end = true, bottom = true)

        with(binding) {
            // Setup toolbar
            toolbarView.run {
                // Gives the toolbar a way back on its left side, in addition to the bottom button.
                setLeftModule(BackButtonToolbarModule())
                // The title text comes from LabelManager by key, so it follows the loaded label
                // set rather than a string resource.
                setCenterModule(
                    TextToolbarModule(
                        text = LabelManager.getLabel("ME_102"),
                        textAppearance = R.style.SPS_Toolbar_Title
                    )
                )
            }

            // Title
            tvTitle.text = LabelManager.getLabel("ME_165")

            // List items
            for (listItem in listItems) {
                // Inflate
                val cBinding = SpsViewListItemConnectionTutorialBinding.inflate(layoutInflater, llItemsList, false)

                // Update UI
                cBinding.run {
                    // textKey is a LabelManager key, so each row's text is localized the same way
                    // as the title and toolbar.
                    tvText.text = LabelManager.getLabel(listItem.textKey)
                    // Both icons are drawable resource ids fixed in listItems, so no lookup can
                    // fail at runtime here.
                    ivImage1.setImageResource(listItem.icon1Res)
                    ivImage2.setImageResource(listItem.icon2Res)
                }

                // Add
                llItemsList.addView(cBinding.root)
            }

            // Goes back through the activity, so this fragment is popped just as if the system
            // back button had been pressed.
            binding.button.setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
    }
    //</editor-fold>
}
