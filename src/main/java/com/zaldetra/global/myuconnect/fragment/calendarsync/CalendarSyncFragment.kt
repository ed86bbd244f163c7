/*
 * Runs a calendar sync screen whose state and one-shot events come from a CalendarSyncViewModel
 * shared with the host activity. User actions reach public methods here, which the layout can call
 * because the fragment is bound into it. Those methods either call the view model directly or open
 * a confirmation popup. The view model's result events come back to observers that show top
 * banners or navigate to a vehicle's time-preference screen. onAttach must build the sign-in
 * client before signIn runs, and onCreateView must create the binding before the setup methods in
 * onViewCreated use it.
 */
package com.zaldetra.global.myuconnect.fragment.calendarsync

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.calendar.sync.ui.CalendarVehicleDirections
import app.calendar.sync.ui.EligibleVehicleAdapter
import app.calendarsync.viewmodel.CalendarSyncViewModel
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.PopUpHelper
import app.util.observeData
import app.util2.lookupString
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.calendarsync.CalendarSyncActivity
import com.zaldetra.global.myuconnect.databinding.FragmentCalendarSyncBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.calendarsync.CalendarStatus
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope

class CalendarSyncFragment : BaseLoginFragment() {
    /**
     * activityViewModels scopes the instance to the host activity, so this fragment and the
     * activity share the same state.
     */
    val viewModel: CalendarSyncViewModel by activityViewModels()
    /**
     * The three lateinit fields are set in onCreateView, setupEligibleVehicles and onAttach, and
     * reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCalendarSyncBinding
    lateinit var eligibleVehiclesAdapter: EligibleVehicleAdapter
    lateinit var googleSignInClient: GoogleSignInClient

    /**
     * Registered while the fragment is being constructed, because the Activity Result API only
     * accepts registration before the fragment is started.
     */
    val signIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // When sign-in fails the task is unsuccessful, so the continuation yields null rather than
        // reading task.result, which would throw. The still-pending Task is handed to the view
        // model.
        val authorizationToken = GoogleSignIn.getSignedInAccountFromIntent(it.data).continueWith { task ->
            if (task.isSuccessful) task.result.serverAuthCode else null
        }

        viewModel.linkCalendarToken(authorizationToken)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The second argument of requestServerAuthCode asks for a code that can be exchanged for a
        // refresh token, alongside an extra calendar scope and the email.
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestScopes(Scope("https://www.googleapis.com/auth/calendar.readonly"))
                .requestServerAuthCode(getString(R.string.google_client_id), true).requestEmail().build()

