package com.zaldetra.global.myuconnect.fragment.sps

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import app.nfc.launch.NfcLauncher
import app.sps.navigation.OpenSpsVinListFragmentDirections
import app.util2.lookupString
import app.util2.setTextIfChanged
import app.util2.setValidationState
import app.vehicle.register.RegisterVinManuallyViewModel
import com.google.android.material.textfield.TextInputLayout
import com.zaldetra.global.myuconnect.activity.MainActivity

// The forms the manual VIN screen and its registration step call, over the tree's view model, NFC launcher and directions.

/** The vehicle code ([RegisterVinManuallyViewModel.vin]) and the VIN the screen was opened with. */
fun RegisterVinManuallyViewModel.initialize(vehicleCode: String, vin: String?) = updateVin(vehicleCode, vin)

fun RegisterVinManuallyViewModel.updateVin(vin: String?) = postVin(vin)

fun RegisterVinManuallyViewModel.vinLiveData(): LiveData<String?> = vinLiveData

fun RegisterVinManuallyViewModel.getVinLiveData(): LiveData<String?> = vinLiveData

fun RegisterVinManuallyViewModel.isVinValidLiveData(): LiveData<Boolean> = vinValidLiveData

fun RegisterVinManuallyViewModel.vehicleCode(): String = vin

fun RegisterVinManuallyViewModel.getVin(): String = vin

suspend fun RegisterVinManuallyViewModel.submitVin() = saveVin()

/** Opens the station for [vehicleCode] with the VIN just saved. */
fun NfcLauncher.registerVin(vehicleCode: String, vin: String?) = startStation(vehicleCode, vin)

fun OpenSpsVinListFragmentDirections.Companion.actionToVinList(vehicleCode: String): NavDirections = openSpsVinList(vehicleCode)

fun OpenSpsVinListFragmentDirections.Companion.actionToSpsVinListFragment(vehicleCode: String): NavDirections =
    openSpsVinList(vehicleCode)

fun SpsRegisterVinManuallyFragment.getViewModel(): RegisterVinManuallyViewModel = viewModel

fun SpsRegisterVinManuallyFragment.getSpsSdkHelper(): NfcLauncher = spsSdkHelper

fun SpsRegisterVinManuallyFragment.getArgs(): SpsRegisterVinManuallyFragmentArgs = args

fun Fragment.requireMainActivity(): MainActivity = requireActivity() as MainActivity

/** The screen's labels by key. */
internal object Localization {
    fun translate(key: String): String = lookupString(key)
}

internal object ViewUtils {
    /** Sets [text] unless the field already holds it (the cursor stays while the user types). */
    fun updateText(editText: EditText, text: String?) = editText.setTextIfChanged(text)

    fun setValidationState(layout: TextInputLayout, valid: Boolean?, errorMsg: String) = layout.setValidationState(valid, errorMsg)
}
