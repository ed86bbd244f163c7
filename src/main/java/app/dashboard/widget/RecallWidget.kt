/*
 * Binds a recall summary card on the dashboard and handles taps on it. bindViewHolder picks one of
 * two binders based on the campaign types in recallList. Each binder narrows recallDetails through
 * the same three-step fallback, picks one campaign by type priority and then recency, and fills
 * the title, subtitle and icon from it. Both binders also write trackingTag, which onClick later
 * reads, so the tag logged on a tap comes from the most recent bind. onClick logs the tap, then
 * opens either VehicleInfoActivity or ServiceAndMaintenanceActivity depending on a remote config
 * flag and the vehicle's scheduler support.
 */
package app.dashboard.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import app.locale.resolveLocale
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.ui.base2.HomeActivity
import app.util2.getIconDrawable
import app.util2.lookupString
import app.util2.toTitleCase
import app.vehicle.viewmodel.DashboardViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ServiceAndMaintenanceActivity
import com.zaldetra.global.myuconnect.activity.ServiceAndMaintenanceEntryPoint
import com.zaldetra.global.myuconnect.activity.VehicleInfoActivity
import com.zaldetra.global.myuconnect.model.RecallList
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The caller assigns vehicle and recallList before binding. Both may stay null: every read of them
 * uses safe calls.
 */
class RecallWidget(var activity: Activity) : DashboardWidget() {
    var vehicle: DashboardViewModel? = null
    var recallList: RecallList? = null
    override var type = 6
    override var singleLayoutRes = R.layout.widget_recall_single
    override var multipleLayoutRes = R.layout.widget_recall_multiple
    /**
     * The lambda calls onClick on this instance, so each tap reads the current trackingTag and
     * vehicle rather than values captured at construction.
     */
    override var clickListener: View.OnClickListener = View.OnClickListener { onClick() }

    private var trackingTag: String = DSADF.dsadg("", "")

    override fun bindViewHolder(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ViewHolder, position: Int) {
        // A null recallList makes hasRecallCampaigns return false, so bindMultipleRecalls runs.
        // There no campaign is found, the else branch sets both titles, and the icon and
        // trackingTag keep their previous values.
        if (recallList.hasRecallCampaigns()) bindSingleRecall(holder.itemView, recallList)
        else bindMultipleRecalls(holder.itemView, recallList)
    }

    /**
     * True only when at least one detail's campaignType matches one of three strings, ignoring
     * case. A null list or null recallDetails yields false through the == true check.
     */
    private fun RecallList?.hasRecallCampaigns(): Boolean {
        return this?.recallDetails?.filter {
            it.campaignType.equals(DSADF.dsadg("", ""), true) ||
                    it.campaignType.equals(DSADF.dsadg("", ""), true) ||
                    it.campaignType.equals(DSADF.dsadg("", ""), true)
        }?.isNotEmpty() == true
    }

