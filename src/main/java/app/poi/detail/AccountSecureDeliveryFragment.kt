/*
 * Shows the partners that hold secure delivery access, lets the user tick and revoke them, and
 * reports the outcome with banners and analytics. The layout binding and the adapter feed an
 * activity-scoped view model. Checkbox changes reach the view model through onSelectionChanged,
 * and its LiveData pushes the partner list, the submit state and the revoke results back to the
 * screen. A revoke is split into two view model calls: one by provider names for partners without
 * isExev, and one by app ids for partners with it. All observers are bound to viewLifecycleOwner,
 * so they end with the view and are registered again each time it is created.
 */
package app.poi.detail

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.ui.adapter.SecureDeliveryAdapter
import app.ui.base.BaseLoginFragment
import app.dialog.DialogHelper
import app.ui.base2.HomeActivity
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.GraphicStyles
import app.util.PopUpHelper
import app.util.observeData
import app.util2.lookupString
import app.util2.makeGone
import app.vehicle.viewmodel.SecureDeliveryViewModel
import app.locale.resolveLocale
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.databinding.FragmentAccountSecureDeliveryServiceBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.securedeliveryservice.RevokeThirdPartyResponses
import com.zaldetra.global.myuconnect.model.securedeliveryservice.extractSelectedPartners
import com.zaldetra.global.myuconnect.model.securedeliveryservice.extractSelectedPartnersId
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.xtn.seapsdk.DSADF

class AccountSecureDeliveryFragment : BaseLoginFragment(), SecureDeliveryAdapter.SecureDeliveryListener {

    /**
     * Assigned in onCreateView; reading it before then throws, because the property is lateinit.
     */
    private lateinit var binding: FragmentAccountSecureDeliveryServiceBinding

    /**
     * Scoped to the host activity, so other fragments of that activity share this instance, and
     * its state outlives this fragment's view.
     */
    private val viewModel: SecureDeliveryViewModel by activityViewModels()

    /**
     * Created with the fragment, not the view, so it survives a view rebuild and is attached again
     * to the new RecyclerView in onViewCreated.
     */
    private val adapter = SecureDeliveryAdapter(listener = this)

    companion object {
        const val REQUEST_CODE = 1000011
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccountSecureDeliveryServiceBinding.inflate(inflater, container, false)
        // Lets data-binding expressions in the layout observe the view model's LiveData and stop
        // when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.revokeAccessButton.setStyles(LocalizedButton.Style.DEEPGRAY, LocalizedButton.Style.GREY)

        // Attaching this fragment to any activity other than AccountProfileActivity makes this
        // cast throw. The activity's toolbar is hidden because the layout supplies its own
        // sdsToolbar.
        val toolbar = (hostActivity as AccountProfileActivity).findViewById<View>(R.id.toolbar)
        toolbar.makeGone()

        val navigationBarColor = GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor

        binding.sdsToolbar.setBackgroundColor(navigationBarColor)

        binding.sdsBackArrow.setOnClickListener {
            (hostActivity as AccountProfileActivity).onBackPressed()
        }

        // ORs the underline bit into the existing flags, so flags already set are kept.
        binding.sdsSelectButton.paintFlags = binding.sdsSelectButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Revoke does not act at once: it opens a confirmation popup whose two description entries
        // each pair a text with a string-array resource.
        binding.revokeAccessButton.setOnClickListener {
            PopUpHelper.showPopUpWithDescription(
                title = lookupString(DSADF.dsadg("", "")),
                description = lookupString(DSADF.dsadg("", "")),
                descriptionList = arrayListOf(
                    Pair(lookupString(DSADF.dsadg("", "")), R.array.V_SDS_008),
                    Pair(lookupString(DSADF.dsadg("", "")), R.array.V_SDS_003)
                ),
                buttonTextSet1Id = REQUEST_CODE
            )
        }

        binding.thirdPartiesRecyclerview.adapter = adapter

        observeViewModel()
    }

    private fun observeViewModel() {
        // Each emission replaces the adapter's list, and revokeSelectedPartners reads the
        // selection from that list.
        viewModel.partnerItemsLive.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }

        // true calls onPrimaryAction and false calls onSecondaryAction, both inherited from the
        // base class.
        viewModel.canSubmit.observe(viewLifecycleOwner) { canSubmit ->
            if (canSubmit) onPrimaryAction() else onSecondaryAction()
        }

