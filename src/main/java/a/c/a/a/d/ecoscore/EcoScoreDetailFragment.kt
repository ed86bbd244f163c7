/*
 * Shows the detail screen for one eco-score sub-index, choosing between two layouts by a
 * view-model flag at view creation. onCreateView inflates only the binding for the chosen layout,
 * and onViewCreated reads the index and title from the arguments that newInstance stored. It then
 * draws the score as a coloured progress bar or as text plus a gauge animation. The toolbar is
 * built only for the older layout, and onResume sends a tracking event and rewires its back arrow.
 * setupSliderDots needs mViewPager and mPageAdapter assigned before it runs.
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
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import app.dialog.DialogHelper
import app.melledor.viewmodel.MelleDorViewModel
import app.ui.adapter.EcoTipsPagerAdapter
import app.util.dpToPxCeil
import app.util.getGraphicStyle
import app.util.AnalyticsTracker2.sendTrackingEvent
import app.util2.applyTextStyle
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.EcoSubIndexDetailFragmentBinding
import com.zaldetra.global.myuconnect.databinding.EcoV2SubIndexDetailFragmentBinding
import com.xtn.seapsdk.DSADF

class EcoScoreDetailFragment : EcoBaseFragment() {
    private lateinit var mBinding: EcoSubIndexDetailFragmentBinding
    private lateinit var mBindingV2: EcoV2SubIndexDetailFragmentBinding
    private var ecoSubIndexDetailsTitle: String? = null
    private val viewModel: MelleDorViewModel by activityViewModels()

    companion object {
        // Stores all three values under their own keys, so a null index or title is stored as
        // null; hideToolbarNav defaults to false.
        fun newInstance(index:Int?,title: String?, hideToolbarNav : Boolean? = false): EcoScoreDetailFragment {
            val fragment = EcoScoreDetailFragment()
            fragment.arguments = bundleOf( DSADF.dsadg("","") to index, DSADF.dsadg("","") to title, DSADF.dsadg("","") to hideToolbarNav)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The flag is set before either binding is inflated, and every later method branches on
        // it; only the matching lateinit binding exists, so touching the other one throws
        // UninitializedPropertyAccessException.
        isV2Layout = viewModel.isMelleDor20Enabled()
        return if(isV2Layout){
            mBindingV2 = EcoV2SubIndexDetailFragmentBinding.inflate(inflater)
            mBindingV2.lifecycleOwner = this
            mBindingV2.root
        }else {
            mBinding = EcoSubIndexDetailFragmentBinding.inflate(inflater)
            mBinding.lifecycleOwner = this
            mBinding.root
        }

    }

    /**
     * Initialised at construction, so it holds false until onCreateView assigns it.
     */
    private var isV2Layout = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nextPageTips= arrayListOf<EcoNextPageCoachingModel>()
        // Calling toString on the nullable cast turns a missing title into the text "null", so the
        // title is non-null from here and setupToolbar still runs.
        ecoSubIndexDetailsTitle = (arguments?.get(DSADF.dsadg("","")) as? String).toString()

        // A missing or non-Int argument falls back to 1.
        val index: Int =  (arguments?.get(DSADF.dsadg("","")) as? Int) ?: 1

        // Only the lower bound is clamped: -5 becomes 0, while 150 passes through unchanged.
        val validIndex = index.coerceAtLeast(0)
        if (!isV2Layout) ecoSubIndexDetailsTitle?.let { setupToolbar(it) }

        if(isV2Layout) {
            with(mBindingV2.progressEcoScoreV2){
                progress = validIndex
                // The indicator colour is picked from the progress value just assigned to the bar.
                DialogHelper.setScoreIndicatorColor(this, this.progress)
            }
        } else{
            mBinding.ecoScoreAverage.text = validIndex.toString()
            DialogHelper.animateScore(mBinding.gaugeAnimation, validIndex)

        }
    }

    private lateinit var mViewPager: ViewPager
    private lateinit var mPageAdapter : EcoTipsPagerAdapter


    /**
     * The title is resolved through lookupString and then passed as an argument to a second lookup
     * that builds the final heading. Five toolbar icons are hidden. The back-arrow listener set
     * here is replaced in onResume.
     */
    fun setupToolbar(title: String) {
        show(mBinding.toolbar.toolbarCenterLayout)
        mBinding.toolbar.toolbarTitleCenter.text = lookupString(DSADF.dsadg("",""), lookupString(title))
        applyTextStyle(mBinding.toolbar.toolbarTitleCenter, DSADF.dsadg("",""))
        mBinding.toolbar.toolbarCenterBackArrow.apply {
            // The text array is handed to setFormattedDescription to build the back arrow's
            // description.
            val emAudioMode = resources.getTextArray(R.array.V_EC2_001)
            setFormattedDescription(this, emAudioMode)
            setOnClickListener {
                (hostActivity).onBackPressed()
            }

        }
        makeGone(mBinding.toolbar.toolbarSave)
        makeGone(mBinding.toolbar.toolbarIcMenu)
        makeGone(mBinding.toolbar.toolbarIcInfo)
        makeGone(mBinding.toolbar.toolbarIcNotifications)
        makeGone(mBinding.toolbar.toolbarGarageTitleArrow)
        mBinding.toolbar.toolbarMain.setBackgroundColor(getGraphicStyle(DSADF.dsadg("","")).navigationBarColor)
    }
    private var dots: ArrayList<ImageView> = ArrayList()

    /**
     * The dot list and container are cleared first, so calling this again rebuilds the dots rather
     * than adding more.
     */
    fun setupSliderDots() {
        dots.clear()
        if(isV2Layout) {
            mBindingV2.sliderDots.removeAllViews()
        }else{
            mBinding.sliderDots.removeAllViews()
        }
        val count = mPageAdapter.count
        for (i in 0 until count) {
            val dot = ImageView(requireContext())
            dot.setImageDrawable(
                ResourcesCompat.getDrawable(requireContext().resources, R.drawable.unselected_dot, null)
            )
            var params: ViewGroup.MarginLayoutParams? = null
            // Each dot is 4 dp square, rounded up to whole pixels.
            params = ViewGroup.MarginLayoutParams(dpToPxCeil(4), dpToPxCeil(4))

            // Margins are raw pixels, not converted from dp.
            params.setMargins(8, 0, 8, 0)
            dot.layoutParams = params
            if(isV2Layout) {
                mBindingV2.sliderDots.addView(dot)
            }else{
                mBinding.sliderDots.addView(dot)
            }
            dots.add(dot)
        }
        // With no pages there are no dots, so the first dot is marked selected only when the count
        // is positive.
        if (mPageAdapter.count > 0) {
            dots[0].setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.selected_dot
                )
            )
        }
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            // Every dot is reset to unselected before the dot at position is selected; this relies
            // on dots.size equalling the adapter count.
            override fun onPageSelected(position: Int) {
                // Change the drawable to selected_dot when the current item is the position
                for (j in 0 until mPageAdapter.count) {
                    dots[j].setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.unselected_dot
                        )
                    )
                }
                dots[position].setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.selected_dot
                    )
                )
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

    }

    /**
     * Runs on every resume, so a tracking event is sent each time the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        showInfoDialog()
        if (!isV2Layout) mBinding.toolbar.toolbarCenterBackArrow.setOnClickListener {
            // getBoolean returns false when the key is absent, so a missing flag opens the
            // eco-score screen instead of going back.
            if(requireArguments().getBoolean(DSADF.dsadg("",""))) {
                hostActivity.onBackPressed()
            }else{
                hostActivity.openEcoScore(hostActivity)
            }
        }
    }

    private fun showInfoDialog() {
        DSADF.dsadg("","")

        // The title is compared with four looked-up strings in order. The first match picks the
        // event, and any other title gets the fallback event.
        ecoSubIndexDetailsTitle?.let {
            val trackingEvent =     when (it) {
                lookupString(DSADF.dsadg("","")) ->     DSADF.dsadg("","")
                lookupString(DSADF.dsadg("","")) ->     DSADF.dsadg("","")
                lookupString(DSADF.dsadg("","")) ->     DSADF.dsadg("","")
                lookupString(DSADF.dsadg("","")) ->     DSADF.dsadg("","")
                else ->     DSADF.dsadg("","")
            }
            sendTrackingEvent(hostActivity, this, trackingEvent)
        }

    }


}
