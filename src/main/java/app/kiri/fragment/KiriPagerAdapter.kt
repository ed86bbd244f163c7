/*
 * Supplies ViewPager2 with one page per entry in the assigned section list, picking the fragment
 * class from the section value. Each section's id serves as the page's stable item id, so the
 * adapter can match saved fragments to sections when the list is replaced.
 */
package app.kiri.fragment

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zaldetra.global.myuconnect.fragment.kiri.KiriSection

class KiriPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    var sections: List<KiriSection> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Every assignment signals a full change, even if the new list equals the old one.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = sections.size

    /**
     * The when covers all three sections; a position outside the list throws.
     */
    override fun createFragment(position: Int): Fragment = when (sections[position]) {
        KiriSection.NOT_REGISTERED -> NotRegisteredFragment.newInstance()
        KiriSection.LAST_EVENT -> LastEventFragment.newInstance()
        KiriSection.THIS_WEEK -> ThisWeekFragment.newInstance()
    }

    override fun getItemId(position: Int) = sections[position].id

    /**
     * Must agree with getItemId: true only for ids a current section yields, so fragments for
     * removed sections are dropped.
     */
    override fun containsItem(itemId: Long) = sections.any { it.id == itemId }
}
