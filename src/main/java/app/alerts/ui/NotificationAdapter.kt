/*
 * Binds one notification row per list entry. It fills in the title, subtitle and date, resolves a
 * click action and a status icon, and shows a read or unread marker. After the texts are laid out,
 * posted checks mark the row as truncated if the title or description is ellipsized, and they
 * reveal the arrow icon. A row click then opens NotificationInsightsActivity for a truncated row;
 * otherwise it goes to NotificationTrayClickListener with the action, host, current vehicle
 * details and compact flag.
 */
package app.alerts.ui

import android.view.View
import android.widget.ImageView
import app.ui.base2.HomeActivity
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.notification.inapp.VehicleNotificationViewModel
import app.util.AppUtils
import app.util.NotificationTrayClickListener
import app.util2.buildNotificationText
import app.util2.isAnyRegion
import app.util2.isNotificationTypeAllowed
import app.util2.isEllipsized
import app.util2.setFormattedDescription
import app.util2.setStatusIcon
import app.util2.setVisible
import app.util2.show
import app.util2.showIf
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.NotificationStringType
import com.zaldetra.global.myuconnect.activity.NotificationInsightsActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.model.remoteoperations.RemoteOperationEntity
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.internal.Ref

class NotificationAdapter(
    val notifications: List<NotificationData>,
    val host: HomeActivity,
    val vehicleStore: VehicleNotificationViewModel,
    val compact: Boolean = true
) : EmptyAwareRecyclerAdapter<NotificationData>(notifications) {

    override val itemLayoutRes = R.layout.row_item_notification
    /**
     * The empty state reuses the normal row layout.
     */
    override val emptyLayoutRes = R.layout.row_item_notification
    override fun getItemCount() = items.size

    override fun bindItem(holder: EmptyAwareRecyclerAdapter<NotificationData>.ItemViewHolder, position: Int) {

        // Reads from the constructor list by position, so notifications and items must stay the
        // same list.
        val notificationData = notifications[position]
        holder.itemView.apply {

            //title, subtitle, date
            val title = StringUtils.getStringfromJson(
                notificationData.buildNotificationText(NotificationStringType.IN_APP_NOTIFICATION_BODY)
            )
            val description = StringUtils.getStringfromJson(
                notificationData.buildNotificationText(NotificationStringType.IN_APP_NOTIFICATION_SUBTITLE)
            )
            val dateTime = AppUtils.formatDateTime(context, Date(notificationData.timestamp))
            // The same title, description and date also go into the combined description, using
            // the V_NT_004 text array.
            setFormattedDescription(resources.getTextArray(R.array.V_NT_004), title, description, dateTime)

            //action
            val notification = notificationData.notification
            var action: String? = null
            if (notification != null) {
                // The action falls back in order: the click action, then the in-app action, then
                // the in-app action of the remote operation stored under the notification id. If
                // all of them are absent, action stays null.
                action = notification.clickAction ?: notification.inApp?.action
                    ?: ((FcaApplication.remoteOperations.remoteOperations[DSADF.dsadg("", "")] as HashMap<*, *>?)
                        ?.get(notification.data?.notificationId) as RemoteOperationEntity?)
                        ?.notification?.inApp?.action

                //status icon
                val criticality = if(notification.data?.notificationId.run { this!= null && isAnyRegion()}) notification.data?.notificationId
                else notification.inApp?.criticality?.uppercase(Locale.ROOT)

                val statusIcon = findViewById<ImageView>(R.id.status_icon)
                // Criticality is the notification id when that id is non-null and isAnyRegion()
                // holds. Otherwise it is the in-app criticality upper-cased with Locale.ROOT, so
                // the result does not depend on the device language.
                statusIcon.setStatusIcon(criticality)
            }

            //status arrow icon:
            val statusArrowIcon = findViewById<ImageView>(R.id.status_arrow_icon)
            // This is only the starting visibility; either truncation check below can still show
            // the arrow when the action is not allowed.
            statusArrowIcon.setVisible(isNotificationTypeAllowed(action, compact))

            //item click
            val truncated = Ref.BooleanRef()

            // A fresh flag per bind starts false and is shared by both posted checks and the click
            // listener, so whichever text is ellipsized sets it.
            val statusTitle: LocalizedTextView = findViewById(R.id.status_title)
            statusTitle.text = title
            // Posting defers the ellipsis check until the new text has been laid out; an immediate
            // check would not see the truncation.
            statusTitle.post {
                showIconIfTruncatedTitle(statusTitle, truncated, statusArrowIcon)
            }

            val statusDescription: LocalizedTextView = findViewById(R.id.status_description)
            statusDescription.text = description
            statusDescription.post {
                showIconIfTruncatedDescription(statusDescription, truncated, statusArrowIcon)
            }

            findViewById<LocalizedTextView>(R.id.status_update).text = dateTime

            //status unread
            findViewById<View>(R.id.status_unread).showIf(!notificationData.read)

            //status read
            findViewById<View>(R.id.status_read).showIf(notificationData.read)

            // Built at bind time, so it holds the vehicle details value current at that moment,
            // which may be null.
            val clickListener = NotificationTrayClickListener(
                notificationData,
                action,
                host,
                vehicleStore.vehicleDetailsLiveData.value,
                compact
            )

            setOnClickListener {
                // The flag is read at click time, after the posted checks have normally run, so a
                // truncated row opens the full-text screen instead of its action.
                if(truncated.element) {
                    val intent = NotificationInsightsActivity.newIntent(host, notificationData, compact)
                    host.startActivity(intent)
                } else {
                    clickListener.onClick(it)
                }
            }
        }
    }

    override fun bindEmpty(holder: EmptyAwareRecyclerAdapter<NotificationData>.ItemViewHolder, position: Int) {
    }

    /**
     * Left empty because the click handling is attached directly to the row view in bindItem.
     */
    override fun onItemClick(holder: EmptyAwareRecyclerAdapter<NotificationData>.ItemViewHolder, itemView: View, position: Int) {
    }


    companion object {
        /**
         * The BooleanRef lets this helper set the row's shared flag. It only ever sets true and
         * shows the arrow, so a title that fits leaves the earlier state unchanged.
         */
        private fun showIconIfTruncatedTitle(
            statusTitle: LocalizedTextView,
            truncated: Ref.BooleanRef,
            statusArrowIcon: ImageView
        ) {
            if (statusTitle.isEllipsized()) {
                truncated.element = true
                statusArrowIcon.show()
            }
        }

        /**
         * Same rule as the title check, applied to the description; either check alone is enough
         * to mark the row.
         */
        private fun showIconIfTruncatedDescription(
            statusDescription: LocalizedTextView,
            truncated: Ref.BooleanRef,
            statusArrowIcon: ImageView
        ) {
            if (statusDescription.isEllipsized()) {
                truncated.element = true
                statusArrowIcon.show()
            }
        }
    }
}
