/*
 * Shows the detail screen for one eco-driving sub-index: a score indicator, the definition and
 * assessment text of the matching tip, and a horizontally scrolling list of suggestions with page
 * dots. Navigation arguments supply the title, tip type and score, and the title feeds the
 * toolbar, the list adapter and the analytics event sent on each resume. A one-shot pre-draw
 * listener writes the list's width into a state flow. That flow is combined with the shared view
 * model's assessments, so the text, list height, items and dots are refreshed only once a width is
 * known. The highlighted dot follows the first fully visible card after each scroll-state change.
 */
package com.zaldetra.global.myuconnect.fragment.ralleBex

import android.annotation.SuppressLint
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
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogHelper
import app.rallebex.RalleBexViewModel
import app.rallebex.CoachingAction.ImproveTips as ShopSelection
import app.ui.adapter.TextListAdapter
import app.util.AnalyticsTracker2
import app.util.GraphicStyles
import app.util2.lookupString
import a.c.a.a.d.ecoscore.EcoBaseFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.RalleBexActivity
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.databinding.EcoV2SubIndexDetailFragmentBinding
import com.zaldetra.global.myuconnect.model.TipType
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class Eco2SubIndexDetailFragment : EcoBaseFragment() {

    private lateinit var mBindingV2: EcoV2SubIndexDetailFragmentBinding

    /**
     * Built lazily from the fragment arguments; the first access, in onViewCreated, throws
     * IllegalStateException if the fragment was created without arguments.
     */
    private val navArgs by NavArgsLazy(Eco2SubIndexDetailFragmentArgs::class) {
        arguments ?: throw IllegalStateException(DSADF.dsadg("", "") + this + DSADF.dsadg("", ""))
    }

    /**
     * Scoped to the host activity, so the assessments come from the same view model instance other
     * fragments of that activity use.
     */
    private val viewModel by activityViewModels<RalleBexViewModel>()

    private var ecoSubIndexDetailsTitle: String? = null
    private var ecoSubIndexDetailsType: TipType? =null
    private var mLayoutManager: LinearLayoutManager? = null
    private var mPageAdapter: TextListAdapter? = null

    /**
     * Holds one dot per tip, in adapter order, so the scroll listener can index it directly by
     * item position.
     */
    private var dots = ArrayList<ImageView>()
    /**
     * -1 means the list has not been measured yet; TipsPreDrawListener replaces it with the real
     * width.
     */
    private val rvWidth = MutableStateFlow(-1)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBindingV2 = EcoV2SubIndexDetailFragmentBinding.inflate(inflater)
        mBindingV2.lifecycleOwner =this
        return mBindingV2.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ecoSubIndexDetailsTitle = navArgs.ecoSubindexDetailsTitle
        ecoSubIndexDetailsType = navArgs.ecoSubindexDetailsType

        // A negative score is clamped to 0 (for example -5 shows as 0), while 73 stays 73.
        val indicatorVal = if(navArgs.ecoSubIndexDetails<0) 0 else{navArgs.ecoSubIndexDetails}

        // With a null title neither the toolbar nor the adapter is set up, so mPageAdapter stays
        // null, submitList is skipped and addDots builds zero dots.
        ecoSubIndexDetailsTitle?.let {
            setToolbar(it)
            mPageAdapter = TextListAdapter(it)
        }

        with(mBindingV2.progressEcoScoreV2) {
            setProgress(indicatorVal)
            // Runs after setProgress so the colour is picked from the new progress value.
            DialogHelper.setScoreIndicatorColor(this, progress)
        }

        // Lays the cards out horizontally, each sized to 60% of the list width.
        mLayoutManager = TipsLayoutManager(requireContext())

        with(mBindingV2.tipsViewPager) {
            adapter = mPageAdapter
            layoutManager = mLayoutManager
            viewTreeObserver.addOnPreDrawListener(TipsPreDrawListener(this, this@Eco2SubIndexDetailFragment))
        }

        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Nothing is emitted until the tips list has been measured (width stays -1 until then)
            rvWidth.combine(viewModel.ecoAssessments) { width, ecoAssessments ->
                Pair(width, ecoAssessments).takeIf {
                    width != -1
                }
            }.collectLatest {
                it?.let {
                    // Takes the first assessment whose tipType equals the argument type; if none
                    // matches or the list is null, both texts are set to null and the list
                    // receives null.
                    val currentTip = it.second?.firstOrNull{
                                         ecoAssessments -> ecoAssessments.tipType == ecoSubIndexDetailsType
                    }?.tip
                    with( mBindingV2) {
                        ecoTipDescription.text = currentTip?.definition?.let { def -> lookupString(def) }
                        ecoTipAssessment.text = currentTip?.assessment?.let { ass -> lookupString(ass) }
                    }

                    currentTip?.tips?.let { tips ->
                        val suggestList:List<MelleDorModel.Suggestion> =tips.map { tip ->MelleDorModel.Suggestion(ecoSubIndexDetailsTitle ?: DSADF.dsadg("", ""), tip) }
                        with(mBindingV2.tipsViewPager) {
                            with( layoutParams as ConstraintLayout.LayoutParams) {
                                // The height limit is 60% of the measured width: a width of 1000
                                // px gives a limit of 600 px, and measureTipsHeight's result
                                // becomes the list height.
                                val maxContentHeight = (it.first * 0.6).toInt()
                                height = measureTipsHeight(suggestList, maxContentHeight)
                            }
                            // Assigning the layout params again makes the view request a new
                            // layout, so the changed height takes effect.
                            setLayoutParams(layoutParams)
                        }
                    }
                    mPageAdapter?.submitList(currentTip?.tips)
                    // addDots reads the adapter's itemCount, so it runs after the new list has
                    // been submitted.
                    addDots()
                }
            }
        }

        mBindingV2.allEcoCoachTipsBtn.setOnClickListener{
            hostActivity.trackClick(TrackedClickType.ECO_INFO_CLICK, "tips", linkType = LinkType.CONTENT)
            // The click is tracked before navigating to the ImproveTips destination.
            findNavController().navigate(ShopSelection.toImproveTips())
        }
    }

    @SuppressLint("")
    private fun setToolbar(ecoSubIndexDetailsTitle: String) {
        (hostActivity as RalleBexActivity).run {
            findViewById<LocalizedTextView>(R.id.title_text_view).text =
                lookupString("ED_110", lookupString(ecoSubIndexDetailsTitle))
        }
    }

    private fun addDots(){
        val tipsSize= mPageAdapter?.itemCount?:0
        // Both the list and the container are cleared so that repeated calls don't leave duplicate
        // dots.
        dots.clear()
        with( mBindingV2) {
            sliderDots.removeAllViews()

            for (i in 0 until tipsSize) {
                val dot = ImageView(requireContext()).apply {
                    setImageDrawable(
                        ResourcesCompat.getDrawable(
                            requireContext().resources, R.drawable.unselected_dot, null
                        )
                    )
                    layoutParams = ViewGroup.MarginLayoutParams(
                        GraphicStyles.dpToPxCeil(4), GraphicStyles.dpToPxCeil(4)
                    ).apply {
                        // Each dot is 4 dp square, while setMargins takes pixels, so the side
                        // margins are 8 px.
                        setMargins(8, 0, 8, 0)
                    }
                }
                sliderDots.addView(dot)
                dots.add(dot)
            }
            // The first dot starts selected; the size check avoids indexing an empty list.
            if (tipsSize > 0) {
                dots[0].setImageDrawable(
                    ContextCompat.getDrawable(
                        context, R.drawable.selected_dot
                    )
                )
            }
        }

        // Captured by the listener below; it keeps the previous index while no card is completely
        // visible.
        var lastSelected = 0
        mBindingV2.tipsViewPager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                mLayoutManager?.let { layoutManager ->
                    for (i in 0 until tipsSize) {
                        dots[i].setImageDrawable(
                            ContextCompat.getDrawable(
                                context, R.drawable.unselected_dot
                            )
                        )
                    }

                    val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val selectedDot =
                        if (firstVisible == -1) lastSelected else firstVisible
                    lastSelected = selectedDot

                    dots[selectedDot].setImageDrawable(
                        ContextCompat.getDrawable(
                            context, R.drawable.selected_dot
                        )
                    )
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including on returning from the tips screen.
        trackStatusOfMelleDor2()
    }

    private fun trackStatusOfMelleDor2() {
        val tipTitle = ecoSubIndexDetailsTitle?.let {
            // The title is compared with the localized strings for each key; any title that
            // matches none of them maps to the regeneration suffix, and a null title sends no
            // event.
            when(it){
                lookupString("ED_09") ->":acceleration-tips"
                lookupString("ED_10") ->":deceleration-tips"
                lookupString("ED_11") ->":speed-tips"
                lookupString("ED_12") ->":shift-tips"
                else ->":regeneration-tips"
            }
        }
        tipTitle?.let {
            AnalyticsTracker2.sendTrackingEvent(hostActivity, this, it)
        }
    }

    // Hands the tips list's measured width to the fragment once, before its first draw
    private class TipsPreDrawListener(
        private val observedView: View,
        private val owner: Eco2SubIndexDetailFragment
    ) : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            // Removed first so that the width is delivered only once, even though pre-draw fires
            // before every frame.
            observedView.viewTreeObserver.removeOnPreDrawListener(this)
            // Setting the flow value makes the combine above emit with the real width.
            owner.rvWidth.value = observedView.width
            return false
        }
    }
}