    @SuppressLint("")
    private fun bindSingleRecall(view: View, recallList: RecallList?) {
        // Step one keeps entries whose status matches one string and that are not dismissed. A
        // null dismissStatus counts as not dismissed.
        var recallDetails = recallList?.recallDetails?.filter { it.campaignStatus.equals(DSADF.dsadg("", ""), true) && it.dismissStatus != true }
        // The fallback runs only on an empty result. A null recallDetails makes isEmpty() == true
        // false, so the null is kept. Step two filters on status alone and so may include
        // dismissed entries. Step three keeps only dismissed ones.
        if (recallDetails?.isEmpty() == true) {
            recallDetails = recallList?.recallDetails?.filter { it.campaignStatus.equals(DSADF.dsadg("", ""), true) }
            if (recallDetails?.isEmpty() == true) {
                recallDetails = recallList?.recallDetails?.filter { it.dismissStatus == true }
            }
        }
        // Type priority outranks recency. If the first type has an entry from an older start time
        // and the second type has a newer one, the older first-type entry is still chosen. Each
        // fallback re-sorts the same list.
        var latestRecallStarttime = recallDetails?.sortedByDescending { it.campaignStartTime }?.firstOrNull { it.campaignType.equals(DSADF.dsadg("", ""), true) }
        if (latestRecallStarttime == null) {
            latestRecallStarttime = recallDetails?.sortedByDescending { it.campaignStartTime }?.firstOrNull { it.campaignType.equals(DSADF.dsadg("", ""), true) }
        }
        if (latestRecallStarttime == null) {
            latestRecallStarttime = recallDetails?.sortedByDescending { it.campaignStartTime }?.firstOrNull { it.campaignType.equals(DSADF.dsadg("", ""), true) }
        }
        // These defaults remain when no campaign was found or its type matches none of the three
        // branches below.
        var recallTitle = DSADF.dsadg("", "")
        var recallSubTitle = DSADF.dsadg("", "")

        if (latestRecallStarttime?.campaignType.equals(DSADF.dsadg("", ""), true)) {
            recallTitle = DSADF.dsadg("", "")
            recallSubTitle = DSADF.dsadg("", "")
        } else if (latestRecallStarttime?.campaignType.equals(DSADF.dsadg("", ""), true)) {
            recallTitle = DSADF.dsadg("", "")
            recallSubTitle = DSADF.dsadg("", "")
        } else if (latestRecallStarttime?.campaignType.equals(DSADF.dsadg("", ""), true)) {
            recallTitle = DSADF.dsadg("", "")
            recallSubTitle = DSADF.dsadg("", "")
        }

        (view.findViewById(R.id.recall_title) as LocalizedTextView?)?.setText(lookupString(recallSubTitle))

        (view.findViewById(R.id.recall_icon) as ImageView?)?.apply {
            // Only this branch fills recall_start_time. The other branches leave whatever text
            // that view already has.
            if (latestRecallStarttime != null && latestRecallStarttime.campaignStatus == DSADF.dsadg("", "") && latestRecallStarttime.dismissStatus != true) {
                this.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                trackingTag = DSADF.dsadg("", "")
                val locale = resolveLocale(DSADF.dsadg("", ""))
                val bestDateFormat = DateFormat.getBestDateTimePattern(locale, DSADF.dsadg("", ""))
                // campaignStartTime is passed to Date as epoch milliseconds. It is rendered with
                // the locale's best pattern for the requested skeleton, then title-cased.
                val formattedDate = SimpleDateFormat(bestDateFormat, locale).format(Date(latestRecallStarttime.campaignStartTime))
                (view.findViewById(R.id.recall_start_time) as LocalizedTextView?)?.setText(String.format(formattedDate).toTitleCase())
            } else if (latestRecallStarttime?.campaignStatus == DSADF.dsadg("", "")) {
                // recall_title was already set from recallSubTitle above, so the reassignments in
                // this branch and the next do not reach that view. Only recallTitle reaches a view
                // later, through recall_subtitle.
                recallTitle = DSADF.dsadg("", "")
                recallSubTitle = DSADF.dsadg("", "")
                this.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                trackingTag = DSADF.dsadg("", "")
            } else if (latestRecallStarttime?.dismissStatus == true) {
                recallTitle = DSADF.dsadg("", "")
                recallSubTitle = DSADF.dsadg("", "")
                this.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                trackingTag = DSADF.dsadg("", "")
            }
        }
        // This runs after the icon block, so the branch-specific recallTitle is used.
        view.findViewById<LocalizedTextView>(R.id.recall_subtitle)?.setText(lookupString(recallTitle))

        // The full-width title shows recallSubTitle only for the same active, undismissed case as
        // the first icon branch. Every other case, including no campaign, gets one fixed string.
        view.findViewById<LocalizedTextView>(R.id.recall_title_full)?.setText(
            if (latestRecallStarttime != null && latestRecallStarttime.campaignStatus == DSADF.dsadg("", "") && latestRecallStarttime.dismissStatus != true) lookupString(recallSubTitle) else lookupString(
                DSADF.dsadg("", "")
            )
        )
    }

