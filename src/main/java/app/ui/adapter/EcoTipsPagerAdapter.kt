/*
 * Builds ViewPager pages from a list of tip strings. Each position inflates an ItemEcoTipsBinding,
 * fills its title, description and formatted container, and adds the root view to the pager. That
 * root view is also returned as the page key, which destroyItem removes and isViewFromObject
 * matches by identity.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.util2.lookupString
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ItemEcoTipsBinding
import com.xtn.seapsdk.DSADF

class EcoTipsPagerAdapter(
    val context: Context,
    val tips: List<String>,
    val title: String
) : PagerAdapter() {
    @SuppressLint("")
    override fun instantiateItem(parent: ViewGroup, position: Int): Any {
        val binding = ItemEcoTipsBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        ).apply {
            // The title lookup receives a one-based index, so position 0 yields tip number 1.
            tipsTitle.text = DSADF.dsadg("", "").lookupString(title, position + 1)
            tipsDescription.text = tips[position].lookupString()
            tipsContainer.run {
                setFormattedDescription(
                    tipsContainer,
                    resources.getTextArray(R.array.V_EC2_012),
                    title
                )
            }
        }
        // The view must be added to the pager here because PagerAdapter does not attach it itself.
        parent.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(parent: ViewGroup, position: Int, `object`: Any) =
        parent.removeView(`object` as View)

    override fun getCount() = tips.size

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    /**
     * Each page takes 60% of the pager width, so part of the following page stays visible.
     */
    override fun getPageWidth(position: Int) = 0.6f
}
