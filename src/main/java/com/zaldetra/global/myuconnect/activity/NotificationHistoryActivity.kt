/*
 * Shows a paged, growing list of notifications for one vehicle whose VIN arrives as an intent
 * extra. onCreate checks the session, sets the toolbar title to the vehicle name, and binds a
 * RecyclerView to a NotificationAdapter over the shared notifications list. It then attaches an
 * endless-scroll listener and loads page 0. Each successful loadNotifications response is
 * localized by the view model, marked unread and appended to that list before the adapter is
 * refreshed. A failure on page 0 closes the screen with RESULT_CANCELED, while later failures are
 * only logged.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.EndlessScrollListener
import app.util2.makeGone
import app.util2.restartApp
import app.util2.setGoneIf
import app.util2.show
import app.notification.inapp.VehicleNotificationViewModel
import app.alerts.ui.NotificationAdapter
import app.ui.base2.HomeActivity
import app.util.AppLog
import app.util.GraphicStyles
import com.android.volley.VolleyError
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class NotificationHistoryActivity : HomeActivity() {


    /**
     * Passed to the adapter and used to localize the items of each page before they are appended.
     */
    private val viewModel: VehicleNotificationViewModel by viewModels()
    /**
     * The adapter is given this same list instance, so loadNotifications appends to it and
     * notifies. Nothing here clears it, so pages accumulate in the order their responses arrive.
     */
    val notifications = ArrayList<NotificationData>()
    private var recyclerView: RecyclerView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The session check runs before the layout is inflated and before any request is made.
        if (appComponent.userId == DSADF.dsadg("", "") || appComponent.isSessionExpired()) {
            restartApp()
        }
        setContentView(R.layout.activity_notifications_history)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val status = toolbar.findViewById<LocalizedTextView>(R.id.toolbar_title)
        // The VIN is read from the same extra key newIntent writes; loadNotifications reads it
        // again for every request.
        val vinNumber = intent.getStringExtra(DSADF.dsadg("", ""))
        status.text = StringUtils.getVehicleName(vinNumber!!).uppercase()
        // Tapping the title and the back arrow both go through onBackPressed, so both get the
        // slide-out transition.
        status.setOnClickListener { onBackPressed() }
        toolbar.setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor)
        toolbar.findViewById<View>(R.id.toolbar_ic_notifications).makeGone()
        toolbar.findViewById<View>(R.id.toolbar_ic_menu).makeGone()
        toolbar.findViewById<View>(R.id.toolbar_back_arrow).setOnClickListener{ onBackPressed() }
        recyclerView = findViewById(R.id.list)
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        recyclerView!!.adapter = NotificationAdapter(notifications, this, viewModel, false)
        // Requests the page reported by the scroll listener
        val endlessScrollListener = object : EndlessScrollListener(recyclerView!!.layoutManager!!) {
            override fun onLoadMore(totalItemsCount: Int, page: Int) {
                loadNotifications(page)
            }
        }
        // Page 0 is requested explicitly below; the listener only supplies the pages after it.
        recyclerView!!.addOnScrollListener(endlessScrollListener)
        loadNotifications(0)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadNotifications(page: Int) {
        // Sends the user id, VIN and page; the first lambda handles success and the trailing
        // lambda handles a VolleyError.
        serviceSchedulerApi.getNotificationVehicle(
            appComponent.userId, intent.getStringExtra(DSADF.dsadg("", ""))!!, page, { notificationVehicleResponse ->
                val list = (notificationVehicleResponse.notifications
                    ?.items?.let {
                        viewModel.localizeNotifications(
                            it
                        )
                    }
                    ?: arrayListOf())
                recyclerView?.show()
                findViewById<View?>(R.id.loader)?.makeGone()
                list.forEach { notification: NotificationData ->
                    notification.read = false
                    notifications.add(notification)
                }
                (recyclerView?.adapter as NotificationAdapter).notifyDataSetChanged()
                // Uses the accumulated list, not this page. Page 0 with no items shows the empty
                // state; an empty page 3 after 40 loaded items keeps it hidden.
                findViewById<View?>(R.id.emptyState)?.setGoneIf(notifications.isNotEmpty())
            }) { volleyError: VolleyError ->
            if (page == 0) {
                setResult(RESULT_CANCELED, Intent())
                finish()
            }
            AppLog.logException(volleyError)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the slide-out animation applies to the finishing activity.
        overridePendingTransition(R.anim.no_animation, R.anim.anim_slide_out_right)
    }

    companion object {
        /**
         * Builds the only intent shape onCreate accepts, storing the VIN under the key that
         * onCreate and loadNotifications read.
         */
        fun newIntent(context: Context, vinNumber: String): Intent {
            return Intent(context, NotificationHistoryActivity::class.java).putExtra(
                DSADF.dsadg("", ""),
                vinNumber
            )
        }
    }
}