        // clearRevokeState is called after either banner is shown, on success and on failure
        // alike.
        viewModel.revokeCombinedResult.observeData(viewLifecycleOwner) { success ->
            if (success) {
                AppLog.appendLog(DSADF.dsadg("", ""))
                DialogHelper.showTopBanner(
                    requireActivity().supportFragmentManager,
                    BannerType.SUCCESS,
                    lookupString(DSADF.dsadg("", "")),
                    lookupString(DSADF.dsadg("", ""))
                )
            } else {
                DialogHelper.showTopBanner(
                    requireActivity().supportFragmentManager,
                    BannerType.ERROR,
                    lookupString(DSADF.dsadg("", "")),
                    lookupString(DSADF.dsadg("", ""))
                )
            }
            viewModel.clearRevokeState()
        }

        viewModel.sdsRevokeResultLive.observe(viewLifecycleOwner) {
            when (it) {
                is RevokeThirdPartyResponses.RevokeSdsThirdPartySuccess -> {
                    // The page name uses the resolved locale's country in lower case. For a locale
                    // with country US, it becomes
                    // connectivity:us:account:secure-delivery-service:confirmation-success.
                    AnalyticsTracker2.sendTrackingEvent(hostActivity,this,
                        "connectivity:" + resolveLocale(DSADF.dsadg("", "")).country.lowercase(resolveLocale(DSADF.dsadg("", "")))
                                + ":account:secure-delivery-service:confirmation-success",it.message)
                }

                is RevokeThirdPartyResponses.RevokeSdsThirdPartyError -> {
                    HomeActivity.showErrorBanner(hostActivity, it.message)
                }
            }
        }

        // Handles the ExVe revoke the same way as the SDS result above, and sends the same page
        // name on success.
        viewModel.exVeRevokeResultLive.observe(viewLifecycleOwner) {
            when (it) {
                is RevokeThirdPartyResponses.RevokeExVeThirdPartySuccess -> {
                    AnalyticsTracker2.sendTrackingEvent(hostActivity,this,
                        "connectivity:" + resolveLocale(DSADF.dsadg("", "")).country.lowercase(resolveLocale(DSADF.dsadg("", "")))
                                + ":account:secure-delivery-service:confirmation-success",it.message)
                }

                is RevokeThirdPartyResponses.RevokeExVeThirdPartyError -> {
                    HomeActivity.showErrorBanner(hostActivity, it.message)
                }
            }
        }
    }

    /**
     * Called by the adapter when a checkbox toggles; the change is passed on keyed by partner
     * name.
     */
    override fun onSelectionChanged(isSelected: Boolean, partnerName: String) {
        viewModel.setPartnerChecked(isSelected, partnerName)
    }

    fun revokeSelectedPartners() {
        // Only ticked items from the adapter's current list count, and nothing happens when none
        // is ticked.
        val selectedPartners = adapter.currentList.filter { it.isCheckBoxChecked }
        if (selectedPartners.isNotEmpty()) {
            val selectedNames = selectedPartners.extractSelectedPartners()
            val selectedNamesFormatted = viewModel.formatPartnerNames(selectedNames.providers)

            // The click is tracked with the formatted names of all selected partners, before they
            // are split by isExev.
            HomeActivity.trackClick(hostActivity, TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""), linkType= LinkType.CTA, data = selectedNamesFormatted)

            // Non-ExVe partners are revoked by provider name, ExVe partners by app id
            val selectedExVePartners = selectedPartners.filter { !it.isExev }.extractSelectedPartners()
            // Runs only when at least one selected partner has isExev false.
            if (selectedExVePartners.providers.isNotEmpty()) {
                viewModel.revokeSds(selectedExVePartners)
            }

            // Partners with isExev are extracted twice, for app ids and for names, and revokeExVe
            // runs only when an app id is found. For example, ticking A with isExev false and B
            // with isExev true gives one revokeSds call for A and one revokeExVe call for B.
            val selectedSds = selectedPartners.filter { it.isExev }.extractSelectedPartnersId()
            val selectedSdsName = selectedPartners.filter { it.isExev }.extractSelectedPartners()
            if (selectedSds.appId.isNotEmpty()) {
                viewModel.revokeExVe(selectedSds, selectedSdsName.providers)
            }
        }
    }

    fun hideFromAccessibility() {
        // NO_HIDE_DESCENDANTS hides the container and all its children from accessibility
        // services. showForAccessibility sets the container back to AUTO.
        binding.sdsFragmentContainer.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }

    fun showForAccessibility() {
        binding.sdsFragmentContainer.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }
}
