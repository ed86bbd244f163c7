/*
 * Builds a settings screen from the view model's row list, giving each row fragment its own
 * FragmentContainerView inside the scrolling row container and attaching the fragments as
 * children. Each row is paired with a view id. The ids are saved in the instance state and reused
 * on recreation, so restored child fragments find containers with the same ids. onCreate must
 * restore the saved ids before the lazy rows list is first read in onCreateView, and onViewCreated
 * then commits a single transaction for all rows.
 */
package com.lantera.smartphonestation.view.settings

import by.kirich1409.viewbindingdelegate.viewBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentSettingsBinding
import com.lantera.smartphonestation.view.settings.row.common.GroupSettingsRowFragment
import com.lantera.smartphonestation.viewmodel.settings.SettingsViewModel
import kotlinx.coroutines.launch

class SettingsFragment : ABaseFragment(R.layout.sps_fragment_settings) {

    companion object {
        const val TAG = "SettingsFragment"
        private const val STATE_ROW_IDS = "state_row_ids"

        fun newInstance() = SettingsFragment()
    }

    val viewModel by viewModels<SettingsViewModel>()

    val binding: SpsFragmentSettingsBinding by viewBinding(SpsFragmentSettingsBinding::bind)

    /**
     * Null on a first launch, in which case every row gets a freshly generated id.
     */
    private var savedRowIds: IntArray? = null

    /**
     * Built once, on first access, as pairs of container id and row fragment; indices past the end
     * of the saved array fall back to a new id, so a longer row list still gets unique ids.
     */
    val rows by lazy {
        viewModel.settingsRowList.mapIndexed { index, row ->
            (savedRowIds?.getOrNull(index) ?: View.generateViewId()) to row.getRowUi()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedRowIds = savedInstanceState?.getIntArray(STATE_ROW_IDS)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reading rows here builds the list if needed, so the saved array holds one id per row.
        outState.putIntArray(STATE_ROW_IDS, rows.map { it.first }.toIntArray())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        val gridContainer = view.findViewById<ViewGroup>(R.id.settings_row_container)
        rows.forEachIndexed { index, (id, rowFragment) ->
            val container = FragmentContainerView(requireContext()).apply {
                this.id = id
                this.clipChildren = false
            }
            gridContainer.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The first row gets no margin; an odd-indexed group row gets 40dp and every other row
            // 24dp, e.g. index 1 group row → 40dp, index 2 group row → 24dp.
            if ((index > 0)) {
                // The cast requires the row container to create margin-capable layout params for
                // its children.
                val lp = container.layoutParams as ViewGroup.MarginLayoutParams
                val topMargin = when {
                    index % 2 == 1 && rowFragment is GroupSettingsRowFragment -> 40
                    else -> 24
                }.dp
                lp.setMargins(lp.leftMargin, topMargin, lp.rightMargin, lp.bottomMargin)
                container.layoutParams = lp
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.nestedScrollView) {
            applyWindowInsetsAsPadding(bottom = true, left = true, right = true)
        }
        init()

        // Attach each row fragment to its container unless it is already added
        val fragmentTransaction = childFragmentManager.beginTransaction()
        rows.forEach { (id, rowFragment) ->
            if (!rowFragment.isAdded)
                fragmentTransaction.replace(id, rowFragment, null)
        }
        fragmentTransaction.commit()
    }

    private fun init() {
        with(binding.toolbarView) {
            setLeftModule(BackButtonToolbarModule())
        }
        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LabelManager.getLabelFlow("ME_11").collect {
            }
        }
    }
}
