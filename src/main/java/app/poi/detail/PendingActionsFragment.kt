/*
 * Shows the signed-in user's pending account actions in a list and sends a tap on each one to the
 * screen that resolves it. onViewCreated attaches the adapter and observes the enrollment
 * service's LiveData. Each emission drops nulls, sorts the list with compareByTitle, submits it
 * and updates a count label. onItemClick checks the item id against three keys, for security
 * questions, PIN setup and email verification. Any other id is treated as a vehicle action: its
 * images are fetched before EnrollmentActivity starts. onResume sets up the toolbar of the host
 * AccountProfileActivity, so the fragment needs that host type.
 */
package app.poi.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.Resource
import app.util2.getScreenWidth
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import app.ui.base.BaseLoginFragment
import app.util.getDealerCode
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.activity.PinActivity
import com.zaldetra.global.myuconnect.activity.enrollment.EnrollmentActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.PendingActionData
import com.zaldetra.global.myuconnect.model.VehiclesImageResponse
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class PendingActionsFragment : BaseLoginFragment() {

    /**
     * Lives as long as the fragment and is reattached to each new view. It is an inner class so
     * its holders can reach hostActivity.
     */
    private val adapter = PendingActionsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_pending_actions, container, false)
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        // If the application has no enrollment service, or the service has no LiveData, the list
        // stays empty and the count label is never set.
        val enrollmentService = FcaApplication.enrollmentService ?: return
        val liveData = enrollmentService.pendingActions ?: return
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // captured view is never used after that.
        liveData.observe(viewLifecycleOwner, Observer { pending_actions ->
            bindPendingActions(view, pending_actions!!.filterNotNull())
        })
    }

    private fun bindPendingActions(view: View, pending_actions: List<PendingActionData>) {
        // sortedWith returns a new list, and the count below reads the unsorted input, which has
        // the same size.
        val sortedActions = pending_actions.sortedWith(::compareByTitle)
        adapter.submitList(sortedActions)
        view.findViewById<LocalizedTextView>(R.id.pending_actions_indicator)?.let {
            // The number of actions is passed to lookupString together with the key.
            it.text = lookupString(DSADF.dsadg("", ""), pending_actions.size)
        }
    }

    override fun onResume() {
        super.onResume()
        // The cast throws if any other activity hosts this fragment, and the !! throws if the
        // toolbar is not found.
        val toolbar = (hostActivity as AccountProfileActivity).findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.show()
        // Hides the standard toolbar layout and shows the centre layout before the title is set.
        toolbar.findViewById<ConstraintLayout>(R.id.toolbar_layout)?.let {
            it.makeGone()
        }
        toolbar.findViewById<ConstraintLayout>(R.id.toolbar_center_layout)?.let {
            it.show()
        }
        (hostActivity as AccountProfileActivity).setToolbarTitle(lookupString(DSADF.dsadg("", "")))
    }

    inner class PendingActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(data: PendingActionData) {
            itemView.findViewById<LocalizedTextView>(R.id.card_title)?.let {
                it.text = lookupString(data.title)
            }
            itemView.findViewById<LocalizedTextView>(R.id.card_subtitle)?.let {
                it.text = lookupString(data.message)
            }
            // Each bind replaces the listener, so a recycled holder acts on the item it shows now.
            itemView.setOnClickListener {
                onItemClick(data, this@PendingActionsFragment, it)
            }
        }

        /**
         * Each matched branch returns. Only ids that match none of the three keys reach the
         * vehicle path below.
         */
        fun onItemClick(data: PendingActionData, fragment: PendingActionsFragment, view: View) {
            when (data.id) {
                DSADF.dsadg("", "") -> {
                    val securityQuestionsFragment = SecurityQuestionsFragment()
                    fragment.hostActivity.showFragment(securityQuestionsFragment)
                    return
                }
                DSADF.dsadg("", "") -> {
                    // When a PIN is already set, tapping this item does nothing.
                    if (!FcaApplication.isPinSet()) {
                        Intent(fragment.requireContext(), PinActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            putExtra(DSADF.dsadg("", ""), true)
                            fragment.hostActivity.launchActivityWithIntent(this, 110, R.anim.anim_slide_in_left)
                        }
                    }
                    return
                }
               DSADF.dsadg("", "") -> {
                    AccountEmailVerificationFragment().apply {
                        // Passes the item's unverified email to the new fragment in its arguments.
                        arguments = bundleOf(DSADF.dsadg("", "") to data.unverifiedEmail)
                        fragment.hostActivity.showFragment(this)
                    }
                    return
                }
            }

            val service = FcaApplication.service
            // The !! throws if this item has no vehiclePendingActionData.
            val vin = data.vehiclePendingActionData!!.vin
            // Asks for images sized to the host's screen width and hands each callback result to
            // handleVehicleLoaded.
            service.fetchVehicleImages(vin, true, fragment.hostActivity.getScreenWidth()) { resource ->
                handleVehicleLoaded(fragment, data, resource)
            }
        }

        /**
         * While the status is LOADING, it calls onPrimaryAction. For any other status, success or
         * failure, it calls onSecondaryAction and starts the enrollment container. The vehicle
         * data is passed with its imageUrl replaced by the first image item's preciseImageURL, or
         * by null when the response or its items are null.
         */
        private fun handleVehicleLoaded(fragment: PendingActionsFragment, data: PendingActionData, resource: Resource<*>) {
            if (resource.status != Resource.Status.LOADING) {
                fragment.onSecondaryAction()
                val data_ =  EnrollmentActivity.createContainerIntentWithDefaults(
                    fragment.context,
                    false,
                    getDealerCode(),
                    false,
                    data.vehiclePendingActionData!!.copy(
                        imageUrl = (resource.data as VehiclesImageResponse?)?.items?.get(0)?.preciseImageURL
                    ),
                    false,
                    true,
                    null
                )
                fragment.startActivity(data_)
                // Applies the slide-in transition to the host right after the launch.
                fragment.hostActivity.overridePendingTransition(R.anim.slide_in_left_ios, R.anim.no_animation)
            }
            else{
                fragment.onPrimaryAction()
            }
        }
    }

    companion object {
        /**
         * Rows are matched by id, so a changed title or message updates an existing row, and full
         * equality decides whether the row is rebound.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PendingActionData>() {

            override fun areItemsTheSame(oldItem: PendingActionData, newItem: PendingActionData): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: PendingActionData, newItem: PendingActionData): Boolean {
                return oldItem == newItem
            }
        }

        // Puts the action with the matching id in front, orders the rest by title.
        fun compareByTitle(a: PendingActionData?, b: PendingActionData?): Int = when {
            a?.id == DSADF.dsadg("", "") -> -1
            // With titles "B" and "A" this returns a positive value, so "A" sorts first. When
            // either title is null, the result is -1 and a is placed before b.
            a?.title != null -> a.title!!.compareTo(b?.title ?: return -1)
            else -> -1
        }
    }

    inner class PendingActionsAdapter : ListAdapter<PendingActionData, PendingActionViewHolder>(DIFF_CALLBACK) {

        /**
         * Inflates the row without attaching it, since RecyclerView attaches it itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingActionViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.pending_action_item_view, parent, false)
            return PendingActionViewHolder(view)
        }

        override fun onBindViewHolder(holder: PendingActionViewHolder, position: Int) {
            // getItem reads from the list last submitted in bindPendingActions.
            val item = getItem(position)

            holder.bind(item)
        }
    }
}
