/*
 * Shows a settings screen with two grids of apps, installed and suggested, for the AppSettingsType
 * stored in the fragment arguments. newInstance writes that type as an ordinal, and the lazy
 * action property reads it back; action then feeds both the view model factory and every favorite
 * update. onViewCreated binds the labels and adapters first and then collects the two app lists
 * while the view is at least STARTED. Each list replaces its adapter's content and decides which
 * empty-state views show. Clicks on an installed app go to the view model, and clicks on a
 * suggested app hand its package name to ExternalIntentUtils.
 */
package com.lantera.smartphonestation.view.settings

import com.lantera.smartphonestation.core.view.extensions.viewBinding
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.GridSpacingItemDecoration
import com.lantera.smartphonestation.databinding.SpsFragmentAppSettingsBinding
import com.lantera.smartphonestation.view.settings.adapter.DownloadableAppsAdapter
import com.lantera.smartphonestation.view.settings.adapter.FavoriteAppsAdapter
import com.lantera.smartphonestation.view.settings.modelview.AppSettingsModelView
import com.lantera.smartphonestation.view.settings.modelview.AppSettingsType
import com.lantera.smartphonestation.viewmodel.settings.AppSettingsViewModel
import kotlinx.coroutines.launch

internal class AppSettingsFragment : ABaseFragment(R.layout.sps_fragment_app_settings) {

    companion object {
        const val TAG = "AppSettingsFragment"
        const val ACTION = "action"

        @Suppress("UNUSED")
        fun newInstance(action: AppSettingsType): AppSettingsFragment {
            return AppSettingsFragment().apply {
                // Only the ordinal is stored, so AppSettingsType must keep its constant order.
                // Otherwise the Int read back in action would pass a different value to
                // AppSettingsType.from.
                arguments = bundleOf(
                    ACTION to action.ordinal
                )
            }
        }
    }

    val binding by viewBinding(SpsFragmentAppSettingsBinding::bind) {
        // Detach the adapters when the view is destroyed.
        installed.adapter = null
        suggested.adapter = null
    }

    /**
     * The factory reads action, so the first viewModel access in onViewCreated calls
     * requireArguments. A fragment created without arguments fails at that point.
     */
    val viewModel by viewModels<AppSettingsViewModel>(factoryProducer = {
        AppSettingsViewModel.factory(requireActivity().application, action)
    })

    /**
     * Both adapters are created once per fragment instance, not per view. When the view is
     * recreated, init attaches the same adapters to the new RecyclerViews.
     */
    val installedAppsAdapter by lazy { FavoriteAppsAdapter(::updateFavorite) }
    val suggestedAppsAdapter by lazy { DownloadableAppsAdapter(::redirectToPlayStore) }

    val action: AppSettingsType by lazy {
        // The cast throws if the ACTION key is missing or does not hold an Int.
        val action = requireArguments()[ACTION] as Int

        AppSettingsType.from(action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init
        init()
        // Observe
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return. Each flow
            // gets its own launch because collect suspends, so one collector would block the
            // other.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.installedAppsFlow.collect { loadInstalledApps(it) } }
                launch { viewModel.suggestedAppsFlow.collect { loadSuggestedApps(it) } }
            }
        }
    }

    private fun init() {
        initLabels()

        binding.installed.apply {
            adapter = installedAppsAdapter

            // Without an item animator, a list submitted through submitList shows no item
            // animations.
            itemAnimator = null

            // Spaces between items
            addItemDecoration(GridSpacingItemDecoration(12.dp))
        }
        binding.suggested.apply {
            adapter = suggestedAppsAdapter

            itemAnimator = null

            // Spaces between items
            addItemDecoration(GridSpacingItemDecoration(12.dp))
        }
    }

    fun initLabels() {
        with(viewLifecycleOwner) {
            // These collectors are not wrapped in repeatOnLifecycle. They keep updating the text
            // while the view is stopped and end only when the view's lifecycleScope is cancelled.
            lifecycleScope.launch {
                launch { viewModel.titleLabelFlow.collect { binding.titleText.text = it } }
                launch { viewModel.descriptionLabelFlow.collect { binding.descriptionText.text = it } }
                launch { viewModel.installedAppsLabelFlow.collect { binding.installedAppsText.text = it } }
                launch { viewModel.installedAppsEmptyLabelFlow.collect { binding.installedAppsEmptyText.text = it } }
                launch { viewModel.suggestedAppsLabelFlow.collect { binding.suggestedAppsText.text = it } }
                launch {
                    viewModel.suggestedAppsDescriptionLabelFlow.collect {
                        binding.suggestedAppsDescriptionText.text = it
                    }
                }
            }
        }
    }

    fun loadInstalledApps(apps: List<AppSettingsModelView>) {
        installedAppsAdapter.submitList(apps)

        // Exactly one of the two views is visible: an empty list shows installedAppsEmptyText and
        // hides the header, and three apps do the reverse.
        binding.installedAppsEmptyText.isVisible = apps.isEmpty()
        binding.installedAppsText.isVisible = apps.isNotEmpty()
    }

    fun loadSuggestedApps(apps: List<AppSettingsModelView>) {
        suggestedAppsAdapter.submitList(apps)

        // The whole suggested section is hidden when there is nothing to suggest.
        binding.suggestedLayout.isGone = apps.isEmpty()
    }

    fun updateFavorite(modelView: AppSettingsModelView) {
        viewModel.updateFavorite(action, modelView.packageName)
    }

    fun redirectToPlayStore(modelView: AppSettingsModelView) {
        ExternalIntentUtils.redirectToPlayStore(requireContext(), modelView.packageName)
    }
}
