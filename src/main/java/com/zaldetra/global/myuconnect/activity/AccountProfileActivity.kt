/*
 * Hosts the account profile screens in a single fragment container and runs the PIN change, PIN
 * reset and security-profile update flows as round trips to PinActivity. A PIN screen result
 * arrives in onActivityResult, which moves a step counter forward in pinState or in the two
 * pinVerify records. It then either relaunches PinActivity with the updated state or calls one
 * account API method. That method shows the loader and passes companion callbacks that relaunch
 * PinActivity, show a banner or hide the loader. A step or action of -1 marks a finished flow for
 * isPinFlowActive, and isLoading blocks back navigation while a request runs.
 */
package com.zaldetra.global.myuconnect.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.dialog.showBanner
import app.ui.base2.HomeActivity
import app.poi.detail.AccountProfileFragment
import app.poi.detail.AccountSecureDeliveryFragment
import app.poi.detail.TanSuppressFragment
import app.poi.detail.VehicleDetailFragment
import a.c.a.a.d.datasharing.DataSharingPreferencesFragment
import a.c.a.a.d.datasharing.LcfsConsentFragment
import app.remotecontrol.dashboard.ClearPersonalDataFragment
import app.util.AppLog
import app.util.GraphicStyles
import app.util2.applyTextStyle
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.restartApp
import app.util2.setFormattedDescription
import app.util2.show
import app.vehicle.viewmodel.ConsentViewModel
import app.vehicle.viewmodel.OrderTrackingViewModel
import app.vehicle.viewmodel.PinActivityParameters
import app.vehicle.viewmodel.VehicleViewModel
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.databinding.ActivityAccountProfileBinding
import com.zaldetra.global.myuconnect.fragment.BannerPosition
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.NOTIF_PREFERENCE
import com.zaldetra.global.myuconnect.model.Otp
import com.zaldetra.global.myuconnect.model.OtpToken
import com.zaldetra.global.myuconnect.model.OtpValidate
import com.zaldetra.global.myuconnect.model.Pin
import com.zaldetra.global.myuconnect.model.ResetPin
import com.zaldetra.global.myuconnect.model.SecurityProfile
import com.zaldetra.global.myuconnect.model.SecurityQuestionListWithQuestionId
import com.zaldetra.global.myuconnect.model.UpdatePin
import com.zaldetra.global.myuconnect.model.UpdatePreferenceInputRequest
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.xtn.seapsdk.DSADF
import io.michaelrocks.libphonenumber.android.Phonenumber
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.launch

/** The app's banner over this manager's screen (the activity's calls name its parts). */
private fun FragmentManager.showBanner(bannerType: BannerType, headerString: String, message: String?, position: BannerPosition) =
    app.dialog.showBanner(this, bannerType, headerString, message, position)

/**
 * Network and click callbacks live in the companion object and take the activity as a parameter,
 * so each one reaches state through that argument rather than through the enclosing instance.
 */
class AccountProfileActivity : HomeActivity() {

    /** The account API (PIN, security questions, one-time codes). */
    private val accountApi get() = FcaApplication.appServices

    // Assigned first thing in onCreate; any access before that throws
    // UninitializedPropertyAccessException.
    lateinit var binding: ActivityAccountProfileBinding

    var updatePreferenceInput: UpdatePreferenceInputRequest? = null
        set(value) {
            // Setting null also resets emailEnabled and smsEnabled to null, while a non-null value
            // leaves both flags as they were, so the flags cannot outlive the pending update they
            // belong to.
            field = value
            if (field == null) {
                emailEnabled = null
                smsEnabled = null
            }
        }
    var emailEnabled: Boolean? = null
    var smsEnabled: Boolean? = null
    // Read by onBackPressed to choose how data-sharing screens are left; popFragmentBackStack sets
    // it back to false after the first such pop.
    var openedFromPinFlow = false

    // Written by showLoader, setLoaderVisible and setLoading and read in onBackPressed; @Volatile
    // makes a write from one thread visible to reads on another.
    @Volatile
    var isLoading = false
    // All three view models come from the activity-scoped viewModels delegate, are created on
    // first access and survive configuration changes.
    val accountViewModel by viewModels<OrderTrackingViewModel>()
    val pinViewModel by viewModels<ConsentViewModel>()
    val profileViewModel by viewModels<VehicleViewModel>()
    // pinVerifyFirst keeps the PIN sent to authenticatePin (action 0) and pinVerifySecond the PIN
    // entered at action 1; both go into UpdatePin, and an action of -1 marks them as no longer in
    // use.
    val pinVerifyFirst = PinActivity.PinRequestState()
    val pinVerifySecond = PinActivity.PinRequestState()

    // Replaced wholesale by the object returned in a request-103 result, so the callbacks that
    // read activity.pinState see the latest copy.
    var pinState = PinActivity.PinFlowState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountProfileBinding.inflate(layoutInflater)
        // When the stored user id equals the DSADF value or isExpired() reports true, restartApp
        // is called; this check runs after inflation and before the content view is set.
        if (appComponent.getUserId() == DSADF.dsadg("", "") || appComponent.isExpired()
        ) {
            restartApp()
        }
        setContentView(binding.root)
        // Set before the first showFragment call below, which places the profile screen.
        containerId = R.id.profile_fragment_container
        setSupportActionBar(binding.toolbar.toolbarMain)
        binding.toolbar.root.setBackgroundColor(
            GraphicStyles.getGraphicStyle(DSADF.dsadg("", ""))
                .navigationBarColor
        )
        setupToolbar()

