/*
 * Lets the user pick one radio frequency from a list passed in the arguments and returns it to the
 * caller through the fragment result API. newInstance packs the list and a toolbar label key into
 * the arguments. onViewCreated hands both to FrequencyChooserViewModel and renders its flows: the
 * title into the toolbar, selectable radios into one RecyclerView, filter actions into a grid of
 * buttons, and the enabled state onto the confirm button. Confirming posts the selected radio
 * under REQUEST_KEY and navigates back, and the receiver reads it with extractResponse.
 */
package com.lantera.smartphonestation.feature.radiotuner.view

import by.kirich1409.viewbindingdelegate.viewBinding
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.toArrayList
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.model.frequency.RadioFrequency
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.GridSpacingItemDecoration
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.Spacing
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.SpacingItemDecoration
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ButtonToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsFragmentFrequencyChooserBinding
import com.lantera.smartphonestation.feature.radiotuner.view.adapter.FrequencyFilterButtonAdapter
import com.lantera.smartphonestation.feature.radiotuner.view.adapter.RadioFrequencyAdapter
import com.lantera.smartphonestation.feature.radiotuner.viewmodel.FrequencyChooserViewModel

class FrequencyChooserFragment : ABaseFragment(R.layout.sps_fragment_frequency_chooser) {

    companion object {
        const val TAG = "FrequencyChooserFragment"

        const val REQUEST_KEY = "bundle_frequency_chooser_request_key"

        const val BUNDLE_RESPONSE_KEY = "bundle_frequency_chooser_response_key"

        const val BUNDLE_RADIOS_LIST = "bundle_radios_list"
        const val BUNDLE_TOOLBAR_LABEL_KEY = "bundle_toolbar_label_key"

        const val TOOLBAR_ACTION_ID_CONFIRM = "TOOLBAR_ACTION_ID_CONFIRM"

        /**
         * The list is converted to an ArrayList because that is the form a bundle stores and
         * radiosList reads back with getParcelableArrayList.
         */
        fun newInstance(toolbarLabelKey: String, radiosList: List<RadioFrequency>): FrequencyChooserFragment {
            val frag = FrequencyChooserFragment()
            frag.arguments = bundleOf(
                BUNDLE_RADIOS_LIST to radiosList.toArrayList(),
                BUNDLE_TOOLBAR_LABEL_KEY to toolbarLabelKey
            )
            return frag
        }

        /**
         * Uses the typed getParcelable on API 33 and above and the untyped call below that. The !!
         * throws if the bundle holds no RadioFrequency under BUNDLE_RESPONSE_KEY.
         */
        fun extractResponse(bundle: Bundle): RadioFrequency {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                bundle.getParcelable(BUNDLE_RESPONSE_KEY, RadioFrequency::class.java)!!
            else
                @Suppress("DEPRECATION")
                bundle.getParcelable(BUNDLE_RESPONSE_KEY)!!
        }

    }

    /**
     * The lambda runs when the binding is released and detaches both adapters. The adapters are
     * fields that outlive the view, so this stops them from holding on to destroyed RecyclerViews.
     */
    val binding: SpsFragmentFrequencyChooserBinding by viewBinding(SpsFragmentFrequencyChooserBinding::bind) {
        list.adapter = null
        buttons.adapter = null
    }

    val viewModel: FrequencyChooserViewModel by viewModels()

    /**
     * Read once, on first access. If the list is absent the result is an empty list.
     * requireArguments throws if the fragment has no arguments.
     */
    val radiosList: List<RadioFrequency> by lazy {
        requireArguments().getParcelableArrayList<RadioFrequency>(BUNDLE_RADIOS_LIST) ?: emptyList()
    }

    private val toolbarLabelKey: String by lazy {
        requireArguments().getString(BUNDLE_TOOLBAR_LABEL_KEY) ?: ""
    }

    /**
     * Created with the fragment rather than the view, so the same adapters are reattached each
     * time the view is recreated.
     */
    private val radiosAdapter = RadioFrequencyAdapter {
        viewModel.onRadoPressed(it)
    }

    /**
     * The first callback handles a normal press and the second handles the overlay action. Both
     * forward the button's action to the view model.
     */
    private val buttonsAdapter = FrequencyFilterButtonAdapter(
        { viewModel.onAction(it.action) },
        { viewModel.onActionOverlay(it.action) }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyWindowInsetsAsPadding(bottom = true)
        viewModel.setTitleLabel(toolbarLabelKey)
        viewModel.title.collectOnLifecycle(viewLifecycleOwner) {
            binding.toolbarView.setCenterModule(
                TextToolbarModule(
                    it.label,
                    it.style
                )
            )
        }
        // Confirm button view, kept so its enabled state can follow the view model
        var confirmButton: View? = null
        // The override stores the created button view in the local variable. The
        // confirmButtonEnabled collector below uses the safe call to skip any emission that
        // arrives before that view exists.
        binding.toolbarView.setRightModule(object : ButtonToolbarModule(TOOLBAR_ACTION_ID_CONFIRM) {
            override fun onViewCreated(view: View) {
                confirmButton = view
            }
        })
        binding.toolbarView.setActionListener(object : CustomToolbar.ToolbarAction {
            override fun onActionPressed(actionId: String) {
                when (actionId) {
                    TOOLBAR_ACTION_ID_CONFIRM -> {
                        // The result is posted before the back navigation that removes this
                        // fragment. The caller's listener receives it once the caller is started.
                        setFragmentResult(
                            REQUEST_KEY,
                            bundleOf(
                                BUNDLE_RESPONSE_KEY to viewModel.selectedRadio.value
                            )
                        )
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }

        })
        viewModel.confirmButtonEnabled.collectOnLifecycle(viewLifecycleOwner) { enabled ->
            confirmButton?.isEnabled = enabled
        }
        // Runs on every view creation, including after recreation, so the view model always gets
        // the argument list.
        viewModel.setRadiosList(radiosList)
        binding.list.addItemDecoration(
            SpacingItemDecoration(
                Spacing(
                    vertical = 16.dp
                )
            )
        )
        binding.list.adapter = radiosAdapter
        // With animations off, each submitList update redraws the changed rows without
        // transitions.
        binding.list.itemAnimator = null
        viewModel.selectableRadios.collectOnLifecycle(viewLifecycleOwner) { list ->
            radiosAdapter.submitList(list)
        }
        binding.buttons.adapter = buttonsAdapter
        binding.buttons.itemAnimator = null
        // getDimension returns pixels as a float, and toInt truncates it: 12.6 becomes 12.
        val horizontalSpacing = resources.getDimension(R.dimen.sps_frequency_chooser_buttons_spacing_horizontal).toInt()
        val verticalSpacing = resources.getDimension(R.dimen.sps_frequency_chooser_buttons_spacing_vertical).toInt()
        binding.buttons.addItemDecoration(
            GridSpacingItemDecoration(
                horizontalSpacing,
                verticalSpacing
            )
        )
        // Each emitted action list replaces the filter buttons.
        viewModel.actions.collectOnLifecycle(viewLifecycleOwner) {
            buttonsAdapter.submitList(it)
        }
    }

}
