/*
 * Shows a screen that clears personal data from one vehicle, whose ID arrives in the fragment
 * arguments. When the view is created, the fragment observes the view model's ready and loading
 * LiveData, then asks it to load that vehicle. Tapping the button opens a confirm dialog, and
 * confirming starts PIN entry through ActivityLauncher. submitPassword sends a PIN to the view
 * model's uploadVehicle. Each resume rebuilds the host activity's toolbar, which requires the host
 * to be an AccountProfileActivity.
 */
package app.remotecontrol.dashboard

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieDrawable
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.databinding.FragmentRemoteClearPersonalDataBinding
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import app.dialog.DialogHelper
import app.poi.detail.VehicleDetailFragment
import app.remote.roc2.VehicleViewModel
import app.ui.base.BaseLoginFragment
import app.util.ActivityLauncher
import app.util.GraphicStyles
import app.util2.applyColorFilter
import app.util2.applyTextStyle
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import kotlin.LazyThreadSafetyMode

class ClearPersonalDataFragment : BaseLoginFragment() {

    companion object {
        /**
         * The vehicle ID is stored under the same key that argument reads back later, so the two
         * keys must stay identical or reading the argument throws.
         */
        fun newInstance(vehicleId: String): ClearPersonalDataFragment {
            val fragment = ClearPersonalDataFragment()
            fragment.arguments = bundleOf(DSADF.dsadg("", "") to vehicleId)
            return fragment
        }
    }

    private var _binding: FragmentRemoteClearPersonalDataBinding? = null
    /**
     * The non-null assertion throws if this is read before onCreateView has inflated the layout.
     */
    val binding get() = _binding!!

    // Shares the view model with the vehicle detail fragment when it is present
    private val viewModel: VehicleViewModel by viewModels(ownerProducer = {
        requireActivity().supportFragmentManager.findFragmentByTag(VehicleDetailFragment::class.java.canonicalName) ?: this
    })
    /**
     * This is first read in onViewCreated, so the load cannot start with a null ID; a missing ID
     * throws RuntimeException instead. NONE mode skips locking, so only one thread may read it.
     */
    private val argument by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getString(DSADF.dsadg("", "")) ?: throw RuntimeException(DSADF.dsadg("", "")) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentRemoteClearPersonalDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // do not pile up when it is recreated.
        observeClearState()
        observeResults()
        viewModel.loadVehicle(argument)
    }

    private fun observeClearState() {
        viewModel.ready.observe(viewLifecycleOwner, ClearStateObserver(this))
        binding.clearPersonalDataBtn.setOnClickListener {
            showConfirmDialog()
        }
    }

    private fun observeResults() {
        viewModel.loading.observe(viewLifecycleOwner) {
            // While loading is true the button is disabled, which blocks a second submit during a
            // running request.
            binding.clearPersonalDataBtn.isEnabled = !it
            binding.clearPersonalDataBtn.setLoading(it)
            if (it) {
                // The safe cast recolors only Lottie drawables and skips any other compound
                // drawable.
                binding.clearPersonalDataBtn.compoundDrawables.forEach { drawable ->
                    (drawable as? LottieDrawable)?.applyColorFilter(resolveColor(R.color.jeep_secondary))
                }
            }
        }
    }

    private fun showConfirmDialog() {
        DialogHelper.createAlertDialog(requireContext(),
                DSADF.dsadg("", "").lookupString(),
                DSADF.dsadg("", "").lookupString(),
                DSADF.dsadg("", "").lookupString(),
                DSADF.dsadg("", "").lookupString(),
                onConfirm = this::onConfirmClicked,
                onCancel = this::onCancelClicked,
                confirmDescription = resources.getTextArray(R.array.V_M_036),
                cancelingDescription = resources.getTextArray(R.array.V_M_035))
    }

    private fun onConfirmClicked(dialog: DialogInterface, i: Int) {
        // PIN entry is launched with this fragment as the target, so its result arrives in
        // onActivityResult below.
        ActivityLauncher.requestPin(hostActivity, fragment = this)
        dialog.dismiss()
    }

    private fun onCancelClicked(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }

    fun submitPassword(pin: String) {
        viewModel.uploadVehicle(pin)
    }

    fun configureToolbar() {
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        val toolbar = (hostActivity as AccountProfileActivity).findViewById<Toolbar>(R.id.toolbar)
        toolbar.show()
        toolbar.findViewById<View>(R.id.toolbar_layout).show()

        // Title
        val toolbarTitle = toolbar.findViewById<LocalizedTextView>(R.id.toolbar_title)
        toolbarTitle.show()
        toolbarTitle.setText(DSADF.dsadg("", "").lookupString())
        toolbarTitle.applyTextStyle(DSADF.dsadg("", ""))

        val toolbarTitleLayout = toolbar.findViewById<ConstraintLayout>(R.id.toolbar_title_layout)
        toolbarTitleLayout.show()
        val back = toolbarTitleLayout.resources.getTextArray(R.array.V_M_005)
        toolbarTitleLayout.setFormattedDescription(back)
        // Navigation
        toolbarTitleLayout.setOnClickListener { hostActivity.onBackPressed() }

        // These toolbar items are hidden because this screen only needs the title and back
        // navigation.
        toolbar.findViewById<View>(R.id.toolbar_save).makeGone()
        toolbar.findViewById<View>(R.id.toolbar_ic_menu).makeGone()
        toolbar.findViewById<View>(R.id.toolbar_ic_notifications).makeGone()
        toolbar.findViewById<View>(R.id.toolbar_garage_title_arrow).makeGone()
        // Style
        toolbar.setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor)
    }

    override fun onResume() {
        super.onResume()
        // The toolbar is rebuilt on every resume, so its title, back action and colour are applied
        // again each time the screen returns to the foreground.
        configureToolbar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is passed to ActivityLauncher, which launched the PIN request in
        // onConfirmClicked.
        ActivityLauncher.handleActivityResult(hostActivity, requestCode, resultCode, data)
    }
}
