/*
 * Shows the contact list with favorite markers and lets the user toggle favorites, place calls,
 * and open the favorite-management or reorder screens. When the view is created, the fragment sets
 * up the toolbar and the list, asks for the contact-read permission, and then observes the view
 * model's favorite contacts, passing each emission to the adapter. Heart taps and item taps ask
 * the view model whether to push a number-chooser screen, update favorites or call directly. Every
 * call first checks the call-phone permission, and every navigation here replaces the fragment and
 * adds it to the back stack.
 */
package com.lantera.smartphonestation.view.phone

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.core.view.dialog.extensions.showPermissionErrorDialog
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.AddButtonModule
import com.lantera.smartphonestation.databinding.SpsFragmentContactConfigureBinding
import com.lantera.smartphonestation.model.contact.PhoneNumber
import com.lantera.smartphonestation.view.phone.adapter.ContactListAdapter
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.IFavoriteContactModelView
import com.lantera.smartphonestation.viewmodel.phone.ContactConfigureViewModel
import kotlinx.coroutines.launch

/**
 * Fragment of contact favorites configuration in the phone application
 */
class ContactConfigureFragment : ABaseFragment(R.layout.sps_fragment_contact_configure) {

    companion object {
        const val TAG = "ContactConfigureFragment"
        /**
         * Plain mutable static field; onViewCreated spreads whatever array it holds at that moment
         * into the permission request.
         */
        @JvmField
        var PERMISSIONS = arrayOf(Manifest.permission.READ_CONTACTS)

        /**
         * The same id is given to the AddButtonModule and matched in the toolbar listener, so both
         * uses must stay identical.
         */
        const val TOOLBAR_ACTION_MANAGE_FAVORITE = "TOOLBAR_ACTION_MANAGE_FAVORITE"

        /**
         * Return a new instance of the fragment
         * @return ContactConfigureFragment
         */
        fun newInstance() = ContactConfigureFragment()
    }

    /**
     * Scoped to this fragment through viewModels(), so it survives configuration changes but not
     * the fragment's removal.
     */
    val viewModel: ContactConfigureViewModel by viewModels()

    /** ViewBinding property; the list adapter is cleared when the view is destroyed. */
    val binding by viewBinding(
        SpsFragmentContactConfigureBinding::bind,
        onViewDestroyed = { it.list.adapter = null }
    )

