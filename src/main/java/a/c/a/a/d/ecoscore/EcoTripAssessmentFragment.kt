/*
 * Shows eco trip assessment pages in a ViewPager under a custom toolbar, with a row of dot
 * indicators that follows the selected page. onCreateView inflates the binding, onViewCreated
 * takes the pager from it, and setupDots then needs both the pager and mPageAdapter to be set,
 * since all three are lateinit. The popOnBack argument stored by newInstance decides what the back
 * arrow does and is passed on to the detail screen opened from a page. onResume rebuilds the
 * toolbar each time the fragment resumes.
 */
package a.c.a.a.d.ecoscore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import app.ui.adapter.EcoAssessmentPagerAdapter
import app.ui.adapter.MelleDorAdapter
import app.util.EcoAssessmentListener
import app.util.GraphicStyles
import app.util2.applyTextStyle
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.EcoTripAssessmentsFragmentBinding
import com.zaldetra.global.myuconnect.model.TipType
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.xtn.seapsdk.DSADF

class EcoTripAssessmentFragment : EcoBaseFragment(), EcoAssessmentListener {
    companion object {
        /**
         * A null popOnBack is stored as a null value, and Bundle.getBoolean reads that as false.
         */
        fun newInstance(popOnBack: Boolean? = false): EcoTripAssessmentFragment {
            val fragment = EcoTripAssessmentFragment()
            fragment.arguments = bundleOf(DSADF.dsadg("", "") to popOnBack)
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: EcoTripAssessmentsFragmentBinding

    lateinit var mPageAdapter: EcoAssessmentPagerAdapter

    lateinit var mViewPager: ViewPager
    val mOtherTipsAdapter = MelleDorAdapter()
    /**
     * Holds one ImageView per adapter page, so an index in this list matches a page position.
     */
    var dots = arrayListOf<ImageView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = EcoTripAssessmentsFragmentBinding.inflate(inflater)
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewPager = mBinding.assessmentViewPager
    }

    override fun onClickViewMore(position: Int, tipType: TipType, description: String) {

        // tipType selects the label that is recorded; any type other than the four listed falls to
        // the else branch.
        hostActivity.trackClick(
            TrackedClickType.ECO_INFO_CLICK,
            when (tipType) {
                TipType.ACCELERATION -> DSADF.dsadg("", "")
                TipType.DECELERATION -> DSADF.dsadg("", "")
                TipType.SPEED -> DSADF.dsadg("", "")
                TipType.SHIFTING -> DSADF.dsadg("", "")
                else -> DSADF.dsadg("", "")
            },
            linkType = LinkType.CONTENT
        )
        // Forwards the page position, the description and the stored popOnBack flag to the detail
        // fragment, shown in eco_splash_container.
        hostActivity.showFragment(
            EcoScoreDetailFragment.newInstance(
                position,
                description,
                requireArguments().getBoolean(DSADF.dsadg("", ""))
            ),
            R.id.eco_splash_container
        )
    }

    /**
     * Clearing both the list and the container first means a repeated call rebuilds the dots
     * instead of adding more of them.
     */
    fun setupDots() {
        dots.clear()
        mBinding.sliderDots.removeAllViews()
        (0 until mPageAdapter.count).forEach { _ ->
            val dot = ImageView(requireContext())
            dot.setImageDrawable(
                ResourcesCompat.getDrawable(
                    requireContext().resources,
                    R.drawable.unselected_dot,
                    null
                )
            )
            // The size is 4 dp rounded up to whole pixels, but setMargins takes raw pixels, so the
            // 8 px side gaps do not scale with density.
            val params: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
                GraphicStyles.dpToPxCeil(4), GraphicStyles.dpToPxCeil(4)
            )
            params.setMargins(8, 0, 8, 0)
            dot.layoutParams = params
            mBinding.sliderDots.addView(dot)
            dots.add(dot)
        }
        // With zero pages the list is empty and dots[0] would throw, so the first dot is only
        // highlighted when a page exists.
        if (mPageAdapter.count > 0) {
            dots[0].setImageDrawable(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.selected_dot
                )
            )
        }
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Only the dot of the selected page is highlighted
            override fun onPageSelected(position: Int) {
                (0 until mPageAdapter.count).forEach { i ->
                    dots[i].setImageDrawable(
                        ContextCompat.getDrawable(
                            context!!,
                            R.drawable.unselected_dot
                        )
                    )
                }
                // Assumes dots still has one entry per page; if the adapter count changes without
                // another setupDots call, this index can fall outside the list.
                dots[position].setImageDrawable(
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.selected_dot
                    )
                )
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Shows the centred title, sets its text, style and the back arrow's description, hides the
     * other toolbar icons and colours the bar from a graphic style.
     */
    private fun setupToolbar() {
        mBinding.toolbar.apply {
            show(toolbarCenterLayout)
            toolbarTitleCenter.text =
                lookupString(DSADF.dsadg("", ""))
            toolbarTitleCenter.applyTextStyle(
                DSADF.dsadg(
                    "",
                    ""
                )
            )
            toolbarCenterBackArrow.apply {
                setFormattedDescription(
                    resources.getTextArray(R.array.V_EC2_001)
                )
                setOnClickListener {
                    // When true, the back arrow pops the back stack; otherwise it opens the eco
                    // score screen.
                    if (requireArguments().getBoolean(DSADF.dsadg("", ""))) {
                        hostActivity.onBackPressed()
                    } else {
                        hostActivity.openEcoScore(hostActivity)
                    }
                }
            }
            makeGone(toolbarSave)
            makeGone(toolbarIcMenu)
            makeGone(toolbarIcInfo)
            makeGone(toolbarIcNotifications)
            makeGone(toolbarGarageTitleArrow)
            root.setBackgroundColor(
                GraphicStyles.getGraphicStyle(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                ).navigationBarColor
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, the toolbar is set up again when the user comes back
        // from the detail screen.
        setupToolbar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the pager's page views when the view is torn down.
        mViewPager.removeAllViews()
    }
}
