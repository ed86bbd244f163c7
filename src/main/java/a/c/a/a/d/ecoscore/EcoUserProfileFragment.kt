/*
 * Lists the VIN list from the activity-scoped MelleDorViewModel in a RecyclerView and lets the
 * user pick one entry. The choice is written back to the view model when the confirm button is
 * tapped, then the screen closes. The adapter holds the pending pick: row taps arrive through
 * AdapterCallback, and onTripChanged switches the confirm button on or off. Observing
 * selectedPerson also pushes later view-model changes into the adapter. onViewCreated must run
 * first, because the listeners use the lateinit views and adapter it sets up.
 */
package a.c.a.a.d.ecoscore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.melledor.viewmodel.MelleDorViewModel
import app.util2.lookupString
import app.util2.setEnabledWithAlpha
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class EcoUserProfileFragment : EcoBaseFragment(), MelleDorAdapter.TripListener {

    companion object {
        fun createInstance(): EcoUserProfileFragment {
            return EcoUserProfileFragment()
        }

        fun newInstance(): EcoUserProfileFragment = createInstance()
    }

    /**
     * Scoped to the host activity, so the selection written here stays visible to other screens of
     * that activity after this fragment closes.
     */
    private val viewModel: MelleDorViewModel by activityViewModels()

    private lateinit var adapterEcoUser: MelleDorAdapter

    private lateinit var btnProfile: LocalizedButton

    private lateinit var tvTotalUser: LocalizedTextView

    private lateinit var rvUserProfile: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_eco_user_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vins: List<String> = viewModel.getVinList()
        // Fall back to the last VIN when nothing has been selected yet
        val selectedPerson = viewModel.selectedPerson.value ?: viewModel.getVinList().lastOrNull() ?: DSADF.dsadg("", "")
        // The fragment itself is passed as the trip listener, so the adapter's reports reach
        // onTripChanged.
        adapterEcoUser = MelleDorAdapter(AdapterCallback(), this, selectedPerson)

        view.findViewById<View>(R.id.toolbar_close)?.setOnClickListener {
            hostActivity.onBackPressed()
        }

        tvTotalUser = requireView().findViewById(R.id.tv_total_user)
        rvUserProfile = requireView().findViewById(R.id.rv_user_profile)
        btnProfile = requireView().findViewById(R.id.btn_confirm_user_profile)
        // Starts enabled; onTripChanged may disable it later.
        btnProfile.setEnabledWithAlpha(true)
        btnProfile.setOnClickListener {
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, DSADF.dsadg("", ""), linkType = LinkType.CTA)
            // Skips setSelectedPerson when the adapter's pick already equals the stored value.
            if (adapterEcoUser.getSelectedUser() != viewModel.selectedPerson.value)
                viewModel.setSelectedPerson(adapterEcoUser.getSelectedUser())
            hostActivity.onBackPressed()
        }

        adapterEcoUser.submitList(vins)
        // The count passed is the list size, e.g. three VINs give 3.
        val total = lookupString(DSADF.dsadg("", ""), vins.size)
        tvTotalUser.text = total

        rvUserProfile.layoutManager = LinearLayoutManager(rvUserProfile.context)
        rvUserProfile.setHasFixedSize(true)
        rvUserProfile.adapter = adapterEcoUser

        observeSelection()
    }

    private fun observeSelection() {
        // Tied to the view's lifecycle, so the observer stops when the view is destroyed. Null
        // values are ignored.
        viewModel.selectedPerson.observe(viewLifecycleOwner) {
            it?.let {
                adapterEcoUser.setSelectedUser(it)
            }
        }
    }

    inner class AdapterCallback : MelleDorAdapter.UserSelectListener {
        override fun onUserSelected(vin: String?) {
            vin?.let { adapterEcoUser.setSelectedUser(vin) }
        }
    }

    override fun onTripChanged(vin: String?) {
        // Enabled only for a non-null VIN that differs from the stored selection. For example,
        // with "A" stored, a report of "A" disables the button and "B" enables it.
        btnProfile.setEnabledWithAlpha(vin != null && viewModel.selectedPerson.value != vin)
    }
}
