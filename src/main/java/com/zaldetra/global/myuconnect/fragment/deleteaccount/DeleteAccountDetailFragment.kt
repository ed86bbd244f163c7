/*
 * Runs the account-deletion detail screen. Its buttons log a click and then close the host, go
 * back, or ask the host for a PIN. It also reacts to success, failure and loading events from the
 * activity-scoped DeleteAccountViewModel. The customer-care line has two sources: a "BRAND" call
 * center from AssistViewModel, or, when that is missing, the "BRAND" assistance entry from
 * ZaltaVexViewModel. The isDataLoadedFromCallCenterAPI flag links the two observers, so a ZaltaVex
 * result that arrives after call-center data has been shown is ignored.
 */
package com.zaldetra.global.myuconnect.fragment.deleteaccount

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.callcenter.dialog.CallCenterDialog
import app.nav.deleteaccount.DeleteAccountDirections
import app.util.AnalyticsTracker2
import app.util.PopUpHelper
import app.util.ActivityLauncher
import app.util.observeData
import app.util2.hasText
import app.util2.lookupString
import app.util2.setLinkTextWithAction
import app.util2.setVisible
import app.util2.show
import app.vehicle.viewmodel.AssistViewModel
import app.vehicle.viewmodel.DeleteAccountViewModel
import app.zaltavex.viewmodel.ZaltaVexViewModel

import com.zaldetra.global.myuconnect.activity.deleteaccount.DeleteAccountActivity
import com.zaldetra.global.myuconnect.data.local.CallCenter
import com.zaldetra.global.myuconnect.databinding.DeleteAccountDetailFragmentBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType

import com.fca.myconnect.iap.R

class DeleteAccountDetailFragment : BaseLoginFragment() {

    /**
     * Scoped to the host activity, so this instance is shared with the activity and its other
     * fragments, unlike the two fragment-scoped view models below.
     */
    val viewModel: DeleteAccountViewModel by activityViewModels()

    lateinit var mBinding: DeleteAccountDetailFragmentBinding

    private val zaltaVexViewModel: ZaltaVexViewModel by viewModels()

    /** The vehicle's call centers (the brand's customer care shown on this screen). */
    private val viewModel2: AssistViewModel by viewModels()

    /**
     * Set to true the first time AssistViewModel supplies a brand call center, and never reset;
     * loadZaltavexData reads it to drop its own result after that.
     */
    var isDataLoadedFromCallCenterAPI = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = DeleteAccountDetailFragmentBinding.inflate(inflater)
        // Needed so that LiveData bound in the layout updates with this fragment's lifecycle.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolbar()
        val subMakeOrMake = appSettings.currentVehicle().subMakeOrMake
        val appName = context!!.getString(R.string.app_name)
        // If the vehicle's subMakeOrMake has no text, for example an empty string, the app name is
        // used as the brand shown in the texts.
        val brandName = subMakeOrMake.takeIf { it.hasText() } ?: appName
        mBinding.deleteDetailAccessDescription.text =
            lookupString("ENR_408", brandName)

        // Runs on each emission; a null list or a list with no entry whose callCenterType is
        // "BRAND" falls through to loadZaltavexData.
        viewModel2.callCenters.observe(
            viewLifecycleOwner,
        ) { callCenterResponse ->

            val callCenterInfo = callCenterResponse?.firstOrNull { it?.callCenterType == "BRAND" }

            // Fall back to the pre-delivery assistance data when no brand call center is available
            callCenterInfo?.let {
                isDataLoadedFromCallCenterAPI = true
                updateCustomerCare(it, brandName)
            }
                ?: loadZaltavexData(brandName)
        }

