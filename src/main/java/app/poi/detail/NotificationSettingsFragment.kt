/*
 * Shows and edits one contact's notification preferences for a vehicle. onCreate reads the
 * vehicle, contact type, contact id and an optional contact model from the arguments.
 * onActivityCreated then fetches every contact's preferences, and onContactPreferencesLoaded picks
 * out the matching contact, builds sorted toggle rows, appends action rows when a contact model
 * exists, and gives the rows to the RecyclerView adapter. Saving reads the toggles back from the
 * adapter, posts them, and then either runs a callback or leaves the screen. Each network call is
 * preceded by onPrimaryAction and followed by onSecondaryAction in both of its callbacks.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.databinding.NotificationSettingsFragmentBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.ContactPreferencesArray
import com.zaldetra.global.myuconnect.model.NotificationContact
import com.zaldetra.global.myuconnect.model.NotificationSetting
import com.zaldetra.global.myuconnect.model.NotificationSettings
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import app.ui.adapter.NotificationSettingsAdapter
import app.util.GraphicStyles
import app.vehicle.viewmodel.PreferenceViewModel
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.DebouncedClickListener as ClickHandler
import app.util2.animateTransition as applyTransition
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show

/**
 * Whether contactModel is null decides how each exit behaves: with a model it takes one back step
 * or runs a callback, and without one it takes two back steps.
 */
class NotificationSettingsFragment : BaseLoginFragment() {

    private var _binding: NotificationSettingsFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws on
     * the !!.
     */
    private val binding get() = _binding!!

    private lateinit var vin: String
    private lateinit var contactType: String
    private lateinit var contactId: String

    /**
     * Null when no model was passed, which leaves out the add and delete rows and the save-button
     * styling, and makes exits take two back steps.
     */
    var contactModel: NotificationContact.Get.Model? = null
    /**
     * Holds a copy of the rows last given to the adapter; saveSettings reads the adapter's own
     * list instead.
     */
    var settings: List<NotificationSetting> = mutableListOf()
    /**
     * Only newInstance sets this, since it is not put into the arguments; it is passed on to the
     * create form.
     */
    var response: NotificationContact.Get.Response? = null

    private val viewModel: PreferenceViewModel by viewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These three arguments are required, so a missing key throws on the !!; the keys must
        // match the ones newInstance writes.
        vin = requireArguments().getString(DSADF.dsadg("", ""))!!
        contactType = requireArguments().getString(DSADF.dsadg("", ""))!!
        contactId = requireArguments().getString(DSADF.dsadg("", ""))!!
        // This argument is optional and gives null when it is absent or was stored as null.
        contactModel = requireArguments().getSerializable(DSADF.dsadg("", "")) as NotificationContact.Get.Model?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = NotificationSettingsFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        bindToolbar()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onPrimaryAction()

