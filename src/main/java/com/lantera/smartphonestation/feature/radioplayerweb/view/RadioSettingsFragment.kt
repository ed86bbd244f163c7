/*
 * Shows the favorite radio stations in a list that the user can reorder by dragging. The view
 * model's favoriteStations feed the adapter, each drag move goes to viewModel.updatePosition, and
 * pressing back saves the order before leaving. The drag helper has to be built before the
 * adapter, because the adapter takes its startDrag as the way to begin a drag.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.utils.DragItemCallback
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.VerticalSpaceItemDecoration
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsFragmentRadioSettingsBinding
import com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station
import com.lantera.smartphonestation.feature.radioplayerweb.view.adapter.RadioSettingsAdapter
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.RadioSettingsViewModel
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding

class RadioSettingsFragment : ABaseFragment(R.layout.sps_fragment_radio_settings) {

    val viewModel by viewModels<RadioSettingsViewModel>()

    // Detaches the adapter and the drag helper when the view is destroyed
    val binding by viewBinding(SpsFragmentRadioSettingsBinding::bind, onViewDestroyed = {
        it.list.adapter = null
        itemTouchHelper.attachToRecyclerView(null)
    })

    /**
     * Both are assigned in init() each time the view is created, and the binding teardown above
     * reads itemTouchHelper. Reading either before onViewCreated throws.
     */
    lateinit var itemTouchHelper: ItemTouchHelper
    lateinit var radioSettingsAdapter: RadioSettingsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()

        // Registered after init() so that radioSettingsAdapter exists before the first station
        // list arrives.
        viewModel.favoriteStations.observe(viewLifecycleOwner) { onStationLoaded(it) }
    }

    private fun init() {
        binding.toolbarView.setLeftModule(BackButtonToolbarModule())

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope, so it stops when the view is destroyed
            // and the binding is no longer touched.
            LabelManager.getLabelFlow("ME_23").collect {
                binding.tabListSettingsTitle.text = it
            }
        }

        itemTouchHelper =
            ItemTouchHelper(DragItemCallback { from, to -> viewModel.updatePosition(from, to) })
        radioSettingsAdapter = RadioSettingsAdapter(itemTouchHelper::startDrag)

        binding.list.apply {
            applyWindowInsetsAsPadding(hasLeft = true, hasRight = true, hasBottom = true)
            adapter = radioSettingsAdapter
            itemAnimator = null
            itemTouchHelper.attachToRecyclerView(this)
            addItemDecoration(VerticalSpaceItemDecoration(0, 8.dp))
        }

        // Tied to viewLifecycleOwner, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.save()
                    // Disabling the callback before re-dispatching lets the press reach the next
                    // handler. Without this, the press would come back here again and again.
                    if (isEnabled) {
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            })
    }

    fun onStationLoaded(stations: List<Station>) {
        radioSettingsAdapter.submitList(stations)
    }

    companion object {

        const val TAG = "RadioSettingsFragment"

        fun newInstance(): RadioSettingsFragment = RadioSettingsFragment()
    }
}
