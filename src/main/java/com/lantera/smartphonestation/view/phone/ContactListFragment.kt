/*
 * Shows the device contacts in a list from ContactListViewModel, where the user can mark
 * favorites, place calls and jump to a letter. newInstance stores a title label key, a reorder
 * flag and a background colour attribute in the arguments, and onViewCreated reads them to set up
 * the toolbar, the list and the view model. The view model's LiveData feeds the adapter. The
 * toolbar's letter button opens LetterChooserFragment, and its "bundle_letter_list" result scrolls
 * the list to that letter's header. Calls ask for CALL_PHONE first and show a permission error
 * dialog if it is refused.
 */
package com.lantera.smartphonestation.view.phone

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.AttrRes
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.chooser.LetterChooserFragment
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.core.view.dialog.extensions.showPermissionErrorDialog
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom.ABCButtonToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentContactListBinding
import com.lantera.smartphonestation.model.contact.PhoneNumber
import com.lantera.smartphonestation.view.phone.adapter.ContactListAdapter
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView
import com.lantera.smartphonestation.view.onboarding.steps.modelview.IFavoriteContactModelView
import com.lantera.smartphonestation.viewmodel.phone.ContactListViewModel
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.launch
import com.lantera.smartphonestation.core.view.extensions.viewBinding

class ContactListFragment : ABaseFragment(R.layout.sps_fragment_contact_list) {

  companion object {
    const val TAG: String = "ContactListFragment"

    const val BUNDLE_TITLE_KEY: String = "bundle_title_key"
    const val BUNDLE_REORDER_KEY: String = "bundle_reorder_key"
    const val BUNDLE_BACKGROUND_COLOR_ATTR_KEY: String = "bundle_background_color_attr_key"

    private const val TOOLBAR_ACTION_LETTER_FILTER = "TOOLBAR_ACTION_LETTER_FILTER"

    /**
     * Spread into requestPermissions when the view is created, so the contact list is read only
     * after READ_CONTACTS has been asked for.
     */
    private var PERMISSIONS = arrayOf(
      Manifest.permission.READ_CONTACTS
    )

    fun newInstance(
      titleKey: String,
      isReorder: Boolean,
      @AttrRes backgroundColorAttr: Int
    ): ContactListFragment {
      // The keys written here are read back by backgroundColorAttr, initToolbar and onViewCreated,
      // so renaming one breaks the lookup.
      return ContactListFragment().apply {
        arguments =
          bundleOf(
          BUNDLE_TITLE_KEY to titleKey,
          BUNDLE_REORDER_KEY to isReorder,
            BUNDLE_BACKGROUND_COLOR_ATTR_KEY to backgroundColorAttr
          )
      }
    }
  }

  /**
   * The block sets the list's adapter to null, so the RecyclerView does not keep the adapter once
   * the delegate runs it.
   */
  private val binding: SpsFragmentContactListBinding by viewBinding(SpsFragmentContactListBinding::bind) {
    list.adapter = null
  }

  /**
   * Read once and cached. If the key is missing, getInt returns 0.
   */
  private val backgroundColorAttr: Int by lazy { requireArguments().getInt(BUNDLE_BACKGROUND_COLOR_ATTR_KEY) }

  /**
   * Assigned in initRecycler. It must exist before the LiveData observer calls onContactsLoaded.
   */
  private lateinit var favoriteContactsAdapter: ContactListAdapter

  private val viewModel: ContactListViewModel by viewModels()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.apply {
      root.setBackgroundColor(view.context.getColorFromAttr(backgroundColorAttr))
      list.applyWindowInsetsAsPadding(top = true, bottom = true)
    }

    initToolbar()
    // Runs before the observer is registered, so submitList never finds the adapter uninitialised.
    initRecycler()

    fragmentScope.launch {
      requestPermissions(*PERMISSIONS)
    }

    // A missing reorder flag falls back to false.
    viewModel.init(isReorder = requireArguments().getBoolean(BUNDLE_REORDER_KEY, false))
    viewModel.getFavoriteContactModelView().observe(viewLifecycleOwner) {
      onContactsLoaded(it)
    }

