/*
 * Drives the digital key screen. It switches between the unpaired, paired and incompatible
 * layouts, lists shared keys sorted by status, shows the owner key card, and reports screen
 * events. onCreateView inflates the data-binding layout and gives it the activity-scoped view
 * model. onViewCreated then picks the dashboard image, launches coroutines that collect the view
 * model's pairing, key-list, dialog and revoke-dialog flows for the view's lifecycle, wires the
 * buttons and starts loading keys. Each key-list emission runs updatePairingViews, the adapter,
 * bindOwnerKey and updateKeyListHeader in that order. Every "dialog" tag ends in showDialog, which
 * only sends an analytics tracking event.
 */
package com.zaldetra.global.myuconnect.fragment.digitalkey

import app.dialog.DialogHelper
import app.util.collectFlow
import app.util2.lookupString
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import androidx.fragment.app.Fragment
import app.common.logging.Logger
import app.util2.hasText
import app.util2.openUrlIfValid
import kotlinx.coroutines.flow.combine
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.showRecallInfo
import app.ui.adapter.DigitalKeyAdapter
import app.ui.base.BaseLoginFragment
import app.util.AnalyticsTracker2
import app.util.AppLog
import androidx.core.content.ContextCompat.getDrawable
import app.util2.goneIf
import app.util2.makeGone
import app.util2.openPlayStoreOrUrl
import app.util2.openUrlFromFragment
import app.util2.show
import app.util2.visibleIf
import app.vehicle.viewmodel.DigitalKeyViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel.DigitalKeyListAvailabilityCount
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel.DigitalKeyObject
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel.DigitalKeyObjectList
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel.DigitalKeyObjectStatus
import com.zaldetra.global.myuconnect.databinding.FragmentDigitalKeyBinding
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.xtn.seapsdk.DSADF.dsadg
import java.util.Locale
import kotlinx.coroutines.launch

internal class DigitalKeyFragment : OptionMenuProvider, BaseLoginFragment() {

    /**
     * Uses collectLatest, so a new toggle value cancels a ToggleHandler call that is still
     * suspended for the previous value before the new one runs.
     */
    private class ToggleCollector(val fragment: DigitalKeyFragment) {
        suspend fun collect() {
            fragment.viewModel.toggleFlow()
                .collectLatest(ToggleHandler(fragment)::onToggle)
        }
    }
    /**
     * A true value routes to the fragment's primary action and a false value to its secondary
     * action.
     */
    private class ToggleHandler(val fragment: DigitalKeyFragment) {
        suspend fun onToggle(toggle: Boolean) {
            if (toggle) {
                fragment.onPrimaryAction()
            } else {
                fragment.onSecondaryAction()
            }
        }
    }

    /**
     * Same collectLatest pattern for the vehicle state, so a newer state cancels a refreshKeys
     * call that is still running.
     */
    private class DigitalKeyStateCollector(val fragment: DigitalKeyFragment) {
        suspend fun collect() {
            fragment.viewModel.digitalKeyVehicleStateFlow()
                .collectLatest(DigitalKeyStateHandler(fragment)::handle)
        }
    }
    private class DigitalKeyStateHandler(val fragment: DigitalKeyFragment) {
        suspend fun handle(digitalKeyState: DigitalKeyVehicleState?) {
            // A null state is ignored; PAIRED refreshes the keys, and any other non-null state
            // only sends a tracking event through showDialog.
            if (digitalKeyState != null) {
                if (digitalKeyState != DigitalKeyVehicleState.PAIRED) {
                    fragment.showDialog(DSADF.dsadg("", ""))
                } else {
                    fragment.viewModel.refreshKeys()
                }
            }
        }
    }

    // Bundles the vehicle state, the key list and the toggle into one value
    private class DigitalKeyStateCombiner {
        /**
         * Pure pass-through that packs the three values into a Triple with no checks or changes.
         */
        suspend fun combine(digitalKeyState: DigitalKeyVehicleState, digitalKeys: DigitalKeyModel.DigitalKeyObjectList, toggle: Boolean): Triple<DigitalKeyVehicleState, DigitalKeyModel.DigitalKeyObjectList, Boolean> {
            return Triple(digitalKeyState, digitalKeys, toggle)
        }
    }

