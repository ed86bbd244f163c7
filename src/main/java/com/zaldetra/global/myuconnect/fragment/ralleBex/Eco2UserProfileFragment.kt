/*
 * Shows a bottom sheet listing profiles from the activity-scoped MarketplaceViewModel so the user
 * can pick one. The adapter holds the pending choice in selectedName, starting from the view
 * model's current selection. Item clicks update that choice, and radio-button checks switch the
 * confirm button on or off. Confirming writes the choice back to the view model only when it
 * differs from the current one, then closes the sheet. Because the view model belongs to the
 * activity, the committed selection outlives this sheet.
 */
package com.zaldetra.global.myuconnect.fragment.ralleBex

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter.MelleDorProfileAdapter
import app.poi.detail.ProgressBottomSheetFragment
import app.util2.lookupString
import app.rallebex.MarketplaceViewModel
import com.zaldetra.global.myuconnect.databinding.Eco2UserProfileFragmentBinding
import com.zaldetra.global.myuconnect.view.LocalizedButton

class Eco2UserProfileFragment :
    ProgressBottomSheetFragment(),
    MelleDorProfileAdapter.OnRbCheckedListener,
    MelleDorProfileAdapter.OnItemClickListener {

    /**
     * Assigned in onCreateView, so it must not be touched before that runs; onViewCreated and both
     * listener callbacks depend on it.
     */
    lateinit var mBinding: Eco2UserProfileFragmentBinding

    /**
     * Scoped to the host activity, so other fragments of the same activity see the same profiles
     * and selection.
     */
    val viewModel: MarketplaceViewModel by activityViewModels()
    lateinit var adapterEcoUser: MelleDorProfileAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = Eco2UserProfileFragmentBinding.inflate(inflater)
        mBinding.lifecycleOwner = this

        return mBinding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Seeds the adapter with the current selection, or an empty name when none is set yet, so
        // the matching row can start checked.
        adapterEcoUser = MelleDorProfileAdapter(this, this, viewModel.selectionLive.value ?: "")
        // Observed with the view's lifecycle, so updates stop when the view is destroyed even if
        // the sheet object lives on.
        viewModel.profiles.observe(viewLifecycleOwner) {
            adapterEcoUser.submitList(it)
            // A null list counts as zero; for example, three profiles pass 3 to the localized
            // string.
            mBinding.tvTotalUser.text = lookupString("ED_84", it?.size ?: 0)
        }

        mBinding.btnConfirmUserProfile.setStyles(LocalizedButton.Style.BLACK, LocalizedButton.Style.GREY)

        // the button has to be always enabled
        mBinding.btnConfirmUserProfile.isEnabled = true

        mBinding.btnConfirmUserProfile.setOnClickListener {
            // Reads the adapter's pending choice, which onItemClicked keeps up to date.
            val selectedProfileName = adapterEcoUser.selectedName

            // do not spam profile change, but trigger only if the selection is different than the current one
            if (selectedProfileName != viewModel.selectionLive.value) {
                viewModel.setSelection(selectedProfileName)
            }
            // Runs whether or not the selection changed, so confirming always closes the sheet.
            dismiss()
        }

        mBinding.rvUserProfile.apply {
            layoutManager = LinearLayoutManager(context)

            setHasFixedSize(true)
            adapter = adapterEcoUser
        }

        mBinding.toolbarClose.setOnClickListener {
            dismiss()
        }
    }

    // the btn is enabled only for a checked profile that differs from the current selection
    override fun onRbChecked(checked: String?) {
        // With current selection "A", checking "A" or null disables the button and checking "B"
        // enables it.
        mBinding.btnConfirmUserProfile.isEnabled = checked != null && checked != viewModel.selectionLive.value
    }

    // applies the selection
    override fun onItemClicked(profileName: String?) {
        // A null name becomes an empty string, which confirm would then compare against the
        // current selection like any other name.
        val selectedProfileName = profileName ?: ""

        adapterEcoUser.selectedName = selectedProfileName
    }
}
