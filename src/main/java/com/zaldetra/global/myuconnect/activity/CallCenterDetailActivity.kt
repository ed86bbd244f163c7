/*
 * Shows the contact details of one call center passed in the launching intent and lets the user
 * call it. onCreate inflates the view binding, fills the screen from the intent, then sets up the
 * toolbar and the row-info icons. Click handlers in the companion object take the activity and
 * call center as explicit arguments. The call handlers open the chosen number through
 * AppUtils.openUrl and record a tracked click. Both toolbar controls go back through the
 * overridden onBackPressed, so leaving through them plays the slide-out animation.
 */
package com.zaldetra.global.myuconnect.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.base2.HomeActivity
import app.util.AppUtils
import app.util.GraphicStyles
import app.util2.hide
import app.util2.isVisible
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import app.util2.getIconDrawable
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.CallCenter
import com.zaldetra.global.myuconnect.databinding.ActivityCallCenterDetailBinding
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.xtn.seapsdk.DSADF

class CallCenterDetailActivity : HomeActivity() {

    /**
     * Assigned first thing in onCreate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityBinding: ActivityCallCenterDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ActivityCallCenterDetailBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)
        // Must run after setContentView, because bindCallCenter looks up the button text views
        // with findViewById on the activity, which cannot find them before the content is set.
        bindCallCenter(intent)
        setupToolbar()
        activityBinding.toolbar.root.setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor)
        // The info icon is always hidden here, while the start marker and alert icon only get
        // their drawables; bindCallCenter decides their visibility from the call center type.
        activityBinding.rowInfoGenericLayout.rowInfoInfoIcon.hide()
        activityBinding.rowInfoGenericLayout.rowInfoStartMarker.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
        activityBinding.rowInfoGenericLayout.rowInfoAlertIcon.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
    }

    private fun setupToolbar() {
        activityBinding.toolbar.apply {
            setSupportActionBar(toolbarMain)
            toolbarTitle.text = lookupString(DSADF.dsadg("", ""))
            // Gives the back arrow its accessibility description from a resource text array.
            toolbarBackArrow.resources.getTextArray(R.array.V_M_005).let { setFormattedDescription(toolbarBackArrow, it) }
            toolbarBackArrow.show()
            toolbarBackArrow.setOnClickListener { onBackClick(this@CallCenterDetailActivity, it) }
            toolbarTitle.show()
            toolbarTitle.setOnClickListener { onToolbarTitleClick(this@CallCenterDetailActivity, it) }
            // hide the toolbar icons and arrows
            toolbarIcMenu.makeGone()
            toolbarGarageTitleArrow.makeGone()
            toolbarIcNotifications.makeGone()
            toolbarGarageTitleArrow.makeGone()
        }
    }

    @Suppress("DEPRECATION")
    private fun bindCallCenter(intent: Intent) {
        // The intent must carry a CallCenter extra under this key; a missing or differently typed
        // extra makes the cast throw and the screen fails to open. The title extra may be absent,
        // leaving the row title empty.
        val callCenter: CallCenter = intent.getSerializableExtra(DSADF.dsadg("", "")) as CallCenter
        val title = intent.getStringExtra(DSADF.dsadg("", ""))

        with(activityBinding) {
            // Configured before the primary button because the primary label reads this button's
            // visibility.
            callButtonSecondary.apply {
                // With no usable secondary number the button is removed from layout entirely, not
                // just made invisible.
                root.setGoneIf(callCenter.secondaryNumber.isNullOrBlank())
                textview.text = lookupString(DSADF.dsadg("", ""))
                root.setOnClickListener { onSecondaryCallClick(callCenter, this@CallCenterDetailActivity, it) }
            }
            callButtonPrimary.apply {
                root.setGoneIf(callCenter.primaryNumber.isNullOrBlank())
                // With both numbers shown, the primary button takes a label that tells it apart
                // from the secondary; with only the primary shown, it takes a different
                // single-button label.
                textview.text = if (callButtonSecondary.root.isVisible) lookupString(DSADF.dsadg("", "")) else lookupString(DSADF.dsadg("", ""))
                root.setOnClickListener { onPrimaryCallClick(callCenter, this@CallCenterDetailActivity, it) }
            }
            // With two buttons, each description includes the call center name so the two can be
            // told apart; with one, only the primary gets a generic description.
            if (callButtonSecondary.root.isVisible) {
                setFormattedDescription(
                    findViewById<View>(R.id.call_button_primary).findViewById<View>(R.id.textview),
                    resources.getTextArray(R.array.V_M_105),
                    callCenter.name
                )
                setFormattedDescription(
                    findViewById<View>(R.id.call_button_secondary).findViewById<View>(R.id.textview),
                    resources.getTextArray(R.array.V_M_106),
                    callCenter.name
                )
            } else {
                setFormattedDescription(
                    findViewById<View>(R.id.call_button_primary).findViewById<View>(R.id.textview),
                    resources.getTextArray(R.array.V_M_008)
                )
            }

            // row info
            val showMarkers = callCenter.callCenterType == DSADF.dsadg("", "")
            rowInfoGenericLayout.apply {
                rowInfoTopLabel.hide()
                if (showMarkers) {
                    rowInfoStartMarker.show()
                    rowInfoAlertIcon.show()
                } else {
                    rowInfoStartMarker.hide()
                    rowInfoAlertIcon.hide()
                }
                rowInfoTitle.text = title
            }
            // Three known call center types each map to their own key and any other type falls
            // back to a default key; the chosen key is passed through lookupString twice.
            activityBinding.callButtonDesc.text = lookupString(
                lookupString(
                    when (callCenter.callCenterType) {
                        DSADF.dsadg("", "") -> {
                            DSADF.dsadg("", "")
                        }
                        DSADF.dsadg("", "") -> {
                            DSADF.dsadg("", "")
                        }
                        DSADF.dsadg("", "") -> {
                            DSADF.dsadg("", "")
                        }
                        else -> {
                            DSADF.dsadg("", "")
                        }
                    }
                )
            )
        }
    }

    companion object {
        fun onBackClick(activity: CallCenterDetailActivity, view: View) {
            activity.onBackPressed()
        }

        fun onToolbarTitleClick(activity: CallCenterDetailActivity, view: View) {
            activity.onBackPressed()
        }

        fun onSecondaryCallClick(callCenter: CallCenter, activity: CallCenterDetailActivity, view: View) {
            // Both call handlers record the same click type and differ only in the number opened
            // and the tracked label.
            AppUtils.openUrl(callCenter.secondaryNumber)
            activity.trackClick(TrackedClickType.CALL_CENTER_CLICK, DSADF.dsadg("", ""))
        }

        fun onPrimaryCallClick(callCenter: CallCenter, activity: CallCenterDetailActivity, view: View) {
            AppUtils.openUrl(callCenter.primaryNumber)
            activity.trackClick(TrackedClickType.CALL_CENTER_CLICK, DSADF.dsadg("", ""))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Swaps the default exit transition for a slide out to the right; it is called after super
        // so it applies to the finishing activity.
        overridePendingTransition(R.anim.no_animation, R.anim.anim_slide_out_right)
    }
}