    /**
     * Hands the view model's error flow to the shared collectFlow helper, with
     * ErrorBannerCollector as the receiver of each emission.
     */
    private class ErrorBannerLauncher(val fragment: DigitalKeyFragment) {
        suspend fun collect() {
            val flow = fragment.viewModel.errorFlow()
            collectFlow(
                flow = flow,
                collector = ErrorBannerCollector(fragment)
            )
        }
    }
    /**
     * Every emission, null included, shows the same error banner; the emitted value is passed
     * along but never read.
     */
    private class ErrorBannerCollector(val fragment: DigitalKeyFragment) : FlowCollector<Unit?> {
        override suspend fun emit(value: Unit?) {
            showErrorBanner(value)
        }
        suspend fun showErrorBanner(value: Unit?) {
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when an error arrives, so the banner must only be shown while the fragment is
            // attached to its activity.
            DialogHelper.showBanner(
                manager = fragment.requireActivity().supportFragmentManager,
                type = BannerType.ERROR,
                title = lookupString(DSADF.dsadg("", "")),
                subtitle = lookupString(DSADF.dsadg("", ""))
            )
        }
    }

    /**
     * Mirror of ErrorBannerLauncher for the alternate error flow, which uses its own title and
     * subtitle lookups.
     */
    private class AltErrorBannerLauncher(val fragment: DigitalKeyFragment) {
        suspend fun collect() {
            val flow = fragment.viewModel.altErrorFlow()
            collectFlow(
                flow = flow,
                collector = AltErrorBannerCollector(fragment)
            )
        }
    }
    /**
     * Shows an error banner for every emission of the alternate flow, null included, and ignores
     * the value.
     */
    private class AltErrorBannerCollector(val fragment: DigitalKeyFragment) : FlowCollector<Unit?> {
        override suspend fun emit(value: Unit?) {
            showErrorBanner(value)
        }
        suspend fun showErrorBanner(value: Unit?) {
            DialogHelper.showBanner(
                manager = fragment.requireActivity().supportFragmentManager,
                type = BannerType.ERROR,
                title = lookupString(DSADF.dsadg("", "")),
                subtitle = lookupString(DSADF.dsadg("", ""))
            )
        }
    }


    /**
     * combine waits until all three flows have emitted once, then emits again whenever any of them
     * changes, carrying the latest value of each. collectLatest drops work for an outdated
     * combination.
     */
    private suspend fun collectKeyFlow() {
        combine(viewModel.vehicleStateFlow(), viewModel.keyListFlow(), viewModel.sharedKeysVisibleFlow())
        { state, keyList, sharedKeysVisible -> Triple(state, keyList, sharedKeysVisible) }.collectLatest { triple ->
            if (triple.first == DigitalKeyVehicleState.PAIRED) {
                // Takes the shared-key branch when the visibility flag is true or the shared list
                // has entries. For example, flag false with 2 shared keys takes this branch; flag
                // false with an empty list goes to the else branch.
                if (triple.third || (triple.second?.sharedKeys != null &&
                        triple.second?.sharedKeys?.isNotEmpty() == true)) {
                    // false makes updatePairingViews show the paired layouts and the wallet button
                    // and hide the unpaired ones.
                    updatePairingViews(false)
                    keysAdapter.submitList(sortKeys(triple.second?.sharedKeys))
                    bindOwnerKey(triple.second?.ownerKey)
                    updateKeyListHeader(triple.second?.sharedKeys)
                    // countKeysByStatus returns null for a missing or empty list, so the tracking
                    // event with counts is sent only when at least one key exists.
                    countKeysByStatus(triple.second)?.let {
                        showDialog(DSADF.dsadg("", ""), it)
                    }
                } else {
                    // Only the layouts and the owner card are updated here, so the adapter and
                    // header keep whatever they showed before.
                    updatePairingViews(false)
                    bindOwnerKey(triple.second?.ownerKey)
                    countKeysByStatus(triple.second)?.let {
                        showDialog(DSADF.dsadg("", ""), it)
                    }
                }
            } else if (triple.first == DigitalKeyVehicleState.UNPAIRED) {
                // An UNPAIRED state sends its own tracking tag; any other state that is not PAIRED
                // is ignored.
                showDialog(DSADF.dsadg("", ""))
            }
        }
    }

