/*
 * Builds the display fields for one in-app notification screen from a NotificationData and a
 * clicked flag read from the SavedStateHandle. The body and subtitle are built from the
 * notification's text, and the time is formatted from its timestamp. The action is resolved from
 * the notification itself or from the app's stored remote operations. shouldNavigate combines that
 * action with the clicked flag to decide whether "view more" is shown, and every field is computed
 * once, at construction.
 */
package app.notification.inapp

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.client.base.main.controller.viewmodel.NotificationInsightsViewModel
import app.data.repository.VehicleRepository2
import app.util.AppUtils
import app.util2.buildNotificationText
import app.util2.isNotificationTypeAllowed
import app.vehicle.viewmodel.ViewModelBase
import com.fca.myconnect.utils.NotificationStringType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.model.remoteoperations.RemoteOperationEntity
import com.xtn.seapsdk.DSADF
import java.util.Date
import java.util.HashMap

class InAppNotificationViewModel @JvmOverloads constructor(
    handle: SavedStateHandle,
    repository: VehicleRepository2 = FcaApplication.getService(),
    context: Context = FcaApplication.appContext().applicationContext
) : ViewModelBase(repository), NotificationInsightsViewModel {

    /**
     * Both values are read from the handle under keys returned by DSADF.dsadg, and either is null
     * when absent.
     */
    val notificationData = handle.get<NotificationData>(DSADF.dsadg("",""))
    val clicked = handle.get<Boolean>(DSADF.dsadg("",""))

    val body = notificationData?.buildNotificationText(NotificationStringType.IN_APP_NOTIFICATION_BODY)

    override val subtitle = notificationData?.buildNotificationText(NotificationStringType.IN_APP_NOTIFICATION_SUBTITLE)

    /**
     * Null when there is no notification data.
     */
    override val time = notificationData?.let { AppUtils.formatDateTimeDefault(context, Date(it.timestamp), false) }

    // Falls back from the click action to the in-app action, then to the stored remote operation
    val action = notificationData?.notification?.clickAction
        ?: notificationData?.notification?.inApp?.action
            ?: (FcaApplication.remoteOperations.remoteOperations[DSADF.dsadg("","")] as HashMap<String?, RemoteOperationEntity>?)?.get(notificationData?.notification?.data?.notificationId)?.notification?.inApp?.action

    /**
     * A missing clicked flag counts as false.
     */
    val shouldNavigate = action.isNotificationTypeAllowed(clicked == true)

    // The notification's text is the screen's title; "view more" follows its action where that is allowed.
    override val title: String? get() = body

    override val isViewMoreVisible: Boolean get() = shouldNavigate
}
