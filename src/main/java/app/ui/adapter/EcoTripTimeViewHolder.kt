/*
 * Formats a nullable epoch-millisecond timestamp as upper-case date and time text and puts it in
 * the row's trip-time view. A null timestamp skips formatting and shows a fallback string from
 * DSADF instead.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.createDateFormat
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.Date

class EcoTripTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val datePattern : String = DSADF.dsadg("", "")
    private val timePattern : String = DSADF.dsadg("", "")
    @SuppressLint("")
    fun bindTimestamp(timestamp: Long?) {
        val timeAsText = timestamp?.let {
            // A new formatter is built from both patterns on every bind.
            val sdf = createDateFormat(datePattern, timePattern)
            sdf.format(Date(it)).uppercase() ?: DSADF.dsadg("", "")
        } ?: DSADF.dsadg("", "")
        // The safe call leaves the row unchanged if its layout has no such view.
        itemView.findViewById<LocalizedTextView>(R.id.eco2_trip_time)?.text = timeAsText
    }
}
