/*
 * Shows an owners-manual tile with a two-line title and opens the manual's URL through openUrl
 * when tapped. bindViewHolder fills whichever title views the inflated layout contains. manualUrl
 * and manualId are public and are read at tap time; the tap does nothing unless both have text.
 * The URL joins the base URL, the manual id, a two-letter language code from the resolved locale
 * and fixed source parameters.
 */
package app.dashboard.widget

import android.app.Activity
import android.view.View
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.util.AppLog
import app.util2.hasText
import app.util2.lookupString
import app.util2.openUrl
import app.locale.resolveLocale
import app.vehicle.viewmodel.DashboardViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

/** Owners Manual widget that opens the manual URL on click. */
class OwnersManualWidget(var activity: Activity) : DashboardWidget() {

    override val spanSize = 7

    override val getSpanSize: Int
        get() = spanSize

    override var singleLayoutRes: Int = R.layout.widget_owners_manual_single
    override var multipleLayoutRes: Int = R.layout.widget_owners_manual_multiple

    override var clickListener: View.OnClickListener = View.OnClickListener { onClick() }

    var controller: DashboardViewModel? = null

    private var rootView: View? = null

    override fun bindViewHolder(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ViewHolder, position: Int) {
        val view = holder.itemView
        rootView = view
        val titleSingle =
            view.findViewById<LocalizedTextView>(R.id.owners_manual_title)
        // Each title is two looked-up strings joined by a newline, set only if the layout has that
        // view.
        titleSingle?.text = lookupString(DSADF.dsadg("", "")) + "\n" + lookupString(DSADF.dsadg("", ""))
        val titleMultiple = view.findViewById<LocalizedTextView>(R.id.owners_manual_title_full)
        titleMultiple?.text = lookupString(DSADF.dsadg("", "")) + "\n" + lookupString(DSADF.dsadg("", ""))
    }

    /**
     * Both fields are read on each tap, so changing them after binding takes effect on the next
     * tap.
     */
    var manualUrl = DSADF.dsadg("", "")
    var manualId = DSADF.dsadg("", "")

    private fun onClick() {
        if (hasText(manualUrl) && hasText(manualId)) {
            try {
                // Errors from building or opening the URL are logged instead of crashing.
                val url = buildUrl(manualUrl, manualId)
                activity.openUrl(url)
                activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
            } catch (e: Exception) {
                AppLog.appendLog("[" + OwnersManualWidget::class.java.simpleName + "] OwnersManual url not available")
                AppLog.logException(e)
            }
        }
    }

    /**
     * baseUrl and manualId are joined with no separator, so baseUrl must already end with whatever
     * precedes the id. For example, base "B", id "42" and locale "fr_FR" give "B42&lang=fr"
     * followed by the fixed suffix.
     */
    fun buildUrl(baseUrl: String, manualId: String): String {
        // Language code is the first two characters of the resolved locale
        val locale = resolveLocale(DSADF.dsadg("", "")).toString()
        // A locale string shorter than two characters makes substring throw, and the fallback code
        // is used instead.
        val langCode = try {
            locale.substring(0, 2)
        } catch (e: StringIndexOutOfBoundsException) {
            DSADF.dsadg("", "")
        }
        return ("${baseUrl}" + "${manualId}" + "&lang=${langCode}" + "" + DSADF.dsadg("", "") + "&source=" + DSADF.dsadg("", ""))
    }

}
