/*
 * Shows the favourite contacts in a list the user can reorder by dragging, and saves the new order
 * when the user presses back. The view model's favourite-contact LiveData feeds the adapter
 * through onContactsLoaded. Drag handles in the adapter start drags on the shared ItemTouchHelper,
 * whose callback reports each move to viewModel.updatePosition. The back callback calls
 * viewModel.save before back navigation goes on.
 */
package com.lantera.smartphonestation.view.phone

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.view.getDimenPixelSizeFromAttr
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.utils.DragItemCallback
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.VerticalSpaceItemDecoration
import com.lantera.smartphonestation.databinding.SpsFragmentPhoneSettingsBinding
import com.lantera.smartphonestation.model.contact.ContactItem
import com.lantera.smartphonestation.view.phone.adapter.PhoneSettingsAdapter
import com.lantera.smartphonestation.viewmodel.phone.PhoneSettingsViewModel
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding

class PhoneSettingsFragment : ABaseFragment(R.layout.sps_fragment_phone_settings) {

    companion object {

        const val TAG = "PhoneSettingsFragment"
        const val BUNDLE_TITLE_KEY = "bundle_title_key"

        /**
         * The title key goes into the fragment arguments, so it survives re-creation and is read
         * back when the label flow is requested.
         */
        fun newInstance(titleKey: String): PhoneSettingsFragment = PhoneSettingsFragment().apply {
            arguments = bundleOf(BUNDLE_TITLE_KEY to titleKey)
        }
    }

    val binding: SpsFragmentPhoneSettingsBinding by viewBinding(
        SpsFragmentPhoneSettingsBinding::bind,
        // Detach the list from its adapter and drag helper when the view goes away
        onViewDestroyed = {
            it.list.adapter = null
            itemTouchHelper.attachToRecyclerView(null)
        }
    )

    val viewModel: PhoneSettingsViewModel by viewModels()

    /**
     * Both are assigned in init during onViewCreated, and the binding's onViewDestroyed block uses
     * itemTouchHelper, so reading either field before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemTouchHelper: ItemTouchHelper
    lateinit var phoneSettingsAdapter: PhoneSettingsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bottom padding is left out, so only the left, top and right insets pad the list.
        binding.list.applyWindowInsetsAsPadding(left = true, top = true, right = true)
        init()

        // The observer is added after init because onContactsLoaded needs phoneSettingsAdapter,
        // and LiveData delivers any value it already holds as soon as it is observed.
        viewModel.favoriteContactModelView.observe(viewLifecycleOwner, ::onContactsLoaded)
    }

    private fun init() {
        // Each move passes the from and to adapter positions to the view model, which keeps the
        // reordered state until save runs.
        itemTouchHelper = ItemTouchHelper(
            DragItemCallback { fromPosition, toPosition ->
                viewModel.updatePosition(fromPosition, toPosition)
            },
        )
        phoneSettingsAdapter = PhoneSettingsAdapter(
            itemTouchHelper::startDrag,
        )

        binding.list.apply {
            adapter = phoneSettingsAdapter
            // With no item animator, no change animations run when the list is reordered or
            // resubmitted.
            itemAnimator = null
            itemTouchHelper.attachToRecyclerView(this)
            addItemDecoration(
                VerticalSpaceItemDecoration(
                    verticalSpace = getDp(0),
                    spanCount = 0,
                    horizontalSpace = requireContext().getDimenPixelSizeFromAttr(R.attr.sps_screen_container_padding_horizontal),
                ),
            )
        }

        // Persist the new order before leaving the screen
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Save runs on every call. The callback then turns itself off and dispatches back
                // again, so the next handler in the dispatcher runs instead of this one.
                override fun handleOnBackPressed() {
                    viewModel.save()
                    if (isEnabled) {
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }
        )

        viewLifecycleOwner.lifecycleScope.launch {
            LabelManager.getLabelFlow(requireArguments().getString(BUNDLE_TITLE_KEY, ""))
                .collect {
                }
        }
    }

    /**
     * Each LiveData emission replaces the whole list shown by the adapter.
     */
    private fun onContactsLoaded(contacts: List<ContactItem>) {
        phoneSettingsAdapter.submitList(contacts)
    }
}
