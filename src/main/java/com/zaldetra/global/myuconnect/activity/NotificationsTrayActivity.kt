package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.viewpager.widget.ViewPager
import app.alerts.ui.NotificationPagerAdapter
import app.alerts.ui.PageState
import app.notification.inapp.VehicleNotificationViewModel
import app.ui.base2.HomeActivity
import com.fca.myconnect.iap.R
import com.google.android.material.tabs.TabLayout

/**
 * The notifications tray: the in-app notifications of the selected vehicle, on a page that names the vehicle
 * and opens its notification history. Tapping a notification opens what it tells of.
 */
class NotificationsTrayActivity : HomeActivity() {

    private val viewModel: VehicleNotificationViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications_tray)
        val pager = findViewById<ViewPager>(R.id.notifications_pager)
        findViewById<TabLayout>(R.id.notifications_tabs).setupWithViewPager(pager)
        viewModel.notifications.observe(this) { notifications ->
            val page = PageState(viewModel.localizeNotifications(notifications.toMutableList()), component.getVin(), hasHistory = true)
            pager.adapter = NotificationPagerAdapter(listOf(page), null, this, viewModel)
        }
    }
}
