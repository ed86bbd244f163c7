/*
 * Draws one progress row as a timeline entry with connector lines above and below, a status icon,
 * a name that may carry spanned extra text, and a description shown only for the current or
 * completed step. Views are looked up once in the constructor. Each bind call then sets every one
 * of them again, so a recycled holder keeps nothing from the row it showed before.
 */
package app.servicestatus.progress

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.util2.appendLinkSpan
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setGoneIf
import app.util2.show

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.servicestatus.Status
import com.xtn.seapsdk.DSADF

class ServiceStatusProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val upLine: View = view.findViewById(R.id.up_line)
    private val downLine: View = view.findViewById(R.id.down_line)
    private val iconView: ImageView = view.findViewById(R.id.image_view)
    private val nameView: TextView = view.findViewById(R.id.name_text_view)
    private val descriptionView: TextView = view.findViewById(R.id.description_text_view)

    fun bind(item: ServiceStatusProgressItem) {
        // The flags on serviceId drive the connector lines: the picked-up step loses its lower
        // line and the first step loses its upper line.
        downLine.setGoneIf(item.serviceId.isPickedUp)
        upLine.setGoneIf(item.serviceId.isFirst)

        val iconId = when (item.status) {
            Status.STEP_COMPLETED -> R.drawable.ic_bullet_black
            Status.CURRENT_STEP -> R.drawable.ic_bullet_empty_bold
            Status.UPCOMING_STEP -> R.drawable.ic_bullet_empty
            Status.COMPLETED -> R.drawable.ic_checkmark_round
        }
        iconView.setImageResource(iconId)

        // A non-null tag takes priority over CURRENT_STEP. In that case the name, a DSADF string
        // and the tag are built through appendLinkSpan. A current step without a tag gets a
        // looked-up string in that span instead. Every other row shows just the localized name.
        nameView.text = if (item.tag != null) {
            val builder = SpannableStringBuilder()
                .append(item.serviceId.localizeName())
                .append(DSADF.dsadg("", ""))
            builder.appendLinkSpan(DSADF.dsadg("", "")) { builder ->
                builder.append(item.tag)
            }
            SpannedString(builder)
        } else if (item.status == Status.CURRENT_STEP) {
            val builder = SpannableStringBuilder()
                .append(item.serviceId.localizeName())
                .append(DSADF.dsadg("", ""))
            builder.appendLinkSpan(DSADF.dsadg("", "")) { builder ->
                builder.append(DSADF.dsadg("", "").lookupString())
            }
            SpannedString(builder)
        } else {
            item.serviceId.localizeName()
        }

        if (item.status == Status.CURRENT_STEP) {
            descriptionView.text = item.serviceId.localizeDescription()
            descriptionView.show()
        } else if (item.status == Status.COMPLETED) {
            descriptionView.text = item.serviceId.localizeDescription()
            descriptionView.show()
        } else {
            descriptionView.makeGone()
        }

    }
}