    private suspend fun observePairingUrl() {

        viewModel.pairingUrlFlow().collectLatest { url ->
            if (url.hasText()) {
                Logger.appendLog("Digital Key Pairing Url: $url")
                context.openUrlIfValid(url!!)
            }
        }

    }

    /**
     * Orders keys by the natural ordering of their status, which for an enum is declaration order,
     * the same order sortKeys uses.
     */
    class StatusComparator<T> : Comparator<DigitalKeyModel.DigitalKeyObject> {
        override fun compare(a: DigitalKeyModel.DigitalKeyObject, b: DigitalKeyModel.DigitalKeyObject) =
            compareValues(a.digitalKeyObjectStatus, b.digitalKeyObjectStatus)
    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentDigitalKeyBinding

    /**
     * activityViewModels returns the instance owned by the host activity, so its state is shared
     * with other fragments of that activity and survives recreation of this fragment.
     */
    private val viewModel: DigitalKeyViewModel by activityViewModels()
    /**
     * Created with the fragment rather than its view, so the same adapter is reattached when the
     * view is rebuilt.
     */
    private val keysAdapter = DigitalKeyAdapter()
    /**
     * Open or closed state of the collapsible key list, flipped by the header click listener and
     * kept across key-list updates.
     */
    private var expanded: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentDigitalKeyBinding.inflate(inflater, container, false)
        // Setting a lifecycle owner lets LiveData expressions in the layout update on their own.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateDashboardImage()

        // The collectors are launched before setupKeyList starts loading, so the first loaded list
        // reaches all of them.
        collectPairingFlow()
        collectKeyListFlow()
        collectDialogFlow()
        collectRevokeDialogFlow()

        setupHelpAndPairingButton()
        setupWalletButton()
        setupAddNewKeyButton()
        setupLearnMoreButton()

        setupKeyList()
    }

    private fun updateDashboardImage() {
        // makeAndModel is destructured as a brand/model pair, and the when below picks the first
        // matching case.
        val (brand, model) = viewModel.makeAndModel
        val imageView = binding.dkDashboardImage
        when {
            // Brand comparisons ignore case. The first two cases need an exact model match and the
            // next two a substring match; anything else gets the default image.
            brand.equals(dsadg("", ""), true) &&
                    model.equals(dsadg("", ""), true) -> imageView.setImageResource(R.drawable.dk_dt_image)

            brand.equals(dsadg("", ""), true) &&
                    (model.equals(dsadg("", ""), true)
                            || model.equals(dsadg("", ""), true)) -> imageView.setImageResource(R.drawable.dk_kx_image)

            brand.equals(dsadg("", ""), true) &&
                    model.contains(dsadg("", ""), true) ->
                imageView.setImageResource(R.drawable.dk_lb_image)

            brand.equals(dsadg("", ""), true) &&
                    model.contains(dsadg("", ""), true) ->
                imageView.setImageResource(R.drawable.dk_ej_image)

            else -> imageView.setImageResource(R.drawable.dk_image_default)
        }
    }

