/*
 * Shows a two-page help screen: a ViewPager backed by a two-page fragment adapter, paired with a
 * TabLayout whose two tabs get custom text labels. A tab listener switches the label colours
 * between the selected and unselected shades. A boolean intent extra chooses which page is shown
 * at the end of setup, and the close icon finishes the activity.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.ui.base2.HomeActivity
import app.ui.adapter.TwoPageFragmentAdapter
import app.util.GraphicStyles
import app.util2.DeviceAuthHelper
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.material.tabs.TabLayout
import com.xtn.seapsdk.DSADF

class HelpActivity : HomeActivity(){

    /**
     * Both colours are resolved once per instance and shared by the initial tab setup and the
     * selection listener, so the two paths agree on what each state looks like.
     */
    private val selectedTabColor =
        GraphicStyles.getColorByName(DSADF.dsadg("",  ""))
    private val unselectedTabColor =
        GraphicStyles.getColorByName(DSADF.dsadg("",  ""))
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        // Defaults to false when the extra is absent, which leads to the second page being shown
        // below.
        val isfaqPage = intent.getBooleanExtra(DSADF.dsadg("",  ""), false)

        val adapter = TwoPageFragmentAdapter(supportFragmentManager)

        val viewPager = findViewById<ViewPager>(R.id.help_viewpager)
        // If the layout has no pager, no adapter is attached and the later setCurrentItem is
        // skipped by its safe call.
        if (viewPager != null) {
            viewPager.adapter = adapter
        }

        val tabs = findViewById<TabLayout>(R.id.tab_layout)
        if (tabs != null) {
            // The pager is looked up inside the tab layout itself
            tabs.setupWithViewPager(tabs.findViewById<ViewPager>(R.id.help_viewpager))
            tabs.setTabIndicatorFullWidth(false)
            tabs.setSelectedTabIndicatorColor(
                DeviceAuthHelper.getColor(
                    this,
                    R.color.black
                )
            )
            tabs.setTabRippleColor(null)

            // getTabAt returns null when no tab exists at that index, so every step on the tab
            // uses safe calls. In the custom layout the plain title is hidden and the match title
            // is shown, and only the match title is coloured and filled.
            val myTab1 = tabs.getTabAt(0)
            myTab1?.setCustomView(R.layout.tab_custom_text)
            myTab1?.customView?.findViewById<LocalizedTextView>(R.id.tab_info_title)?.makeGone()
            myTab1?.customView?.findViewById<LocalizedTextView>(R.id.tab_info_title_match)?.show()

            val tab1Text =
                myTab1?.customView?.findViewById<LocalizedTextView>(R.id.tab_info_title_match)
            // The first tab starts in the selected colour and the second in the unselected one.
            tab1Text?.setTextColor(selectedTabColor)
            tab1Text?.setText(
                StringUtils.getStringfromJson(DSADF.dsadg("",  ""))
            )

            val myTab2 = tabs.getTabAt(1)
            myTab2?.setCustomView(R.layout.tab_custom_text)
            myTab2?.customView?.findViewById<LocalizedTextView>(R.id.tab_info_title)?.makeGone()
            myTab2?.customView?.findViewById<LocalizedTextView>(R.id.tab_info_title_match)?.show()

            val tab2Text =
                myTab2?.customView?.findViewById<LocalizedTextView>(R.id.tab_info_title_match)
            tab2Text?.setTextColor(unselectedTabColor)
            tab2Text?.setText(
                StringUtils.getStringfromJson(DSADF.dsadg("",  ""))
            )

            // Only the match title's colour changes on selection. Reselecting a tab does nothing.
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.findViewById<LocalizedTextView>(R.id.tab_info_title_match)
                        ?.setTextColor(unselectedTabColor)
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.findViewById<LocalizedTextView>(R.id.tab_info_title_match)
                        ?.setTextColor(selectedTabColor)
                }
            })
        }

        // For example, an extra of true opens page 0, while false or a missing extra opens page 1.
        findViewById<ViewPager>(R.id.help_viewpager)?.setCurrentItem(
            if (isfaqPage) 0 else 1
        );

        findViewById<ImageView>(R.id.close)?.setOnClickListener {
            finish()
        }
    }
}
