/*
 * Shows a list of music search actions below a toolbar with a localized title and a clock. The
 * view model supplies the actions as observable data, and each new list is handed to the adapter.
 * When the adapter invokes an action, that action's callback runs with the host activity and the
 * parent fragment. The adapter lasts as long as the fragment, while the binding lasts only as long
 * as its view.
 */
package com.lantera.smartphonestation.feature.musicsearchui.view

import com.lantera.smartphonestation.core.view.extensions.viewBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.feature.musicsearchui.R
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentMusicSearchBinding
import com.lantera.smartphonestation.feature.musicsearchui.model.ActionModelView
import com.lantera.smartphonestation.feature.musicsearchui.view.adapter.ActionAdapter
import com.lantera.smartphonestation.feature.musicsearchui.viewmodel.MusicSearchViewModel

class MusicSearchFragment : ABaseFragment(R.layout.sps_fragment_music_search) {

    companion object {
        const val TAG = "MusicSearchFragment"

        fun newInstance() = MusicSearchFragment()
    }

    // The adapter is detached from the list when the view is destroyed
    private val binding: SpsFragmentMusicSearchBinding by viewBinding(
        SpsFragmentMusicSearchBinding::bind,
        onViewDestroyed = {
            actions.adapter = null
        })

    private val viewModel: MusicSearchViewModel by viewModels()

    /**
     * Created lazily once per fragment, so the same adapter is reused when the view is recreated.
     */
    private val actionAdapter: ActionAdapter by lazy { ActionAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarView.centerModule = TextToolbarModule(
            text = LabelManager.getLabel("LI_00"),
            textAppearance = R.style.SPS_Toolbar_Title
        )
        binding.toolbarView.rightModule = ClockToolbarModule()

        binding.actions.apply {
            // Only the left, right and bottom insets become padding; the top is not padded here.
            applyWindowInsetsAsPadding(paddingLeft = true, paddingRight = true, paddingBottom = true)

            actionAdapter.apply {
                // requireParentFragment throws if this fragment is not nested in another fragment,
                // so action callbacks work only when it is hosted as a child.
                actionInvoker = { action: ActionModelView -> action.callback.invoke(requireActivity(), requireParentFragment()) }
            }
            adapter = actionAdapter
        }

        with(viewModel) {
            // Tied to the view lifecycle, so lists stop arriving once the view is destroyed and
            // its adapter detached.
            musicSearchActions
                .observe(viewLifecycleOwner, actionAdapter::submitList)
        }
    }

}
