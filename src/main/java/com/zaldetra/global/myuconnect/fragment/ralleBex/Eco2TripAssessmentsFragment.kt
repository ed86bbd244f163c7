/*
 * Shows a driving trip's eco assessment: an overall advice message, swipeable assessment pages
 * with indicator dots, and a horizontal list of other tips. Three coroutines in the view lifecycle
 * scope collect flows from the activity-scoped RalleBexViewModel. The tips list cannot be sized
 * until its width is known, so OtherTipsPreDrawListener writes the measured width into rvWidth
 * once, and rvWidth is combined with the suggestions flow. Tapping "view more" on a page records a
 * tracked click and then navigates to the tip detail screen.
 */
package com.zaldetra.global.myuconnect.fragment.ralleBex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.data.repository.ApiResult
import app.rallebex.RalleBexViewModel
import app.rallebex.CoachingAction.ImproveTips as EcoTipsFragmentDirections
import app.ui.adapter.EcoAssessmentPagerAdapter
import app.ui.adapter.MelleDorAdapter
import app.util.EcoAssessmentListener
import app.util.GraphicStyles
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import a.c.a.a.d.ecoscore.EcoBaseFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.databinding.EcoTripAssessmentsFragmentBinding
import com.zaldetra.global.myuconnect.model.TipType
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal class Eco2TripAssessmentsFragment : EcoBaseFragment(), EcoAssessmentListener {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: EcoTripAssessmentsFragmentBinding
    var mViewPager: ViewPager? = null
    var mPageAdapter: EcoAssessmentPagerAdapter? = null

    /**
     * Scoped to the host activity, so this fragment shares the trip, assessment and suggestion
     * flows with other fragments in the same activity.
     */
    private val viewModel by activityViewModels<RalleBexViewModel>()

    val mOtherTipsAdapter = MelleDorAdapter()
    /**
     * Holds one indicator per pager page in page order; onPageSelected indexes it by page
     * position.
     */
    var dots = ArrayList<ImageView>()

    /**
     * -1 means not yet measured. The pre-draw listener replaces it with the list's real pixel
     * width.
     */
    val rvWidth = MutableStateFlow(-1)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = EcoTripAssessmentsFragmentBinding.inflate(inflater)
        mBinding.lifecycleOwner = this

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewPager = mBinding.assessmentViewPager

        mBinding.toolbar.root.makeGone()

        mBinding.otherTipsList.adapter = mOtherTipsAdapter
        // Setting the Layout, so the list will be a straight line list.
        val linearLayoutManager = LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false)
        mBinding.otherTipsList.layoutManager = linearLayoutManager

        // Registered before the first draw, so the width is read once layout has run but before
        // anything is drawn.
        mBinding.otherTipsList.viewTreeObserver.addOnPreDrawListener(
            OtherTipsPreDrawListener(
                mBinding.otherTipsList,
                this
            )
        )

        // Each collector runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed. With collectLatest, a new emission cancels handling of the previous one that
        // is still running.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tripsState.collectLatest {
                when (it) {
                    is ApiResult.Loading -> {
                        onPrimaryAction()
                    }

                    else -> {
                        onSecondaryAction()

                        // Only a Success result updates the message. Other non-loading results
                        // just call onSecondaryAction and leave the current text.
                        if (it is ApiResult.Success) {
                            it.data?.let { tripResponse ->
                                mBinding.overallAssessmentMessage.text = tripResponse.adviseStatement?.lookupString()
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.ecoAssessments.collectLatest {
                if (it != null) {
                    // A new adapter is built for each non-null list. A null emission keeps the
                    // adapter the pager already has.
                    mPageAdapter = EcoAssessmentPagerAdapter(
                        requireContext(),
                        it,
                        this@Eco2TripAssessmentsFragment
                    )
                    mViewPager?.adapter = mPageAdapter
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Nothing is emitted until the list width has been measured
            rvWidth.combine(viewModel.melleDorSuggestions) { width, suggestions ->
                if (width != -1) width to suggestions else null
            }.collectLatest {
                if (it != null) {
                    when (it.second) {
                        is ApiResult.Loading -> {
                            onPrimaryAction()
                        }

                        else -> {
                            onSecondaryAction()
                            // Any result that is not a Success, or a Success with null data, gives
                            // null here and hides the tips section.
                            val suggestions = (it.second as? ApiResult.Success<MelleDorModel.MelleDorSuggestions>)?.data
                            if (suggestions != null) {
                                mBinding.otherTipsList.layoutParams = (mBinding.otherTipsList.layoutParams as ConstraintLayout.LayoutParams).apply {
                                    // The height is derived from the suggestion list and the
                                    // measured list width in pixels.
                                    height = measureTipsHeight(suggestions.suggestion.orEmpty().toMutableList(), it.first)
                                }

                                mBinding.otherTipsTitle.show()
                                mBinding.otherTipsList.show()
                                mOtherTipsAdapter.submitList(suggestions.suggestion)

                                // Dots are built from mPageAdapter as it is at this moment. If no
                                // assessments have arrived yet, the adapter is null and no dots
                                // are added.
                                addDots()
                            }
                            else {
                                mBinding.otherTipsList.makeGone()
                                mBinding.otherTipsTitle.makeGone()
                            }

                        }
                    }
                }
            }
        }
    }

    override fun onClickViewMore(position: Int, type: TipType, title: String) {
        hostActivity.trackClick(
            TrackedClickType.ECO_INFO_CLICK,
            when (type) {
                // Maps the tip type to a tracking label. Any type not listed here falls through to
                // "regeneration-tips".
                TipType.ACCELERATION -> "acceleration-tips"
                TipType.DECELERATION -> "deceleration-tips"
                TipType.SPEED -> "speed-tips"
                TipType.SHIFTING -> "shift-tips"
                else -> "regeneration-tips"
            },
            linkType = LinkType.CONTENT

        )

        // The page position, title and type are passed on as navigation arguments for the detail
        // screen.
        val action = EcoTipsFragmentDirections.toTipDetail(position, title, type)
        findNavController().navigate(action)
    }

    /**
     * Clears both the list and the container first, so repeated calls do not leave stale dots. It
     * then adds one dot per pager page and marks the first as selected.
     */
    fun addDots() {
        dots.clear()
        mBinding.sliderDots.removeAllViews()

        mPageAdapter?.let {
            val count: Int = it.count
            for (i in 0 until count) {
                val dot = ImageView(requireContext())
                dot.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        requireContext().resources,
                        R.drawable.unselected_dot,
                        null
                    )
                )
                val params =
                    ViewGroup.MarginLayoutParams(GraphicStyles.dpToPxCeil(4), GraphicStyles.dpToPxCeil(4))
                // The dot size is 4dp converted and rounded up, while these 8-unit side margins
                // are plain pixels with no conversion.
                params.setMargins(8, 0, 8, 0)
                dot.layoutParams = params
                mBinding.sliderDots.addView(dot)
                dots.add(dot)
            }
            // Guards dots[0], which would throw on an adapter with zero pages.
            if (count > 0) {
                dots[0].setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.selected_dot
                    )
                )
            }
        }

        mViewPager?.let {
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // nothing
                }

                // Resets every dot to unselected, then highlights only the dot at the new
                // position. For example, with 3 pages and position 2, dots 0 and 1 end up
                // unselected and dot 2 selected.
                override fun onPageSelected(position: Int) {
                    mPageAdapter?.let {
                        val count: Int = it.count
                        // Relies on dots holding at least count entries, which holds when addDots
                        // was built from this same adapter.
                        for (i in 0 until count) {
                            dots[i].setImageDrawable(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.unselected_dot
                                )
                            )
                        }
                        dots[position].setImageDrawable(
                            ContextCompat
                                .getDrawable(requireContext(), R.drawable.selected_dot)
                        )
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // nothing
                }
            })
        }
    }

    /**
     * Keeps the fragment reference passed in explicitly, rather than using the enclosing instance,
     * in order to publish the width.
     */
    inner class OtherTipsPreDrawListener(
        private val observedView: View,
        private val owner: Eco2TripAssessmentsFragment
    ) : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            //Remove the observer so that the onPreDraw will not be called again
            observedView.viewTreeObserver.removeOnPreDrawListener(this)
            //there must be a better way than using the owner here
            owner.rvWidth.value = observedView.width
            // Returning false cancels this drawing pass, so the list is never drawn at its
            // pre-measured height. The next pass runs after the width has been published.
            return false
        }
    }
}
