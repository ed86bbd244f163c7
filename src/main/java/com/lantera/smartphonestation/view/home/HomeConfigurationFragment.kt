/*
 * Shows the home configuration screen. It has a back, title and clock toolbar, and an
 * AppConfigurationViewModel scoped to this fragment. The view model is created in onCreate, so it
 * exists before onViewCreated registers a back handler. That handler calls saveChanges and then
 * lets the back press go on. The binding delegate only works while the fragment's view exists.
 */
package com.lantera.smartphonestation.view.home

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentHomeConfigurationBinding
import com.lantera.smartphonestation.viewmodel.home.AppConfigurationViewModel

/**
 * Fragment that displays the home configuration screen
 */
class HomeConfigurationFragment : ABaseFragment(R.layout.sps_fragment_home_configuration) {

    companion object {
        fun newInstance(): HomeConfigurationFragment {
            return HomeConfigurationFragment()
        }

        const val TAG = "HomeConfigurationFragment"
    }

    private val binding by viewBinding(SpsFragmentHomeConfigurationBinding::bind)

    // Private properties
    private lateinit var viewModel: AppConfigurationViewModel

    // Public methods --------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is kept in this fragment's own store, so it survives configuration
        // changes and is cleared when the fragment is finally destroyed.
        viewModel = ViewModelProvider(this, AppConfigurationViewModel.factory(true, false)).get(
            AppConfigurationViewModel::class)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // set toolbar
        binding.toolbarView.apply {
            setLeftModule(BackButtonToolbarModule())
            setCenterModule(TextToolbarModule(LabelManager.getLabel("CP_01"), R.style.SPS_Toolbar_Title))
            setRightModule(ClockToolbarModule())
        }
        // save all changes when exit this fragment
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true/* default to enabled */) {
            // The callback is registered with viewLifecycleOwner, so it is removed when this view
            // is destroyed.
            override fun handleOnBackPressed() {
                viewModel.saveChanges()
                // Disabling comes first because onBackPressed dispatches the press again. If this
                // callback were still enabled, it would run again and save in a loop. Once
                // disabled, the press reaches the next callback or the activity's default
                // behaviour. It stays disabled for the rest of this view's life.
                isEnabled = false
                requireActivity().onBackPressed()
            }

        })
    }

}
