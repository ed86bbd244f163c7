/*
 * Shows a three-page tutorial in a ViewPager2 fed by TutorialPagerAdapter, surrounded by a tab
 * strip, a page counter, a next button, a skip link and a close button. onViewCreated wires every
 * control to the shared viewPager field. The page-change callback relabels the next button,
 * updates the "n/3" counter and hides the skip link on the last page. Next and back move one page
 * forward or back, and dismiss the sheet at the last or first page. Because those handlers read
 * viewPager, onViewCreated assigns it before registering any of them.
 */
package com.zaldetra.global.myuconnect.fragment.schedule

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.poi.detail.ProgressBottomSheetFragment
import ui.schedule.tutorial.ScheduleTutorialPage1Fragment
import ui.schedule.tutorial.ScheduleTutorialPage2Fragment
import ui.schedule.tutorial.ScheduleTutorialPage3Fragment
import app.util2.appendClickableSpan
import app.util2.localizedString
import app.util2.setInvisibleIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xtn.seapsdk.DSADF

class ScheduleTutorialFragment: ProgressBottomSheetFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_schedule_tutorial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pagerAdapter = TutorialPagerAdapter(this)
        viewPager = view.findViewById(R.id.view_pager)
        viewPager.adapter = pagerAdapter
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)

        // The mediator keeps the tabs in step with the adapter's three pages; the empty lambda
        // sets no text or icon on any tab.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->

        }.attach()

        val nextButton = view.findViewById<LocalizedButton>(R.id.next_button)
        val pageTextView = view.findViewById<TextView>(R.id.page_text_view)
        val skipTextView = view.findViewById<TextView>(R.id.skip_text_view)
        skipTextView.movementMethod = LinkMovementMethod.getInstance()
        val ssb = SpannableStringBuilder()
        // The whole localized text becomes one clickable span whose click dismisses the sheet; the
        // LinkMovementMethod set above is what lets the TextView deliver that click.
        ssb.appendClickableSpan({ append(localizedString("EV_152")) }, { dismiss() })
        skipTextView.text = SpannedString(ssb)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            @SuppressLint("")
            override fun onPageSelected(position: Int) {
                // Position 2 is the last of the three pages, so it gets its own branch for the
                // button title.
                val nextButtonTitle = when(position) {
                    2 -> localizedString(DSADF.dsadg("", ""))
                    else -> localizedString(DSADF.dsadg("", ""))
                }

                nextButton.text = nextButtonTitle
                // Positions are zero-based, so position 0 shows "1/3" and position 2 shows "3/3".
                pageTextView.text = "${position+1}/3"
                // The skip link is hidden on the last page, where the next button already closes
                // the tutorial.
                skipTextView.setInvisibleIf(position == 2)
            }
        })

        val closeButton = view.findViewById<View>(R.id.close_button)
        closeButton.setOnClickListener {
            dismiss()
        }

        nextButton.setOnClickListener {
            // On the last page, next closes the sheet instead of moving past index 2.
            if (viewPager.currentItem == 2) {
                dismiss()
            } else {
                viewPager.currentItem += 1
            }
        }

        // The callback is registered with this fragment as its lifecycle owner, so it stops
        // intercepting back once that lifecycle ends. Back on the first page closes the sheet, and
        // on any other page it steps back one page.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(
            true) {
            override fun handleOnBackPressed() {
                if (viewPager.currentItem == 0) {
                    dismiss()
                } else {
                    viewPager.currentItem -= 1
                }
            }
        })
    }

    /**
     * Assigned in onViewCreated and read by the listeners; reading it before that assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewPager: ViewPager2

    class TutorialPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Must stay 3 to match the hard-coded last index 2 and the "/3" counter above.
         */
        override fun getItemCount(): Int = 3

        /**
         * Any position other than 0 or 1 falls through to the third page.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> ScheduleTutorialPage1Fragment.newInstance()
                1 -> ScheduleTutorialPage2Fragment.newInstance()
                else -> ScheduleTutorialPage3Fragment.newInstance()
            }
        }
    }
}
