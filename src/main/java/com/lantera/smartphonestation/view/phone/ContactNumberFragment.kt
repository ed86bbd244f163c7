/*
 * Shows the phone numbers of a single contact and lets the user call one or toggle it as a
 * favorite. newInstance puts the contact and a background color value into the fragment arguments,
 * and lazy properties read them back. The contact is passed to the view model factory and also
 * sets the toolbar title. onViewCreated builds the toolbar and adapter before it observes
 * viewModel.contact, so every emitted contact goes to an adapter that already exists. Row taps
 * return through the adapter's callback interface, which sends them to call() or to the view
 * model.
 */
package com.lantera.smartphonestation.view.phone

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentContactNumberBinding
import com.lantera.smartphonestation.model.contact.ContactItem
import com.lantera.smartphonestation.view.phone.adapter.ContactNumberAdapter
import com.lantera.smartphonestation.viewmodel.phone.ContactNumberViewModel
import dialog.library.core.MessageDialog
import kotlinx.coroutines.launch
import by.kirich1409.viewbindingdelegate.viewBinding

class ContactNumberFragment : ABaseFragment(R.layout.sps_fragment_contact_number) {

    // The adapter is detached when the view binding is released
    val binding: SpsFragmentContactNumberBinding by viewBinding(SpsFragmentContactNumberBinding::bind) {
        list.adapter = null
    }

    val viewModel by viewModels<ContactNumberViewModel> {
        // The factory reads contactItem, which reads the arguments, so the fragment must be
        // created through newInstance (or get equivalent arguments) before viewModel is first
        // touched.
        ContactNumberViewModel.factory(contactItem)
    }

    /**
     * If the key is missing or holds another type, the cast throws on first access, and so does
     * requireArguments when no bundle was set.
     */
    private val contactItem by lazy { requireArguments().get(BUNDLE_CONTACT_ITEM) as ContactItem }
    private val backgroundColorAttr by lazy { requireArguments().getInt(BUNDLE_BACKGROUND_COLOR_ATTR_KEY) }

    /** Adapter showing [ContactItem.numbers] */
    lateinit var chooserAdapter: ContactNumberAdapter

    /****************************************************************************************************
     * LIFECYCLE
     ****************************************************************************************************/

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored Int goes through getColorFromAttr and is resolved against the view's context.
        binding.root.setBackgroundColor(view.context.getColorFromAttr(backgroundColorAttr))

        // Setup views
        initToolbar()
        // This must run before the observer below is registered, because onContactLoaded uses the
        // lateinit chooserAdapter and would throw UninitializedPropertyAccessException if the
        // adapter were not yet assigned.
        initRecycler()

        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, which
        // matches the binding release that detaches the adapter.
        viewModel.contact.observe(viewLifecycleOwner) { onContactLoaded(it) }
    }

    /** Handle [contact] loaded */
    private fun onContactLoaded(contact: ContactItem) {
        chooserAdapter.submitList(contact.numbers)
    }

    /****************************************************************************************************
     * UI
     ****************************************************************************************************/

    /** Setup [binding].[SpsFragmentContactNumberBinding.toolbarView] */
    private fun initToolbar() {
        binding.toolbarView.setCenterModule(TextToolbarModule(contactItem.name, R.style.SPS_Toolbar_Title))
    }

    /** Setup [binding].[SpsFragmentContactNumberBinding.list] */
    private fun initRecycler() {
        chooserAdapter = ContactNumberAdapter(
            object : ContactNumberAdapter.INumberChooserAdapter {
                override fun onItemClick(number: String) {
                    call(number)
                }

                override fun onHeartClick(number: String) {
                    // When updateFavoritePhoneNumber returns false the favorite state is left as
                    // it is, and the user gets the info dialog instead.
                    if (!viewModel.updateFavoritePhoneNumber(number)) showInfoDialog()
                }

            }
        )

        binding.list.applyWindowInsetsAsPadding(left = true, right = true, bottom = true)
        binding.list.adapter = chooserAdapter
    }

    /** Show dialog when trying to act a favorite */
    private fun showInfoDialog() {
        MessageDialog(requireContext()).apply {
            // The label key depends on canRemoveFromFavorites: true picks "OP_19" and false picks
            // "OP_18".
            message(
                message = LabelManager.getLabel(
                    if (viewModel.canRemoveFromFavorites) "OP_19" else "OP_18"
                )
            )
            positiveButton(android.R.string.ok) { dismiss() }
        }.show()
    }

    /** Start call flow */
    fun call(number: String) {
        // The permission request runs in a coroutine bound to the fragment's view, and the dialer
        // intent starts only when requestPermission returns true.
        fragmentViewScope.launch {
            if (requestPermission(Manifest.permission.CALL_PHONE)) ExternalIntentUtils.startPhoneCall(requireContext(), number)
        }
    }

    /****************************************************************************************************
     * COMPANION
     ****************************************************************************************************/

    companion object {
        const val TAG = "ContactNumberChooserFragment"

        const val BUNDLE_CONTACT_ITEM = "bundle_contact_item"

        const val BUNDLE_BACKGROUND_COLOR_ATTR_KEY = "bundle_background_color_attr_key"

        /**
         * Create a new instance of [ContactNumberFragment]
         *
         * @param contactItem           [ContactItem] [Parcelable] containing numbers to be displayed
         * @param backgroundColorAttr [ColorInt] background color of this view
         */
        fun newInstance(contactItem: ContactItem, @ColorInt backgroundColorAttr: Int) =
            ContactNumberFragment().apply {
                // These keys are the same constants the lazy contactItem and backgroundColorAttr
                // properties read, so renaming one side breaks argument lookup.
                arguments = bundleOf(
                    BUNDLE_CONTACT_ITEM to contactItem,
                    BUNDLE_BACKGROUND_COLOR_ATTR_KEY to backgroundColorAttr
                )
            }
    }
}
