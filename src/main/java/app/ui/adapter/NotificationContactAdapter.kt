/*
 * Shows notification contacts from a list fixed at construction, as rows with a category header, a
 * name and a contact value. Row taps are forwarded with the item, its position and the response
 * passed in at construction. A header is shown only where the contact type differs from the
 * previous row, so the list should be grouped by type.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.NotificationContact
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class NotificationContactAdapter(
    private val isEditable: Boolean = true,
    private var items: List<NotificationContact.Get.Model>,
    var listener: OnContactClickListener? = null,
    private val response: NotificationContact.Get.Response?
) :
    RecyclerView.Adapter<NotificationContactAdapter.ContactViewHolder>() {

    inner class ContactViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    interface OnContactClickListener {
        fun onContactClick(
            contact: NotificationContact.Get.Model,
            position: Int,
            response: NotificationContact.Get.Response?
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationContactAdapter.ContactViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_notification_profile, parent, false)
        return ContactViewHolder(layout)
    }

    override fun onBindViewHolder(holder: NotificationContactAdapter.ContactViewHolder, position: Int) {
        val container = holder.view.findViewById<ConstraintLayout>(R.id.profile_container)
        val headerType = holder.view.findViewById<LocalizedTextView>(R.id.profile_category)
        val name = holder.view.findViewById<LocalizedTextView>(R.id.profile_name)
        val email = holder.view.findViewById<LocalizedTextView>(R.id.profile_email)
        val item = items[position]

        // With types A, A, B, headers show at positions 0 and 2; a later non-adjacent A would get
        // a second header.
        if (position == 0 || (position > 0 && items[position - 1].type != item.type)) {
            headerType.show()
        } else {
            headerType.makeGone()
        }

        // Header text depends on isPrimary alone, while its visibility depends only on type
        // changes.
        headerType.text = if (item.isPrimary) lookupString(DSADF.dsadg("", "")) else lookupString(DSADF.dsadg("", ""))

        // When not editable the name view is hidden, though its text is still set below.
        name.setGoneIf(!isEditable)
        name.text = item.name
        email.text = item.contact

        val description = container.resources.getTextArray(R.array.V_M_059)
        container.setFormattedDescription(description, item.name ?: DSADF.dsadg("", ""))
        container.setOnClickListener {
            // position is captured at bind time, so it can be stale if items shift without this
            // row being rebound.
            listener?.onContactClick(item, position, response)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
