/*
 * First step of the add-vehicle tax id entry. The two buttons both open the tax id input screen
 * for the vehicle details in this screen's navigation arguments. The only difference between them
 * is a flag that tells that screen whether the CPF (true) or the CNPJ (false) was chosen.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavArgsLazy
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.vin.navigation.OpenTaxIdInputDirections
import com.zaldetra.global.myuconnect.databinding.FragmentAddTaxIdEntryPointBinding

/** The tax id choice of the add-vehicle flow: the CPF or the CNPJ entry, for the vehicle in its [args]. */
class AddTaxIdEntryPointFragment : EnrollmentCallAgentFragment() {

    /**
     * The arguments are read lazily on first access, so they are only available once the fragment
     * has its arguments.
     */
    val args: AddTaxIdEntryPointFragmentArgs by NavArgsLazy(AddTaxIdEntryPointFragmentArgs::class, AddTaxIdEntryPointArguments(this))

    /**
     * The binding is set in onCreateView; touching it earlier throws.
     */
    lateinit var binding: FragmentAddTaxIdEntryPointBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddTaxIdEntryPointBinding.inflate(inflater, container, false)
        // The view is given a lifecycle owner, so LiveData expressions in the layout update while
        // the fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.enterCpfBtn.setOnClickListener {
            // The same vehicle details are passed on unchanged; true selects the CPF entry.
            navController.navigate(OpenTaxIdInputDirections.openTaxIdInput(args.vehicleDetails, true))
        }
        binding.enterCnpjBtn.setOnClickListener {
            navController.navigate(OpenTaxIdInputDirections.openTaxIdInput(args.vehicleDetails, false))
        }
    }
}