        // The root screen is not added to the back stack, so backStackEntryCount is 0 while it
        // shows and refreshNavigation hides the back arrow there.
        showFragment(AccountProfileFragment(), addToBackStack = false)
        openedFromPinFlow = intent.getBooleanExtra(DSADF.dsadg("", ""), false)
        // Launched with the PIN-flow extra set, the activity loads account data, resets the
        // consent view model, loads the selected vehicle into it and pushes VehicleDetailFragment
        // above the profile, so back returns to the profile.
        if (openedFromPinFlow) {
            loadAccountData()
            val vin = appComponent.getSelectedVehicle().vin
            pinViewModel.reset()
            pinViewModel.loadVehicle(vin)
            val fragment = VehicleDetailFragment.newInstance(
                appComponent.getSelectedVehicle().vin, DSADF.dsadg("", "")
            )
            showFragment(fragment, addToBackStack = true)
        }
    }

    fun loadAccountData() {
        // Runs in lifecycleScope, so the load is cancelled if the activity is destroyed before it
        // finishes.
        lifecycleScope.launch {
            loadAccountDataFlow(this@AccountProfileActivity)
        }
    }

    fun setupToolbar() {
        binding.toolbar.run {
            root.show()
            toolbarLayout.show()
            toolbarTitle.show()
            // The left title, its layout and the centered back arrow all route clicks to
            // onBackPressed, so while isLoading is true none of them navigates.
            toolbarTitle.setOnClickListener { onToolbarTitleClicked(this@AccountProfileActivity, it) }
            toolbarTitle.text = accountViewModel.tertiaryText.lookupString()
            toolbarTitle.applyTextStyle(DSADF.dsadg("", ""))
            toolbarTitleLayout.show()
            toolbarTitleLayout.setFormattedDescription(
                toolbarTitleLayout.resources.getTextArray(R.array.V_M_005)
            )
            toolbarTitleLayout.setOnClickListener { onToolbarTitleLayoutClicked(this@AccountProfileActivity, it) }

            // The centered title starts hidden; showCenterTitle swaps it in for the left title
            // layout later.
            toolbarCenterLayout.makeGone()
            toolbarTitleCenter.text = accountViewModel.tertiaryText.lookupString()
            toolbarTitleCenter.applyTextStyle(DSADF.dsadg("", ""))
            toolbarCenterBackArrow.setFormattedDescription(
                toolbarCenterBackArrow.resources.getTextArray(R.array.V_M_005)
            )
            toolbarCenterBackArrow.setOnClickListener { onToolbarBackClicked(this@AccountProfileActivity, it) }
            toolbarSave.makeGone()
            toolbarIcMenu.makeGone()
            toolbarIcNotifications.makeGone()
            toolbarGarageTitleArrow.makeGone()

            // Repeats the background color set in onCreate, so calling setupToolbar again keeps
            // the navigation-bar color.
            binding.toolbar.root
                .setBackgroundColor(
                    GraphicStyles.getGraphicStyle(DSADF.dsadg("", ""))
                        .navigationBarColor
                )
        }
    }

    fun showCenterTitle() {
        binding.toolbar.run {
            toolbarCenterLayout.show()
            toolbarTitleLayout.makeGone()
        }
    }

    fun setBackArrowVisible(isVisible: Boolean) {
        binding.toolbar.toolbarBackArrow.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** Read from VehicleDetailFragment's check before it sends [updatePreferenceInput]: the account's preferences did not load. */
    fun hasPreferenceError(): Boolean? = updatePreferenceInput?.let { profileViewModel.preferences == null }

    /** Read from the same check: the pending update names a phone an emergency contact of the account already has. */
    fun hasPreferenceConflict(): Boolean? = updatePreferenceInput?.preferences?.values?.any { value ->
        profileViewModel.preferences?.emergencyContacts?.any { it.phone == value } == true
    }

    /** The back arrow follows the screens opened over the profile: shown while there is one to go back to. */
    fun refreshNavigation() {
        // With only AccountProfileFragment shown the count is 0 and the arrow hides; after
        // VehicleDetailFragment is pushed the count is 1 and it shows.
        setBackArrowVisible(supportFragmentManager.backStackEntryCount > 0)
    }

    fun setCenterTitle(title: String?, description: String? = null) {
        binding.toolbar.toolbarTitleCenter.run {
            text = title
            // A null description clears any earlier content description, so accessibility services
            // fall back to reading the title text.
            contentDescription = description
        }
    }

    fun setSaveButton(title: String? = null, description: String? = null) {
        binding.toolbar.toolbarSave.run {
            // A null title hides the save button; resetToolbar relies on this by calling
            // setSaveButton() with no arguments.
            if (title != null) {
                show()
                text = title
                contentDescription = description
            } else {
                makeGone()
            }
        }
    }

    fun resetToolbar() {
        // Restores the default toolbar: back arrow shown, center title from tertiaryText, save
        // button hidden.
        setBackArrowVisible(isVisible = true)
        setCenterTitle(accountViewModel.tertiaryText.lookupString())
        setSaveButton()
    }

    fun setToolbarTitles(
        titleDescription: String? = null,
        saveButtonDescription: String? = null,
    ) {
        // The reverse of resetToolbar: the back arrow is hidden and the save button appears with
        // footerText, with the center title taken from secondaryText.
        setBackArrowVisible(isVisible = false)
        setCenterTitle(accountViewModel.secondaryText.lookupString(), titleDescription)
        setSaveButton(accountViewModel.footerText.lookupString(), saveButtonDescription)
    }

    fun setToolbarTitle(title: String? = null, isVisible: Boolean = false) {
        // With isVisible true only the left title shows the given text; otherwise the center title
        // shows and both toolbarTitle and toolbarTitleCenter get the title, or tertiaryText when
        // it is null. For example, setToolbarTitle() shows tertiaryText centered.
        if (isVisible) {
            binding.toolbar.toolbarTitleLeft.visibility = View.VISIBLE
            binding.toolbar.toolbarTitleCenter.visibility = View.GONE
            binding.toolbar.toolbarTitleLeft.text = title
        } else {
            binding.toolbar.toolbarTitleCenter.visibility = View.VISIBLE
            binding.toolbar.toolbarTitleLeft.visibility = View.GONE
            binding.toolbar.toolbarTitle.text =
                title ?: accountViewModel.tertiaryText.lookupString()
            binding.toolbar.toolbarTitleCenter.text =
                title ?: accountViewModel.tertiaryText.lookupString()
        }
    }

    // 102: PIN entry/change flow, 103: flow driven by pinState, 110: relaunch of PinActivity
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results that carry data advance a flow; cancellations are handled in the
        // else branch, and any other result is ignored.
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                110 -> {
                    // launchPinActivityForResult does nothing while FcaApplication.isReady is
                    // true, in which case this branch ends the flow silently.
                    launchPinActivityForResult()
                    return
                }

                102 -> {
                    // The non-null assertion and the cast throw if the result lacks the extra or
                    // it holds another type; the same holds for the 103 branch.
                    val requestPinState = data.extras!![DSADF.dsadg("", "")] as PinActivity.PinRequestState
                    when (requestPinState.action) {
                        // Action 0: the PIN is kept in pinVerifyFirst and checked by
                        // authenticatePin in Base64 form; on success onPinSubmitSuccess opens step
                        // 1.
                        0 -> {
                            pinVerifyFirst.run {
                                pin = requestPinState.pin
                                action = requestPinState.action
                            }
                            submitPin(
                                pin = StringUtils.encodeBase64(pinVerifyFirst.pin)
                            )
                        }

                        // Action 1: the next PIN is kept in pinVerifySecond and PinActivity is
                        // reopened at step 2 to enter it again.
                        1 -> {
                            pinVerifySecond.run {
                                pin = requestPinState.pin
                                action = requestPinState.action
                            }
                            startPinFlow(pinStep = 2)
                        }

                        2, 3 -> {
                            // The repeat entry must equal pinVerifySecond.pin. For example, with
                            // first 1234 and second 5678, entering 5679 reopens step 3 with both
                            // actions kept, so isPinFlowActive stays true; entering 5678 clears
                            // both actions and sends UpdatePin(Base64 of 1234, Base64 of 5678).
                            if (requestPinState.pin == pinVerifySecond.pin) {
                                val pin = UpdatePin(
                                    StringUtils.encodeBase64(pinVerifyFirst.pin),
                                    StringUtils.encodeBase64(pinVerifySecond.pin)
                                )
                                pinVerifySecond.action = -1
                                pinVerifyFirst.action = -1
                                updatePin(pin)
                            } else {
                                pinVerifySecond.run {
                                    action = requestPinState.action
                                }
                                pinVerifyFirst.run {
                                    action = requestPinState.action
                                }
                                startPinFlow(pinStep = 3)
                            }
                        }
                    }
                }

                103 -> {
                    pinState = data.extras!![DSADF.dsadg("", "")] as PinActivity.PinFlowState
                    // Mode 0 resets the PIN through security questions; modes 1 and 2 update the
                    // security profile after a one-time code sent by email (mode 1) or SMS (mode
                    // 2).
                    when (pinState.mode) {
                        0 -> {
                            when (pinState.step) {

                                0 -> {
                                    // Step 0 fetches the questions; onSecurityQuestionsSuccess
                                    // stores them, sets step 1 and reopens PinActivity.
                                    pinState.step = 1
                                    requestSecurityQuestions(pinState)
                                    return
                                }

                                1 -> {
                                    pinState.step = 2
                                    startPinActivity(pinState)
                                    return
                                }

                                2 -> {
                                    // The first new-PIN entry (subtitleText) is copied into
                                    // headerText, so the next entry can be compared against it.
                                    pinState.headerText = pinState.subtitleText
                                    pinState.step = 3
                                    startPinActivity(pinState)
                                    return
                                }

                                3, 4 -> {
                                    // Match: step -1 ends the flow and resetPin sends the answers
                                    // with the new PIN. Mismatch: step 4 reopens the screen, and
                                    // the loop repeats until the two entries agree or the user
                                    // cancels.
                                    if (pinState.subtitleText == pinState.headerText) {
                                        pinState.step = -1
                                        resetPin(pinState)
                                        return
                                    } else {
                                        pinState.step = 4
                                        startPinActivity(pinState)
                                        return
                                    }
                                }

                            }
                        }

                        1 -> {
                            when (pinState.step) {

                                0 -> {
                                    // requestOtp reads activity.pinState in its callback, which is
                                    // the object just assigned above.
                                    requestOtp(true)
                                    return
                                }

                                1 -> {
                                    // Unlike mode 2, step 1 is set to -1 here before validation;
                                    // onOtpValidated then sets step 2 on success.
                                    pinState.step = -1
                                    validateOtp(true, pinState)
                                    return
                                }

                                2 -> {
                                    pinState.step = 3
                                    startPinActivity(pinState)
                                    return
                                }

                                3 -> {
                                    // As in mode 0, the first new-PIN entry is copied into
                                    // headerText for comparison with the repeat entry.
                                    pinState.headerText = pinState.subtitleText
                                    pinState.step = 4
                                    startPinActivity(pinState)
                                    return
                                }

                                4, 5 -> {
                                    // Match sends updateSecurityProfile with the new PIN and the
                                    // token from onOtpValidated; mismatch reopens at step 5.
                                    if (pinState.subtitleText == pinState.headerText) {
                                        pinState.step = -1
                                        updateSecurityProfile(pinState)
                                        return
                                    } else {
                                        pinState.step = 5
                                        startPinActivity(pinState)
                                        return
                                    }
                                }

                            }
                        }

                        2 -> {
                            when (pinState.step) {

                                0 -> {
                                    requestOtp(false)
                                    return
                                }

                                // Here pinState.step stays 1 while the code is checked, so
                                // isPinFlowActive keeps reporting a running flow.
                                1 -> {
                                    validateOtp(false, pinState)
                                    return
                                }

                                2 -> {
                                    pinState.step = 3
                                    startPinActivity(pinState)
                                    return
                                }

                                3 -> {
                                    pinState.headerText = pinState.subtitleText
                                    pinState.step = 4
                                    startPinActivity(pinState)
                                    return
                                }

                                4, 5 -> {
                                    if (pinState.subtitleText == pinState.headerText) {
                                        pinState.step = -1
                                        updateSecurityProfile(pinState)
                                        return
                                    } else {
                                        pinState.step = 5
                                        startPinActivity(pinState)
                                        return
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } else {
            // Cancelling a 103 screen marks the flow ended and hides the loader at once;
            // cancelling a 102 screen resets both actions. Other cancelled request codes change
            // nothing.
            if (resultCode == RESULT_CANCELED && requestCode == 103) {
                pinState.step = -1
                setLoaderVisible(true)
            } else if (resultCode == RESULT_CANCELED && requestCode == 102) {
                pinVerifyFirst.action = -1
                pinVerifySecond.action = -1
            }
        }
    }

    fun submitPin(pin: String) {
        // The loader is shown first so isLoading blocks back presses until a callback hides it.
        showLoader(
            DSADF.dsadg("", "").lookupString(),
            DSADF.dsadg("", "").lookupString(),
        )

        // accountApi is a getter for FcaApplication.appServices, so this call goes to the same
        // service as the other requests; the pin argument arrives already Base64-encoded.
        FcaApplication.appServices.authenticatePin(
            FcaApplication.cache.getUserId(),
            pin,
            FcaApplication.cache.getSelectedVehicle().sdp,
            { onPinSubmitSuccess(this, it) },
            { onPinSubmitError(this, it) },
        )
    }

    fun updatePin(pin: UpdatePin) {
        // With the default arguments, the loader labels change only if the default title has text,
        // since showLoader checks hasText.
        showLoader()

        accountApi.updatePin(
            appComponent.getUserId(),
            pin,
            appComponent.getSelectedVehicle().sdp,
            { onUpdatePinSuccess(this, it) },
            { onUpdatePinError(this, it) },
        )
    }

    fun requestSecurityQuestions(pinState: PinActivity.PinFlowState) {
        showLoader(
            DSADF.dsadg("", "").lookupString(),
            DSADF.dsadg("", "").lookupString(),
        )

        // The pinState captured here is the one the success callback fills with questions and
        // sends back to PinActivity.
        accountApi.getSecurityQuestions(
            FcaApplication.cache.getUserId(),
            FcaApplication.cache.getSelectedVehicle().sdp,
            { data -> onSecurityQuestionsSuccess(pinState, this, data) },
            { onSecurityQuestionsError(this, it) },
        )
    }

    fun resetPin(pinState: PinActivity.PinFlowState) {
        showLoader(
            DSADF.dsadg("", "").lookupString(),
            DSADF.dsadg("", "").lookupString(),
        )

        // ResetPin carries the security answers and the new PIN (subtitleText) encoded as Base64.
        accountApi.resetPin(
            appComponent.getUserId(),
            ResetPin(
                pinState.answers,
                StringUtils.encodeBase64(pinState.subtitleText)
            ),
            appComponent.getSelectedVehicle().sdp,
            { onResetPinSuccess(this, it) },
            { onResetPinError(this, it) },
        )
    }

    private fun requestOtp(useEmail: Boolean) {
        showLoader(
            DSADF.dsadg("", "").lookupString(),
            DSADF.dsadg("", "").lookupString(),
        )

        // Exactly one channel is requested: EMAIL when useEmail is true (mode 1), otherwise SMS
        // (mode 2).
        accountApi.generateOtp(
            appComponent.getUserId(),
            Otp(Collections.singletonList(if (useEmail) NOTIF_PREFERENCE.EMAIL else NOTIF_PREFERENCE.SMS)),
            { onOtpRequested(this, it) },
            { onOtpRequestError(this, it) },
        )
    }

    fun validateOtp(useEmail: Boolean, pinState: PinActivity.PinFlowState) {
        showLoader(
            DSADF.dsadg("", "").lookupString(),
            (if (useEmail) DSADF.dsadg("", "") else DSADF.dsadg("", "")).lookupString(),
        )

        accountApi.validateOtp(
            appComponent.getUserId(),
            OtpValidate().apply { otp = pinState.bodyText },
            { token -> onOtpValidated(pinState, this, token) },
            { e -> onOtpValidateError(this, pinState, e) },
        )
    }

    fun updateSecurityProfile(pinState: PinActivity.PinFlowState) {
        showLoader(
            DSADF.dsadg("", "").lookupString(),
            DSADF.dsadg("", "").lookupString(),
        )

        // footerText carries the token stored by onOtpValidated and subtitleText the new PIN, sent
        // as Base64 together with the chosen questions.
        accountApi.updateSecurityProfile(
            appComponent.getUserId(),
            appComponent.getSelectedVehicle().sdp,
            SecurityProfile(
                pinState.securityQuestions,
                StringUtils.encodeBase64(pinState.subtitleText),
                pinState.footerText
            ),
            { onSecurityProfileSuccess(this, it) },
            { onSecurityProfileError(this, it) },
        )
    }

    fun launchPinActivityForResult() {
        // While FcaApplication.isReady is true no screen opens and no result arrives, so a flow
        // waiting on it stalls at its current step.
        if (!FcaApplication.isReady) {
            val intent = Intent(this, PinActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(DSADF.dsadg("", ""), true)
            launchActivityWithIntent(
                intent,
                110,
                R.anim.anim_slide_in_left
            )
        }
    }

    fun startPinFlow(pinStep: Int) {
        if (!FcaApplication.isReady) {
            val intent = Intent(this, PinActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The step number tells PinActivity which 102 entry to show; its result returns with
            // an action that onActivityResult reads.
            intent.putExtra(DSADF.dsadg("", ""), pinStep)
            launchActivityWithIntent(
                intent,
                102,
                R.anim.anim_slide_in_left
            )
        }
    }

    fun startPinActivity(pinState: PinActivity.PinFlowState) {
        if (!FcaApplication.isReady) {
            val intent = Intent(this, PinActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The whole flow state travels as an extra and comes back in the 103 result, so any
            // change PinActivity makes reaches onActivityResult.
            intent.putExtra(DSADF.dsadg("", ""), pinState)
            launchActivityWithIntent(
                intent,
                103,
                R.anim.anim_slide_in_left
            )
        }
    }

    override fun onBackPressed() {
        // While a request runs, back (including the toolbar's back clicks) is ignored.
        if (isLoading) return
        val fragment = supportFragmentManager.findFragmentById(R.id.profile_fragment_container)
        // A data-sharing screen with unsaved changes, an LCFS screen opened from the PIN flow, or
        // a preferences screen from that flow without LCFS is left by popping its whole back-stack
        // run; anything else finishes normally with a slide-out.
        if ((fragment is DataSharingPreferencesFragment || fragment is LcfsConsentFragment) && pinViewModel.isPendingSave()) {
            popFragmentBackStack()
        } else if (openedFromPinFlow && fragment is LcfsConsentFragment) {
            popFragmentBackStack()
        } else if (openedFromPinFlow && fragment is DataSharingPreferencesFragment && !pinViewModel.isLcfsAvailable()) {
            popFragmentBackStack()
        } else {
            super.onBackPressed()
            overridePendingTransition(
                R.anim.no_animation,
                R.anim.anim_slide_out_right
            )
        }
    }

    private fun popFragmentBackStack() {
        if (pinViewModel.isLcfsAvailable()) {
            // Pops inclusively by back-stack name, so the named entry and everything above it go.
            // If no entry has that name, nothing is popped, yet the reset below still runs.
            supportFragmentManager.popBackStackImmediate(
                LcfsConsentFragment::class.java.canonicalName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        } else {
            supportFragmentManager.popBackStackImmediate(
                DataSharingPreferencesFragment::class.java.canonicalName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        pinViewModel.reset()
        openedFromPinFlow = false
    }

    fun showLoader(
        title: String = DSADF.dsadg("", ""),
        description: String = DSADF.dsadg("", ""),
    ) {
        // isLoading is set before the views change, so a back press arriving during the swap is
        // already blocked.
        isLoading = true
        // The description is replaced only together with a non-empty title; otherwise both labels
        // keep their earlier text.
        if (title.hasText()) {
            binding.pinLoader.pinLoadingTitle.text = title
            binding.pinLoader.pinLoadingSubTitle.text = description
        }
        binding.accountLayoutGroup.makeGone()
        binding.pinLoader.root.show()
    }

    /** The vehicle's location setting is being saved: the loader covers the profile until it is done. */
    fun setLocationLoading(loading: Boolean) {
        // Ending with false hides the loader at once, without the fade used by setLoaderVisible().
        if (loading) showLoader() else setLoaderVisible(true)
    }

    /** The loader's state as its timer ends it. */
    @JvmName("setLoadingState")
    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    fun setLoaderVisible(isVisible: Boolean = false) {
        // Despite the parameter name, true hides the loader immediately and shows the profile,
        // while false (the default) starts the fade in pinLoaderAnimation, whose end action calls
        // this method with true.
        if (isVisible) {
            binding.pinLoader.root.makeGone()
            binding.accountLayoutGroup.show()
            isLoading = false
        } else {
            binding.pinLoaderAnimation(this).start()
        }
    }

    fun handleApiErrorName(e: VolleyError): Boolean {
        // The cast throws unless the cause is an ApiException; both callers check that, and that
        // the name has text, before calling.
        val errorName = (e.cause as ApiException).errorName
        // Upper-casing with Locale.ROOT keeps matching independent of the device language.
        val handled = when (errorName.uppercase(Locale.ROOT)) {
            DSADF.dsadg("", "") -> {
                // The first two recognized names reopen PinActivity at step 6 or 5 and fade the
                // loader; every other name returns false, so the caller shows its error banner and
                // hides the loader itself.
                pinState.step = 6
                startPinActivity(pinState)
                setLoaderVisible()
                true
            }

            DSADF.dsadg("", "") -> {
                pinState.step = 5
                startPinActivity(pinState)
                setLoaderVisible()
                true
            }

            DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", "") -> false

            else -> false
        }
        return handled
    }

    fun setProgressVisible(isVisible: Boolean = true) {
        // Does nothing when the fragment container view is not found.
        findViewById<View>(R.id.profile_fragment_container)?.let { rootView ->
            if (isVisible)
                showProgress(rootView)
            else
                hideProgress(rootView)
        }
    }

    // True while any of the three markers is not -1; for example, a mismatched confirmation in the
    // 102 flow keeps both actions at 2 or 3, so this still returns true.
    fun isPinFlowActive() =
        pinState.step != -1 ||
                pinVerifyFirst.action != -1 ||
                pinVerifySecond.action != -1

    fun setPhoneRegion(parse: Phonenumber.PhoneNumber, countryCodeAt: Int) {
        // libphonenumber maps the country calling code to a region (44 gives "GB"); the fallback
        // from getCountryCodeAt is used only when that lookup yields null.
        profileViewModel.selectedCountryCode =
            profileViewModel.phoneNumberUtil.getRegionCodeForCountryCode(parse.countryCode)
                ?: profileViewModel.getCountryCodeAt(countryCodeAt)
    }

    // Only the region is taken from the parsed number; the number itself is not stored here.
    fun setPhoneNumber(parse: Phonenumber.PhoneNumber, countryCodeAt: Int) = setPhoneRegion(parse, countryCodeAt)

    override fun handleIntentEvent(event: PinActivityParameters) {
        val fragment = event.currentFragment
        // A TAN-suppress screen is served here: with a cached PIN token, progress starts and the
        // screen is disabled with that token; without one, it opens its own PIN screen. Other
        // fragments go to the base class.
        if (fragment is TanSuppressFragment) {
            AppLog.d(
                "Pin Authenticate flow: " + AccountProfileActivity::class.java.simpleName +
                        "  : eventPinSetHandler() - TANSuppressFragment - AccountProfileActivity"
            )
            val cache = FcaApplication.cache

            if ((cache.pin != null) &&
                (!TextUtils.isEmpty(cache.pin?.getToken()))
            ) {
                startProgress()
                fragment.disableWithToken(cache.pin?.getToken() ?: DSADF.dsadg("", ""))
            } else {
                fragment.launchPinScreen()
            }
        } else {
            super.handleIntentEvent(event)
        }

    }

    override fun onPinReceived(msg: String, tag: String?) {
        // The tag is treated as a fragment class name; when it is null or matches nothing, the
        // current fragment receives the PIN instead.
        var fragment = tag?.let { findFragmentByClassName(it) }
        if (fragment == null) {
            fragment = currentFragment
        }
        if (fragment is ClearPersonalDataFragment) {
            AppLog.d(
                "Pin Authenticate flow: " + AccountProfileActivity::class.java.simpleName +
                        "  : onPinReceived() - RemoteClearPersonalDataFragment - AccountProfileActivity"
            )
            // The clear-personal-data screen takes the PIN as its password; every other fragment
            // is handled by the base class.
            fragment.submitPassword(msg)
        } else {
            AppLog.d(
                "Pin Authenticate flow: " + AccountProfileActivity::class.java.simpleName +
                        "  : onPinReceived() - AccountProfileActivity"
            )
            super.onPinReceived(msg, tag)

        }
    }

    companion object {
        /** The view model behind the PIN flow's data-sharing destinations. */
        fun getPinViewModelOf(activity: AccountProfileActivity): ConsentViewModel = activity.pinViewModel

        private fun onToolbarTitleClicked(activity: AccountProfileActivity, v: View) {
            // All three toolbar handlers go through onBackPressed, so its loading and back-stack
            // rules apply to toolbar taps as well.
            activity.onBackPressed()
        }

        private fun onToolbarTitleLayoutClicked(activity: AccountProfileActivity, v: View) {
            activity.onBackPressed()
        }

        private fun onToolbarBackClicked(activity: AccountProfileActivity, v: View) {
            activity.onBackPressed()
        }

        private fun onPinSubmitSuccess(activity: AccountProfileActivity, pin: Pin) {
            // The checked PIN was accepted, so the change flow continues at step 1 (entering the
            // next PIN) while the loader fades.
            activity.startPinFlow(1)
            activity.setLoaderVisible()
        }

        private fun onPinSubmitError(activity: AccountProfileActivity, error: VolleyError?) {
            when {
                // The conditions short-circuit, so each later cast runs only after the earlier
                // parts were non-null. Without a network response the screen reopens at action 0
                // with a message extra.
                error == null || error.cause == null ||
                        (error.cause as ApiException).exception == null ||
                        ((error.cause as ApiException).exception as VolleyError).networkResponse == null -> {
                    activity.launchActivityWithIntent(Intent(activity, PinActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra(DSADF.dsadg("", ""), 0)
                        putExtra(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                    }, 102, R.anim.anim_slide_in_left)
                    activity.setLoaderVisible()
                }

                ((error.cause as ApiException).exception as VolleyError).networkResponse.statusCode == 423 -> {
                    val errorName = (error.cause as ApiException).errorName
                    val intent = Intent(activity, PinActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra(DSADF.dsadg("", ""), 0)
                        putExtra(DSADF.dsadg("", ""), true)
                        putExtra(DSADF.dsadg("", ""), true)
                        putExtra(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                        putExtra(DSADF.dsadg("", ""), errorName)
                    }
                    activity.launchActivityWithIntent(intent, 102, R.anim.anim_slide_in_left)
                    activity.setLoaderVisible()
                }

                else -> {
                    activity.launchActivityWithIntent(Intent(activity, PinActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra(DSADF.dsadg("", ""), 0)
                        putExtra(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                    }, 102, R.anim.anim_slide_in_left)
                    activity.setLoaderVisible()
                }
            }
        }

        private fun onUpdatePinSuccess(activity: AccountProfileActivity, pin: UpdatePin) {
            // The loader fades before the success banner shows; the 102 actions were already reset
            // to -1 before the request was sent.
            activity.setLoaderVisible()
            activity.supportFragmentManager.showBanner(
                bannerType = BannerType.SUCCESS,
                headerString = DSADF.dsadg("", "").lookupString(),
                message = DSADF.dsadg("", "").lookupString(),
                position = BannerPosition.TOP,
            )
        }

        private fun onUpdatePinError(activity: AccountProfileActivity, error: VolleyError) {
            activity.setLoaderVisible()
            // A TimeoutError gets an alert banner, and any other failure gets an error banner.
            when (error) {
                is TimeoutError -> {
                    activity.supportFragmentManager.showBanner(
                        bannerType = BannerType.ALERT,
                        headerString = DSADF.dsadg("", "").lookupString(),
                        message = DSADF.dsadg("", "").lookupString(),
                        position = BannerPosition.TOP,
                    )
                }

                else -> {
                    activity.supportFragmentManager.showBanner(
                        bannerType = BannerType.ERROR,
                        headerString = DSADF.dsadg("", "").lookupString(),
                        message = DSADF.dsadg("", "").lookupString(),
                        position = BannerPosition.TOP,
                    )
                }
            }
        }

        private fun onSecurityQuestionsSuccess(
            pinState: PinActivity.PinFlowState,
            activity: AccountProfileActivity,
            data: SecurityQuestionListWithQuestionId?
        ) {

            // The non-null assertion throws if the response carried no questions; otherwise step 1
            // reopens the screen to answer them.
            pinState.questions = data!!
            pinState.step = 1
            activity.startPinActivity(pinState)
            activity.setLoaderVisible()
        }

        private fun onSecurityQuestionsError(activity: AccountProfileActivity, error: VolleyError) {
            // On error the loader hides at once, and pinState.step stays 1, so isPinFlowActive
            // remains true until a later flow resets it.
            activity.setLoaderVisible(true)
            when (error) {
                is TimeoutError -> {
                    activity.supportFragmentManager.showBanner(
                        bannerType = BannerType.ALERT,
                        headerString = DSADF.dsadg("", "").lookupString(),
                        message = DSADF.dsadg("", "").lookupString(),
                        position = BannerPosition.TOP,
                    )
                }

                else -> {
                    activity.supportFragmentManager.showBanner(
                        bannerType = BannerType.ERROR,
                        headerString = DSADF.dsadg("", "").lookupString(),
                        message = DSADF.dsadg("", "").lookupString(),
                        position = BannerPosition.TOP,
                    )
                }
            }
        }

        private fun onResetPinSuccess(activity: AccountProfileActivity, pin: ResetPin) {
            activity.supportFragmentManager.showBanner(
                bannerType = BannerType.SUCCESS,
                headerString = DSADF.dsadg("", "").lookupString(),
                message = DSADF.dsadg("", "").lookupString(),
                position = BannerPosition.TOP,
            )
            // Hides the loader at once; pinState.step was already set to -1 before resetPin was
            // called.
            activity.setLoaderVisible(true)
        }

        private fun onResetPinError(activity: AccountProfileActivity, error: VolleyError) {
            when {
                error is TimeoutError -> {
                    activity.supportFragmentManager.showBanner(
                        bannerType = BannerType.ALERT,
                        headerString = DSADF.dsadg("", "").lookupString(),
                        message = DSADF.dsadg("", "").lookupString(),
                        position = BannerPosition.TOP,
                    )
                    activity.setLoaderVisible(true)
                }

                // A named API error goes first to handleApiErrorName; the banner and loader hide
                // run only when it returns false, since a handled name has already reopened
                // PinActivity and started the fade.
                error.cause is ApiException && (error.cause as ApiException).errorName
                    .hasText() -> {
                    val handled =
                        activity.handleApiErrorName(
                            error
                        )
                    if (!handled) {
                        activity.supportFragmentManager.showBanner(
                            bannerType = BannerType.ERROR,
                            headerString = DSADF.dsadg("", "").lookupString(),
                            message = DSADF.dsadg("", "").lookupString(),
                            position = BannerPosition.TOP,
                        )
                        activity.setLoaderVisible(true)
                    }
                }

                else -> {
                    activity.supportFragmentManager.showBanner(
                        bannerType = BannerType.ERROR,
                        headerString = DSADF.dsadg("", "").lookupString(),
                        message = DSADF.dsadg("", "").lookupString(),
                        position = BannerPosition.TOP,
                    )
                    activity.setLoaderVisible(true)
                }
            }
        }

        private fun onOtpRequested(
            activity: AccountProfileActivity,
            otp: Otp,
        ) {
            // Uses the activity's current pinState rather than a captured one; step 1 opens the
            // code-entry screen.
            activity.pinState.step = 1
            activity.startPinActivity(activity.pinState)
            activity.setLoaderVisible()
        }

        private fun onOtpRequestError(activity: AccountProfileActivity, error: VolleyError) {
            // The flow state keeps step 0, so a new 103 result for that step requests a code
            // again.
            activity.setLoaderVisible(true)
            when (error) {
                is TimeoutError -> {
                    activity.supportFragmentManager.showBanner(
                        bannerType = BannerType.ALERT,
                        headerString = DSADF.dsadg("", "").lookupString(),
                        message = DSADF.dsadg("", "").lookupString(),
                        position = BannerPosition.TOP,
                    )
                }

                else -> {
                    activity.supportFragmentManager.showBanner(
                        bannerType = BannerType.ERROR,
                        headerString = DSADF.dsadg("", "").lookupString(),
                        message = DSADF.dsadg("", "").lookupString(),
                        position = BannerPosition.TOP,
                    )
                }
            }
        }

        private fun onOtpValidated(pinState: PinActivity.PinFlowState, activity: AccountProfileActivity, token: OtpToken) {
            // The validation token is kept in footerText, where updateSecurityProfile later reads
            // it.
            pinState.footerText = token.getToken()
            pinState.step = 2
            activity.startPinActivity(pinState)
            activity.setLoaderVisible()
        }

        private fun onOtpValidateError(activity: AccountProfileActivity, pinState: PinActivity.PinFlowState, error: VolleyError) {
            // Safe casts leave errorCode null when the cause is not an ApiException wrapping a
            // VolleyError, so those errors get the generic banner.
            val errorCode = ((error.cause as? ApiException)?.exception as? VolleyError)?.networkResponse
            activity.setLoaderVisible(true)
            when {
                error is TimeoutError -> {
                    activity.supportFragmentManager.showBanner(
                        bannerType = BannerType.ALERT,
                        headerString = DSADF.dsadg("", "").lookupString(),
                        message = DSADF.dsadg("", "").lookupString(),
                        position = BannerPosition.TOP,
                    )
                }

                // HTTP 403 reopens PinActivity at step 6 with a note, while the loader is already
                // hidden above.
                errorCode != null && errorCode.statusCode == 403 -> {
                    pinState.step = 6
                    pinState.noteText = DSADF.dsadg("", "").lookupString()
                    activity.startPinActivity(pinState)
                }

                else -> {
                    activity.supportFragmentManager.showBanner(
                        bannerType = BannerType.ERROR,
                        headerString = DSADF.dsadg("", "").lookupString(),
                        message = DSADF.dsadg("", "").lookupString(),
                        position = BannerPosition.TOP,
                    )
                }
            }
        }

        private fun onSecurityProfileSuccess(
            activity: AccountProfileActivity, profile: SecurityProfile
        ) {
            activity.supportFragmentManager.showBanner(
                bannerType = BannerType.SUCCESS,
                headerString = DSADF.dsadg("", "").lookupString(),
                message = DSADF.dsadg("", "").lookupString(),
                position = BannerPosition.TOP,
            )
            // Hides the loader at once after the success banner; pinState.step was set to -1
            // before the request.
            activity.setLoaderVisible(true)
        }

        private fun onSecurityProfileError(activity: AccountProfileActivity, error: VolleyError) {
            when {
                error is TimeoutError -> {
                    activity.supportFragmentManager.showBanner(
                        bannerType = BannerType.ALERT,
                        headerString = DSADF.dsadg("", "").lookupString(),
                        message = DSADF.dsadg("", "").lookupString(),
                        position = BannerPosition.TOP,
                    )
                    activity.setLoaderVisible(true)
                }

                // As with a PIN reset, a recognized error name is left to handleApiErrorName, and
                // only unhandled names show the error banner here.
                error.cause is ApiException && (error.cause as ApiException).errorName
                    .hasText() -> {
                    val handled =
                        activity.handleApiErrorName(
                            error
                        )
                    if (!handled) {
                        activity.supportFragmentManager.showBanner(
                            bannerType = BannerType.ERROR,
                            headerString = DSADF.dsadg("", "").lookupString(),
                            message = DSADF.dsadg("", "").lookupString(),
                            position = BannerPosition.TOP,
                        )
                        activity.setLoaderVisible(true)
                    }
                }

                else -> {
                    activity.supportFragmentManager.showBanner(
                        bannerType = BannerType.ERROR,
                        headerString = DSADF.dsadg("", "").lookupString(),
                        message = DSADF.dsadg("", "").lookupString(),
                        position = BannerPosition.TOP,
                    )
                    activity.setLoaderVisible(true)
                }
            }
        }
    }

    override fun onVehicleChanged() {
        // A vehicle change shows the secure-delivery screen to accessibility services again, and a
        // refresh hides it. Other fragments are not affected.
        updateFragmentProgress(false)
    }

    override fun onVehicleRefreshed() {
        updateFragmentProgress(true)
    }

    fun updateFragmentProgress(isShow: Boolean) {
        val fragment = supportFragmentManager.findFragmentById(R.id.profile_fragment_container)
        if (fragment is AccountSecureDeliveryFragment) {
            if (isShow) {
                fragment.hideFromAccessibility()
            } else {
                fragment.showForAccessibility()
            }
        }
    }

}

/** The PIN loader fading out when its work is done; at the end the profile shows again in its place. */
fun ActivityAccountProfileBinding.pinLoaderAnimation(activity: AccountProfileActivity): ViewPropertyAnimator =
    pinLoader.root.animate().alpha(0f).withEndAction {
        // Alpha is restored before hiding, so the next showLoader shows a fully opaque loader
        // rather than the faded one.
        pinLoader.root.alpha = 1f
        activity.setLoaderVisible(true)
    }
