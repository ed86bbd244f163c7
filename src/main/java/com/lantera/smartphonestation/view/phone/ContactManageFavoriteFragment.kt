/*
 * Shows the user's contacts for managing favourites. It asks for the contacts permission when the
 * view is created, passes search text to the view model and puts the view model's contact list
 * into the adapter. A heart tap either opens a number chooser or asks the view model to update
 * favourites, and shows an info dialog if it refuses. An item tap calls a number after asking for
 * the call permission, or opens the chooser. The reorder action opens the phone settings screen.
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
import com.lantera.smartphonestation.databinding.SpsFragmentContactManageFavoriteBinding
import com.lantera.smartphonestation.model.contact.PhoneNumber
import com.lantera.smartphonestation.view.phone.adapter.ContactListAdapter
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.IFavoriteContactModelView
import com.lantera.smartphonestation.viewmodel.phone.ContactManageFavoriteViewModel
import kotlinx.coroutines.launch

class ContactManageFavoriteFragment : ABaseFragment(R.layout.sps_fragment_contact_manage_favorite) {
    private val viewModel by viewModels<ContactManageFavoriteViewModel>()
    /**
     * This block runs when the binding is cleared, so the list no longer holds the adapter after
     * the view goes away.
     */
    private val binding by viewBinding(SpsFragmentContactManageFavoriteBinding::bind, onViewDestroyed = {
        it.list.adapter = null
    })
    /**
     * Set in initRecycler. onContactsLoaded needs it, and the observer is registered only after
     * initRecycler has run in onViewCreated.
     */
    private lateinit var favoriteContactsAdapter: ContactListAdapter

    private fun call(contactNumber: PhoneNumber) {
        // The context is read before the coroutine starts. A detached fragment returns here
        // without asking for permission or calling.
        val context = this.context ?: return
        fragmentScope.launch {
            // Suspends until the permission request returns. The call starts only when it is
            // granted; a refusal shows the permission error dialog.
            val permissionGranted = requestPermission(Manifest.permission.CALL_PHONE)
            if (permissionGranted) {
                ExternalIntentUtils.startPhoneCall(context, contactNumber.number)
            } else {
                redirectToPhoneCallPermissionErrorPage()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initSearch()
        initRecycler()

        // The result is not awaited, so observing the contact list below does not wait for the
        // contacts permission.
        fragmentScope.launch { requestPermissions(*PERMISSIONS) }
        viewModel.contactModelViewList.observe(viewLifecycleOwner) {
            onContactsLoaded(it)
        }
    }

    private fun initToolbar() {
        val toolbarView = binding.toolbarView
        viewLifecycleOwner.lifecycleScope.launch {
            toolbarView.setUp()
        }
    }

    private fun initSearch() {
        binding.searchContainer.applyWindowInsetsAsPadding(start = true, end = true)
        viewLifecycleOwner.lifecycleScope.launch {
            binding.searchView.textChangeFlow.collect {
                // Each text change becomes the view model's new search input.
                viewModel.searchMutableStateFlow.tryEmit(it)
            }
        }
    }

    private fun initRecycler() {
        favoriteContactsAdapter = ContactListAdapter(object : ContactListAdapter.Listener {
            override fun onHeartClick(contactModelView: FavoriteContactModelView) {
                // When the view model says a dialog is needed, the user picks a number in
                // ContactNumberFragment. Otherwise a false result from updateFavorites means the
                // change was not made, and the info dialog explains why.
                if (viewModel.isFavoriteDialogNeeded(contactModelView)) {
                    requireActivity().replaceFragment(
                        ContactNumberFragment.newInstance(
                            contactModelView.contact,
                            R.attr.sps_backgroundSecondary
                        ),
                        "ContactNumberChooserFragment",
                        true
                    )
                } else if (!viewModel.updateFavorites(contactModelView)) {
                    showInfoDialog()
                }
            }

            override fun onItemClick(contactModelView: FavoriteContactModelView) {
                // With several numbers, the stored favourite number is called if there is one, and
                // otherwise the chooser opens. With one number, the first is called, and a contact
                // with no numbers does nothing.
                if (viewModel.hasMultiplePhoneNumbers(contactModelView)) {
                    viewModel.getFavoriteNumber(contactModelView)?.let {
                        call(it)
                    } ?:
                    requireActivity().replaceFragment(
                        ContactNumberFragment.newInstance(
                            contactModelView.contact,
                            R.attr.sps_backgroundSecondary
                        ),
                        "ContactNumberChooserFragment",
                        true
                    )
                } else {
                    contactModelView.contact.numbers.firstOrNull()?.let {
                        call(it)
                    }
                }
            }

            override fun onReorderClick() {
                requireActivity().replaceFragment(
                    PhoneSettingsFragment.newInstance(
                        "ME_22"
                    ),
                    "PhoneSettingsFragment",
                    true
                )
            }
        })
        binding.list.apply {
            applyWindowInsetsAsPadding(
                bottom = true,
                start = true,
                end = true
            )
            adapter = favoriteContactsAdapter
            // With no item animator, a submitted list changes its rows without animation.
            itemAnimator = null
        }
    }


    private fun onContactsLoaded(data: List<IFavoriteContactModelView>) {
        // The hint text is set again on every emission of the contact list.
        binding.hint.setTextKey("ME_44")
        favoriteContactsAdapter.submitList(data)
    }

    private fun showInfoDialog() {
        val dialog = MaterialDialog(requireContext())
        dialog.message(
            text = LabelManager.getLabel(if (viewModel.canRemoveFromFavorites()) "OP_19" else "OP_18")
        )
        dialog.positiveButton(android.R.string.ok) { dialog.dismiss() }
        dialog.show()
    }

    private fun redirectToPhoneCallPermissionErrorPage() {
        DialogUiManager.showPermissionErrorDialog(
            requireActivity(),
            "PR_10"
        )
    }

    companion object {
        const val TAG = "ContactManageFavoriteFragment"
        /**
         * This is a shared mutable array, spread into requestPermissions by every instance of the
         * fragment.
         */
        var PERMISSIONS = arrayOf(Manifest.permission.READ_CONTACTS)

        fun newInstance() = ContactManageFavoriteFragment()
    }
}