    setFragmentResultListener("bundle_letter_list") { _, bundle ->
      val selectedLetter = LetterChooserFragment.extractResponse(bundle)
      // A result with no letter is ignored.
      if (selectedLetter != null) {
        scrollToHeader(selectedLetter)
      }
    }
  }

  private fun initToolbar() {
    binding.toolbarView.apply {
      setRightModule(ABCButtonToolbarModule(TOOLBAR_ACTION_LETTER_FILTER))
      setActionListener(
        object : CustomToolbar.ToolbarAction {
          override fun onActionPressed(actionId: String) {
            if (actionId == TOOLBAR_ACTION_LETTER_FILTER) {
              // Passes the view model's current letters to the chooser, which builds its choices
              // from them.
              requireActivity().replaceFragment(
                LetterChooserFragment.newInstance("PP_04", viewModel.letters),
                TAG,
                true
              )
            }
          }
        }
      )
    }

    // The collection is tied to the view lifecycle, so the title updates on every label emission
    // until the view is destroyed. A missing key is looked up as an empty string.
    viewLifecycleOwner.lifecycleScope.launch {
      LabelManager.getLabelFlow(requireArguments().getString(BUNDLE_TITLE_KEY, ""))
        .collect { title ->
          binding.toolbarView.setTitle(title)
        }
    }
  }

  private fun initRecycler() {
    favoriteContactsAdapter = ContactListAdapter(object : ContactListAdapter.Listener {
      override fun onHeartClick(item: FavoriteContactModelView) {
        // When the view model needs a number choice, the number screen opens. Otherwise the
        // favorite is toggled directly, and a false result shows the explanatory dialog.
        if (viewModel.isFavoriteDialogNeeded(item)) {
          requireActivity().replaceFragment(
            ContactNumberFragment.newInstance(item.contact, backgroundColorAttr),
            "ContactNumberChooserFragment",
            true
          )
        } else if (!viewModel.updateFavorites(item)) {
          showInfoDialog()
        }
      }

      override fun onItemClick(item: FavoriteContactModelView) {
        // A contact with several numbers is called on its favorite number if it has one; otherwise
        // the number chooser opens. A contact with one number is called on it, and a contact with
        // no numbers does nothing.
        if (viewModel.hasMultiplePhoneNumbers(item)) {
          viewModel.getFavoriteNumber(item)?.let {
            call(it)
          } ?: run {
            requireActivity().replaceFragment(
              ContactNumberFragment.newInstance(item.contact, backgroundColorAttr),
              "ContactNumberChooserFragment",
              true
            )
          }
        } else {
          item.contact.numbers.firstOrNull()?.let {
            call(it)
          }
        }
      }

      override fun onReorderClick() {
        requireActivity().replaceFragment(
          PhoneSettingsFragment.newInstance("ME_22"),
          "PhoneSettingsFragment",
          true
        )
      }
    })

    binding.list.apply {
      adapter = favoriteContactsAdapter
      // With no item animator, list updates redraw in place without change animations.
      itemAnimator = null
    }
  }

  private fun call(number: PhoneNumber) {
    // The context is captured before launching, so a fragment already detached never starts the
    // coroutine.
    val ctx = context ?: return

    fragmentScope.launch {
      // Suspends until the CALL_PHONE request is answered.
      if (requestPermission(Manifest.permission.CALL_PHONE)) {
        ExternalIntentUtils.startPhoneCall(ctx, number.number)
      } else {
        redirectToPhoneCallPermissionErrorPage()
      }
    }
  }

  private fun onContactsLoaded(list: List<IFavoriteContactModelView>) {
    favoriteContactsAdapter.submitList(list)
  }

  private fun showInfoDialog() {
    MaterialDialog(requireContext()).apply {
      message(text = LabelManager.getLabel(
        when(viewModel.canRemoveFromFavorites()) {
        true -> "OP_19"
        else -> "OP_18"
      }))
      positiveButton(android.R.string.ok) { dismiss() }
      show()
    }
  }

  private fun scrollToHeader(selectedLetter: String) {
    val position = viewModel.findHeaderPosition(selectedLetter)

    // A negative position means no header matched, so the list stays where it is.
    if (position > -1) {
      binding.list.scrollToPosition(position)
    }
  }

  private fun redirectToPhoneCallPermissionErrorPage() {
    DialogUiManager.showPermissionErrorDialog(requireActivity(), "PR_10")
  }
}
