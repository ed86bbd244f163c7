/*
 * Shows a bottom sheet that lists vehicles and returns the chosen vehicle id to the caller through
 * the Fragment Result API. newInstance puts a request key, a context string and an optional token
 * into the arguments, and onCreate passes the last two to the view model's loadVehicles. While the
 * view is started, the view model's vehicles flow feeds the list adapter. Tapping a row only
 * records the id, and Confirm publishes it under the request key and dismisses. The caller reads
 * it back with readSelection, and Close dismisses without sending a result.
 */
package app.sps.navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.BottomSheetDialogSpsVehicleSelectorBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xtn.seapsdk.DSADF
import app.ui.adapter.SpsVehicleAdapter
import app.util.AppLog
import app.vehicle.register.VehicleSelectViewModel
import app.content.ContextDrawables
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Bottom Sheet Dialog used for SPS services to allow a user to select a vehicle
 */
class VehicleSelectorSheet() : BottomSheetDialogFragment() {

    /**
     * Scoped to this fragment, it holds the loaded vehicles and the current selection that Confirm
     * sends back.
     */
    private val viewModel: VehicleSelectViewModel by viewModels()

    /**
     * Assigned in onCreateView, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BottomSheetDialogSpsVehicleSelectorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The context argument is required, and the non-null assertion throws if the arguments
        // lack it, while the token may be null.
        val context = requireArguments().getString(DSADF.dsadg("", ""))!!
        val token = requireArguments().getString(DSADF.dsadg("", ""))
        // Loading starts here rather than in onViewCreated, so it runs once per fragment instance
        // and not on each view recreation.
        viewModel.loadVehicles(context, token)
    }

    override fun getTheme(): Int = R.style.CustomBottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        BottomSheetDialogSpsVehicleSelectorBinding.inflate(inflater, container, false).apply {
            // Lets the layout's binding expressions follow this fragment's lifecycle.
            lifecycleOwner = this@VehicleSelectorSheet
            binding = this
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // RecyclerView initialization
        bindRecyclerView()

        // Buttons
        bindButtons()
    }

    private fun bindRecyclerView() {
        binding.spsSelectionRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireActivity())

            val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val horizontalDividerDrawable =
                ContextDrawables[requireContext(), R.drawable.line_divider]
            // The divider drawable must resolve, or this assertion throws while the view is being
            // built.
            itemDecoration.setDrawable(horizontalDividerDrawable!!)
            addItemDecoration(itemDecoration)
        }
        // The adapter calls onVehicleSelected with the id of the row the user taps.
        val adapter = SpsVehicleAdapter(::onVehicleSelected)
        binding.spsSelectionRecyclerView.adapter = adapter

        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and it is cancelled on stop
            // and restarted on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.vehicles.collect {
                    adapter.submitList(it)
                }
            }
        }
    }

    private fun onVehicleSelected(vehicleId: String) {
        // Nothing is returned yet, and each tap overwrites the previous choice until Confirm.
        viewModel.selection = vehicleId
    }

    private fun bindButtons() {
        // Close
        binding.spsVehicleSelectorBtnClose.setOnClickListener {
            onCloseClicked()
        }
        // Confirm
        binding.spsVehicleSelectorBtnConfirm.apply {
            // Shows the button label as written instead of forcing it to upper case.
            isAllCaps = false
            setOnClickListener {
                onConfirmClicked()
            }
        }
    }

    private fun onCloseClicked() {
        this.dismiss()
    }

    private fun onConfirmClicked() {
        val requestKey = requireArguments().getString(DSADF.dsadg("", ""))
        // Without a request key no result is sent, but the sheet is still dismissed below, so the
        // caller's result listener never fires.
        if (requestKey != null) {
            setFragmentResult(requestKey, bundleOf(DSADF.dsadg("", "") to viewModel.selection))
        } else {
            AppLog.appendLog(
                "Compile time error: no requestKey provided to ${VehicleSelectorSheet::class.simpleName}, vehicle selected can't be returned"
            )
        }
        this.dismiss()
    }

    /**
     * Factory to build a selection sheet for vehicles
     */
    companion object {
        /**
         * vehicleSelectionKey becomes the request key that the caller must listen on, and the
         * token defaults to null.
         */
        fun newInstance(vehicleSelectionKey: String, vehicleSelectionContext: String, vehicleSelectionToken: String? = null ): VehicleSelectorSheet {
            return VehicleSelectorSheet().also {
                it.arguments = bundleOf(
                    DSADF.dsadg("", "") to vehicleSelectionKey,
                    DSADF.dsadg("", "") to vehicleSelectionContext,
                    DSADF.dsadg("", "") to vehicleSelectionToken

                )
            }
        }

        /**
         * Used to read the result of fragment result for vehicle selection.
         */
        fun readSelection(resultBundle: Bundle): String? {
            // Returns null when the bundle holds no string under the selection key.
            return  resultBundle.getString(DSADF.dsadg("", ""))
        }

    }
}
