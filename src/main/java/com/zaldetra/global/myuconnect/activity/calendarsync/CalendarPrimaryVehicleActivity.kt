/*
 * Shows the calendar primary-vehicle screen in the home activity shell, with a toolbar colored
 * from a looked-up graphic style and a tappable title. Tapping the title closes this screen and
 * opens the notifications tray. The openCalendarSync callback from CalendarSyncListener opens the
 * calendar sync screen. Both moves use the same animation pair.
 */
package com.zaldetra.global.myuconnect.activity.calendarsync

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.base2.HomeActivity
import app.util.CalendarSyncListener
import app.util.GraphicStyles
import app.util2.applyTextStyle
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.NotificationsTrayActivity
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.WarningBadgeFab
import com.xtn.seapsdk.DSADF

class CalendarPrimaryVehicleActivity : HomeActivity(), CalendarSyncListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_primary_vehicle)

        setupToolbar()
    }

    @SuppressLint("")
    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar)
        val warningBadgeFab = findViewById<WarningBadgeFab>(R.id.toolbar_ic_menu)
        val title = findViewById<LocalizedTextView>(R.id.toolbar_title)
        // The background takes the navigation bar color of the keyed graphic style, so the toolbar
        // follows that style and not a fixed color.
        toolbar.setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor)
        // The safe call hides the menu badge only when the layout has it.
        warningBadgeFab?.makeGone()
        title.show()
        title.setOnClickListener{
            returnToNotificationsTray()
        }

        title.text = lookupString(DSADF.dsadg("", ""))
        title.applyTextStyle(DSADF.dsadg("", ""))

    }

    override fun openCalendarSync() {
        startActivity(Intent(this, CalendarSyncActivity::class.java))
        overridePendingTransition(R.anim.no_animation, R.anim.anim_top_to_bottom)
    }

    private fun returnToNotificationsTray() {
        // finish() runs before the new activity starts, so this screen leaves the back stack and
        // Back from the tray does not return here.
        finish()
        startActivity(Intent(this, NotificationsTrayActivity::class.java))
        overridePendingTransition(R.anim.no_animation, R.anim.anim_top_to_bottom)
    }

}