        mBinding.deleteCancelButton.setOnClickListener {
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK,
                "delete-account:cancel",
                null,
                LinkType.CONTENT,
            )
            hostActivity.finish()
        }

        mBinding.confirmDeletionButton.setOnClickListener {
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK,
                "delete-account:confirm-deletion",
                null,
                LinkType.CONTENT,
            )
            // This only asks the host for a PIN; nothing in this fragment calls viewModel to
            // delete the account.
            hostActivity.requestPin()
        }

        mBinding.screenLoaderMessage.screenLoaderTextview.text = lookupString("ENR_409")

        // On success the screen moves to the confirmation destination instead of finishing the
        // activity.
        viewModel.deleteSuccessEvent.observeData(viewLifecycleOwner) {
            findNavController().navigate(DeleteAccountDirections.toDeleteAccountConfirmation())
        }

        viewModel.retryEvent.observeData(
            viewLifecycleOwner,
        ) {
            // retryEvent is treated as a plain failure: an ERROR banner and the "failed" analytics
            // type.
            trackDeletionAccountFailed(false)
            showBannerErrorDeleteAccount(false)
        }

        viewModel.networkErrorEvent.observeData(
            viewLifecycleOwner,
        ) {
            // networkErrorEvent is treated as a timeout: an ALERT banner and the "time-out"
            // analytics type.
            trackDeletionAccountFailed(true)
            showBannerErrorDeleteAccount(true)
        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            mBinding.screenLoaderMessage.screenLoaderContainer.setVisible(isLoading)
        }
    }

    fun loadZaltavexData(brandName: String) {
        // The fetch is started before the observer is attached; the result is read from response.
        zaltaVexViewModel.fetchNextStep()
        zaltaVexViewModel.response.observeData(viewLifecycleOwner) { zaltavexData ->

            val callCenterInfo =
                zaltavexData.assistance
                    ?.firstOrNull { it?.title == "BRAND" }
                    ?.let { CallCenter(callCenterType = it.title, primaryNumber = it.phoneNumber) }

            if (!isDataLoadedFromCallCenterAPI) {
                updateCustomerCare(callCenterInfo, brandName)
            }
        }
    }

    fun updateCustomerCare(
        it: CallCenter?,
        brandName: String,
    ) {
        // With null, the line shows only the first string and has no link.
        if (it != null) {
            val categoryName = lookupString("BRAND", brandName)
            // The two strings are joined with a space, and the categoryName portion becomes
            // clickable; tapping it opens a CallCenterDialog for this call center.
            mBinding.deleteDetailsEndInfo.setLinkTextWithAction(
                lookupString("ENR_510") + " " +
                        lookupString("ENR_511"),
                categoryName,
            ) {
                // If the host is not a DeleteAccountActivity, the safe cast gives null and the tap
                // does nothing.
                val deleteAccountActivity = hostActivity as? DeleteAccountActivity
                deleteAccountActivity?.showStartCallFragment(
                    CallCenterDialog.newInstance(it),
                )
            }
        } else {
            mBinding.deleteDetailsEndInfo.text = lookupString("ENR_510")
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is also passed to ActivityLauncher together with the host activity.
        ActivityLauncher.handleActivityResult(hostActivity, requestCode, resultCode, data)
    }

    @SuppressLint("SetTextI18n")
    fun setUpToolbar() {
        mBinding.toolbarMain.let {
            it.toolbarMain.setBackgroundColor(
                ContextCompat.getColor(hostActivity, com.fca.myconnect.iap.R.color.aa_dark_gray),
            )
            it.toolbarCenterLayout.show()
            it.toolbarTitleCenter.text = lookupString("ENR_398")
            it.toolbarCenterBackArrow.setOnClickListener {
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    "delete-account:cancel-back",
                    null,
                    LinkType.CONTENT,
                )
                // The back arrow uses the host's back handling, while the cancel button finishes
                // the activity directly.
                hostActivity.onBackPressed()
            }
        }
    }

    fun showBannerErrorDeleteAccount(isTimeOutError: Boolean) {
        // true gives an ALERT banner with ENR_410, and false gives an ERROR banner with ENR_406;
        // both use ENR_407 as the second text.
        DialogHelper.showBanner(
            requireActivity().supportFragmentManager,
            if (isTimeOutError) BannerType.ALERT else BannerType.ERROR,
            if (isTimeOutError) {
                lookupString("ENR_410")
            } else {
                lookupString("ENR_406")
            },
            lookupString(
                "ENR_407",
            ),
        )
        // Once viewModel.retryCount reaches 2, for example on a third failure if it counts from
        // zero, the help popup is shown on top of the banner.
        if (viewModel.retryCount >= 2) {
            showUserHelpAlert()
        }
    }

    fun showUserHelpAlert() {
        val popupMessagesButton =
            arrayListOf(
                lookupString("ENR_418"),
                lookupString("ENR_137"),
            )
        // A popup with two button labels and the ic_phone icon, identified as "DELETE_ACCOUNT_ID".
        PopUpHelper.showPopup(
            lookupString("ENR_416"),
            lookupString("ENR_417"),
            popupMessagesButton,
            "DELETE_ACCOUNT_ID",
            true,
            false,
            com.fca.myconnect.iap.R.drawable.ic_phone,
        )
    }

    fun trackDeletionAccountFailed(isTimeout: Boolean) {
        val properties =
            HashMap<String, String>().apply {
                // Only errorType changes with the flag; "gcv.error" is always "1".
                put("gcv.errorType", if (isTimeout) "account-deletion:time-out" else "account-deletion:failed")
                put("gcv.error", "1")
            }

        AnalyticsTracker2.trackAction(
            hostActivity,
            this@DeleteAccountDetailFragment,
            "account-deletion:error",
            properties,
        )
    }
}
