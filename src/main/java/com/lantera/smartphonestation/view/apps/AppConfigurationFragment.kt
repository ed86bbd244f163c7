/*
 * Shows the app configuration screen. It is a RecyclerView that collects items from the parent
 * fragment's AppConfigurationViewModel and supports drag-to-reorder through an ItemTouchHelper.
 * Adapter callbacks send installed and removable items to the view model, and downloadable items
 * to their Play Store page. Edits stay in the shared view model and are saved only when back is
 * pressed.
 */
package com.lantera.smartphonestation.view.apps

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.databinding.SpsFragmentAppConfigurationBinding
import com.lantera.smartphonestation.view.apps.adapter.AppConfigurationAdapter
import com.lantera.smartphonestation.view.apps.adapter.AppConfigurationDownloadableItem
import com.lantera.smartphonestation.view.apps.adapter.AppConfigurationDragCallback
import com.lantera.smartphonestation.view.apps.adapter.AppConfigurationInstalledItem
import com.lantera.smartphonestation.view.apps.adapter.AppConfigurationPageItem
import com.lantera.smartphonestation.view.home.utils.AppConfigurationItemDecoration
import com.lantera.smartphonestation.viewmodel.home.AppConfigurationViewModel
import kotlinx.coroutines.launch
import com.lantera.smartphonestation.core.view.extensions.viewBinding

class AppConfigurationFragment : ABaseFragment(R.layout.sps_fragment_app_configuration), AppConfigurationAdapter.Listener {
    /**
     * Stays null until onViewCreated creates it, so onDrag does nothing before then.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * The block passed to viewBinding clears the list's adapter and detaches the touch helper, so
     * the list keeps no adapter or helper after cleanup.
     */
    private val binding by viewBinding(SpsFragmentAppConfigurationBinding::bind) {
        favoriteApps.adapter = null
        itemTouchHelper?.attachToRecyclerView(null)
    }

    /**
     * Scoped to the parent fragment, so the items and pending moves are the same instance the
     * parent uses.
     */
    private val viewModel by viewModels<AppConfigurationViewModel>({ requireParentFragment() })
    /**
     * One adapter is created lazily and kept for the fragment's life. It is reattached to the list
     * every time a view is created.
     */
    private val appConfigurationAdapter by lazy { AppConfigurationAdapter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            favoriteApps.apply {
                applyWindowInsetsAsPadding(
                    applyRight = true,
                    applyBottom = true,
                    applyLeft = true
                )
                adapter = appConfigurationAdapter
                // A new helper is made for each view, and its drag callback sends each move to
                // viewModel.moveItem.
                itemTouchHelper =
                    ItemTouchHelper(AppConfigurationDragCallback(viewModel::moveItem))
                itemTouchHelper?.attachToRecyclerView(this)
                AppConfigurationItemDecoration
                    .getItemDecorations(requireContext())
                    .forEach(::addItemDecoration)
            }
        }

        // Collection runs only while the view is at least STARTED and starts again each time the
        // view returns. Every emitted list goes to the adapter's submitList.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                viewModel.items.collect(appConfigurationAdapter::submitList)
            }
        }
        // The callback is bound to the view's lifecycle, so it is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.saveChanges()
                // Disabling the callback first makes the following onBackPressed skip it.
                // Otherwise it would catch the back press again and never leave the screen.
                isEnabled = false
                requireActivity().onBackPressed()
            }
        })
    }

    override fun onInstalledItemClick(item: AppConfigurationInstalledItem) {
        viewModel.addToFavorites(item)
    }

    override fun onDownloadableItemClick(item: AppConfigurationDownloadableItem) {
        // Downloadable items are not added to the list; the store page for their packageName opens
        // instead.
        ExternalIntentUtils.redirectToPlayStore(requireContext(), item.packageName)
    }

    override fun onRemovableItemClick(item: AppConfigurationPageItem) {
        viewModel.removeFromFavorites(item)
    }

    override fun onDrag(viewHolder: RecyclerView.ViewHolder) {
        // A drag starts only if the helper has been created.
        itemTouchHelper?.startDrag(viewHolder)
    }

    companion object {
        const val TAG = "AppConfigurationFragment"

        fun newInstance(): AppConfigurationFragment = AppConfigurationFragment()
    }
}
