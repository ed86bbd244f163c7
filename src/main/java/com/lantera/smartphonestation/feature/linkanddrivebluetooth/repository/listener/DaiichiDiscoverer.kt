/*
 * Reports Bluetooth devices that are already connected over A2DP as discovered units, instead of
 * running a scan. startDiscovering asks the adapter for an A2DP profile proxy, and the results
 * arrive later in the service-listener callback, not during the call itself. The callback first
 * checks the required Bluetooth permissions. It then passes each connected device whose name
 * passes SmartAudioUtils.checkBTDeviceName to the listener. Finally it closes the proxy.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.listener

import sdk.lib.shared.util.Logger
import device.link.sdk.discovery.BluetoothDeviceUnit
import sdk.lib.shared.api.Discoverer
import sdk.lib.shared.api.DiscoveryListener
import android.annotation.SuppressLint
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.dralelix.sdk.core.DQConnectivityType
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.SmartAudioModuleFacade
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.SmartAudioUtils
import org.koin.core.component.inject

class DaiichiDiscoverer(listener: DiscoveryListener) : Discoverer(listener), SpsKoinComponent {
	companion object {
		const val TAG = "DaiichiDiscoverer"
	}

	private val context: Context by inject()
	private val permissionManager: SpsPermissionManager by inject()
	val bluetoothManager: BluetoothManager by inject()
	/**
	 * The adapter is read from the injected BluetoothManager when the object is built; on a device
	 * without Bluetooth it is null, and startDiscovering then does nothing.
	 */
	private val bluetoothAdapter = bluetoothManager.adapter

	init {
		Logger.info(TAG, "DaiichiDiscoverer with device name: Uconnect_")
	}

	override fun startDiscovering() {
		Logger.debug(TAG, "startDiscovering")
		bluetoothAdapter?.getProfileProxy(context, object : BluetoothProfile.ServiceListener {
			@SuppressLint("MissingPermission")
			override fun onServiceConnected(
				a2dp: Int,
				proxy: BluetoothProfile
			) {
				// The proxy is only requested for A2DP, so any other profile value skips all work,
				// including the close.
				if (a2dp == BluetoothProfile.A2DP) {
					// Without the permissions, connected devices are never read and the proxy is
					// closed at once, so nothing is reported.
					if (permissionManager.isGranted(SmartAudioModuleFacade.getBluetoothPermissionRequiredList())) {
						Logger.debug(TAG, "onServiceConnected: " + a2dp + "     proxy  " + proxy.connectedDevices)
						// The cast relies on the proxy having been requested for
						// BluetoothProfile.A2DP.
						val a2dpProfile = proxy as BluetoothA2dp
						val devices = a2dpProfile.connectedDevices
						Logger.debug(TAG, "onServiceConnected devices : " + devices.size)
						if (devices.size != 0) {
							devices.forEach {
								Logger.debug(TAG, "onServiceConnected: device Name " + it.name)
								if (SmartAudioUtils.checkBTDeviceName(it.name)) {
									// Every matching device is reported with the same fixed
									// string, so two matching devices give two separate listener
									// calls.
									listener.onDQUnitDiscovered(
										"0100000000000006",
										BluetoothDeviceUnit(it)
									)
								}
							}
						}
						// The proxy is held only for this single query; each startDiscovering call
						// opens and closes its own.
						bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProfile)
					} else {
						bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, proxy)
					}
				}
			}

			override fun onServiceDisconnected(a2dp: Int) {
				Logger.debug(TAG, "onServiceDisconnected -> profile :: $a2dp")
			}
		}, BluetoothProfile.A2DP)
	}

	override fun getDQConnectivityType(): DQConnectivityType =
		DQConnectivityType.Bluetooth_2_1

	override fun getIdentifier() = 100

	/**
	 * Nothing stays open after the one callback, so there is nothing here to stop.
	 */
	override fun stopDiscovering() {}
}
