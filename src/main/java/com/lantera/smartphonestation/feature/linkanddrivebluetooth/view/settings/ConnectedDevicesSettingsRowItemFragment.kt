/*
 * Shows a settings row whose description text is the "ME_64" label from LabelManager, and turns a
 * tap anywhere on the row into a jump to the phone's Bluetooth system settings. The tap runs
 * inside a coroutine bound to the view's lifecycle.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.settings

import by.kirich1409.viewbindingdelegate.viewBinding
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.databinding.SpsFragmentSettingsItemRowBinding
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.R
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ConnectedDevicesSettingsRowItemFragment : ABaseFragment(R.layout.sps_fragment_settings_item_row) {

    /**
     * Bound to the fragment's view, so it can only be read while that view exists, from
     * onViewCreated until the view is destroyed.
     */
    private val binding by viewBinding(SpsFragmentSettingsItemRowBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.settingsItemDescriptionLabel.setText(LabelManager.getLabel("ME_64"))

        binding.root.setOnClickListener {
            // The scope belongs to viewLifecycleOwner, not the fragment itself, so the launched
            // job is cancelled when the view goes away.
            viewLifecycleOwner.lifecycleScope.launch {
                openBluetoothSystemSettings()
            }
        }
    }

    /**
     * Gets SmartAudioRepository from Koin's root scope with no qualifier or parameters. It
     * suspends until the connection flow emits, then returns only that first value.
     */
    private suspend fun isSmartAudioConnected(): Boolean {
        return (SpsKoinContext.koin.scopeRegistry.rootScope.get(
            SmartAudioRepository::class, null, null)
                as SmartAudioRepository).isConnectedFlow().first()
    }

    /**
     * Opens the phone's Bluetooth settings, where the head unit is paired; nothing happens on a
     * phone without that screen.
     */
    private fun openBluetoothSystemSettings() {
        runCatching { startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS)) }
    }
}
