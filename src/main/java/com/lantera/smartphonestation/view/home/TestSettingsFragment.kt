/*
 * Shows a test settings screen whose only control is a seek bar for the home button text size,
 * stored as an integer in the common shared preferences. onViewCreated titles the toolbar and then
 * calls initHomeButtonTextSize. That method attaches the listener before loading the saved value.
 * Because of this, setting the loaded progress can run the listener too, which echoes the value
 * into the label and writes it back.
 */
package com.lantera.smartphonestation.view.home

import by.kirich1409.viewbindingdelegate.viewBinding
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentTestSettingsBinding

/**
 * Fragment exposing test settings such as the home button text size.
 */
class TestSettingsFragment : Fragment(R.layout.sps_fragment_test_settings) {

    companion object {
        const val TAG = "TestSettingsFragment"
    }

    val binding: SpsFragmentTestSettingsBinding by viewBinding(SpsFragmentTestSettingsBinding::bind)

    /**
     * Lazy because requireContext() throws before the fragment is attached; the first read happens
     * in initHomeButtonTextSize, after attachment.
     */
    private val preferences: SharedPreferences by lazy {
        SharedPreferenceManager.getCommon(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarView.setCenterModule(
            TextToolbarModule(
                "Test Settings",
                R.style.SPS_Toolbar_Title
            )
        )
        initHomeButtonTextSize()
    }

    fun initHomeButtonTextSize() {
        binding.homeButtonTextSizeSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.homeButtonTextSizeValueTextView.text = progress.toString()
                // Runs on every progress change whatever fromUser is, so both drags and the
                // programmatic restore below are persisted, one write per step.
                preferences.edit {
                    putInt("TEST_HOME_BUTTON_TEXT_SIZE", progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Falls back to 20 when nothing has been saved, so on first launch both the bar and the
        // label show 20.
        val homeButtonTextSize = preferences.getInt("TEST_HOME_BUTTON_TEXT_SIZE", 20)
        binding.homeButtonTextSizeSeekBar.progress = homeButtonTextSize
        binding.homeButtonTextSizeValueTextView.text = homeButtonTextSize.toString()
    }
}
