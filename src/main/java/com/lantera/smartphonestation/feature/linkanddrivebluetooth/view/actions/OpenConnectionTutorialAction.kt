/*
 * Runs as a common action under TAG and the code "BT_11"; executing it swaps the tutorial fragment
 * into the given activity.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.actions

import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.abstracts.ACommonAction
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.view.tutorial.BluetoothConfigurationTutorialFragment

/**
 * Opens the tutorial on connecting the phone to the car over Bluetooth.
 */
class OpenConnectionTutorialAction() : ACommonAction(TAG, "BT_11") {
    companion object {
        const val TAG = "OpenConnectionTutorialAction"
    }

    override suspend fun execute(activity: FragmentActivity) {
        // A new tutorial fragment is built on each run and put in under its class name as its tag.
        activity.replaceFragment(BluetoothConfigurationTutorialFragment.newInstance(), "BluetoothConfigurationTutorialFragment", true)
    }
}
