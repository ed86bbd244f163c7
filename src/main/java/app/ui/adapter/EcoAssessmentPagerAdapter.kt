/*
 * Builds the swipeable eco assessment cards of a ViewPager from a fixed list, one page per
 * assessment. Each page shows an icon and a title chosen by the tip type, a formatted description,
 * the assessment text and an underlined view-more link. Tapping the tip area or the link passes
 * the assessment's ecoIndex, type and title to the listener. Each inflated page is measured, and
 * its height is written into the pager's layout params, so the pager takes the height of the page
 * it instantiated last.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import app.util.EcoAssessmentListener
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setUnderlinedClickableText

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ItemEcoTripsAssessmentBinding
import com.zaldetra.global.myuconnect.model.EcoAssessment
import com.zaldetra.global.myuconnect.model.TipType
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.xtn.seapsdk.DSADF

class EcoAssessmentPagerAdapter(
        val context: Context,
        val ecoAssessments: List<EcoAssessment>,
        val listener: EcoAssessmentListener
) : PagerAdapter() {

    /**
     * The page's root view is itself the key object that instantiateItem returns.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun getPageWidth(position: Int): Float {
        // Each page takes 70% of the pager width, so the next card shows at the side.
        return 0.7f
    }

    @SuppressLint("")
    override fun instantiateItem(group: ViewGroup, position: Int): Any {
        val binding = ItemEcoTripsAssessmentBinding.inflate(LayoutInflater.from(context), group, false)

        val type = ecoAssessments[position].tipType

        bindAssessmentIcon(type, binding.assessmentImage)

        // The title is looked up once and reused in the heading, the description arguments and
        // both click callbacks.
        val typeTitle = getTypeTitle(type)
        binding.assessmentTitle.text = lookupString(DSADF.dsadg("", ""), typeTitle)

        binding.tipsAssessmentContainer.apply {
            setFormattedDescription(
                    resources.getTextArray(R.array.V_EC2_013),
                    arrayOf<Any?>(typeTitle))
            setOnClickListener { onTipClick(position, type, typeTitle) }
        }

        // A null assessment leaves the description text set to null, so it shows empty.
        binding.assessmentDescription.text = ecoAssessments[position].tip.assessment?.let { lookupString(
            it
        ) }

        binding.assessmentViewMore.apply {
            setUnderlinedClickableText(lookupString(DSADF.dsadg("", "")), DSADF.dsadg("", ""))
            setOnClickListener { onViewMoreClick(position, type, typeTitle) }
        }

        // Measure the page, bound and as wide as the pager lays it out, so the pager can take its height
        binding.root.measure(
            View.MeasureSpec.makeMeasureSpec((group.measuredWidth * getPageWidth(position)).toInt(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The pager's height is overwritten on every instantiation. For example, a pager measured
        // at 1000 px wide has its page measured exactly 700 px wide with a free height, and that
        // page's height becomes the pager height.
        group.layoutParams.height = binding.root.measuredHeight
        group.addView(binding.root)

        return binding.root
    }

    private fun onTipClick(position: Int, type: TipType, typeTitle: String) {
        listener.onClickViewMore(ecoAssessments[position].ecoIndex, type, typeTitle)
    }

    private fun onViewMoreClick(position: Int, type: TipType, typeTitle: String) {
        listener.onClickViewMore(ecoAssessments[position].ecoIndex, type, typeTitle)
    }

    override fun destroyItem(group: ViewGroup, position: Int, obj: Any) {
        // Removes the same root view that instantiateItem added.
        group.removeView(obj as View)
    }

    override fun getCount() = ecoAssessments.size

    fun bindAssessmentIcon(type: TipType, view: LocalizedImageView) {
        // The when is exhaustive over TipType, so a new enum value stops compilation here and in
        // getTypeTitle until it is mapped.
        val icon = when (type) {
            TipType.ACCELERATION -> ContextCompat.getDrawable(context, R.drawable.ic_acceleration_black)
            TipType.DECELERATION -> ContextCompat.getDrawable(context, R.drawable.ic_deceleration_black)
            TipType.SPEED -> ContextCompat.getDrawable(context, R.drawable.ic_speed_black)
            TipType.SHIFTING -> ContextCompat.getDrawable(context, R.drawable.ic_shifting_black)
            TipType.REGENERATION -> ContextCompat.getDrawable(context, R.drawable.ic_regeneration_black)
        }

        view.setImageDrawable(icon)
    }

    fun getTypeTitle(type: TipType): String = when (type) {
        TipType.ACCELERATION -> lookupString(DSADF.dsadg("", ""))
        TipType.DECELERATION -> lookupString(DSADF.dsadg("", ""))
        TipType.SPEED -> lookupString(DSADF.dsadg("", ""))
        TipType.SHIFTING -> lookupString(DSADF.dsadg("", ""))
        TipType.REGENERATION -> lookupString(DSADF.dsadg("", ""))
    }
}