    /** Adapter to display contact list. */
    lateinit var favoriteContactsAdapter: ContactListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.applyWindowInsetsAsPadding(top = true)
        initToolbar()
        initRecycler()
        // The request is launched and not awaited, so list observation below starts whatever the
        // user answers.
        fragmentScope.launch { requestPermissions(*PERMISSIONS) }
        // Must come after initRecycler, because onContactsLoaded uses the lateinit adapter and an
        // observer can be called right away if data is already present.
        viewModel.favoriteContactModelView.observe(viewLifecycleOwner, ::onContactsLoaded)
    }

    /**
     * Initialization of the toolbar
     */
    private fun initToolbar() {
        val toolbar = binding.toolbarView
        toolbar.rightModule = AddButtonModule(TOOLBAR_ACTION_MANAGE_FAVORITE)
        // Runs in the view's lifecycle scope, so the work stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            toolbar.initToolbarAction()
        }
        toolbar.setActionListener(object : CustomToolbar.ToolbarAction {
            override fun onActionPressed(actionId: String) {
                when (actionId) {
                    // Only this id is handled; any other action id is ignored.
                    TOOLBAR_ACTION_MANAGE_FAVORITE -> {
                        requireActivity().replaceFragment(
                            ContactManageFavoriteFragment.newInstance(),
                            "ContactManageFavoriteFragment",
                            addToBackStack = true
                        )
                    }
                }
            }
        })
    }

    /**
     * Initialization of the RecyclerView
     */
    private fun initRecycler() {
        favoriteContactsAdapter = ContactListAdapter(
            object : ContactListAdapter.ContactListListener {
                // Opens the phone settings screen with the "ME_22" argument, passed through as is.
                override fun onReorderClick() {
                    requireActivity().replaceFragment(
                        fragment = PhoneSettingsFragment.newInstance("ME_22"),
                        tag = "PhoneSettingsFragment",
                        addToBackStack = true
                    )
                }

                // When the view model says a number must be picked first, the number chooser is
                // pushed instead of changing favorites. Otherwise updateFavorites runs, and a
                // false result shows the info dialog.
                override fun onHeartClick(item: FavoriteContactModelView) {
                    //If selection of phone is required,
                    if (viewModel.isFavoriteDialogNeeded(item)) {
                        requireActivity().replaceFragment(
                            ContactNumberFragment.newInstance(
                                contactItem = item.contact,
                                backgroundColorAttr = R.attr.sps_backgroundSecondary
                            ),
                            "ContactNumberChooserFragment",
                            addToBackStack = true
                        )
                        // Returning here keeps updateFavorites from running while the chooser
                        // handles the choice.
                        return
                    }
                    //Otherwise, call update
                    if (!viewModel.updateFavorites(item)) {
                        //if removal failed, it means a dialog have to be shown
                        showInfoDialog()
                    }
                }

                // With several numbers, the stored favorite number is called if there is one,
                // otherwise the chooser opens. A contact with exactly one number calls that
                // number, and one with no numbers does nothing.
                override fun onItemClick(item: FavoriteContactModelView) {
                    if (viewModel.hasMultiplePhoneNumbers(item)) {
                        // Multiple numbers are stored and the favorite is defined, directly call favorite number
                        val favoriteNumber = viewModel.getFavoriteNumber(item)
                        // A null favorite falls through to run, which opens the number chooser.
                        favoriteNumber?.let { call(it) } ?: kotlin.run {
                            // Otherwise (no number or no favorite) go to number fragment
                            requireActivity().replaceFragment(
                                ContactNumberFragment.newInstance(
                                    contactItem = item.contact,
                                    backgroundColorAttr = R.attr.sps_backgroundSecondary
                                ),
                                "ContactNumberChooserFragment",
                                addToBackStack = true
                            )
                        }
                        return
                    }
                    // No need a search for favorite number
                    item.contact.numbers.firstOrNull()?.let { call(it) }
                }
            })
        binding.list.apply {
            applyWindowInsetsAsPadding(
                top = true,
                bottom = true,
                left = true
            )
            adapter = favoriteContactsAdapter
            // Turning off the item animator stops change animations when submitted lists update
            // rows.
            itemAnimator = null
        }
    }

    /**
     * Call the contact.
     */
    fun call(item: PhoneNumber) {
        // If the fragment has no context, the call is dropped silently. The context captured here
        // is the one used for the call intent.
        context?.let { context ->
            fragmentScope.launch {
                // The permission is asked on every call, and only a granted result starts the
                // dialer intent with the raw number string.
                val isPermissionsGranted = requestPermission(Manifest.permission.CALL_PHONE)
                if (isPermissionsGranted) {
                    ExternalIntentUtils.startPhoneCall(context, item.number)
                } else {
                    redirectToPhoneCallPermissionErrorPage()
                }
            }
        }
    }

    /**
     * Contacts loaded, we can update the adapter list
     */
    private fun onContactsLoaded(contacts: List<IFavoriteContactModelView>) {
        // Gives the adapter the whole new list, which replaces the one shown.
        favoriteContactsAdapter.submitList(contacts)
    }

    /**
     * Show the information dialog
     */
    fun showInfoDialog() {
        MaterialDialog(requireContext()).apply {
            // The label key depends on canRemoveFromFavorites: true shows "OP_19", false shows
            // "OP_18".
            message(text = LabelManager.getLabel(if (viewModel.canRemoveFromFavorites()) "OP_19" else "OP_18"))
            positiveButton(
                res = android.R.string.ok,
                click = {
                    dismiss()
                }
            )
        }.show()
    }

    /**
     * When you have denied the required phone access, go to the permissions error page.
     */
    fun redirectToPhoneCallPermissionErrorPage() {
        // Shown only when the call-phone permission was refused, using the "PR_10" label key.
        DialogUiManager.showPermissionErrorDialog(requireActivity(), "PR_10")
    }
}
