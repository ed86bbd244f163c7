/*
 * Shows one data-sharing consent choice as an accept/decline radio row in a list, backed by a
 * ConsentViewModel shared with the host activity. When the vehicle LiveData emits, the fragment
 * builds one preference from viewModel.lcfsStatus, keeps a baseline list and a copied working
 * list, and submits the working list to the adapter. Radio changes go from the view holder through
 * the adapter callback into onPreferenceToggled, which updates the working item and
 * viewModel.lcfsStatus. The confirm button then picks a discard dialog, a confirm dialog, a direct
 * save, or leaving the screen. Banner events from the view model report the outcome and close the
 * screen on success.
 */
package a.c.a.a.d.datasharing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util2.localizeKey as localize
import app.util2.showIf
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.AnalyticsTracker2
import app.util.observeData
import app.vehicle.viewmodel.ConsentViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.databinding.FragmentDataSharingPreferencesBinding
import com.zaldetra.global.myuconnect.databinding.ItemDataSharingPreferencesBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.GenericDialogFragment
import com.zaldetra.global.myuconnect.model.BannerTypeData
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.xtn.seapsdk.DSADF

class DataSharingPreferencesFragment : BaseLoginFragment() {

    /**
     * activityViewModels scopes the view model to the host activity, so lcfsStatus and pendingSave
     * are shared with other fragments of that activity and outlive this fragment.
     */
    private val viewModel: ConsentViewModel by activityViewModels()
    private lateinit var binding: FragmentDataSharingPreferencesBinding
    private lateinit var adapter: PreferencesAdapter

    /**
     * Baseline list, rebuilt on each vehicle emission; currentPreferences holds copies, so toggles
     * change the working items and leave these untouched.
     */
    private var originalPreferences: List<DataSharingPreference> = emptyList()
    private var currentPreferences: List<DataSharingPreference> = emptyList()

    private var confirmDialog: GenericDialogFragment? = null
    private var alertDialog: GenericDialogFragment? = null

