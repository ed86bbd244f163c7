/*
 * Shows a titled group of settings rows, each row fragment in its own container, with 1dp divider
 * views between consecutive rows. The row list arrives through the arguments as a serialized
 * ArrayList, and each row supplies its fragment through getRowUi. Container ids are saved in the
 * instance state and reused on recreation, so restored child fragments reattach to containers with
 * matching ids.
 */
package com.lantera.smartphonestation.view.settings.row.common

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.interfaces.ISettingsRow
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.databinding.SpsFragmentGroupSettingsRowBinding

/**
 * Rows are separated with a divider.
 *
 * Must be initialized with [newInstance] method.
 */
class GroupSettingsRowFragment : ABaseFragment(R.layout.sps_fragment_group_settings_row) {

    companion object {
        const val BUNDLE_TITLE_KEY = "bundle_title_key"
        const val BUNDLE_RAW_FACTORY_LIST = "bundle_raw_factory_list"
        private const val STATE_ROW_IDS = "state_row_ids"

        /**
         * Copying into an ArrayList lets bundleOf store the list as a Serializable value, which
         * onCreate reads back under the same key.
         */
        fun newInstance(titleKey: String, rowFactoryList: List<ISettingsRow>) =
            GroupSettingsRowFragment().apply {
                arguments = bundleOf(
                    BUNDLE_TITLE_KEY to titleKey,
                    BUNDLE_RAW_FACTORY_LIST to ArrayList(rowFactoryList)
                )
            }
    }

    private lateinit var rowFactoryList: List<ISettingsRow>

    private var savedRowIds: IntArray? = null

    val binding: SpsFragmentGroupSettingsRowBinding by viewBinding(SpsFragmentGroupSettingsRowBinding::bind)

    /**
     * Lazy, so it must not be read before onCreate assigns rowFactoryList, or the lateinit access
     * throws; indices without a saved id fall back to a generated one.
     */
    private val rows by lazy {
        rowFactoryList.mapIndexed { index, row ->
            (savedRowIds?.getOrNull(index) ?: View.generateViewId()) to row.getRowUi()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedRowIds = savedInstanceState?.getIntArray(STATE_ROW_IDS)
        // Missing arguments yield an empty list, which produces no containers, no dividers and an
        // empty transaction.
        rowFactoryList = (
                arguments?.getSerializable(
                    BUNDLE_RAW_FACTORY_LIST,
                ) as ArrayList<ISettingsRow>?
                ) ?: emptyList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Forces the lazy rows list if needed, so the saved array always has one id per row.
        outState.putIntArray(STATE_ROW_IDS, rows.map { it.first }.toIntArray())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        val rowContainer = view.findViewById<ViewGroup>(R.id.settings_row_container)
        // Only the id is used here; the fragments are attached later in onViewCreated.
        rows.forEachIndexed { index, (id) ->
            rowContainer.addView(
                FragmentContainerView(requireContext()).apply {
                    this.id = id
                },
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Dividers go only between rows, never after the last one, so three rows get two
            // dividers.
            if (index < (rows.size - 1)) {
                rowContainer.addView(
                    View(requireActivity()).apply {
                        setBackgroundColor(requireContext().getColorFromAttr(R.attr.sps_dividerColorSecondary))
                    },
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    1.dp,
                )
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.settingsBlockTitleView.setTextKey(arguments?.getString(BUNDLE_TITLE_KEY) ?: "")

        // Attach each row fragment to its container unless it is already added
        val fragmentTransaction = childFragmentManager.beginTransaction()
        rows.forEach { (id, rowFragment) ->
            if (!rowFragment.isAdded)
                fragmentTransaction.replace(id, rowFragment, null)
        }
        fragmentTransaction.commit()
    }
}
