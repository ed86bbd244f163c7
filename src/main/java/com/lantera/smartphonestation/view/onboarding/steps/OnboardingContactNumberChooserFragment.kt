/*
 * Lets the user choose which of a contact's phone numbers becomes the favorite number during
 * onboarding. The contact comes in through the arguments. The view model is shared with the
 * fragment tagged "FavContactListOnboardingStepHelper" when that fragment exists, so the choice
 * lands in the same favorites list that fragment works with. The fragment observes that list,
 * picks out the entry whose id matches this contact and shows its numbers. Tapping a number sends
 * it back to the view model. initRecycler runs before the observer is attached, so chooserAdapter
 * is initialized before the first value arrives.
 */
package com.lantera.smartphonestation.view.onboarding.steps

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.view.abstracts.ABaseFragment
import com.lantera.smartphonestation.core.view.extensions.applyWindowInsetsAsPadding
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.TextToolbarModule
import com.lantera.smartphonestation.databinding.SpsFragmentOnboardingContactNumberChooserBinding
import com.lantera.smartphonestation.model.contact.ContactItem
import com.lantera.smartphonestation.view.onboarding.steps.adapter.OnboardingChoosePhoneNumberAdapter
import com.lantera.smartphonestation.view.onboarding.steps.modelview.FavoriteContactModelView
import com.lantera.smartphonestation.viewmodel.onboarding.steps.OnboardingStep_ChooseContactsViewModel
import by.kirich1409.viewbindingdelegate.viewBinding

class OnboardingContactNumberChooserFragment :
    ABaseFragment(R.layout.sps_fragment_onboarding_contact_number_chooser) {

    companion object {
        const val TAG = "OnboardingContactNumberChooserFragment"
        const val BUNDLE_CONTACT_ITEM = "bundle_contact_item"

        fun newInstance(contactItem: ContactItem): OnboardingContactNumberChooserFragment {
            return OnboardingContactNumberChooserFragment()
                .apply {
                    arguments = bundleOf(
                        BUNDLE_CONTACT_ITEM to contactItem,
                    )
                }
        }
    }

    /**
     * The lambda clears the RecyclerView's adapter when the view is torn down, so the list does
     * not keep holding the adapter.
     */
    val binding: SpsFragmentOnboardingContactNumberChooserBinding by viewBinding(
        SpsFragmentOnboardingContactNumberChooserBinding::bind,
    ) {
        list.adapter = null
    }

    /**
     * If no fragment carries that tag, the view model is scoped to this fragment alone and shares
     * no favorites state.
     */
    val viewModel by viewModels<OnboardingStep_ChooseContactsViewModel>(
        ownerProducer = {
            parentFragmentManager
                .findFragmentByTag("FavContactListOnboardingStepHelper") ?: this
        },
    )

    /**
     * Read lazily on first use; the cast throws if the arguments hold no ContactItem.
     */
    val contactItem by lazy {
        requireArguments()[BUNDLE_CONTACT_ITEM] as ContactItem
    }

    private lateinit var chooserAdapter: OnboardingChoosePhoneNumberAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        initRecycler()

        // For a list [header, favorite id 7, favorite id 9] with contactItem.id 9, the map yields
        // the id-9 contact. If nothing matches, it yields null, which the observer skips, so the
        // adapter keeps the numbers it already shows.
        viewModel.getFavoriteContactListModelView().map { list ->
            list.firstOrNull { item ->
                item is FavoriteContactModelView &&
                        item.contact.id == contactItem.id
            }.let { (it as? FavoriteContactModelView)?.contact }
        }.observe(viewLifecycleOwner) { contact ->
            contact?.let(::onContactLoaded)
        }
    }

    private fun initToolbar() {
        with(binding) {
            toolbarView.setCenterModule(
                TextToolbarModule(
                    text = contactItem.name,
                    textStyle = R.style.SPS_Toolbar_Title,
                )
            )
        }
    }

    private fun initRecycler() {
        chooserAdapter = OnboardingChoosePhoneNumberAdapter(object : OnboardingChoosePhoneNumberAdapter.IListener {
            override fun onItemClick(number: String) {
                // A fresh FavoriteContactModelView is built from the argument contact with false,
                // rather than reusing the entry found in the list, and is passed together with the
                // tapped number.
                viewModel.updateFavoritePhoneNumber(
                    FavoriteContactModelView(contactItem, false),
                    number,
                )
            }
        })

        with(binding.list) {
            applyWindowInsetsAsPadding(top = true, right = true, bottom = true)
            adapter = chooserAdapter
        }
    }

    fun onContactLoaded(contact: ContactItem) {
        // The numbers shown come from the contact found in the view model's list, not from the
        // argument, so the list follows later updates to the favorites.
        chooserAdapter.submitList(contact.numbers)
    }
}
