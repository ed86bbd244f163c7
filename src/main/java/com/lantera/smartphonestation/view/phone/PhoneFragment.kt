/*
 * Shows a phone screen with a horizontal list of favorite contacts and a list of phone actions,
 * both fed by PhoneViewModel. onViewCreated applies window insets, asks for the contacts
 * permission, builds the toolbar and both lists through init, and then subscribes to the view
 * model's favorites flow and phone-actions LiveData. Tapping a favorite gets its number from the
 * view model and places a call only once CALL_PHONE is granted; otherwise a permission error
 * dialog opens. Scrolling the favorites to their end asks the view model for more.
 */
package com.lantera.smartphonestation.view.phone

import android.Manifest
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.view.isLandscape
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.core.view.dialog.extensions.showPermissionErrorDialog
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.Spacing
import com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration.SpacingItemDecoration
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ClockToolbarModule
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.BackButtonToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentPhoneBinding
import com.lantera.smartphonestation.model.contact.ContactItem
import com.lantera.smartphonestation.model.contact.PhoneNumber
import com.lantera.smartphonestation.view.phone.adapter.PhoneActionAdapter
import com.lantera.smartphonestation.view.phone.adapter.PhoneFavoriteAdapter
import com.lantera.smartphonestation.view.phone.modelview.PhoneAction
import com.lantera.smartphonestation.viewmodel.phone.PhoneViewModel

import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.coroutines.launch

class PhoneFragment : ABaseFragment(R.layout.sps_fragment_phone) {

    // Adapters are detached when the view binding is released
    private val binding by viewBinding(SpsFragmentPhoneBinding::bind, onViewDestroyed = {
        it.favorites.adapter = null
        it.phoneActions.adapter = null
    })


    /**
     * Scoped to this fragment, so the same PhoneViewModel instance outlives the view when it is
     * rebuilt on rotation.
     */
    private val viewModel by viewModels<PhoneViewModel>()

    /**
     * Both adapters are assigned in initRecycler, which runs through init before the collectors
     * below start. Subscribing first would let a delivery reach an uninitialized adapter.
     */
    private lateinit var favoriteAdapter: PhoneFavoriteAdapter
    private lateinit var phoneActionAdapter: PhoneActionAdapter

    companion object {
        const val TAG = "PhoneFragment"

        /**
         * A mutable array exposed as a static Java field. It is spread into requestPermissions
         * when the view is created.
         */
        @JvmField
        var PERMISSIONS = arrayOf(Manifest.permission.READ_CONTACTS)

        fun newInstance() = PhoneFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.group.applyWindowInsetsAsPadding(
            bottom = true,
            left = true,
            right = true
        )

        // Launched rather than awaited, so the rest of view setup goes on while the permission
        // request is pending.
        fragmentScope.launch {
            requestPermissions(*PERMISSIONS)
        }

        init()


        // Uses the view's lifecycle scope, so collection stops when the view is destroyed and
        // never touches a released binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.favoriteContacts.collect { list -> onContactsLoaded(list) }
        }

        viewModel.phoneActions.observe(viewLifecycleOwner) { list -> onPhoneActionsLoaded(list) }
    }

    private fun init() {
        binding.toolbarView.setLeftModule(
            BackButtonToolbarModule()
        )
        binding.toolbarView.setRightModule(
            ClockToolbarModule()
        )
        // The toolbar title is set again each time the label flow emits.
        viewLifecycleOwner.lifecycleScope.launch {
            LabelManager.getLabelFlow("PP_00").collect { label ->
                binding.toolbarView.setTitle(label)
            }
        }

        initRecycler()
    }

    private fun initRecycler() {
        favoriteAdapter = PhoneFavoriteAdapter(object : PhoneFavoriteAdapter.Listener {
            override fun onItemClick(item: ContactItem) {
                viewModel.getFavoriteNumber(item)?.let { phoneNumber -> call(phoneNumber) }
            }
        })
        // Orientation is read once per view creation. A rotation rebuilds the view, and with it
        // this adapter.
        val isLandscapeMode = requireActivity().isLandscape
        phoneActionAdapter = PhoneActionAdapter(isLandscapeMode, object : PhoneActionAdapter.Listener {
            override fun onItemClick(item: PhoneAction) {
                fragmentScope.launch { viewModel.handlePhoneActionClick(item) }
            }
        })
        binding.favorites.run {
            adapter = favoriteAdapter
            // Removing the animator stops change animations when submitted lists update items.
            itemAnimator = null
            val itemSpacing = Spacing(24.dp)
            addItemDecoration(SpacingItemDecoration(itemSpacing))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollHorizontally(1) is false once nothing is left to the right.
                    // onScrolled fires on every scroll step there, and also after layout, so
                    // loadMore can be called many times in a row.
                    val isAtEnd = !recyclerView.canScrollHorizontally(1)
                    if (isAtEnd) viewModel.loadMore()
                }
            })
        }
        binding.phoneActions.run {
            adapter = phoneActionAdapter
            itemAnimator = null
        }
    }

    private fun onContactsLoaded(list: List<ContactItem>) {
        favoriteAdapter.submitList(list)
        // An empty list hides the whole favorites block and its divider, not just the list.
        val visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        binding.favoriteLayout.visibility = visibility
        binding.headerDivider.visibility = visibility
    }

    private fun onPhoneActionsLoaded(list: List<PhoneAction>) {
        phoneActionAdapter.submitList(list)
    }


    private fun call(phoneNumber: PhoneNumber) {
        // Takes the context before launching and returns silently if the fragment is no longer
        // attached.
        val context = context ?: return
        fragmentScope.launch {
            // The coroutine suspends until the permission result arrives, and only a grant starts
            // the call with the raw number string.
            if (requestPermission(Manifest.permission.CALL_PHONE)) {
                ExternalIntentUtils.startPhoneCall(context, phoneNumber.number)
            } else {
                redirectToPhoneCallPermissionErrorPage()
            }
        }
    }

    /**
     * The dialog text is chosen by a label key.
     */
    private fun redirectToPhoneCallPermissionErrorPage() {
        DialogUiManager.showPermissionErrorDialog(requireActivity(), "PR_10")
    }

}
