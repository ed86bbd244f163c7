package app.poi.detail

import app.endpoint.registry.GsonApiRequest
import app.network.listener.JsonRequest
import app.network.request.ServiceSchedulerApi
import app.network.request3.ContactPreferencesRequest
import app.network.request3.VehiclePreferenceRequest
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zaldetra.global.myuconnect.connect.request.MyUrlFactory
import com.zaldetra.global.myuconnect.model.ContactPreferencesArray
import com.zaldetra.global.myuconnect.model.NotificationContact
import com.zaldetra.global.myuconnect.model.NotificationSettings
import com.zaldetra.global.myuconnect.model.VehiclePreferenceList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.resume

// The notification contact calls of the app's API client in the forms the account's notification
// screens (NotificationProfilesFragment, NotificationSettingsFragment, NotificationProfileCreateFragment)
// make them: the account goes in the URL's first slot, the vehicle in its second.

/** The notification contacts of the vehicle [vin] of the account [profileKey], with their limits. */
fun ServiceSchedulerApi.getNotificationContacts2(
    vin: String,
    profileKey: String,
    onSuccess: (NotificationContact.Get.Response) -> Unit,
    onError: (VolleyError?) -> Unit
) {
    addToRequestQueue(
        GsonApiRequest(
            String.format(MyUrlFactory.notificationContacts, profileKey, vin),
            NotificationContact.Get.Response::class.java,
            Response.Listener { onSuccess(it ?: NotificationContact.Get.Response()) },
            Response.ErrorListener { onError(it) }
        )
    )
}

/** Which notifications each contact of the vehicle [vin] of [accountId] receives. */
fun ServiceSchedulerApi.getNotificationSettings2(
    accountId: String?,
    vin: String,
    onSuccess: (ContactPreferencesArray) -> Unit,
    onError: (VolleyError) -> Unit
) {
    addToRequestQueue(
        ContactPreferencesRequest(
            String.format(MyUrlFactory.notificationSettings, accountId, vin),
            Response.Listener { onSuccess(it ?: ContactPreferencesArray()) },
            Response.ErrorListener { onError(it) }
        )
    )
}

/** Removes the contact [contactId] from the notification contacts of the vehicle [vin] of [accountId]. */
fun ServiceSchedulerApi.deleteNotificationContact(
    accountId: String?,
    vin: String,
    contactId: String?,
    onSuccess: (NotificationContact.Delete.Response) -> Unit,
    onError: (VolleyError) -> Unit
) {
    addToRequestQueue(
        JsonRequest(
            Request.Method.DELETE,
            String.format(MyUrlFactory.notificationContactId, accountId, vin, contactId),
            NotificationContact.Delete.Response::class.java,
            null,
            Response.Listener { onSuccess(it ?: NotificationContact.Delete.Response()) },
            Response.ErrorListener { onError(it) }
        )
    )
}

/** Saves which notifications the contact [contactId] of the vehicle [vin] of [accountId] receives ([request]). */
fun ServiceSchedulerApi.updateNotificationSetting(
    accountId: String?,
    vin: String,
    contactId: String?,
    request: NotificationSettings.Post.Request,
    onSuccess: (String) -> Unit,
    onError: (VolleyError) -> Unit
) {
    addToRequestQueue(
        NotificationSettings.Connection.Post(
            String.format(MyUrlFactory.notificationContactIdSetting, accountId, vin, contactId),
            request,
            Response.Listener { onSuccess(it) },
            Response.ErrorListener { onError(it) }
        )
    )
}

/** The preferences the vehicle [vin] of [accountId] allows, each with the values that may be chosen. */
fun ServiceSchedulerApi.getVehiclePreferences(
    accountId: String?,
    vin: String,
    onSuccess: (VehiclePreferenceList?) -> Unit,
    onError: (VolleyError) -> Unit
) {
    addToRequestQueue(
        VehiclePreferenceRequest(
            String.format(MyUrlFactory.getPreferences, accountId, vin),
            Response.Listener { onSuccess(it) },
            Response.ErrorListener { onError(it) }
        )
    )
}

/**
 * Saves the contact that [fragment]'s form describes: the edited contact under its id when [isEdit], else a new
 * one of the chosen kind; the screen goes back once the server took it and shows the error pop-up when not.
 */
suspend fun SaveContactTask(fragment: NotificationProfileCreateFragment, isEdit: Boolean) {
    val session = fragment.appSettings
    val vin = session.getVin()
    val edited = fragment.contactModel
    val contact = withContext(Dispatchers.Main) {
        NotificationContact.Get.Model(
            contactId = edited?.contactId,
            name = fragment.binding.profileNameText.text.toString(),
            type = fragment.contactFilter,
            contactType = fragment.selectedContactType,
            contact = fragment.getContactAddress(),
            isPrimary = edited?.isPrimary ?: false,
            locale = edited?.locale ?: (fragment.binding.spinnerLanguage.selectedItem as? Locale)?.toLanguageTag()
        )
    }
    val url = if (isEdit) {
        String.format(MyUrlFactory.notificationContactId, session.sessionToken, vin, contact.contactId)
    } else {
        String.format(MyUrlFactory.notificationContacts, session.sessionToken, vin)
    }
    val saved = suspendCancellableCoroutine { continuation ->
        fragment.serviceApi.addToRequestQueue(
            JsonRequest(
                if (isEdit) Request.Method.PUT else Request.Method.POST,
                url,
                JsonObject::class.java,
                Gson().toJson(contact),
                Response.Listener { if (continuation.isActive) continuation.resume(true) },
                Response.ErrorListener { if (continuation.isActive) continuation.resume(false) }
            )
        )
    }
    withContext(Dispatchers.Main) {
        if (!fragment.isAdded) return@withContext
        fragment.onSecondaryAction()
        if (saved) fragment.goBack() else fragment.showErrorDialog()
    }
}
