/*
 * Runs a vehicle-removal screen whose button opens the call-agent activity, and reacts to the
 * removal request's results held in the activity-scoped view model. Loading calls onPrimaryAction;
 * success logs the returned status, calls onSecondaryAction and navigates to the vehicle-removed
 * destination; failure logs the error, calls onSecondaryAction and shows an error banner. The
 * binding exists only between onCreateView and onDestroyView, and collection is tied to the view
 * lifecycle.
 */
package com.zaldetra.global.myuconnect.fragment.rtn

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.data.repository.ApiResult
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.navigation.vehicleremoval.VehicleRemovedNav
import app.util.ActivityLauncher
import app.util.AppLog
import app.vehicle.viewmodel.VehicleRemoveViewModel
import com.zaldetra.global.myuconnect.databinding.FragmentRemovePersonalInfoBinding
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RemovePersonalInfoFragment : EnrollmentCallAgentFragment() {

    /**
     * Scoped to the host activity, so this fragment sees the same instance and results as other
     * fragments of that activity.
     */
    val viewModel: VehicleRemoveViewModel by activityViewModels()

    var _binding: FragmentRemovePersonalInfoBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRemovePersonalInfoBinding.inflate(inflater, container, false).apply {
            // Lets data-bound expressions in the layout observe values for the lifetime of the
            // view.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handleRtnAPIResponse()

        binding.proceedBtn.setOnClickListener {
            //show self call agent fragment
            ActivityLauncher.startCallAgent(hostActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every activity result, with the host activity, on to ActivityLauncher.
        ActivityLauncher.handleActivityResult(hostActivity, requestCode, resultCode, data)
    }

    fun handleRtnAPIResponse() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so the
            // latest value is handled again after a restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels handling of an earlier value when a newer one arrives.
                viewModel.rtnResponse().collectLatest {
                    // Null values, such as before any request, leave the screen unchanged.
                    if (it == null) return@collectLatest
                    when (it) {
                        is ApiResult.Loading -> {
                            this@RemovePersonalInfoFragment.onPrimaryAction()
                        }

                        is ApiResult.Success -> {
                            AppLog.appendLog("RTN_LOG RTN success: ${it.value().status}")
                            this@RemovePersonalInfoFragment.onSecondaryAction()
                            showSuccessCase()
                        }

                        is ApiResult.Failure -> {
                            AppLog.appendLog("${it.error()}")
                            this@RemovePersonalInfoFragment.onSecondaryAction()
                            showErrorBanner3(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                        }
                    }
                }
            }
        }
    }

    fun showSuccessCase() {
        navController.navigate(VehicleRemovedNav.RtnNavigationActions.actionToVehicleRemoved())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }
}

/** The answers of the vehicle removal request, in the form the screen collects them. */
internal fun VehicleRemoveViewModel.rtnResponse(): Flow<ApiResult<DefaultResponse>?> = events
