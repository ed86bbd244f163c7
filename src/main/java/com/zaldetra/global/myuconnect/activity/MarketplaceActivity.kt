/*
 * Hosts the marketplace navigation graph under its own toolbar, choosing the graph's start
 * destination from lazily read intent extras. onCreate checks the user session and relaunches the
 * app if the check fails, then builds the toolbar and the graph. In promo mode, the promo data
 * goes into MarketplaceViewModel and the graph starts on the products screen. The view model also
 * supplies the partner name that is sent to analytics as each fragment resumes.
 */
package com.zaldetra.global.myuconnect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import app.ui.base2.HomeActivity
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.getColorByName
import app.util.getGraphicStyle
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import app.vehicle.viewmodel.MarketplaceViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.dialog.MyAlertDialog
import com.zaldetra.global.myuconnect.fragment.marketplace.MarketplaceProductsFragment
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedLottieAnimation
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.WarningBadgeFab
import com.xtn.seapsdk.DSADF

/**
 * Activity hosting the Marketplace navigation graph, based on HomeActivity, with its own toolbar.
 */
class MarketplaceActivity : HomeActivity(), MyAlertDialog.DialogCallbackListener {
    var titleView: LocalizedTextView? = null
    var saveButton : LocalizedTextView? = null
    var backArrow : LocalizedImageView? = null

    /**
     * Read from the launching intent on first access; it is null when the extra is absent.
     */
    val promoPartnerData by lazy { intent.getSerializableExtra(DSADF.dsadg("", "")) as MarketplaceModel.PromoPartnerData? }
    val promoFlag: Boolean? by lazy { intent.getBooleanExtra(DSADF.dsadg("", ""), false) }
    private val extraFlag: Boolean? by lazy { intent.getBooleanExtra(DSADF.dsadg("", ""), false) }

    /**
     * The factory runs when the view model is first created and reads the lazy extras then;
     * missing promo data gives a null vin.
     */
    val viewModel: MarketplaceViewModel by viewModels(null, { MarketplaceViewModel.createFactory(promoPartnerData?.vin, promoFlag) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A user id equal to the looked-up key, or an expired session, sends the user back through
        // the app's launch intent.
        if(appComponent.getUserId()==DSADF.dsadg("","") || appComponent.isExpired()){
            restartApp()
        }
        setContentView(R.layout.activity_marketplace)
        setupToolbar()
        val navController = findNavController(R.id.nav_host_fragment)
        val myNavGraph = navController.navInflater.inflate(R.navigation.nav_graph_marketplace)
        if (promoFlag==true) {
            promoPartnerData?.let {
                viewModel.applyPromo(it)
                myNavGraph.setStartDestination(R.id.marketplaceProductsFragment)
            }.also {
                if(it==null) {AppLog.appendLog(DSADF.dsadg("",""))}
            }
        }
        // The graph is assigned after its start destination is changed, because assigning it
        // navigates to that start destination.
        navController.graph= myNavGraph
    }

    private fun restartApp(){
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        // CLEAR_TOP is added only when the package has a launch intent.
        intent?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        finish()
    }

    private fun setupToolbar(){

        val constraintToolbar = findViewById<ConstraintLayout>(R.id.marketplace_constraint)
        // The toolbar takes the navigation bar colour of the looked-up graphic style, and the
        // shared toolbar controls this screen does not use are hidden.
        constraintToolbar?.findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(getGraphicStyle(DSADF.dsadg("","")).navigationBarColor)

        findViewById<ImageView>(R.id.toolbar_garage_title_arrow)?.makeGone()
        findViewById<LocalizedLottieAnimation>(R.id.toolbar_ic_notifications)?.makeGone()
        findViewById<WarningBadgeFab>(R.id.toolbar_ic_menu)?.makeGone()
        findViewById<LocalizedTextView>(R.id.toolbar_save)?.makeGone()

        // The back arrow's description is formatted from the V_MKT_001 text array, and its taps go
        // through onBackPressed so the promo handling there applies.
        backArrow = findViewById<LocalizedImageView>(R.id.toolbar_back_arrow)?.apply {
            show()
            val myArray = this.resources.getTextArray(R.array.V_MKT_001)
            setFormattedDescription(myArray)
            setOnClickListener {
                onBackPressed()
            }
        }

        findViewById<LocalizedTextView>(R.id.toolbar_title)?.show()

        titleView = findViewById<LocalizedTextView>(R.id.toolbar_title)?.apply {
            setOnClickListener { onBackPressed() }
        }

        // The save view stays hidden here but is kept in the public saveButton field.
        saveButton = findViewById<LocalizedTextView>(R.id.toolbar_save)

    }

    override fun onDialogNegative(fragment: DialogFragment, alertId: String?) {
        TODO(DSADF.dsadg("", ""))
    }

    override fun onDialogPositive(fragment: DialogFragment, alertId: String?) {
        //do nothing
    }

    override fun onFragmentResumed(fragment: Fragment) {
        super.onFragmentResumed(fragment)
        // A null partner name passes null as the page name.
        val merchantName : String? = viewModel.partnerName
        AnalyticsTracker2.sendTrackingEvent(
            this, fragment,
            merchantName?.let { AnalyticsTracker2.sanitizePageName(it) }
        )
    }

    /**
     * The light and dark variants differ only in the colour names they look up.
     */
    fun applyLightToolbarTint() {
        titleView?.setTextColor(getColorByName(DSADF.dsadg("","")))
        backArrow?.setColorFilter(getColorByName(DSADF.dsadg("","")))
    }

    fun applyDarkToolbarTint() {
        titleView?.setTextColor(getColorByName(DSADF.dsadg("","")))
        backArrow?.setColorFilter(getColorByName(DSADF.dsadg("","")))
    }

    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()
         // Only the products screen in promo mode closes the activity directly; every other case
         // pops the navigation stack.
         if(currentFragment is MarketplaceProductsFragment && promoFlag==true) {
             // When the extra flag is set, the caller gets RESULT_CANCELED with a boolean extra of
             // true; setResult runs before finish so that result is delivered.
             if(extraFlag==true){
                 val returnIntent = Intent()
                 returnIntent.putExtra(DSADF.dsadg("",""), true)
                 setResult(Activity.RESULT_CANCELED, returnIntent)
             }
             finish()
             overridePendingTransition(R.anim.no_animation, R.anim.anim_slide_out_right)
             trackClick(TrackedClickType.MARKETPLACE_BACK_BTN_CLICK)
         } else{
            super.onBackPressed()
         }
    }



}