    @SuppressLint("")
    private fun bindMultipleRecalls(view: View, recallList: RecallList?) {
        val recallTitle = view.findViewById(R.id.recall_title) as LocalizedTextView?
        val recallTitleWhenDismissed = view.findViewById(R.id.recall_title_full) as LocalizedTextView?
        val recallSubTitle = view.findViewById(R.id.recall_subtitle) as LocalizedTextView?
        var recallDetails = recallList?.recallDetails?.filter { it.campaignStatus.equals(DSADF.dsadg("", ""), true) && it.dismissStatus != true }
        // Uses the same three-step narrowing as bindSingleRecall, with the same handling of a null
        // list.
        if (recallDetails?.isEmpty() == true) {
            recallDetails = recallList?.recallDetails?.filter { it.campaignStatus.equals(DSADF.dsadg("", ""), true) }
            if (recallDetails?.isEmpty() == true) {
                recallDetails = recallList?.recallDetails?.filter { it.dismissStatus == true }
            }
        }
        // Only two type strings are tried here. A list whose entries match neither leaves
        // latestRecallStarttime null, and the else branch below is used.
        var latestRecallStarttime = recallDetails?.sortedByDescending { it.campaignStartTime }?.firstOrNull { it.campaignType.equals(DSADF.dsadg("", ""), true) }
        if (latestRecallStarttime == null && recallDetails != null) {
            latestRecallStarttime = recallDetails.sortedByDescending { it.campaignStartTime }?.firstOrNull { it.campaignType.equals(DSADF.dsadg("", ""), true) }
        }

        // The comparison here is case-sensitive, unlike the equals(..., true) checks used to
        // select the campaign.
        if (latestRecallStarttime?.campaignType == DSADF.dsadg("", "")) {
            recallTitle?.setText(lookupString(DSADF.dsadg("", "")))
            recallTitleWhenDismissed?.setText(lookupString(DSADF.dsadg("", "")))
        } else {
            recallTitle?.setText(lookupString(DSADF.dsadg("", "")))
            recallTitleWhenDismissed?.setText(lookupString(DSADF.dsadg("", "")))
        }

        recallSubTitle?.setText(lookupString(DSADF.dsadg("", "")))
        (view.findViewById(R.id.recall_icon) as ImageView?)?.apply {
            // The branch order matters. The dismissed branch is reached only when the status
            // matches neither of the first two strings.
            if (latestRecallStarttime != null && latestRecallStarttime.campaignStatus == DSADF.dsadg("", "") && latestRecallStarttime.dismissStatus != true) {
                this.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                trackingTag = DSADF.dsadg("", "")
            } else if (latestRecallStarttime?.campaignStatus == DSADF.dsadg("", "")) {
                recallSubTitle?.setText(lookupString(DSADF.dsadg("", "")))
                this.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                trackingTag = DSADF.dsadg("", "")
            } else if (latestRecallStarttime?.dismissStatus == true) {
                // This branch overwrites all three texts already set above, so dismissed campaigns
                // always show these strings.
                recallTitleWhenDismissed?.setText(lookupString(DSADF.dsadg("", "")))
                recallSubTitle?.setText(lookupString(DSADF.dsadg("", "")))
                recallTitle?.setText(lookupString(DSADF.dsadg("", "")))
                this.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                trackingTag = DSADF.dsadg("", "")
            }
        }
    }

    /**
     * trackingTag holds whatever the last bind set. If no bind branch has matched yet, it holds
     * its initial value.
     */
    private fun onClick() {
        (activity as? HomeActivity)?.trackClick(
            TrackedClickType.DASHBOARD_WIDGET_RECALL_CLICK,
            tagname = "widget:recall-${trackingTag}"
        )
        // The fallback screen opens only when the flag is false and the scheduler is not confirmed
        // available. A null vehicle counts as not available.
        if (!Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))
            && vehicle?.isServiceSchedulerAvailable() != true
        ) {
            val intent = Intent(activity, VehicleInfoActivity::class.java)
            intent.putExtra(DSADF.dsadg("", ""), vehicle?.buildVehicleServices())
            // putExtra returns the same Intent, so this assignment replaces that intent's flags
            // with FLAG_ACTIVITY_NEW_TASK.
            intent.putExtra(DSADF.dsadg("", ""), true).flags =
                Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
        } else {
            // The intent is built from the application context, but it is started from the
            // activity, so no extra task flag is needed.
            val maintenanceReqIntent =
                ServiceAndMaintenanceActivity.createIntent(
                    activity.applicationContext,
                    ServiceAndMaintenanceEntryPoint.RECALL_ACCESS
                )
            activity.startActivity(maintenanceReqIntent)
        }
    }
}
