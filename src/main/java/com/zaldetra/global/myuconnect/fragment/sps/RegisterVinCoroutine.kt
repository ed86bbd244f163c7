/*
 * Runs the manual VIN registration as a coroutine body. It saves the VIN through the fragment's
 * view model, starts the NFC station flow, pops the current screen, then opens the VIN list for
 * the same vehicle code unless that list is already the current destination. The fragment and
 * button are held only to reach the view model, SDK helper, arguments, activity and NavController.
 */
package com.zaldetra.global.myuconnect.fragment.sps

import androidx.navigation.findNavController
import app.sps.navigation.OpenSpsVinListFragmentDirections
import app.nfc.launch.NfcLauncher
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedButton
import kotlinx.coroutines.CoroutineScope

internal class RegisterVinCoroutine : suspend (CoroutineScope) -> Unit {

    private val button: LocalizedButton
    private val fragment: SpsRegisterVinManuallyFragment

    constructor(manuallyFragment: SpsRegisterVinManuallyFragment, localizedButton: LocalizedButton) {
        this.fragment = manuallyFragment
        this.button = localizedButton
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.getViewModel()

        // The steps run strictly in order, so if saveVin throws, the station is never started and
        // no navigation happens.
        viewModel.saveVin()
        NfcLauncher.startStation(
            fragment.getSpsSdkHelper(),
            viewModel.getVin(),
            viewModel.getVinLiveData()
                .getValue()
        )
        // The back press comes before reading the destination, so the check below sees the screen
        // left after popping; if that is already the VIN list, no second copy is pushed.
        fragment.requireActivity()
                .onBackPressedDispatcher
                .onBackPressed()
        // The NavController is looked up from the button's view hierarchy, so the button must
        // still be attached when this line runs.
        val navController = button.findNavController()
        val node = navController.currentDestination
        // Only navigate when the VIN list is not already shown
        if (node == null || node.id != R.id.spsVinListFragment) {
            val action = OpenSpsVinListFragmentDirections.Companion.actionToSpsVinListFragment(
                fragment.getArgs().vehicleCode
            )
            navController.navigate(action)
        }
    }

}
