/*
 * Shows the radio station list, where a heart toggles a station's favorite state, and a toolbar
 * with a back button and an add button that opens the favorite-management screen. The adapter's
 * callbacks go to RadioConfigureViewModel, and the view model's stations LiveData flows back into
 * the adapter through onListLoaded. initList must run before the stations observer is registered,
 * because onListLoaded uses the lateinit adapter. When a favorite change is refused, a message
 * dialog is shown whose label depends on canRemoveStation.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.AddButtonModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsFragmentRadioConfigureBinding
import com.lantera.smartphonestation.feature.radioplayerweb.view.adapter.RadioListAdapter
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.IRadioListModelView
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListModelView
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.RadioConfigureViewModel
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding

class RadioConfigureFragment : ABaseFragment(R.layout.sps_fragment_radio_configure) {

    companion object {
        const val TAG = "RadioConfigureFragment"

        const val TOOLBAR_ACTION_MANAGE_FAVORITE = "toolbar_action_manage_favorite"

        fun newInstance(): RadioConfigureFragment {
            return RadioConfigureFragment()
        }
    }

    /**
     * When the view is destroyed, the delegate sets the list's adapter to null, so the list does
     * not keep the adapter and its fragment callbacks after the view is gone.
     */
    val binding by viewBinding(
        SpsFragmentRadioConfigureBinding::bind,
        onViewDestroyed = { it.list.adapter = null }
    )

    val viewModel by viewModels<RadioConfigureViewModel>()

    /**
     * Assigned only in initList. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var radioListAdapter: RadioListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()

        initList()

        // The observer is tied to viewLifecycleOwner, so it stops with the view and is registered
        // again for each new view.
        viewModel.stations.observe(viewLifecycleOwner, ::onListLoaded)
        // The collection runs on the main dispatcher and is cancelled when the view's lifecycle
        // ends.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.errorSharedFlow.collect {
                // Errors are collected without being displayed.
            }
        }
    }

    private fun initToolbar() {
        binding.toolbarView.apply {
            setLeftModule(BackButtonToolbarModule())
            // Because it runs in the view's lifecycle scope, observeToolbar is cancelled when the
            // view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                observeToolbar()
            }
            setRightModule(AddButtonModule(TOOLBAR_ACTION_MANAGE_FAVORITE))
            setActionListener(object : CustomToolbar.ToolbarAction {
                override fun onActionPressed(actionId: String) {
                    // Any action id other than the manage-favorite one is ignored here.
                    when (actionId) {
                        TOOLBAR_ACTION_MANAGE_FAVORITE -> {
                            requireActivity().replaceFragment(RadioManageFavoriteFragment.newInstance(), "RadioManageFavoriteFragment", true)
                        }
                    }
                }
            })
        }
    }

    fun initList() {
        radioListAdapter = RadioListAdapter(object : RadioListAdapter.IRadioListAdapter {
            override fun onHeartClick(item: RadioListModelView) {
                // A false result means the change was not applied. The dialog then shows label
                // "OP_25" if canRemoveStation() is true, otherwise "OP_16".
                val updated = viewModel.updateFavoriteStation(item)
                if (!updated) {
                    val dialog = MaterialDialog(requireContext())
                    dialog.message(text = LabelManager.getLabel(if (viewModel.canRemoveStation()) "OP_25" else "OP_16"))
                    dialog.positiveButton(android.R.string.ok) { dialog.dismiss() }
                    dialog.show()
                }
            }

            override fun onReorderClick() {
                requireActivity().replaceFragment(RadioSettingsFragment.newInstance(), "RadioSettingsFragment", true)
            }
        })
        binding.list.applyWindowInsetsAsPadding(start = true, end = true, bottom = true)
        binding.list.adapter = radioListAdapter

        // With no item animator, list changes such as a toggled heart appear without animation.
        binding.list.itemAnimator = null
    }

    /**
     * Called on each stations emission and relies on initList having already created
     * radioListAdapter.
     */
    fun onListLoaded(items: List<IRadioListModelView>) {
        radioListAdapter.submitList(items)
    }

}
