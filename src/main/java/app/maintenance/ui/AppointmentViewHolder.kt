/*
 * Fills one appointment row: the constructor looks up the date, time, pending-badge and card views
 * once and sets the click listener on the row, and bind writes an Appointment into those views.
 * bind also stores the appointment as the row's tag, on the same view the listener is attached to.
 * Whether the pending badge is handled depends on a scheduler case derived from the selected
 * vehicle's channel features, read from the application cache on every bind.
 */
package app.maintenance.ui

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import app.util.GraphicStyles
import app.util2.findFirstValidFeature
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import app.util2.toServiceSchedulerCase
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.servicescheduler.Appointment
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.util.Date

class AppointmentViewHolder(
    val dateFormat: DateFormat,
    val timeFormat: DateFormat,
    listener: View.OnClickListener, v: View
) : RecyclerView.ViewHolder(v) {
    val dateTextView: TextView
    val timeTextView: TextView
    val pendingStatusView: TextView
    val cardView: CardView

    init {
        dateTextView = itemView.findViewById(R.id.appointment_date_text_view)
        timeTextView = itemView.findViewById(R.id.appointment_time_text_view)
        pendingStatusView = itemView.findViewById(R.id.appointment_pending_status)
        cardView = itemView.findViewById(R.id.service_andmaintenance_generic_card)
        // The listener goes on the whole row view, which is itemView, so a tap anywhere on the
        // card fires it with the view that carries the appointment tag.
        v.setOnClickListener(listener)
    }

    @SuppressLint("")
    fun bind(appointment: Appointment) {
        // The case is recomputed on each bind from the currently selected vehicle, and a null
        // feature list is treated as empty.
        val ssCase = findFirstValidFeature(FcaApplication.cache.getSelectedVehicle().channelFeatures.orEmpty()).toServiceSchedulerCase()
        itemView.tag = appointment
        // scheduledTime is taken as milliseconds since the epoch, as Date(Long) expects.
        val date = Date(appointment.scheduledTime.toLong())
        val formattedDate = AppUtils.formatDate(date, DSADF.dsadg("", ""))
        // The same formatted date feeds both the card's description, built from the V_SM_028 text
        // array, and the visible date label.
        setFormattedDescription(cardView, cardView.resources.getTextArray(R.array.V_SM_028), formattedDate)
        dateTextView.text = formattedDate
        // Only the time label uses the timeFormat passed in; the date label comes from
        // AppUtils.formatDate.
        timeTextView.text = timeFormat.format(date)
        // The pending badge is only handled for the EMEA and Maserati scheduler cases
        when (ssCase) {
            ServiceSchedulerCase.EMEA, ServiceSchedulerCase.MASERATI -> {
                if (appointment.status == DSADF.dsadg("", "")) {
                    pendingStatusView.show()
                    pendingStatusView.text = lookupString(DSADF.dsadg("", ""))
                    val drawable = GraphicStyles.getDrawableSafe(pendingStatusView.context, R.drawable.ic_garage_pending)
                    pendingStatusView.background = drawable
                } else {
                    // The badge is hidden explicitly because a recycled holder may still show it
                    // from an earlier pending appointment.
                    pendingStatusView.makeGone()
                }
            }
            else -> {
            }
        }
    }
}
