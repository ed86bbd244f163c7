/*
 * Extension helpers that report whether Bluetooth is on and whether any device is paired.
 */
package app.vehicle.mapping

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter

fun BluetoothAdapter.isBluetoothEnabled(): Boolean = isEnabled

@SuppressLint("MissingPermission")
fun BluetoothAdapter.hasBondedDevices(): Boolean = bondedDevices.isNotEmpty()
