/*
 * Pager adapter that builds one page per PageState. Each page shows either a list of its
 * notifications or an empty-state text. A history button appears only when the page has a label
 * and the home activity's shared state is not active. createItemView stores each built view back
 * on its PageState, so markPageItemsUnread can later reach that page's list adapter and refresh
 * rows in place.
 */
package app.alerts.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.notification.inapp.VehicleNotificationViewModel
import app.ui.adapter2.ItemSource
import app.ui.adapter2.ListPagerAdapter
import app.ui.base2.HomeActivity
import app.common.logging.Logger
import app.util2.applyTextStyle
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.NotificationHistoryActivity
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

/**
 * The incoming list is copied into a new mutable list, so later changes to the caller's list do
 * not change the pages.
 */
class NotificationPagerAdapter(
    list: List<PageState>,
    itemSource: ItemSource<PageState>?,
    val homeActivity: HomeActivity,
    val viewModel: VehicleNotificationViewModel
) : ListPagerAdapter<PageState>(list.toMutableList(), itemSource, 0) {
    override fun getCount() = items.size

    /**
     * Pages with a label are titled with the vehicle name derived from it; unlabelled pages get a
     * fixed looked-up string.
     */
    override fun getPageTitle(position: Int): CharSequence {
        val item = items[position]

        return if (item.label != null) {
            StringUtils.getVehicleName(item.label!!)
        } else {
            lookupString(DSADF.dsadg("", ""))
        }
    }

    override fun createItemView(parent: ViewGroup, inflater: LayoutInflater, item: PageState): View {
        val view = inflater.inflate(R.layout.content_notifications_page, parent, false)

        Logger.appendLog(item.toString())

        // The list and the empty-state text are switched by opposite conditions, so exactly one of
        // them is gone for any page.
        view.findViewById<RecyclerView>(R.id.notification_content_list)?.setGoneIf(item.notifications.isEmpty())
        view.findViewById<LocalizedTextView>(R.id.emptyState)?.setGoneIf(item.notifications.isNotEmpty())
        view.findViewById<RecyclerView>(R.id.notification_content_list)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = NotificationAdapter(item.notifications, homeActivity, viewModel)
            // With no item animator, the per-row notifyItemChanged calls from markPageItemsUnread
            // redraw rows directly instead of animating each change.
            itemAnimator = null
        }
        view.findViewById<LocalizedButton>(R.id.showHistory)?.apply {
            // Hidden when either condition holds, for example on an unlabelled page even when the
            // shared state is inactive.
            setGoneIf(homeActivity.sharedState.isActive() || item.label == null)
        }

        // The button's background, text style and click handler are set only for labelled pages,
        // which are the only pages where it can be visible.
        item.label?.apply {
            view.findViewById<LocalizedButton>(R.id.showHistory)?.apply {
                setBackgroundResource(R.drawable.background_black_button)
            }

            view.findViewById<LocalizedButton>(R.id.showHistory)
                ?.applyTextStyle(DSADF.dsadg("", ""))

            view.findViewById<LocalizedButton>(R.id.showHistory)?.apply {
                // Opens the history screen for this page's label with request code 0, then plays a
                // slide-in-from-left transition.
                setOnClickListener {
                    // Open notification history screen
                    homeActivity.startActivityForResult(
                        NotificationHistoryActivity.newIntent(
                            homeActivity,
                            item.label!!
                        ), 0
                    )
                    homeActivity.overridePendingTransition(
                        R.anim.anim_slide_in_left,
                        R.anim.no_animation
                    )
                }
            }
        }

        // The description is applied on every page, labelled or not.
        view.findViewById<LocalizedButton>(R.id.showHistory)?.apply {
            setFormattedDescription(
                parent.context.resources.getTextArray(R.array.V_NT_005)
            )
        }

        // Kept so markPageItemsUnread can find this page's RecyclerView; a page whose view was
        // never created keeps a null view.
        item.view = view
        return view
    }

    /**
     * Clears the read flag on every notification of the page and refreshes each row by its index.
     * For example, three notifications give notifyItemChanged(0), (1) and (2). The position must
     * be a valid index into items. If the page has no stored view, only the flags change.
     */
    fun markPageItemsUnread(position: Int) {
        items[position].notifications.forEachIndexed { index, notification ->
            notification.read = false
            items[position].view?.findViewById<RecyclerView>(R.id.notification_content_list)?.adapter?.notifyItemChanged(index)
        }
    }
}
