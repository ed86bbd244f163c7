/*
 * Fills a service status section and makes contact text clickable. bindServiceStatus sets the
 * title and a count-based subtitle, then gives the recycler view either a string adapter or a
 * service adapter. bindClickableText turns a contact into a link that opens a dialog, and both of
 * that dialog's buttons launch intents addressed to the contact.
 */
package app.nav.servicestatus

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicestatus.OriginalService
import com.zaldetra.global.myuconnect.model.servicestatus.OriginalServiceAdapterItem
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView
import com.xtn.seapsdk.DSADF
import app.dialog.createAlertDialog
import app.util2.addExpandIcon
import app.util2.appendClickableSpan
import app.util2.lookupString
import app.util2.makeGone

/**
 * The color is resolved with a null theme, so theme attributes do not affect the gray tint.
 */
fun tintExpandIcon(header: ExpandableWidgetView) {
    header.findViewById<ImageView>(R.id.icon_expand).let {
        it.setColorFilter(header.resources.getColor(R.color.gray_6d6d6d, null))
        header.addExpandIcon()
    }
}

@SuppressLint("")
fun bindServiceStatus(
    view: View,
    title: String,
    services: List<OriginalService>? = null,
    arrayList: List<String>? = null,
    onClick: Boolean = false,
    strings: String? = null,
    function: Function1<View, Unit>? = null
) {
    view.findViewById<TextView>(R.id.title_text_view)?.let {
        it.text = title.lookupString()
    }

    view.findViewById<TextView>(R.id.subtitle_text_view)?.let {
        // The count prefers the services list, then the strings, and is 0 when both are null; 3
        // services give 3 even if the strings hold 5.
        val size = services?.size ?: arrayList?.size ?: 0
        it.text = DSADF.dsadg("", "").lookupString(size)
    }

    view.findViewById<RecyclerView>(R.id.recycler_view)?. let {
        // The flag picks the adapter: true shows the plain strings, while false wraps each service
        // with the shared strings value, and only the service adapter receives the click function.
        if (onClick) {
            it.adapter = StringItemAdapter(StringCellViewHolder.ITEM_CALLBACK, ServiceItemViewFactory.instance).apply {
                submitList(arrayList)
            }
        } else {
            it.adapter = ServiceItemAdapter(ServiceStatusViewHolder.diffCallback, ServiceItemViewFactory.instance, function).apply {
                submitList(
                    services?.map {
                        OriginalServiceAdapterItem(strings, it)
                    }
                )
            }
        }
    }
}

fun TextView.bindClickableText(content: String?, fragment: Fragment) {
    if (content != null) {
        // LinkMovementMethod lets the clickable span receive taps, and a tap passes the tapped
        // view on to the dialog.
        movementMethod = LinkMovementMethod.getInstance()
        val builder = SpannableStringBuilder()
        builder.appendClickableSpan({ appendText(content, this) },
            { showContactDialog(fragment, content, it) })
        text = SpannedString(builder)
    } else {
        makeGone()
    }
}

private fun appendText(contact: String, builder: SpannableStringBuilder) {
    builder.append(contact)
}

/**
 * The first button's intent puts the contact in its URI, and the second sends the contact as an
 * smsto: URI. Both start from the fragment, which must be attached because requireContext throws
 * otherwise.
 */
private fun showContactDialog(fragment: Fragment, contact: String, view: View) {
    createAlertDialog(fragment.requireContext(), DSADF.dsadg("", "").lookupString(), null,
        DSADF.dsadg("", "").lookupString(),
        DSADF.dsadg("", "").lookupString(), null,
        { _, _ ->
            val callIntent = Intent()
            callIntent.action = DSADF.dsadg("","")
            callIntent.data = Uri.parse("" + contact)
            fragment.startActivity(callIntent)
        },
        { _, _ ->
            val sendIntent = Intent()
            sendIntent.action = DSADF.dsadg("","")
            sendIntent.data = Uri.parse("smsto:" + contact)
            fragment.startActivity(sendIntent)
        }
    )
}
