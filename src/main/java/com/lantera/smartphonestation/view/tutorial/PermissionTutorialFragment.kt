/*
 * Lists permission instructions that the caller passes as fragment arguments. newInstance stores
 * the list in a Bundle, and onViewCreated reads it back and hands it to
 * PermissionTutorialViewModel. A coroutine then collects the view model's list flow into the
 * recycler adapter. Links clicked in a row reach the adapter's callback, which maps two internal
 * URLs to actions and logs any other URL. The view model must be initialised before that
 * collection starts.
 */
package com.lantera.smartphonestation.view.tutorial

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.toArrayList
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.handlers.RoutineServicePermissionHandler
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.VerticalSpaceItemDecoration
import com.lantera.smartphonestation.databinding.SpsFragmentPermissionTutorialBinding
import com.lantera.smartphonestation.view.tutorial.adapter.PermissionTutorialRecyclerAdapter
import com.lantera.smartphonestation.view.tutorial.modelview.PermissionTutorialInfoModelView
import com.lantera.smartphonestation.viewmodel.tutorial.PermissionTutorialViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class PermissionTutorialFragment : ABaseFragment(R.layout.sps_fragment_permission_tutorial){

    /**
     * The block given to viewBinding sets the recycler view's adapter back to null.
     */
    private val binding by viewBinding(SpsFragmentPermissionTutorialBinding::bind, onViewDestroyed = {
        it.permissionTutorialRecyclerView.adapter = null
    })

    /**
     * Koin's inject() resolves the handler lazily, on first access, which here is the first click
     * on the redirection link.
     */
    private val routineServicePermissionHandler: RoutineServicePermissionHandler by inject()

    /**
     * Scoped to this fragment, so the view model and its list survive configuration changes.
     */
    private val permissionTutorialViewModel: PermissionTutorialViewModel by viewModels()

    /**
     * Created anew each time onViewCreated runs; the collector uses a safe call on it.
     */
    private var permissionTutorialRecyclerAdapter: PermissionTutorialRecyclerAdapter? = null

    companion object {
        /**
         * Constant [String] containing the {@link Fragment} TAG value
         */
        const val TAG = "PermissionTutorialFragment"
        /**
         * Key shared by the write in newInstance and the read in onViewCreated.
         */
        const val BUNDLE_PERMISSION_LIST = "bundle_permission_list"

        fun newInstance(
            permissionInfoList: List<PermissionTutorialInfoModelView>
        ) = PermissionTutorialFragment().apply {
            arguments = bundleOf(
                BUNDLE_PERMISSION_LIST to permissionInfoList.toArrayList()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the fragment was created without this argument, so instances must come
        // from newInstance.
        val permissionInfoList =
            requireArguments().getParcelableArrayList<PermissionTutorialInfoModelView>(BUNDLE_PERMISSION_LIST)!!
        permissionTutorialViewModel.init(permissionInfoList)
        viewLifecycleOwner.lifecycleScope.launch { binding.permissionTutorialRecyclerView.scrollToPosition(0) }
        binding.permissionTutorialRecyclerView.apply {
            applyWindowInsetsAsPadding(left = true, right = true, bottom = true)
            layoutManager = LinearLayoutManager(requireActivity())
            // Only the url is used; the first callback argument is ignored.
            permissionTutorialRecyclerAdapter = PermissionTutorialRecyclerAdapter { _, url ->
                when (url) {
                    "internal://sys_open_from_bg" -> {
                        routineServicePermissionHandler.requestRedirectionPermission()
                    }
                    "internal://sys_app_settings" -> {
                        ExternalIntentUtils.openAppPermissionSettingsScreen(requireContext())
                    }
                    else -> {
                        // If logger is null, the unknown URL is silently dropped.
                        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "Permission label url not managed: $url")
                    }
                }

            }
            adapter = permissionTutorialRecyclerAdapter
            addItemDecoration(
                VerticalSpaceItemDecoration(
                    32.dp,
                    32.dp,
                    32.dp
                )
            )
        }
        // Each emitted list replaces the adapter contents through submitList, and the collection
        // stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            permissionTutorialViewModel.getPermissionInfoListFlow().collect { permissionInfoList ->
                permissionTutorialRecyclerAdapter?.submitList(permissionInfoList)
            }
        }
    }
}
