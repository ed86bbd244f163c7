package com.zaldetra.global.myuconnect.fragment.zaltavex

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.zaltavex.viewmodel.ZaltaVexViewModel
import app.sps.navigation.VehicleSelectorFragment
import app.ui.base.BaseLoginFragment
import app.util2.getIconDrawable
import app.util2.lookupString
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.activity.enrollment.AddNewVehicleActivity
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardZaltavexSpsBinding
import com.zaldetra.global.myuconnect.model.enrollment.isZaltaVexAddNewTopolinoCardVisible

class ZaltaVexSpsFragment : BaseLoginFragment() {
    private val viewModel by activityViewModels<ZaltaVexViewModel>()

    /**
     * Set only in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDashboardZaltavexSpsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentDashboardZaltavexSpsBinding.inflate(inflater, container, false).apply {
            // Gives data-bound expressions in the layout a lifecycle so LiveData bindings update.
            lifecycleOwner = this@ZaltaVexSpsFragment
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLogo()
        setupBanner()
        setupButtons()
    }

    private fun setupLogo() {
        binding.zaltavexBrandLogo.setImageDrawable(getIconDrawable("I_HP_02"))
    }

    @SuppressLint("SetTextI18n")
    fun setupBanner() {
        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and
        // reattached on recreation; each new name rebuilds the title as the "GM_17" text, a space,
        // then the name.
        viewModel.firstName.observe(viewLifecycleOwner) { firstName ->
            binding.zaltavexSpsTitle.text = lookupString("GM_17") + " " + firstName
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupButtons() {
        binding.zaltavexSpsBtnConnectedServices.setOnClickListener {
            viewModel.resolveNextStep(true)
        }
        binding.zaltavexSpsBtnSmartphoneStation.setOnClickListener {
            (requireActivity() as MainActivity).addFragmentToBackStack(VehicleSelectorFragment.newInstance())
        }
        binding.zaltavexSpsBtnAddTopolino.run {
            // Visibility is checked once during setup and is not re-evaluated if either condition
            // later changes.
            setVisible(isZaltaVexAddNewTopolinoCardVisible() && viewModel.isCountryListed())
            setOnClickListener {
                this@ZaltaVexSpsFragment.startActivity(Intent(context, AddNewVehicleActivity::class.java).apply {
                    // Passes a navigation destination id under the key startDestination for the
                    // launched activity.
                    putExtra("startDestination", R.id.addTopolinoVinManuallyFragment)
                })
            }
        }
    }
}
