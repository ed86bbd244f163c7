/*
 * Pages the sections in items with ViewPager2, creating a trip report or eco score fragment per
 * section. Assigning items triggers a full data set change; item ids come from each section's id,
 * and containsItem tells the adapter whether a saved fragment's id still belongs to a current
 * section.
 */
package app.melledor.ui

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zaldetra.global.myuconnect.fragment.ralleBex.RalleBexSection

class RalleBexAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    @set:SuppressLint("NotifyDataSetChanged")
    var items: List<RalleBexSection> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        return when (items[position]) {
            RalleBexSection.TRIP_REPORT -> TripReportFragment.create2()
            RalleBexSection.ECO_SCORE -> MelleDorFragment.newInstance()
            RalleBexSection.DRIVING_RATING -> throw RuntimeException()
        }
    }

    override fun getItemId(position: Int): Long = items[position].id

    override fun containsItem(itemId: Long): Boolean {
        val position = items.indexOfFirst { it.id == itemId }

        // -1 means no current section has that id.
        if(position == -1){
            return false
        }
        return (items[position].id == itemId)
    }

}
