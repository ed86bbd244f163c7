/*
 * Lets the user pick one Bluetooth pairing system from a list passed in navigation arguments, then
 * loads that system's devices and moves on to phone selection. Two view models are used: an
 * activity-scoped one that remembers the chosen system and RSE system id for later screens, and a
 * fragment-scoped one that loads devices and reports loading, error and timeout events. The
 * selection lives in selectedSystemData and selectedItem, which the adapter's view holders read
 * and write. Tapping Next starts a device load, and the devicesResponse observer then navigates
 * away.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.BannerDialogs
import app.telvibex.navigation.BPFragmentDirections
import app.pritarex.viewmodel.BluetoothPairingViewModel
import app.pritarex.viewmodel.TelviBexViewModel
import app.ui.base.BaseLoginFragment
import app.util.observeData
import app.util2.createLottieDrawable
import app.util2.lookupString
import com.bumptech.glide.Glide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.telvibex.BPSystem
import com.zaldetra.global.myuconnect.view.LocalizedRadioButton
import com.zaldetra.global.myuconnect.view.StepBar
import com.xtn.seapsdk.DSADF

class BPSelectSystemFragment : BaseLoginFragment() {

    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BPSystem>() {
            override fun areItemsTheSame(oldItem: BPSystem, newItem: BPSystem): Boolean {
                return oldItem.systemSalesCode == newItem.systemSalesCode
            }

            override fun areContentsTheSame(oldItem: BPSystem, newItem: BPSystem): Boolean {
                return oldItem == newItem
            }
        }
    }

    private val telviBexViewModel: TelviBexViewModel by activityViewModels()
    private val viewModel: BluetoothPairingViewModel by viewModels({ this })

    val args: BPSelectSystemFragmentArgs by navArgs()

    lateinit var navController: NavController
    lateinit var adapter: SystemAdapter
    var recyclerView: RecyclerView? = null

    val selectedSystemData = MutableLiveData<BPSystem>()

    // Adapter position of the checked system, -1 when none is checked
    var selectedItem = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bluetooth_pairing_select_system, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()

        // Seeding the selection before setupNavigation registers its observer means Next starts
        // enabled when a system was already chosen earlier in the activity.
        selectedSystemData.value = telviBexViewModel.bluetoothSystem.value
        setupNavigation()
        setupStepBar()
        setupRecyclerView()
        setupGetDevices()
        setupProgressView()
        setupErrorEvent()
        setupTimeoutEvent()
    }

    private fun setupStepBar() {
        view?.findViewById<StepBar>(R.id.stepbar_bp_system)?.let { stepBar ->
            stepBar.selectedIndex = 0
        }
    }

    fun setupGetDevices() {
        // This fires only after loadDevices has returned a result, which opens the phone-selection
        // screen with the loaded devices.
        viewModel.devicesResponse.observeData(viewLifecycleOwner) { devices ->
            navController.navigate(BPFragmentDirections.actionToEditBPSelectPhone(devices, false))
        }
    }

    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.bp_select_system_recycler_view)?.let { recyclerView ->
            this.recyclerView = recyclerView
            adapter = SystemAdapter()
            adapter.submitList(args.systemsResponse.systems)
            recyclerView.layoutManager = LinearLayoutManager(context)
            // Rows are added and removed without changing the list's own size, so RecyclerView can
            // skip re-measuring itself.
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
        }
    }

    private fun setupNavigation() {
        view?.findViewById<View>(R.id.toolbar_close)?.setOnClickListener {
            // popBackStack returns false when nothing is left on this back stack, and then the
            // whole activity is closed.
            if (!navController.popBackStack()) {
                requireActivity().finish()
            }
        }

        view?.findViewById<View>(R.id.bp_select_system_next_button)?.setOnClickListener {
            // The order matters: the shared view model stores the choice and RSE id for later
            // screens before the device request starts.
            telviBexViewModel.selectBluetoothSystem(selectedSystemData.value)
            telviBexViewModel.rseSystemId.value = args.systemsResponse.rseSystemId
            viewModel.loadDevices(selectedSystemData.value?.systemSalesCode)
        }

        // Next stays disabled until a system is selected, including when the seeded value is null.
        selectedSystemData.observe(viewLifecycleOwner) { system ->
            enableNextButton(system != null)
        }
    }

    private fun enableNextButton(enable: Boolean) {
        view?.findViewById<View>(R.id.bp_select_system_next_button)?.let { nextButton ->
            nextButton.isEnabled = enable
            // Enabled and disabled states are shown by tinting the background dark grey or light
            // grey, resolved against the host activity's theme.
            val color =
                nextButton.resources.getColor(
                    if (enable) R.color.deepGrey else R.color.light_grey,
                    hostActivity.theme
                )
            nextButton.background.setTint(color)
        }
    }

    private fun setupErrorEvent() {
        viewModel.errorEvent.observeData(viewLifecycleOwner) {
            BannerDialogs.showErrorBanner(this@BPSelectSystemFragment)
        }
    }

    private fun setupTimeoutEvent() {
        viewModel.timeoutEvent.observeData(viewLifecycleOwner) {
            BannerDialogs.showAlertBanner(this@BPSelectSystemFragment)
        }
    }

    private fun setupProgressView() {
        // The base-class actions run while devices load and when loading ends.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) onPrimaryAction() else onSecondaryAction()
        }
    }


    inner class SystemAdapter : ListAdapter<BPSystem, SystemViewHolder>(DIFF_CALLBACK) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SystemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)

            val view =
                layoutInflater.inflate(R.layout.bp_select_system_item_view, parent, false)

            return SystemViewHolder(view)
        }

        override fun onBindViewHolder(holder: SystemViewHolder, position: Int) {
            val system = getItem(position)
            holder.bind(system)
        }

        // The last item gets its own view type
        override fun getItemViewType(position: Int): Int {
            // For example, with three systems, positions 0 and 1 get type 0 and position 2 gets
            // type 1.
            return if (position == itemCount - 1)
                1
            else
                0
        }
    }

    inner class SystemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val descriptionView: TextView = itemView.findViewById(R.id.bp_system_description)
        val radioButton: LocalizedRadioButton =
            itemView.findViewById(R.id.bp_select_system_radio_and_title)
        val iconView: ImageView = itemView.findViewById(R.id.bp_system_icon)

        fun bind(system: BPSystem?) {
            radioButton.text = system?.systemDisplayName ?: DSADF.dsadg("", "")
            descriptionView.text = system?.systemDescription ?: DSADF.dsadg("", "")

            val imageUrl = system?.systemImage
            val progressDrawable = requireContext().createLottieDrawable(R.raw.lottie_fsloaderv2, 0.5f)
            // Glide is tied to the fragment's lifecycle, shows an animated loader while the image
            // loads, and uses a fixed drawable if the load fails.
            Glide.with(this@BPSelectSystemFragment)
                .load(imageUrl)
                .placeholder(progressDrawable)
                .error(R.drawable.owners_manual_video_placeholder)
                .into(iconView)

            val bluetoothSystem = telviBexViewModel.bluetoothSystem.value
            // A system chosen on an earlier visit is restored here by matching sales codes, and
            // that row's position becomes selectedItem.
            if (bluetoothSystem != null && bluetoothSystem.systemSalesCode == system?.systemSalesCode) {
                selectedItem = adapterPosition
            }

            if (adapterPosition == selectedItem) {
                radioButton.isChecked = true
                // The checked row is hidden from accessibility services and unchecked rows stay
                // visible to them.
                itemView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            } else {
                radioButton.isChecked = false
                itemView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }

            // The listener is replaced on every bind, so it always refers to the system this
            // recycled holder currently shows.
            radioButton.setOnCheckedChangeListener { button, isChecked ->
                if (button.isChecked) {
                    // Clearing the shared choice stops the restore check in bind from moving
                    // selectedItem back to the old row. For example, if row 0 was restored and the
                    // user checks row 2, then after the rebind only row 2 matches selectedItem.
                    telviBexViewModel.selectBluetoothSystem(null)
                    selectedItem = adapterPosition

                    if (isChecked) {
                        itemView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        selectedSystemData.value = system
                    }

                    recyclerView?.let {
                        if (!it.isComputingLayout) {
                            // Rebinding every row unchecks the others. The rebind is skipped
                            // during a layout pass, because RecyclerView does not allow adapter
                            // notifications while it computes layout.
                            adapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    itemView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }
            }

            // The row's description joins two looked-up strings, and the second one is filled in
            // with the system's display name.
            itemView.contentDescription = lookupString(DSADF.dsadg("", "")) +
                    lookupString(DSADF.dsadg("", ""), system?.systemDisplayName ?: DSADF.dsadg("", ""))
        }
    }
}