        // Built here because it needs a Context, and signIn depends on it already existing.
        googleSignInClient = GoogleSignIn.getClient(context, gso)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCalendarSyncBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, LiveData expressions in the layout would not update. Binding
        // the fragment exposes its public methods to layout expressions.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.fragment = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every observer below is tied to viewLifecycleOwner, so each is removed when the view is
        // destroyed and added again when it is recreated.
        setupAddEvent()
        setupEnableEvent()
        setupDisableEvent()
        setupRemoveEvent()
        setupDataErrorEvent()
        setCalendarStatusAccessibility()
        setupEligibleVehicles()
    }

    fun setupEligibleVehicles() {
        eligibleVehiclesAdapter = EligibleVehicleAdapter { model ->
            val navigateToTimePreference =
                CalendarVehicleDirections.factory(uiModel = model, isTimePreferenceDuplicated = false)
            findNavController().navigate(navigateToTimePreference)
        }
        // Tells the RecyclerView that its own size does not change with adapter content, so list
        // updates skip a full re-layout.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = eligibleVehiclesAdapter

        viewModel.vehicleItems.observe(viewLifecycleOwner) { items ->
            binding.notificationSubtitleTextView.text =
                when (items.size) {
                    1 -> lookupString("CI_70")
                    2 -> lookupString("CI_71")
                    else -> lookupString("CI_54")
                }

            eligibleVehiclesAdapter.submitList(items)
        }

        viewModel.selectedVehicle.observeData(viewLifecycleOwner) { model ->
            val navigateToTimePreference = CalendarVehicleDirections.factory(
                uiModel = model,
                isTimePreferenceDuplicated = true
            )
            findNavController().navigate(navigateToTimePreference)
        }

        viewModel.syncDone.observeData(viewLifecycleOwner) {
            DialogHelper.showTopBanner(
                manager = requireActivity().supportFragmentManager,
                type = BannerType.SUCCESS,
                title = lookupString("CI_58"),
                subtitle = lookupString("CI_59")
            )
        }

        viewModel.refreshDone.observeData(viewLifecycleOwner) {
            DialogHelper.showTopBanner(
                manager = requireActivity().supportFragmentManager,
                type = BannerType.ERROR,
                title = lookupString("CI_62"),
                subtitle = lookupString("CI_63")
            )
        }

        // onPrimaryAction runs when busy becomes true and onSecondaryAction when it becomes false;
        // both come from BaseLoginFragment.
        viewModel.busy.observe(viewLifecycleOwner) {
            if (it) onPrimaryAction() else onSecondaryAction()
        }
    }

    fun setupDataErrorEvent() {
        // Any failure event ends the host activity, returning RESULT_OK with an integer extra of 2
        // under the result key for the caller to read.
        viewModel.failureEvent.observe(viewLifecycleOwner) {
            requireActivity().apply {
                val returnIntent = Intent().apply {
                    putExtra("CALENDAR_INTEGRATION_RESULT_KEY", 2)
                }
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    // Signs out of the current account before launching the sign-in intent.
    fun signIn() {
        // The sign-in intent is launched only from the sign-out success listener, so if sign-out
        // fails, no sign-in screen appears.
        googleSignInClient.signOut().addOnSuccessListener { signIn.launch(googleSignInClient.signInIntent) }
    }

    fun setupRemoveEvent() {
        // Each setup*Event method follows one pattern: a boolean result event shows an alert
        // banner when true and an error banner when false, and a done event shows a success
        // banner.
        viewModel.disableResult.observeData(viewLifecycleOwner) {
            if (it)
                showAlertNotificationBanner(lookupString("CI_28"))
            else
                showErrorNotificationBanner(lookupString("CI_27"))
        }

        viewModel.disableDone.observeData(viewLifecycleOwner) {
            showSuccessNotificationBanner(lookupString("CI_26"))
        }
    }

    fun setupDisableEvent() {
        viewModel.linkResult.observeData(viewLifecycleOwner) {
            if (it)
                showAlertNotificationBanner(lookupString("CI_31"))
            else
                showErrorNotificationBanner(lookupString("CI_30"))
        }

        viewModel.unlinkDone.observeData(viewLifecycleOwner) {
            showSuccessNotificationBanner(lookupString("CI_29"))
        }
    }

    fun setupEnableEvent() {
        viewModel.tokenResult.observeData(viewLifecycleOwner) {
            if (it)
                showAlertNotificationBanner(lookupString("CI_45"))
            else
                showErrorNotificationBanner(lookupString("CI_44"))
        }

        viewModel.tokenDone.observeData(viewLifecycleOwner) {
            showSuccessNotificationBanner(lookupString("CI_43"))
        }
    }

    fun setupAddEvent() {
        viewModel.enableResult.observeData(viewLifecycleOwner) {
            if (it)
                showAlertNotificationBanner(lookupString("CI_20"))
            else
                showErrorNotificationBanner(lookupString("CI_18"))
        }

        viewModel.enableDone.observeData(viewLifecycleOwner) {
            showSuccessNotificationBanner(lookupString("CI_16"))
        }
    }

    /**
     * The three banner helpers differ only in banner type and fixed title; the caller supplies the
     * subtitle.
     */
    fun showSuccessNotificationBanner(description: String) {
        DialogHelper.showTopBanner(
            manager = requireActivity().supportFragmentManager,
            type = BannerType.SUCCESS,
            title = lookupString("CI_15"),
            subtitle = description
        )
    }

    fun showAlertNotificationBanner(description: String) {
        DialogHelper.showTopBanner(
            manager = requireActivity().supportFragmentManager,
            type = BannerType.ALERT,
            title = lookupString("CI_19"),
            subtitle = description
        )
    }

    fun showErrorNotificationBanner(description: String) {
        DialogHelper.showTopBanner(
            manager = requireActivity().supportFragmentManager,
            type = BannerType.ERROR,
            title = lookupString("CI_17"),
            subtitle = description

        )
    }

    /**
     * Requires the host to be CalendarSyncActivity, since the cast throws otherwise. Host views
     * are disabled before the popup opens; the popup is identified by its button set id.
     */
    fun removeCalendar() {
        (hostActivity as CalendarSyncActivity).setViewsEnabled(false)
        PopUpHelper.showPopUpWithDescription(
            title = lookupString("CI_22"),
            description = lookupString("CI_23"),
            descriptionList = arrayListOf(
                Pair(lookupString("CI_21"), R.array.V_M_063),
                Pair(lookupString("CI_24"), R.array.V_M_035)
            ),
            buttonTextSet1Id = "REMOVE_CALENDAR_DIALOG"
        )
    }

    fun toggleEnable(button: CompoundButton, checked: Boolean) {
        if (button.isPressed) {
            button.isPressed = false

            // When sync is already enabled, turning it off needs confirmation through a popup;
            // when it is not enabled, enabling starts at once with no prompt.
            if (viewModel.enableState.value == true) {
                (hostActivity as CalendarSyncActivity).setViewsEnabled(false)
                PopUpHelper.showPopUpWithDescription(
                    title = lookupString("CI_32"),
                    description = lookupString("CI_33"),
                    descriptionList = arrayListOf(
                        Pair(lookupString("CI_34"), R.array.V_M_066),
                        Pair(lookupString("CI_35"), R.array.V_M_035)
                    ),
                    buttonTextSet1Id = "DISABLE_CALENDAR_DIALOG"
                )
            } else {
                viewModel.enableCalendar()
            }

            // Sets the switch back to its state before the tap, so the requested change is not
            // shown straight away. For example, turning it on gives checked true, and the switch
            // is set back to false.
            button.isChecked = !checked
        }

        // Runs on every call, including programmatic ones, so the description always follows the
        // switch's current checked state.
        binding.syncContainer.setFormattedDescription(
            if (button.isChecked) binding.syncContainer.resources.getTextArray(R.array.V_M_064) else binding.syncContainer.resources.getTextArray(
                R.array.V_M_065
            ), lookupString("CI_10")
        )
    }

    // Forwards clicks on the container to the control matching the current status
    // and mirrors that control's content description.
    fun setCalendarStatusAccessibility() {
        binding.syncContainer.setOnClickListener {
            // A null status or any other value falls to the empty branch, and the click does
            // nothing.
            when (viewModel.status.value) {
                CalendarStatus.Edit -> binding.removeCalendarButton.performClick()
                CalendarStatus.None -> binding.addCalendarButton.performClick()
                is CalendarStatus.Availability -> binding.calendarSwitch.apply {
                    // Marking the switch pressed lets toggleEnable's guard treat this forwarded
                    // click as a user action.
                    isPressed = true
                    performClick()
                }
                else -> {
                }
            }
        }
        viewModel.status.observe(viewLifecycleOwner) {
            // For Availability and any other status, the container keeps the description it
            // already has.
            binding.syncContainer.contentDescription = when (it) {
                CalendarStatus.Edit -> binding.removeCalendarButton.contentDescription
                CalendarStatus.None -> binding.addCalendarButton.contentDescription
                else -> binding.syncContainer.contentDescription
            }
        }
    }
}
