/*
 * Supplies ViewPager2 with one page per entry in sections, building a climate schedule fragment or
 * a charge overview fragment for each position. getItemCount and createFragment both read the same
 * list, so the page count and page contents always agree.
 */
package app.brimeno.charge.overview

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zaldetra.global.myuconnect.fragment.brimeno.BrimenoEvScheduleSection

class BrimenoEvScheduleAdapter(
    parent: Fragment,
    isSchedaEnabled: Boolean
) : FragmentStateAdapter(parent) {

    // When the flag is set only the charge section is shown
    var sections: List<BrimenoEvScheduleSection> = if (isSchedaEnabled) {
        listOf(BrimenoEvScheduleSection.CHARGE)
    } else {
        // Climate comes first here, so position 0 is the climate page and position 1 is the charge
        // page.
        listOf(BrimenoEvScheduleSection.CLIMATE, BrimenoEvScheduleSection.CHARGE)
    }

    override fun getItemCount(): Int = sections.size

    override fun createFragment(position: Int): Fragment {
        // The position must be below sections.size or the lookup throws, and because the when
        // covers each enum value, a new section value needs its own branch.
        return when (sections[position]) {
            BrimenoEvScheduleSection.CLIMATE -> ClimateScheduleFragment.newInstance()
            BrimenoEvScheduleSection.CHARGE -> BrimenoChargeOverviewFragment.newInstance()
        }
    }
}
