package app.maintenance.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.Appointment
import java.text.DateFormat
import java.util.Locale

/**
 * This [ListAdapter] is used to display the items in the appointments dashboard widget
 * This extends the [ListAdapter] with the [Appointment] type and introduces a
 * [View.OnClickListener] field as the listener for the concrete [AppointmentViewHolder] type
 *
 * @param dateFormat      the format used to represent the date in appointments
 * @param timeFormat      the format used to represent the time in appointments
 * @param clickListener   the [View.OnClickListener] used to handle select clicks on the items in the
 *                        RecyclerView
 * @see   ListAdapter
 */
class AppointmentsAdapter (
    val dateFormat: DateFormat = DateFormat.getDateInstance(
        DateFormat.LONG, Locale.getDefault()),
    val timeFormat: DateFormat = DateFormat.getTimeInstance(
        DateFormat.SHORT, Locale.getDefault()),
    val clickListener: View.OnClickListener
) : ListAdapter<Appointment, AppointmentViewHolder>(appointmentDiffCallback) {

    /**
     * This overrides the onCreateViewHolder method of the [ListAdapter] to create a concrete
     * [AppointmentViewHolder] instance based on the [parent] [ViewGroup] and the [viewType]
     *
     * @param parent      the parent [ViewGroup] for this new [RecyclerView.ViewHolder]
     * @param viewType    the type of the [RecyclerView.ViewHolder] view type (Not used in this case)
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder = 
        LayoutInflater.from(parent.context)
            .inflate(R.layout.upcoming_appointments_item_view, parent, false)
            .let {
            AppointmentViewHolder(dateFormat, timeFormat, clickListener, it)
        }

    /**
     * This overrides the onBindViewHolder method of the [ListAdapter] to bind a [RecyclerView.ViewHolder]
     * with a particular [Appointment] object
     *
     * @param holder      the concrete type of the [RecyclerView.ViewHolder] to bind
     * @param position    the position in the RecyclerView to bind to this holder
     */
    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) =
        holder.bind(getItem(position))

    companion object {
        /**
         * This object declares the behaviour of the [DiffUtil.ItemCallback] used by the
         * [AppointmentsAdapter] to determine which item appearance/content has changed
         */
        private val appointmentDiffCallback: DiffUtil.ItemCallback<Appointment> =
            object: DiffUtil.ItemCallback<Appointment>() {
                override fun areItemsTheSame(oldItem: Appointment, newItem: Appointment): Boolean =
                    (oldItem.departmentId == newItem.departmentId &&
                                oldItem.appointmentId == newItem.appointmentId)

                override fun areContentsTheSame(oldItem: Appointment, newItem: Appointment): Boolean
                        = (oldItem.departmentId == newItem.departmentId &&
                                oldItem.appointmentId == newItem.appointmentId)
            }
    }
}
