/*
 * Shows reminder choices for a service appointment and books the appointment with them. Reminders
 * published by the view model are merged with its stored editable reminders and shown through a
 * ReminderAdapter, whose checkbox callbacks come back to this fragment. The action button starts
 * disabled, is enabled once the merged list has items, and after each checkbox change follows
 * whether any reminder is checked. Tapping it calls bookAppointment with the navigation arguments;
 * success and error events show banners, and the loading flag drives the base fragment's primary
 * and secondary actions.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.adapter.ReminderAdapter
import app.alerts.ui.ServiceResultNavigator.showErrorBanner
import app.dialog.showBanner
import app.scheduler.appointment.ServiceSchedulerRepository as NaftaServiceSchedulerRepository
import app.scheduler.reminder.ReminderViewModel
import app.scheduler.reminder.SchedulerViewModel
import app.ui.base.BaseLoginFragment
import app.util.observeData
import app.util2.addIfAbsent
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentServiceSchedulerReceiveRemindersScreenBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.servicescheduler.ReminderItemNafta
import com.zaldetra.global.myuconnect.view.LocalizedButton

class ServiceSchedulerReceiveReminders: BaseLoginFragment(), ReminderAdapter.OnCheckBoxClickListener {

    interface Listener {
        fun onDestinationChanged2(@IdRes destinationId: Int)
    }

    var listener: Listener? = null

    val args: ServiceSchedulerReceiveRemindersArgs by navArgs()
    private lateinit var binding: FragmentServiceSchedulerReceiveRemindersScreenBinding
    /**
     * Uses no thread locking, so it must be read on the main thread. The lookup runs on first use,
     * which is in onViewCreated, after the view exists.
     */
    val navController: NavController by lazy(mode = LazyThreadSafetyMode.NONE) { findNavController() }
    private val serviceSchedulerViewModel: SchedulerViewModel by activityViewModels()
    /**
     * Scoped to this fragment, but built from the activity-scoped SchedulerViewModel's config. The
     * cast throws ClassCastException if that config is not the repository type imported here.
     */
    val reminderViewModel: ReminderViewModel by viewModels(ownerProducer = { this }) {
        ReminderViewModel.createViewModelFactory(
            this,
            serviceSchedulerViewModel.config as NaftaServiceSchedulerRepository,
            this@ServiceSchedulerReceiveReminders.arguments
        )
    }

    private val adapter = ReminderAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentServiceSchedulerReceiveRemindersScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the style and isEnabled start disabled; the reminder observer below enables the
        // button once items arrive.
        binding.ssrReceiveReminderBtn.setStyle(LocalizedButton.Style.DISABLED)
        notifyCurrentDestinationId()
        setupProgressView()
        setupUpdateEvent()
        setupUpdateError()

        binding.ssrReceiveReminderBtn.isEnabled = false
        binding.ssrReceiveReminderBtn.setOnClickListener {
            reminderViewModel.bookAppointment(args.appointmentId, args.departmentId, args.appointmentTime)
        }

        reminderViewModel.reminderArrayData.observe(viewLifecycleOwner) {
            var newList = arrayListOf<ReminderItemNafta>()
            // The !! throws if the LiveData ever emits null.
            for (nafta in it!!){
                newList.addIfAbsent(nafta)
            }
            // Add stored reminders whose time is not already in the list
            for (nafta in reminderViewModel.editableReminders) {
                var found = false
                if (newList.isNotEmpty()) {
                    for (elem in newList) {
                        // Items are matched by timeString, not by equality. If the new data and
                        // the stored list both hold the same time, the item from the new data is
                        // kept.
                        if (elem.elem.timeString == nafta.elem.timeString) {
                            found = true
                            break
                        }
                    }
                }
                if (!found) {
                    newList.addIfAbsent(nafta)
                }
            }
            // The merged list can only be empty when the stored reminders were empty too, because
            // any stored item would have been added. The button keeps its current state in that
            // case.
            if (newList.isEmpty()) {
                binding.reminderRecyclerView.adapter = adapter
                adapter.submitList(reminderViewModel.editableReminders)
            } else {
                binding.ssrReceiveReminderBtn.isEnabled = true
                // Stores the merged list so that later emissions and checkbox updates work on the
                // same items.
                reminderViewModel.editableReminders = newList
                binding.reminderRecyclerView.adapter = adapter
                adapter.submitList(newList)
            }
        }
    }

    override fun onCheckBoxClick(isChecked: Boolean, text: String) {
        reminderViewModel.updateCheckBox(isChecked, text)
        // This value is overwritten by the branch below. The final state depends on whether any
        // reminder is still checked, not on this one box. For example, unchecking one of two
        // checked reminders leaves the button enabled.
        binding.ssrReceiveReminderBtn.isEnabled = isChecked
        if (reminderViewModel.getCheckedReminders().isNotEmpty()) {
            binding.ssrReceiveReminderBtn.setStyles(LocalizedButton.Style.BLACK, LocalizedButton.Style.GREY)
            binding.ssrReceiveReminderBtn.isEnabled = true
        } else {
            binding.ssrReceiveReminderBtn.setStyle(LocalizedButton.Style.DISABLED)
            binding.ssrReceiveReminderBtn.isEnabled = false
        }
    }

    private fun setupUpdateEvent() {
        observeData(
            liveData = reminderViewModel.successEventData,
            owner = viewLifecycleOwner,
            onSuccess = {
                showSuccessBanner()
            }
        )
    }

    private fun showSuccessBanner(){
        showBanner(requireActivity().supportFragmentManager, BannerType.SUCCESS,  lookupString("SSR_61"), lookupString("SSR_177"))
        // The pop is non-inclusive, so the success fragment remains as the top destination.
        findNavController().popBackStack(R.id.serviceSchedulerSuccessFragment, false)
    }

    private fun setupUpdateError() {
        observeData(
            liveData = reminderViewModel.errorEventData,
            owner = viewLifecycleOwner,
            onSuccess = {
                showErrorBanner(this)
            }
        )
    }

    private fun setupProgressView() {
        reminderViewModel.isLoading.observe(viewLifecycleOwner) {
            // True calls onPrimaryAction and false calls onSecondaryAction; both come from
            // BaseLoginFragment.
            if (it) onPrimaryAction()
            else onSecondaryAction()
        }
    }

    override fun onAttach(context: Context) {
        // The safe cast leaves listener null when the host does not implement Listener.
        listener = context as? Listener
        super.onAttach(context)
    }

    fun notifyCurrentDestinationId() {
        // Nothing is sent when the controller has no current destination.
        listener?.onDestinationChanged2(navController.currentDestination?.id ?: return)
    }

    override fun onDetach() {
        // Clearing the listener keeps this fragment from holding the activity after detach.
        listener = null
        super.onDetach()
    }
}
