/*
 * Shows the contacts attached to one notification profile and lets the user open one or add a new
 * one. newInstance stores the profile key in the arguments, onCreate reads it back, and each
 * onResume shows the host's progress indicator and requests the contacts for the stored VIN and
 * that key. The companion's onContactsLoaded and onContactsError receive the fragment explicitly,
 * hide the progress indicator, and either fill the list, add button and counter or leave the
 * screen with a banner. Tapping a row or the add button replaces this screen with a settings or
 * create fragment, passing the same key and the loaded response.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.DialogHelper
import app.tripreport.ui.TransitionAnimations
import app.ui.base.BaseLoginFragment
import app.ui.adapter.NotificationContactAdapter
import app.util2.animateTransition
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import app.vehicle.viewmodel.OrderTrackingViewModel
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.databinding.NotificationProfilesFragmentBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.NotificationContact
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class NotificationProfilesFragment : BaseLoginFragment(),
    NotificationContactAdapter.OnContactClickListener {

    /**
     * Scoped to the host activity, so isLimited and canSendContact come from state shared with the
     * activity's other fragments.
     */
    private val viewModel: OrderTrackingViewModel by activityViewModels()
    lateinit var profileKey: String
    var profileAdapter: NotificationContactAdapter? = null

    private var binding: NotificationProfilesFragmentBinding? = null
    /**
     * Throws while binding is null, that is before onCreateView and after onDestroyView.
     */
    val b: NotificationProfilesFragmentBinding get() = binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without arguments, and the !! throws
        // if the key is absent, so instances must come from newInstance.
        profileKey = requireArguments().getString(DSADF.dsadg("", ""))!!
    }

    companion object {
        fun newInstance(profileKey: String): NotificationProfilesFragment {
            val instance = NotificationProfilesFragment()
            instance.arguments = bundleOf(DSADF.dsadg("","") to profileKey)
            return instance
        }

        /**
         * Builds the screen from a successful response, and only while the fragment is added:
         * sorted list, add button, its visibility, and the contact counter.
         */
        private fun onContactsLoaded(fragment: NotificationProfilesFragment, response: NotificationContact.Get.Response) {
            if (fragment.isAdded) {
                val activity = fragment.hostActivity as AccountProfileActivity
                activity.setProgressVisible(false)
                // A null or empty contact list shows an alert banner and returns before the
                // adapter, add button and counter are set, so they keep whatever state they
                // already had.
                if (response.contacts.isNullOrEmpty()) {
                    DialogHelper.showBanner(
                        fragment.hostActivity.supportFragmentManager,
                        BannerType.ALERT,
                        lookupString(DSADF.dsadg("","")),
                        lookupString(DSADF.dsadg("",""))
                    )
                    return
                }

                val contacts = response.contacts ?: arrayListOf()
                // In limited mode, contacts of one contactType are removed before display and
                // counting.
                val filtered = if (fragment.viewModel.isLimited) {
                    contacts.filter { model -> model.contactType != DSADF.dsadg("","") }
                } else {
                    contacts
                }
                // primary contacts come first
                val models = filtered.sortedWith(compareBy(
                    { if (it.isPrimary) 1 else 2 }
                ))

                fragment.b.addNewProfile?.let { view ->
                    val description = view.resources.getTextArray(R.array.V_M_049)
                    view.setFormattedDescription(description)
                    view.setOnClickListener { _ ->
                        onAddProfileClick(fragment, response, view)
                    }
                }

                // A response without config allows name capture.
                val nameCaptureAllowed = response.config?.nameCaptureAllowed ?: true
                fragment.profileAdapter = NotificationContactAdapter(nameCaptureAllowed,
                    models,
                    fragment,
                    response)
                fragment.b.profileDetailList?.let { list ->
                    list.layoutManager = LinearLayoutManager(list.context)
                    list.adapter = fragment.profileAdapter
                }

                val primaryContact = response.config?.primaryContact
                val secondaryContact = response.config?.secondaryContact

                // These two groups come from the unfiltered response.contacts and split on type,
                // not on the filtered, sorted models.
                val primaryListCache = response.contacts.filter { it.type == DSADF.dsadg("","") }
                val secondaryListCache = response.contacts.filter { it.type != DSADF.dsadg("","") }
                val canSendPrimary = fragment.viewModel.canSendContact(primaryContact, primaryListCache)
                val canSendSecondary = fragment.viewModel.canSendContact(secondaryContact, secondaryListCache)

                // The add button disappears only when neither contact kind can be sent; one
                // sendable kind is enough to show it.
                if (!canSendPrimary && !canSendSecondary) {
                    fragment.b.addNewProfile.makeGone()
                } else {
                    fragment.b.addNewProfile.show()
                }

                // the configured total limit when the operation is allowed, else the current count
                val primaryLimit = primaryContact?.operationsAllowed?.takeIf { it.contains(DSADF.dsadg("","")) }?.let {
                    response.config?.primaryContact?.totalLimit ?: 0
                } ?: models.count { it.isPrimary }

                val secondaryLimit = secondaryContact?.operationsAllowed?.takeIf { it.contains(DSADF.dsadg("","")) }?.let {
                    response.config?.secondaryContact?.totalLimit ?: 0
                } ?: models.count { !it.isPrimary }
                // Example: primary lists the operation with totalLimit 3, giving 3; secondary does
                // not list it and two non-primary models exist, giving 2; the counter then shows
                // models.size against 5. A listed operation with a null totalLimit counts as 0.
                val totalLimit = primaryLimit + secondaryLimit

                fragment.b.notificationCounterLabel?.let {
                    it.text = lookupString(DSADF.dsadg("",""), models.size, totalLimit)
                }
                // In limited mode the counter is hidden, even though its text was set above.
                fragment.b.notificationCounterLabel?.setGoneIf(fragment.viewModel.isLimited)
            }
        }

        /**
         * The clicked view is unused; the click only forwards the response to saveContacts.
         */
        private fun onAddProfileClick(fragment: NotificationProfilesFragment, response: NotificationContact.Get.Response, ignored: View?) {
            fragment.saveContacts(response)
        }

        private fun onContactsError(
            fragment: NotificationProfilesFragment,
            volleyError: VolleyError?
        ) {
            // Progress hiding and goBack run only while attached, but the banner below is shown
            // either way.
            if (fragment.isAdded) {
                val activity = fragment.hostActivity as AccountProfileActivity
                activity.setProgressVisible(false)
                fragment.goBack()
            }

            // Only a Volley TimeoutError gets an alert banner; every other error, including a null
            // one, gets an error banner.
            when (volleyError) {
                is TimeoutError -> {
                    DialogHelper.showBanner(
                        fragment.hostActivity.supportFragmentManager,
                        BannerType.ALERT,
                        lookupString(DSADF.dsadg("","")),
                        lookupString(DSADF.dsadg("",""))
                    )
                }
                else -> {
                    DialogHelper.showBanner(
                        fragment.hostActivity.supportFragmentManager,
                        BannerType.ERROR,
                        lookupString(DSADF.dsadg("","")),
                        lookupString(DSADF.dsadg("",""))
                    )
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NotificationProfilesFragmentBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onContactClick(
        model: NotificationContact.Get.Model,
        position: Int,
        response: NotificationContact.Get.Response?
    ) {
        // Null contactType or contactId are replaced with fixed fallback strings before the
        // settings screen is created.
        hostActivity.showFragment(
            NotificationSettingsFragment.newInstance(profileKey,
                model.contactType ?: DSADF.dsadg("",""),
                model.contactId ?: DSADF.dsadg("",""),
                model,
                response),
            animations = TransitionAnimations.instance.slideInLeft)
    }

    /**
     * Loading on every resume means the list is fetched again after returning from the settings or
     * create screens.
     */
    override fun onResume() {
        super.onResume()
        (hostActivity as AccountProfileActivity).setProgressVisible(true)
        val serviceSchedulerApi = serviceApi
        val vin = appSettings.getVin()
        // Both callbacks go to companion functions that take the fragment as a parameter and check
        // isAdded before touching the views.
        serviceSchedulerApi.getNotificationContacts2(
            vin,
            profileKey,
            { onContactsLoaded(this@NotificationProfilesFragment, it) },
            { onContactsError(this, it) }
        )
        setupToolbar()
    }

    private fun setupToolbar() {
        val activity = hostActivity as AccountProfileActivity
        // The save action does not apply here, so it is hidden.
        activity.findViewById<LocalizedTextView>(R.id.toolbar_save)?.makeGone()?.animateTransition()
        activity.findViewById<LocalizedTextView>(R.id.toolbar_title)?.apply {
            text = lookupString(DSADF.dsadg("", ""))
            // Tapping the title acts like the back arrow and triggers the activity's back press.
            setOnClickListener {
                onTitleClick(activity, it)
            }
        }
        activity.findViewById<LocalizedImageView>(R.id.toolbar_back_arrow)?.apply {
            show()
            setOnClickListener {
                onBackClick(activity, it)
            }
        }
    }

    private fun onTitleClick(activity: AccountProfileActivity, view: View?) {
        activity.onBackPressed()
    }

    private fun onBackClick(activity: AccountProfileActivity, ignored: View?) {
        activity.onBackPressed()
    }

    /**
     * Opens the create screen with the profile key, null as the second argument and the response
     * already loaded here.
     */
    fun saveContacts(response: NotificationContact.Get.Response) {
        hostActivity.showFragment(
            NotificationProfileCreateFragment.create(profileKey,
                null,
                response),
            animations = TransitionAnimations.instance.slideInLeft
        )
    }

}
