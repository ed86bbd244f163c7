package com.lantera.smartphonestation.view.home.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lantera.smartphonestation.view.home.HomePagerItemFragment

/**
 * The pages of the home buttons; the host sets [pageCount] from the number of buttons.
 */
class HomePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    var pageCount: Int = 0

    override fun getItemCount(): Int = pageCount

    override fun createFragment(position: Int): Fragment = HomePagerItemFragment.newInstance(position)
}
