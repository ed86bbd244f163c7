/*
 * Inflates this screen's binding in onCreateView and wires its one button in onViewCreated. That
 * order is required, because binding reads the nullable _binding, which only onCreateView assigns.
 */
package com.zaldetra.global.myuconnect.fragment.rtn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.enrollment.navigation.EnrollmentCallAgentFragment
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleRemovedSuccessfullyBinding

/** The last screen of the vehicle removal: the vehicle is removed, the button goes back to the dashboard. */
class VehicleRemovedSuccessfullyFragment : EnrollmentCallAgentFragment() {

    var _binding: FragmentVehicleRemovedSuccessfullyBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView has assigned _binding.
     */
    val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVehicleRemovedSuccessfullyBinding.inflate(inflater, container, false).apply {
            // Ties the layout's bound data to the view's lifecycle rather than the fragment's, so
            // bindings update only while this view exists.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.goToDashboardBtn.setOnClickListener {
            hostActivity.loadDashboardData()
        }
    }
}
