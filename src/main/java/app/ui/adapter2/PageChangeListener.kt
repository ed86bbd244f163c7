package app.ui.adapter2

import androidx.viewpager.widget.ViewPager

/** Read from ListPagerAdapter.attachTo: keeps the adapter's page in front ([ListPagerAdapter.selectedItem]) as the user swipes. */
class PageChangeListener(private val adapter: ListPagerAdapter<*>) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        adapter.selectedItem = adapter.items.getOrNull(position)
    }
}
