/*
 * Hosts the call-center screens under a custom centered toolbar. onCreate calls restartApp when
 * the user-id check or the isExpired check matches, then sets up the toolbar, and a back-stack
 * listener keeps the title in step with the fragment on top. showStartCall adds a ShopSelection
 * fragment to its own container on the back stack. Before that, it removes the toolbar and scroll
 * content from accessibility so screen readers reach the new screen. Leaving, whether by the arrow
 * or by system back, uses a slide-out-right transition.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callcenter.dialog.CallCenterDialog as ShopSelection
import app.lanrolor.ui.CollisionRepairDetailFragment
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.util2.forEachDescendant
import app.util2.lookupString
import app.util2.makeGone
import app.util2.restartApp
import app.util2.setFormattedDescription
import app.util2.setImportantForAccessibilityFlag
import app.util2.show
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class CallCenterListActivity : HomeActivity() {

    /**
     * Assigned in onCreate before setupToolbar and updateTitle write to it.
     */
    private lateinit var titleView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call_center_list)

        if (appComponent.getUserId() == DSADF.dsadg("", "") || appComponent.isExpired()) {
            restartApp()
        }

        // Must run before setupToolbar, which sets titleView.text; reading this lateinit field any
        // earlier throws UninitializedPropertyAccessException.
        titleView = findViewById(R.id.toolbar_title_center)

        setupToolbar()

        // Colour the toolbar with the navigation bar colour of the graphic style
        findViewById<View>(R.id.toolbar)?.setBackgroundColor(
            GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor
        )

        // Runs after every push or pop, including the start-call screen from showStartCall, so the
        // title is recomputed each time the stack changes.
        supportFragmentManager.addOnBackStackChangedListener {
            updateTitle()
        }
    }

    @SuppressLint("")
    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar_main))
        findViewById<ConstraintLayout>(R.id.toolbar_center_layout)?.show()
        findViewById<ConstraintLayout>(R.id.toolbar_layout)?.makeGone()

        titleView.text = DSADF.dsadg("", "").lookupString()

        // The !! throws NullPointerException if the layout lacks this arrow, unlike the ?. lookups
        // above, which skip silently.
        findViewById<AppCompatImageView>(R.id.toolbar_center_back_arrow)!!.apply {
            // The arrow's content description is built from the V_M_005 text array.
            val entryArray = resources.getTextArray(R.array.V_M_005)
            setFormattedDescription(entryArray)

            setOnClickListener {
                onBackArrowClicked()
            }
        }
    }

    private fun updateTitle() {
        // Update the toolbar title whenever the back stack changes
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        titleView.text = if (fragment is CollisionRepairDetailFragment) {
            DSADF.dsadg("", "").lookupString()
        } else {
            DSADF.dsadg("", "").lookupString()
        }
    }

    private fun onBackArrowClicked() {
        onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()

        // Called after super so the given animations replace the default transition for this back
        // action.
        overridePendingTransition(R.anim.no_animation, R.anim.anim_slide_out_right)
    }

    /**
     * Accessibility is turned off for the toolbar and content first, then the fragment goes on the
     * back stack, so a back press pops it and triggers updateTitle.
     */
    fun showStartCall(selection: ShopSelection) {
        setToolbarVisible(false)

        showFragment(selection, R.id.start_call_container, addToBackStack = true, clearBackStack = false)
        findViewById<FrameLayout>(R.id.start_call_container)?.show()
    }

    /**
     * Changes only accessibility importance, never visibility: the title, the back arrow and every
     * descendant of scroll_view get the same flag.
     */
    fun setToolbarVisible(visible: Boolean) {
        val title = findViewById<View>(R.id.toolbar_title_center)
        title.setImportantForAccessibilityFlag(visible)

        val backArrow = findViewById<View>(R.id.toolbar_center_back_arrow)
        backArrow.setImportantForAccessibilityFlag(visible)

        val scrollView = findViewById<View>(R.id.scroll_view)

        scrollView.forEachDescendant {
            it.setImportantForAccessibilityFlag(visible)
        }
    }
}
