/*
 * Feeds a two-tab pager: position 0 is a help page and position 1 is the second tab, and each tab
 * has a fixed title.
 */
package app.ui.adapter

import app.poi.detail.CircularHelpFragment
import app.poi.detail.SecondTabFragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.xtn.seapsdk.DSADF

class TwoPageFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position. Any
        // position other than 1 yields a help fragment.
        when (position) {
            0 -> return CircularHelpFragment()
            1 -> return SecondTabFragment()
            else -> return CircularHelpFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return DSADF.dsadg("", "")
            1 -> return DSADF.dsadg("", "")
            else -> return DSADF.dsadg("", "")
        }
    }

    /**
     * Fixed at two, matching the two cases in getItem and getPageTitle.
     */
    override fun getCount(): Int {
        return 2
    }
}