    /**
     * The cast runs on first use and throws ClassCastException if the fragment is hosted by any
     * other activity.
     */
    private val accountActivity: AccountProfileActivity by lazy { hostActivity as AccountProfileActivity }
    /**
     * Reads the argument stored by newInstance and throws RuntimeException if it is absent; it is
     * first read in onViewCreated, and only when lcfsAvailable is false.
     */
    private val argumentString: String by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getString(DSADF.dsadg("", "")) ?: throw RuntimeException(DSADF.dsadg("", "")) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDataSharingPreferencesBinding.inflate(inflater, container, false).apply {
            // Binds the layout to the view lifecycle rather than the fragment, so bound data stops
            // updating when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The vehicle is loaded only when lcfsAvailable is false; otherwise the view model's
        // existing state is reused.
        if(!viewModel.lcfsAvailable){
            viewModel.loadVehicle(argumentString)
        }
        // Observers can lead to onVehicleChanged, which calls submitList on the lateinit adapter,
        // so the adapter must be created first.
        setupRecyclerView()
        observeViewModel()

        accountActivity.apply {
            showCenterTitle()
            setToolbarTitle(title= localize(DSADF.dsadg("", "")))
        }

        binding.btnConfirmChanges.setOnClickListener { onConfirmClick(it) }
        AnalyticsTracker2.trackUbiAnalytics(DSADF.dsadg("", ""))
    }

    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner, Observer(::onConsentStateChanged))
        viewModel.vehicle.observe(viewLifecycleOwner, Observer(::onVehicleChanged))
        observeData(viewModel.banner, viewLifecycleOwner, ::showBanner)
    }

    /**
     * The list comes from viewModel.lcfsStatus, not from the vehicle argument, and always holds
     * exactly one entry.
     */
    private fun onVehicleChanged(vehicle: Vehicle?) {
        originalPreferences = buildList {
            add(
                DataSharingPreference(
                    title = DSADF.dsadg("", ""),
                    isAccepted = viewModel.lcfsStatus
                )
            )
        }
        // Example: lcfsStatus true gives original [true] and current [true] as separate objects;
        // choosing decline sets current[0] to false while original[0] stays true.
        currentPreferences = originalPreferences.map { it.copy() }
        adapter.submitList(currentPreferences)
    }

    /**
     * A true loading value goes to onPrimaryAction, and false goes to onSecondaryAction.
     */
    private fun onConsentStateChanged(status: Boolean ) {
        if (status) {
            onPrimaryAction()
        } else {
            onSecondaryAction()
        }
    }

    /**
     * The main button saves consents and the close button only records a click; if newInstance
     * returns null, nothing is shown and confirmDialog becomes null.
     */
    private fun showConfirmDialog() {
        confirmDialog = GenericDialogFragment.newInstance(
            title = localize(DSADF.dsadg("", "")),
            description = DSADF.dsadg("", ""),
            primaryActionButton = localize(DSADF.dsadg("", "")),
            secondaryActionButton = DSADF.dsadg("", ""),
            mainButtonText = localize(DSADF.dsadg("", "")),
            style = LocalizedButton.Style.BLACK,
            marginStart = 22,
            marginEnd = 22
        )?.apply {
            setOnCloseButtonClickListener(::onCloseDialogClick)
            setOnMainButtonClickListener { onConfirmDialogClick() }
            AnalyticsTracker2.trackUbiAnalytics(DSADF.dsadg("", ""))

            accountActivity.trackClick(TrackedClickType.PRIVACY_POPUP_PREFERENCES_OPEN)
        }?.also {
            it.show(
                childFragmentManager,
            )
        }
    }

    /**
     * Shown when a preference is still unanswered; a null result from newInstance skips show.
     */
    private fun showDiscardDialog() {
        alertDialog = GenericDialogFragment.newInstance(
            title = localize(DSADF.dsadg("", "")),
            description = DSADF.dsadg("", ""),
            primaryActionButton = localize(DSADF.dsadg("", "")),
            secondaryActionButton = DSADF.dsadg("", ""),
            marginStart = 22,
            marginEnd = 22
        )?.also {
            it.show(
                childFragmentManager,
            )
        }
    }

    /**
     * The outcome of the save is reported back through the banner LiveData observed in
     * observeViewModel.
     */
    private fun onConfirmDialogClick() {
        accountActivity.trackClick(TrackedClickType.PRIVACY_POPUP_PREFERENCES_CONFIRM_POPUP_CLICK)
        viewModel.saveConsents()
    }

    private fun setupRecyclerView() {
        adapter = PreferencesAdapter {
            onPreferenceToggled(it)
        }
        binding.recyclerView.apply {
            adapter = this@DataSharingPreferencesFragment.adapter
            layoutManager = LinearLayoutManager(accountActivity)
            hasFixedSize()
        }
    }

    /**
     * Keeps currentPreferences and lcfsStatus in step with the radio choice; only the first entry
     * is touched, matching the single-entry list.
     */
    private fun onPreferenceToggled(status: Boolean) {
        currentPreferences.firstOrNull()?.isAccepted = status
        viewModel.lcfsStatus = status
    }

    private fun onCloseDialogClick(view: View) {
        accountActivity.trackClick(TrackedClickType.PRIVACY_POPUP_PREFERENCES_CLOSE_POPUP_CLICK)
    }

    /**
     * Order matters: the unanswered check runs first, because hasRejectedPreference counts null as
     * accepted. Example: [null] opens the discard dialog, [false] opens the confirm dialog, [true]
     * with pending changes saves, and [true] without pending changes sets pendingSave and goes
     * back.
     */
    private fun onConfirmClick(view: View) {
        val original = originalPreferences
        val current = currentPreferences

        val modifiedStates = original.indices.zip(current.indices)
            .map { (i, j) -> original[i].isAccepted == current[j].isAccepted }

        modifiedStates.all { it }
        when {
            hasUnansweredPreference() -> showDiscardDialog()
            hasRejectedPreference() -> showConfirmDialog()
            viewModel.hasPendingChanges() -> {
                viewModel.saveConsents()
            }
            else -> {
                viewModel.pendingSave = true
                requireActivity().onBackPressed()
            }
        }

        // Runs after every branch, so the confirm click is tracked whether a dialog opens, a save
        // starts or the screen closes.
        hostActivity.trackClick(TrackedClickType.PRIVACY_POPUP_PREFERENCES_CONFIRM_CLICK)
    }

    private fun showBanner(data: BannerTypeData) {
        val title = data.title
        val subTitle: String? = data.subTitle
        val isSuccess = data is BannerTypeData.Success

        // Success maps to SUCCESS, Error to ERROR and Timeout to ALERT.
        val bannerType: BannerType = when (data) {
            is BannerTypeData.Success -> BannerType.SUCCESS
            is BannerTypeData.Error -> BannerType.ERROR
            is BannerTypeData.Timeout -> BannerType.ALERT
        }

        // The banner is placed on the activity's fragment manager rather than
        // childFragmentManager, so it can stay visible after this fragment is popped below.
        DialogHelper.showTopBanner(
            requireActivity().supportFragmentManager,
            type = bannerType,
            title = localize(title),
            subtitle = localize(subTitle),
        )

        // Only a successful result closes the screen; error and timeout banners leave the user on
        // it.
        if (isSuccess) {
            accountActivity.onBackPressed()
        }
    }

    /**
     * Only an explicit false counts as rejected, since null falls back to true.
     */
    private fun hasRejectedPreference() = currentPreferences.any { !(it.isAccepted ?: true) }
    private fun hasUnansweredPreference() = currentPreferences.any { it.isAccepted == null }

    /**
     * isAccepted is null while the user has not chosen; it is a var so the holder and fragment can
     * update items in place.
     */
    data class DataSharingPreference(
        val title: String, var isAccepted: Boolean?,
    )

    /**
     * preferences is the adapter's currentList captured when the holder was created, and the
     * holder writes into it by position.
     */
    class PreferenceViewHolder(
        val binding: ItemDataSharingPreferencesBinding,
        val preferences: List<DataSharingPreference>,
        val onToggle: (Boolean) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DataSharingPreference, isLast: Boolean, position: Int) {
            with(binding) {
                // The divider's visibility follows isLast.
                divider.showIf(isLast)
                title.apply {
                    setText(localize(item.title))
                }
                // A null answer leaves the radio group's current check as it is.
                item.isAccepted?.let {
                    radioGroup.check(if (it) R.id.radio_button_accept else R.id.radio_button_decline)
                }
                // The listener is replaced on each bind; the accept id maps to true and any other
                // checked id maps to false.
                radioGroup.setOnCheckedChangeListener { _, checkedId ->
                    val accepted = checkedId == R.id.radio_button_accept
                    preferences[position].isAccepted = accepted
                    onToggle(accepted)
                }
            }
        }
    }

    class PreferencesAdapter(
        private val onToggleListener: (Boolean) -> Unit,
    ) : ListAdapter<DataSharingPreference, PreferenceViewHolder>(DIFF_CALLBACK) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferenceViewHolder {
            val binding = ItemDataSharingPreferencesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Passes the list as it is at creation time, so the holder indexes into that snapshot.
            return PreferenceViewHolder(binding, currentList, onToggleListener)
        }

        override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
            val item = currentList[position]
            // Example: with one item, position 0 gives isLast true.
            val isLast = position == currentList.size - 1
            holder.bind(item, isLast, position)
        }
    }

    companion object {
        /**
         * Items are matched by title, and their contents by data class equality on title and
         * isAccepted.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<DataSharingPreference>() {
            override fun areItemsTheSame(oldItem: DataSharingPreference, newItem: DataSharingPreference) = oldItem.title == newItem.title
            override fun areContentsTheSame(oldItem: DataSharingPreference, newItem: DataSharingPreference) = oldItem == newItem
        }

        /**
         * Stores the argument under the key that argumentString reads back in the new fragment.
         */
        fun newInstance(argument: String): DataSharingPreferencesFragment {
            return DataSharingPreferencesFragment().apply {
                arguments = bundleOf(DSADF.dsadg("", "") to argument)
            }
        }
    }
}
