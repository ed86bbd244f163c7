/*
 * Shows the detail screen for one vehicle health item that arrives as a serializable intent extra.
 * onCreate inflates the binding. Only when extras exist does it fill the views from the item:
 * parent name, name, timestamp and HTML description. It also decides whether the dealer button
 * appears and picks marker icons and label color from the item's criticality. setupToolbar runs
 * after that block, and both the back arrow and the title close the screen through the companion
 * helpers. onDestroy sets the exit transition.
 */
package com.zaldetra.global.myuconnect.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import app.dialog.DialogHelper
import app.ui.base2.HomeActivity
import app.util.AppUtils
import app.util.GraphicStyles
import app.util.AnalyticsTracker2
import app.util2.DeviceAuthHelper
import app.util2.getIconDrawable
import app.util2.hide
import app.core.mobile.common.extensions.lookupBrandedString
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.ActivityVehicleInfoDescriptionBinding
import com.zaldetra.global.myuconnect.model.HealthItem
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF

class VehiclesHealthDescriptionActivity : HomeActivity() {

    var toolbar: Toolbar? = null
    /**
     * Assigned first thing in onCreate; setupToolbar and the click handlers set in onCreate read
     * it, so none of them may run before inflation.
     */
    lateinit var activityBinding : ActivityVehicleInfoDescriptionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ActivityVehicleInfoDescriptionBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)
        // Only tinted below; the toolbar property itself is left unset
        val toolbarView = findViewById<Toolbar>(R.id.toolbar_vh_description)

        // Null when the activity was started without extras; then every item-driven view keeps its
        // layout default and only the toolbar is configured.
        val bundle = intent.extras

        if (bundle != null) {
            // The cast to a non-null HealthItem throws if the extra is missing or of another type,
            // so callers must put a HealthItem under this key.
            val conditionHealthItem =
                bundle.getSerializable(DSADF.dsadg("", "")) as HealthItem
            // Sends the resolved, lowercased parent name as a tracking event; skipped when
            // fatherName is null.
            conditionHealthItem.fatherName?.let { father ->
                showMessage(lookupString(father.toString()).lowercase())
            }

            activityBinding.rowInfoTopLabel.setText(
                StringUtils.getStringfromJson(
                    conditionHealthItem.fatherName
                )
            )
            activityBinding.rowInfoTitle.setText(
                StringUtils.getStringfromJson(
                    conditionHealthItem.name
                )
            )

            // Prefers signalOnTs when it parses as a long and formats it with formatTimestamp;
            // otherwise it falls back to lastUpadateDate through formatDateTime. Both branches
            // build the subtitle the same way, so only the date source differs.
            if (AppUtils.isLongNumber(conditionHealthItem.signalOnTs)) {
                val timestamp = conditionHealthItem.signalOnTs?.toLong()
                activityBinding.rowInfoSubtitle.text = String.format(
                    DSADF.dsadg("", ""),
                    lookupString(DSADF.dsadg("", "")),
                    AppUtils.formatTimestamp(this, timestamp)
                )
            } else {
                activityBinding.rowInfoSubtitle.text = String.format(
                    DSADF.dsadg("", ""),
                    lookupString(DSADF.dsadg("", "")),
                    AppUtils.formatDateTime(this, conditionHealthItem.lastUpadateDate)
                )
            }
            activityBinding.vhTitleCritical.text =
                StringUtils.getStringfromJson(conditionHealthItem.name)
            // Filled and then hidden on this screen; the row title above shows the same name.
            activityBinding.vhTitleCritical.visibility = View.GONE

            conditionHealthItem.description?.let {
                // Resolves the description key against the current vehicle's sub-make or make,
                // case-normalized first, so the same key can yield different text per vehicle.
                val mappedDescription = lookupBrandedString(it, DialogHelper.normalizeTextCase(
                    appComponent.currentVehicle().subMakeOrMake))
                activityBinding.vhDescriptionCritical.text = HtmlCompat.fromHtml(mappedDescription, 12)
            }


            // Shown only when shared state is not restricted and the remote config flag is true;
            // getBoolean returns false for a key with no value, which hides the button.
            if(!sharedState.isRestricted() && Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))) {
                activityBinding.gotoDealerBtn.show()
            } else {
                activityBinding.gotoDealerBtn.hide()
            }

            // Attached regardless of which visibility branch ran above.
            activityBinding.gotoDealerBtn.setOnClickListener {
                openDealerFinder(this, it)
            }


            // The first two matches show the start marker, set criticality-specific icons and use
            // the high or medium notification color for the label. Any other value, null included,
            // removes both icons and colors the label by a named color.
            when (conditionHealthItem.criticalityType) {
                DSADF.dsadg("", "") -> {
                    activityBinding.rowInfoStartMarker.show()
                    activityBinding.rowInfoStartMarker.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                    activityBinding.rowInfoAlertIcon.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                    activityBinding.rowInfoTopLabel.setTextColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationHighColor)
                }
                DSADF.dsadg("", "") -> {
                    activityBinding.rowInfoStartMarker.show()
                    activityBinding.rowInfoStartMarker.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                    activityBinding.rowInfoAlertIcon.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
                    activityBinding.rowInfoTopLabel.setTextColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationMediumColor)
                }
                else -> {
                    activityBinding.rowInfoStartMarker.makeGone()
                    activityBinding.rowInfoAlertIcon.makeGone()
                    activityBinding.rowInfoTopLabel.setTextColor(
                        GraphicStyles.getColorByName(
                            DSADF.dsadg("", "")
                        )
                    )
                }
            }
        }
        // Sits outside the extras check, so the toolbar is set up whether or not an item was
        // passed.
        setupToolbar()

        // Tints the view looked up at the start; the safe call skips it if the layout has no view
        // with that id.
        toolbarView?.setBackgroundColor(DeviceAuthHelper.getColor(this, R.color.black_31))
    }

    /**
     * Reports the given text as a tracking event with a null second argument; onCreate uses it for
     * the item's parent name.
     */
    fun showMessage(message: String) {
        AnalyticsTracker2.sendTrackingEvent(this, null, message)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        // Sets the back arrow's description from a string-array resource through
        // setFormattedDescription.
        activityBinding.toolbarVhDescription.toolbarBackArrow.setFormattedDescription(
            activityBinding.toolbarVhDescription.toolbarBackArrow.resources.getTextArray(
                R.array.V_VH_000
            )
        )
        activityBinding.toolbarVhDescription.toolbarBackArrow.show()
        activityBinding.toolbarVhDescription.toolbarBackArrow.setOnClickListener{
            onBackArrowClicked(this, it)
        }
        activityBinding.toolbarVhDescription.toolbarTitle.show()
        activityBinding.toolbarVhDescription.toolbarTitle.setOnClickListener {
            onToolbarTitleClicked(this, it)
        }
        activityBinding.toolbarVhDescription.toolbarTitle.text =
            StringUtils.getStringfromJson(DSADF.dsadg("", ""))
        // Net visible state after these calls: back arrow and title shown; menu, notifications and
        // garage arrow hidden, because the last call on the garage arrow is hide.
        activityBinding.toolbarVhDescription.toolbarBackArrow.show()
        activityBinding.toolbarVhDescription.toolbarIcMenu.hide()
        activityBinding.toolbarVhDescription.toolbarGarageTitleArrow.hide()
        activityBinding.toolbarVhDescription.toolbarGarageTitleArrow.show()
        activityBinding.toolbarVhDescription.toolbarIcNotifications.hide()
        activityBinding.toolbarVhDescription.toolbarGarageTitleArrow.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Applies the no-animation and slide-out-down pair for leaving this screen.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    companion object {
        /**
         * Tapping the title finishes the activity, returning to whatever started it; the back
         * arrow below does the same.
         */
        fun onToolbarTitleClicked(activity: VehiclesHealthDescriptionActivity, it: View?) {
            activity.finish()
        }

        fun onBackArrowClicked(activity: VehiclesHealthDescriptionActivity, it: View?) {
            activity.finish()
        }

        /**
         * Records the dealer-search click first, then starts the dealer map activity with one
         * boolean extra set to true.
         */
        fun openDealerFinder(activity: VehiclesHealthDescriptionActivity, view: View?) {
            activity.trackClick(
                TrackedClickType.SEARCH_MY_DEALER_CLICK,
                DSADF.dsadg(
                    "", ""
                )
            )
            val intent = Intent(
                activity,
                VehicleFinderMapActivity::class.java
            )
            intent.putExtra(DSADF.dsadg("", ""), true)
            activity.startActivity(intent)
        }
    }
}
