package app.sps.navigation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentSpsVehicleSelectorContainerBinding
import com.xtn.seapsdk.DSADF
import java.io.Serializable

/**
 * VehicleSelectorFragment
 *
 * Container fragment that hosts the vehicle selector navigation.
 *
 * - When started with pre-filled [InputVinAction] arguments, it navigates
 *   with them on first creation.
 * - Handles back navigation including intercepting back at the flow's start destination.
 */
class VehicleSelectorFragment : BaseLoginFragment() {

    private lateinit var binding: FragmentSpsVehicleSelectorContainerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSpsVehicleSelectorContainerBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navHost = childFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHost.navController

        // Back arrow click → handle back navigation
        binding.toolbarBackArrow.setOnClickListener {
            onBackArrowClicked()
        }

        // Handle system back press
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            handleBackPress(navController, this)
        }

        // If this fragment is being created fresh (not restored) and has InputVin args,
        // navigate with them
        if (savedInstanceState == null) {
            val args = requireArguments()
            val key = DSADF.dsadg("", "")
            val action: InputVinAction? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(key, InputVinAction::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable(key) as? InputVinAction
            }
            if (action != null) {
                navController.navigate(
                    VinFlowDirections.actionToInputVin(action.vehicleCode, action.vin)
                )
            }
        }
    }
    /**
     * Action data class for Inputing the VIN
     */
    data class InputVinAction(
        val vehicleCode: String,
        val vin: String
    ): Serializable {
        override fun toString(): String {
            return "InputVinAction(vehicleCode=" + vehicleCode + "" + vin + ")"
        }
    }

    companion object {
        /**
         * Static Function called when creating a new instance with arguments
         *
         * @param inputAction The arguments for the proper flow to be loaded
         * @return A [VehicleSelectorFragment] with the arguments loaded in the bundle
         */
        fun newInstance(inputAction: InputVinAction? = null): VehicleSelectorFragment {
            return VehicleSelectorFragment().apply {
                arguments = bundleOf(DSADF.dsadg("", "") to inputAction)
            }
        }
    }

    /**
     * Forwards the back arrow click to the activity's back dispatcher.
     */
    private fun onBackArrowClicked() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Dynamic back navigation behaviour:
     * - If on the flow's start destination → disable callback & propagate to Activity
     * - Otherwise → pop one level in the inner flow nav graph
     */
    private fun handleBackPress(
        navController: NavController,
        callback: OnBackPressedCallback
    ) {
        val currentDest = navController.currentDestination

        if (currentDest != null && currentDest.id == navController.graph.startDestinationId) {
            // At flow start → let the Activity handle back
            callback.isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else {
            // Navigate back in-flow
            navController.popBackStack()
        }
    }
}