    private fun collectPairingFlow() {
        // flowWithLifecycle uses STARTED by default, so collection stops when the view drops below
        // STARTED and restarts when it comes back.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isUnpairedFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { unpaired -> updatePairingViews(unpaired) }
        }
    }

    private fun collectKeyListFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.digitalKeyFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { keyList ->
                    updatePairingViews(keyList.flatMap().isNullOrEmpty())
                    keysAdapter.submitList(sortKeys(keyList.flatMap()))
                    bindOwnerKey(keyList.owner)
                    updateKeyListHeader(keyList.flatMap())
                }
        }
    }

    private fun collectDialogFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dialogFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { showDialog(it) }
        }
    }

    private fun collectRevokeDialogFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.revokeDialogFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { dialogTag ->
                    showDialog(dialogTag, countKeysByStatus(viewModel.digitalKeyFlow.value))
                }
        }
    }

    private fun setupHelpAndPairingButton() {
        // isMwb holds whether the brand equals one fixed value, ignoring case; it chooses between
        // two help texts.
        val isMwb = viewModel.makeAndModel.first.equals(dsadg("", ""), true)

        binding.dkUnpairedNeedHelp.apply {
            text = if (isMwb) lookupString(dsadg("", ""))
            else lookupString(dsadg("", ""))

            // HtmlTextView reports taps on the links inside its text
            linkClickListener = { link ->
                AppLog.appendLog("DigitalKey: Need Help clicked on: $link")
                this@DigitalKeyFragment.openUrlFromFragment(link)
            }
        }

        // The click is tracked before pairing starts, so the event is recorded even when the
        // device turns out to be incompatible.
        binding.dkPairingButton.setOnClickListener {
            hostActivity.trackClick(
                TrackedClickType.DIGITAL_KEY_START_PAIRING_CLICK,
                activityName = dsadg("", "")
            )
            startPairingFlow()
        }
    }

    private fun setupAddNewKeyButton() {
        binding.digitalKeyOwnerKey.digitalKeyListAddNewKey.setOnClickListener {
            hostActivity.trackClick(
                TrackedClickType.DIGITAL_KEY_ADD_NEW_KEY_CLICK,
                activityName = dsadg("", "")
            )
            startPairingFlow()
        }
    }

    private fun startPairingFlow() {
        // Android 12 (API 31, S) or later sends the pairing command; older versions log and switch
        // to the incompatible state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AppLog.appendLog(dsadg("", ""))
            viewModel.sendCommand()
        } else {
            AppLog.appendLog(dsadg("", ""))
            showIncompatibleState()
        }
    }

    private fun setupWalletButton() {
        binding.dkWalletButton.setOnClickListener {
            hostActivity.trackClick(
                TrackedClickType.DIGITAL_KEY_MANAGE_IN_WALLET_CLICK,
                activityName = dsadg("", "")
            )
            // Build.MANUFACTURER is lowercased before the comparison, so the choice between the
            // two destinations does not depend on case.
            val url = if (Build.MANUFACTURER.lowercase() == dsadg("", "")) {
                AppLog.appendLog(dsadg("", ""))
                dsadg("", "")
            } else {
                AppLog.appendLog(dsadg("", ""))
                dsadg("", "")
            }
            // openPlayStoreOrUrl receives whichever destination was chosen above.
            requireContext().openPlayStoreOrUrl(url)
        }
    }

    private fun setupLearnMoreButton() {
        binding.dkLearnMoreButton.setOnClickListener {
            hostActivity.trackClick(
                TrackedClickType.DIGITAL_KEY_LEARN_MORE_CLICK,
                activityName = dsadg("", "")
            )
            // Opens the looked-up learn-more address through openUrlIfValid with the fragment's
            // context.
            openUrlIfValid(context, lookupString(dsadg("", "")))
        }
    }

    /**
     * Makes the tooltip icon show the recall info dialog with a looked-up title and body.
     */
    private fun setupTooltipButton() {
        binding.dkTooltipInfo.setOnClickListener {
            showRecallInfo(
                hostActivity,
                lookupString(dsadg("", "")),
                lookupString(dsadg("", ""))
            )
        }
    }

    private fun setupKeyList() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Loading runs in the view's lifecycle scope, so it is cancelled if the view is
            // destroyed first.
            viewModel.loadDigitalKeys()
        }
        val recycleView = binding.keysRv
        recycleView.layoutManager = LinearLayoutManager(recycleView.context)
        recycleView.adapter = keysAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            // Submits every loaded list to the adapter in status order as well.
            viewModel.digitalKeyFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { list ->
                keysAdapter.submitList(sortKeys(list.flatMap()))
            }
        }
    }

    /**
     * sortedBy is stable, so keys with the same status keep their relative order. It returns a new
     * list, and a null input gives null.
     */
    private fun sortKeys(
        listToSort: List<DigitalKeyObject>?
    ): List<DigitalKeyObject>? = listToSort?.sortedBy { it.digitalKeyObjectStatus }

    /**
     * A true argument shows the unpaired layout and pairing button and hides the key list, the
     * paired info and the wallet button; false does the reverse. Callers pass whether the screen
     * is unpaired.
     */
    private fun updatePairingViews(paired: Boolean) {
        // goneIf hides the layouts that belong to the opposite state
        binding.dkUnpairedLinearLayout.visibleIf(paired) // Initial pairing screens
        binding.dkPairedKeyListLayout.goneIf(paired)  // Key List
        binding.dkPairedLinearLayout.goneIf(paired) // Paired and WB info
        binding.dkPairingButton.visibleIf(paired)  // Initial pairing button
        binding.dkWalletButton.goneIf(paired)
    }

    private fun countKeysByStatus(digitalKeyListModel: DigitalKeyObjectList?): DigitalKeyListAvailabilityCount? {
        val deviceCount = DigitalKeyListAvailabilityCount()
        val deviceCountList = digitalKeyListModel?.flatMap()
        // Returns null instead of zero counts for a null or empty list, which lets callers skip
        // the tracking call with ?.let.
        if (!deviceCountList.isNullOrEmpty()) {
            deviceCountList.forEach {
                // Exhaustive over the four statuses. For example, ACTIVE, ACTIVE, DELETED gives
                // active 2, deleted 1 and the other counts 0.
                when (it.digitalKeyObjectStatus) {
                    DigitalKeyObjectStatus.ACTIVE -> deviceCount.activeKeyCount++
                    DigitalKeyObjectStatus.DELETING -> deviceCount.deletingKeyCount++
                    DigitalKeyObjectStatus.SUSPENDED -> deviceCount.suspendedKeyCount++
                    DigitalKeyObjectStatus.DELETED -> deviceCount.deletedKeyCount++
                }
            }
            return deviceCount
        }
        return null
    }

    // Show information about digital key administrator
    private fun bindOwnerKey(ownerKey: DigitalKeyObject?) {
        // With no owner key, both the separator and the owner card are hidden.
        if (ownerKey == null) {
            binding.dkLineSeparator.visibility = View.GONE
            binding.digitalKeyOwnerKey.root.visibility = View.GONE
        } else {
            binding.dkLineSeparator.visibility = View.VISIBLE
            binding.digitalKeyOwnerKey.root.visibility = View.VISIBLE
            // The card title shows the owner key's friendly name.
            binding.digitalKeyOwnerKey.digitalKeyListItemTitle.text = ownerKey.friendlyName

            // Offer to add a new key only when the owner key was deleted
            binding.digitalKeyOwnerKey.digitalKeyListStartImage.visibleIf(
                DigitalKeyObjectStatus.DELETED == ownerKey.digitalKeyObjectStatus
            )
            // The add-new-key control is the one whose click handler restarts pairing through
            // startPairingFlow.
            binding.digitalKeyOwnerKey.digitalKeyListAddNewKey.visibleIf(
                DigitalKeyObjectStatus.DELETED == ownerKey.digitalKeyObjectStatus
            )

            // Labels are uppercased with Locale.ROOT so the result does not depend on the device
            // language, such as the dotted i in Turkish.
            binding.digitalKeyOwnerKey.digitalKeyListItemStatus.text =
                when (ownerKey.digitalKeyObjectStatus) {
                    DigitalKeyObjectStatus.ACTIVE -> lookupString(dsadg("", ""))
                        .uppercase(Locale.ROOT)

                    DigitalKeyObjectStatus.DELETING -> lookupString(dsadg("", "")).uppercase(
                        Locale.ROOT
                    )

                    DigitalKeyObjectStatus.SUSPENDED -> lookupString(dsadg("", "")).uppercase(
                        Locale.ROOT
                    )

                    DigitalKeyObjectStatus.DELETED -> lookupString(dsadg("", "")).uppercase(
                        Locale.ROOT
                    )
                }
            // DELETING and DELETED share the off drawable; hostActivity supplies the context that
            // resolves the drawables.
            binding.digitalKeyOwnerKey.digitalKeyListItemStatus.background = when (ownerKey.digitalKeyObjectStatus) {
                DigitalKeyObjectStatus.ACTIVE -> getDrawable(
                    hostActivity, R.drawable.ic_button_on
                )

                DigitalKeyObjectStatus.DELETING -> getDrawable(
                    hostActivity, R.drawable.ic_button_off
                )

                DigitalKeyObjectStatus.DELETED -> getDrawable(
                    hostActivity, R.drawable.ic_button_off
                )

                DigitalKeyObjectStatus.SUSPENDED -> getDrawable(
                    hostActivity, R.drawable.ic_button_suspended
                )
            }
        }
    }

    @SuppressLint("")
    private fun updateKeyListHeader(digitalKeyList: List<DigitalKeyObject>?) {
        // With six or more keys => Show header with listSize with Arrow that shows the listing of the keys
        digitalKeyList?.let { listSize ->
            when (listSize.size) {
                // The when checks its cases in order, so an empty list matches here first and
                // hides both the header and the list; sizes 1 to 5 fall to the next case.
                0 -> {
                    binding.expandableListHeader.root.visibility = View.GONE
                    binding.keysRv.visibility = View.GONE
                }

                in (0..5) -> {
                    // With five or fewer keys => Don't show the header and show all the keys automatically
                    binding.expandableListHeader.root.visibility = View.GONE
                    binding.keysRv.visibility = View.VISIBLE
                }

                else -> {
                    // Six or more keys show a header with the count and a collapsed list. For
                    // example, 7 keys give a header showing 7 with the list hidden until it is
                    // tapped.
                    binding.expandableListHeader.root.setBackgroundColor(Color.WHITE)
                    binding.expandableListHeader.headerTitle.text =
                        lookupString(dsadg("", ""), digitalKeyList.size)
                    binding.expandableListHeader.root.visibility = View.VISIBLE
                    binding.keysRv.visibility = View.GONE
                }
            }
        }
        // Registered again on every call, replacing the previous listener; each tap flips the
        // visibility from the current expanded value and then inverts the flag.
        binding.expandableListHeader.root.setOnClickListener {
            if (!expanded) {
                binding.keysRv.visibility = View.VISIBLE
                // Arrow rotation shows the state: 270 degrees when open, 90 when closed.
                binding.expandableListHeader.arrowSettingExpandable.rotation = 270f
            } else {
                binding.keysRv.visibility = View.GONE
                binding.expandableListHeader.arrowSettingExpandable.rotation = 90f
            }
            expanded = !expanded
        }
    }

    /**
     * Hides every pairing-related view and shows the incompatible notice with the learn-more
     * button, so pairing cannot be started from this screen.
     */
    private fun showIncompatibleState() {
        // Hide pairing screens, show banner and disable pairing
        binding.dkUnpairedLinearLayout.makeGone()
        binding.dkPairedLinearLayout.makeGone()
        binding.dkPairingButton.makeGone()
        binding.dkWalletButton.makeGone()
        binding.dkIncompatibleLinearLayout.show()
        binding.dkLearnMoreButton.show()

        // Reports the incompatible screen under its own tag.
        showDialog(dsadg("", ""))
    }

    /**
     * Sends an analytics event that uses the tag as the screen name and attaches the optional key
     * counts. No dialog is shown on screen.
     */
    private fun showDialog(dialogTag: String, count: DigitalKeyListAvailabilityCount? = null) {
        AnalyticsTracker2.sendTrackingEvent(
            hostActivity, this, screenName = dialogTag, availableCount = count
        )
    }

}
