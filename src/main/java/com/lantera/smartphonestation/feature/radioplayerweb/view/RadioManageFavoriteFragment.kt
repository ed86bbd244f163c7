/*
 * Shows a searchable list of radio stations where the user marks or unmarks favorites, with a
 * button that opens the station settings screen. On view creation the toolbar, search box and list
 * are set up first, and only then does the fragment start observing the view model's station list
 * and error flow. That order matters because the list callback uses the adapter built in initList.
 * Search text flows one way, from the search view into the view model. Station lists come back
 * through LiveData and errors through a shared flow shown as popups.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.view

import com.afollestad.materialdialogs.MaterialDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.feature.radioplayerweb.R
import com.lantera.smartphonestation.feature.radioplayerweb.databinding.SpsFragmentRadioManageFavoriteBinding
import com.lantera.smartphonestation.feature.radioplayerweb.view.adapter.RadioListAdapter
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.IRadioListModelView
import com.lantera.smartphonestation.feature.radioplayerweb.view.modelview.RadioListModelView
import com.lantera.smartphonestation.feature.radioplayerweb.viewmodel.RadioManageFavoriteViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.View

/**
 * Radio manage favorite fragment
 *
 * @constructor Create empty Radio manage favorite fragment
 */
class RadioManageFavoriteFragment : ABaseFragment(R.layout.sps_fragment_radio_manage_favorite) {

  /**
   * Assigned only in initList; onListLoaded touches it, so initList must run before the stations
   * observer is registered.
   */
  lateinit var radioListAdapter: RadioListAdapter

  val viewModel: RadioManageFavoriteViewModel by viewModels()

  /**
   * The block passed to the delegate sets the list's adapter to null.
   */
  val binding: SpsFragmentRadioManageFavoriteBinding by viewBinding(SpsFragmentRadioManageFavoriteBinding::bind, onViewDestroyed = {
    it.list.adapter = null
  })

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    initToolbar()
    initSearch()
    initList()
    viewModel.stations.observe(viewLifecycleOwner, ::onListLoaded)
    // Collecting in the view lifecycle scope ends collection when the view is destroyed, so each
    // error shows one popup.
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
      viewModel.errorSharedFlow.collect {
        showErrorPopup(it)
      }
    }
  }

  fun initToolbar() {
    binding.toolbarView.apply {
      leftModule = BackButtonToolbarModule()
      viewLifecycleOwner.lifecycleScope.launch {
        initToolbarModules(this@apply)
      }
    }
  }

  fun initSearch() {
    binding.searchContainer.apply {
      applyWindowInsetsAsPadding(applyRight = true, applyBottom = true)
      viewLifecycleOwner.lifecycleScope.launch {
        // Every text change from the search view is forwarded with tryEmit, which does not suspend
        // this collector.
        binding.searchView.textChangeFlow.collect(viewModel.searchMutableStateFlow::tryEmit)
      }
    }
  }

  private fun initList() {
    radioListAdapter = RadioListAdapter(object : RadioListAdapter.IRadioListAdapter {
      override fun onHeartClick(item: RadioListModelView) {
        // A false result means the view model refused the change. The dialog then uses label
        // "OP_25" when canRemoveStation() is true, otherwise "OP_16".
        val updated = viewModel.updateFavoriteStation(item)
        if (updated.not()) {
          MaterialDialog(requireContext()).apply {
            message(
              text = LabelManager.getLabel(if (viewModel.canRemoveStation()) "OP_25" else "OP_16")
            )
            positiveButton(
              res = android.R.string.ok,
              click = {
                dismiss()
              }
            )
            show()
          }
        }
      }

      override fun onReorderClick() {
        requireActivity().replaceFragment(
          RadioSettingsFragment.newInstance(),
          "RadioSettingsFragment",
          true
        )
      }
    })
    binding.list.apply {
      applyWindowInsetsAsPadding(applyTop = true, applyRight = true, applyBottom = true)
      adapter = radioListAdapter
      // No item animator, so heart toggles and list swaps redraw without change animations.
      itemAnimator = null
    }
  }

  private fun onListLoaded(list: List<IRadioListModelView>) {
    // Replaces the adapter's contents with the latest station list.
    radioListAdapter.submitList(list)
  }

  companion object {
    const val TAG = "RadioManageFavoriteFragment"

    /**
     * New instance
     */
    fun newInstance(): RadioManageFavoriteFragment {
      return RadioManageFavoriteFragment()
    }
  }
}
