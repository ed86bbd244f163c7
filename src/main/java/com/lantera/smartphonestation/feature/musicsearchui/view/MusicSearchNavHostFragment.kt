/*
 * Hosts the music search screens as child fragments below a mini player container and keeps that
 * container in step with navigation. A provider change from MusicSearchNavHostViewModel clears the
 * child back stack. A back stack listener tells MusicSearchMiniPlayerViewModel to force the mini
 * player hidden whenever the top child is MusicSearchPlayerFragment. The container's visibility
 * then follows isMiniPlayerVisible from that same view model.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.getCurrentFragChildFragment
import com.lantera.smartphonestation.core.base.extensions.view.visibleIf
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentMiniPlayerHostBinding
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.MusicSearchMiniPlayerViewModel
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.MusicSearchNavHostViewModel

/**
 * Navigation host fragment of the music search, hosting its child fragments and the mini player.
 */
class MusicSearchNavHostFragment: ABaseFragment(R.layout.sps_fragment_mini_player_host) {
    val binding by viewBinding(SpsFragmentMiniPlayerHostBinding::bind)

    val viewModel: MusicSearchNavHostViewModel by viewModels()
    val miniPlayerViewModel: MusicSearchMiniPlayerViewModel by viewModels()

    private var backStackChangedListener: FragmentManager.OnBackStackChangedListener? = null

    /**
     * Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry of the child back
     * stack, so each provider change returns to the root screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listen to music provider changes
        viewModel.onProviderChanged.collectOnLifecycle(viewLifecycleOwner) {
            // Back to root
            childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        // Runs after every child back stack change; the flag is reset to false for any other top
        // fragment, so leaving the player lifts the forced hide.
        val listener = FragmentManager.OnBackStackChangedListener {

            // Force hide the mini player when player is shown
            when (childFragmentManager.getCurrentFragChildFragment()) {
                is MusicSearchPlayerFragment -> {
                    miniPlayerViewModel.setForceHiddenVisibility(true)
                }
                else -> {
                    miniPlayerViewModel.setForceHiddenVisibility(false)
                }
            }
        }
        backStackChangedListener = listener
        childFragmentManager.addOnBackStackChangedListener(listener)

        // The container is shown or hidden only from this flow, never directly by the back stack
        // listener above.
        miniPlayerViewModel.isMiniPlayerVisible.collectOnLifecycle(viewLifecycleOwner) { isVisible ->
            binding.miniPlayerContainerView.visibleIf { isVisible }
        }
    }

    override fun onDestroyView() {
        backStackChangedListener?.let { childFragmentManager.removeOnBackStackChangedListener(it) }
        backStackChangedListener = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "MusicSearchNavHostFragment"

        fun newInstance(): MusicSearchNavHostFragment {
            return MusicSearchNavHostFragment()
        }
    }

}