        // The load starts after onPrimaryAction, and both callbacks call onSecondaryAction.
        serviceApi.getNotificationSettings2(appSettings.sessionToken, vin,
            { onContactPreferencesLoaded(it) },
            { onPreferencesLoadError(it) })
    }

    /**
     * A failed load shows no message and takes two back steps.
     */
    private fun onPreferencesLoadError(error: VolleyError) {
        onSecondaryAction()
        goBack()
        goBack()
    }

    private fun onContactPreferencesLoaded(contactPreferences: ContactPreferencesArray) {
        onSecondaryAction()
        // The response can arrive after the fragment has detached; returning here keeps binding
        // from being read while it is null.
        if (!isAdded)
            return
        val contactPreference =
            contactPreferences.contacts?.firstOrNull { it?.contactId == contactId && it?.contactType == contactType }
        val preferences = contactPreference?.notificationPreferences
        val locale = DSADF.dsadg("", "")
        // Settings follow the order in which the view model lists its keys
        var settings =
            ArrayList<NotificationSetting>(preferences?.map {
                val key = it?.group ?: DSADF.dsadg("", "")
                val checked = it?.enabled ?: false
                if (viewModel.getValueByKey(key).hasText()) {
                    return@map NotificationSetting(
                        key,
                        viewModel.getValueByKey(key),
                        locale,
                        checked
                    )
                } else {
                    return@map null
                }
            }?.filterNotNull().orEmpty()).sortedWith { o1, o2 ->
            compareValues(
                viewModel.keys.withIndex().associate { it.value to it.index }[o1.key],
                viewModel.keys.withIndex().associate { it.value to it.index }[o2.key]
            )
        }.toMutableList()

        var isDeleteButtonEnabled = false
        // Action rows are appended after sorting, so they always follow the toggles.
        if (contactModel != null) {
            settings.add(
                NotificationSetting(
                    DSADF.dsadg("", ""),
                    DSADF.dsadg("", ""),
                    locale,
                    true,
                    null,
                    { onAddContactClicked(it) },
                    contactModel
                )
            )

            val contactPreferencesArrayContact =
                if (contactModel?.isPrimary == true) contactPreferences?.config?.primaryContact else contactPreferences?.config?.secondaryContact

            if (contactPreferencesArrayContact?.operationsAllowed?.contains(DSADF.dsadg("", "")) == true) {
                settings.add(
                    NotificationSetting(
                        DSADF.dsadg("", ""),
                        DSADF.dsadg("", ""),
                        locale,
                        true,
                        { onDeleteClicked(it) }
                    )
                )
            }
            // This flag for the adapter is computed by its own operationsAllowed check, separate
            // from the one that adds the delete row.
            isDeleteButtonEnabled =
                contactPreferencesArrayContact?.operationsAllowed?.contains(DSADF.dsadg("", "")) == true
        }
        binding.notificationSettingsRv.layoutManager = LinearLayoutManager(hostActivity)
        this.settings = settings.toMutableList()
        binding.notificationSettingsRv.adapter = NotificationSettingsAdapter(
            settings,
            contactPreferences?.config?.nameCaptureAllowed == true,
            isDeleteButtonEnabled
        )
    }

    private fun onAddContactClicked(view: View) {
        // The toggles are saved first, and the form opens only after a successful save or when
        // there is nothing to send; the model's locale may be null here.
        saveSettings(contactModel?.locale) {
            newInstanceForm()
        }
    }

    private fun newInstanceForm() {
        val fragment = NotificationProfileCreateFragment.create(vin, contactModel, response)
        hostActivity.showFragment(fragment)
    }

    private fun onDeleteClicked(view: View) {
        deleteContact()
    }

    /**
     * The response body is not used; a successful delete takes one back step.
     */
    private fun onDeleteSuccess(response: NotificationContact.Delete.Response) {
        onSecondaryAction()
        goBack()
    }

    private fun onDeleteError(error: VolleyError) {
        onSecondaryAction()
        // A timeout shows an alert banner and any other error shows an error banner; the screen
        // stays open in both cases.
        if (error is TimeoutError)
            DialogHelper.showBanner(
                hostActivity.supportFragmentManager,
                BannerType.ALERT,
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", ""))
            )
        else
            DialogHelper.showBanner(
                hostActivity.supportFragmentManager,
                BannerType.ERROR,
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", ""))
            )
    }

    private fun deleteContact() {
        // Uses the vin of the vehicle selected in appSettings, not the vin argument.
        onPrimaryAction()
        serviceApi.deleteNotificationContact(
            appSettings.sessionToken,
            appSettings.getSelectedVehicle().vin,
            contactId,
            { onDeleteSuccess(it) },
            { onDeleteError(it) }
        )
    }

    private fun bindToolbar() {
        // The cast requires an AccountProfileActivity host and throws ClassCastException for any
        // other. It runs on every resume, so the toolbar is set up again after returning from
        // another screen.
        hostActivity.run {
            val accountActivity = this as AccountProfileActivity
            accountActivity.findViewById<LocalizedTextView>(R.id.toolbar_title)?.run {
                show()
                text = lookupString(DSADF.dsadg("", ""))
                setFormattedDescription(
                    this,
                    resources.getTextArray(R.array.V_M_035)
                )
                setOnClickListener {
                    onBackClicked(it)
                }
            }

            accountActivity.findViewById<LocalizedTextView>(R.id.toolbar_save)?.run {
                show()
                text = lookupString(DSADF.dsadg("", ""))
                setFormattedDescription(
                    this,
                    resources.getTextArray(R.array.V_M_046)
                )
                // Without a contact model, the save button's enabled state and colour are left as
                // they were.
                if (contactModel != null) {
                    isEnabled = true
                    setTextColor(GraphicStyles.getColorByName(DSADF.dsadg("", "")))
                }
                // Wrapping the handler in ClickHandler controls how repeated taps reach
                // onSaveClicked.
                setOnClickListener(ClickHandler { onSaveClicked(it) })
            }

            accountActivity.findViewById<LocalizedImageView>(R.id.toolbar_back_arrow)?.run {
                // The back arrow is hidden, so a tap on the title is the toolbar's way back.
                makeGone().applyTransition()
            }
        }
    }

    private fun onBackClicked(view: View) {
        if (contactModel != null) {
            goBack()
            return
        }
        goBack()
        goBack()
    }

    private fun onSaveClicked(view: View) {
        // A default locale stands in when there is no model or it has no locale.
        saveSettings(contactModel?.locale ?: DSADF.dsadg("", "")) {
            closeScreen()
        }
    }

    private fun closeScreen() {
        goBack()
    }

    /**
     * Needs the adapter that onContactPreferencesLoaded sets, because it reads the rows the user
     * toggled; the cast fails if preferences have not loaded yet.
     */
    fun saveSettings(locale: String?, onSuccess: () -> Unit) {
        onPrimaryAction()
        val preferences = buildPreferences((binding.notificationSettingsRv.adapter as NotificationSettingsAdapter).settings)
        // With nothing to send, no request is made and the screen exits just as it would after a
        // successful save.
        if (preferences.isNullOrEmpty()) {
            onSecondaryAction()
            if (this.contactModel != null) onSuccess.invoke()
            else {
                goBack()
                goBack()
            }
            return
        }
        // The request carries a single model for this contact type.
        val model = NotificationSettings.Post.Model(
            contactType = contactType,
            locale = locale,
            notificationPreferences = preferences
        )
        serviceApi.updateNotificationSetting(
            appSettings.sessionToken,
            vin,
            contactId,
            NotificationSettings.Post.Request(listOf(model)),
            { onSaveSuccess(onSuccess, it) },
            { onSaveError(it) }
        )
    }

    private fun onSaveSuccess(onSuccess: () -> Unit, response: String) {
        onSecondaryAction()
        // With a model the caller's next step runs; without one the screen takes two back steps.
        if (this.contactModel != null) onSuccess.invoke()
        else {
            goBack()
            goBack()
        }
    }

    private fun onSaveError(error: VolleyError) {
        onSecondaryAction()
        DialogHelper.showBanner(
            hostActivity.supportFragmentManager,
            BannerType.ERROR,
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", ""))
        )
        // After the banner, the screen still closes, with the same step counts as on success.
        if (this.contactModel != null) goBack()
        else {
            goBack()
            goBack()
        }
    }

    /**
     * Keeps, in list order, only the rows whose key is in viewModel.keys. For example, rows with
     * keys A, X, B, where X is not listed, give [(A, checked), (B, checked)].
     */
    fun buildPreferences(settings: List<NotificationSetting>): List<NotificationSettings.Post.Preferences> {
        return mutableListOf<NotificationSettings.Post.Preferences>().run {
            settings.forEach {
                if (viewModel.keys.contains(it.key))
                    add(
                        NotificationSettings.Post.Preferences(it.key, it.checked)
                    )
            }
            return@run this
        }

    }

    companion object {

        fun newInstance(
            vin: String,
            contactType: String,
            contactId: String,
            contactModel: NotificationContact.Get.Model?,
            response: NotificationContact.Get.Response?
        ): NotificationSettingsFragment {
            val fragment = NotificationSettingsFragment()
            // The response is set on the field directly, not through the bundle.
            fragment.response = response
            fragment.arguments = bundleOf(
                DSADF.dsadg("", "") to vin,
                DSADF.dsadg("", "") to contactType,
                DSADF.dsadg("", "") to contactId,
                DSADF.dsadg("", "") to contactModel
            )
            return fragment
        }
    }
}
