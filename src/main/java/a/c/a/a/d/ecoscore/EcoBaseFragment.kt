/*
 * Base class for the eco score screens: creating a subclass's view hides the host
 * EcoScoreActivity's container from accessibility and registers a back callback that pops the
 * fragment back stack. The callback is tied to viewLifecycleOwner, so it is active only while the
 * view exists. measureTipsHeight sizes tip cards off-screen so callers can give them one shared
 * height.
 */
package a.c.a.a.d.ecoscore

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.base.BaseLoginFragment
import app.util2.lookupString
import com.zaldetra.global.myuconnect.activity.EcoScoreActivity
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.databinding.ItemEcoTipsBinding

abstract class EcoBaseFragment : BaseLoginFragment() {
    /**
     * Enabled from the start, so it consumes every back press while registered instead of the
     * default activity handling.
     */
    class BackPressCallback(private val fragment: EcoBaseFragment) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With fewer than two entries this pop leaves the stack empty or unchanged (a count of
            // 1 drops to 0), so the container hidden in onViewCreated is restored to accessibility
            // first.
            if (fragment.hostActivity.supportFragmentManager.backStackEntryCount < 2) {
                (fragment.hostActivity as? EcoScoreActivity)?.let { activity ->
                    activity.setupContainerAccessibility()
                }
            }
            fragment.hostActivity.supportFragmentManager.popBackStack()
        }
    }

    /**
     * Returns the tallest measured height across all suggestions at this width, or 0 for an empty
     * list; one detached binding is rebound for each suggestion.
     */
    fun measureTipsHeight(suggestions:List<MelleDorModel.Suggestion>, width:Int):Int {
        val binding = ItemEcoTipsBinding.inflate(layoutInflater,null,false)
        var maxHeight = 0
        //NEED TO MATCH THE TEXTS HEIGHTS AND THEN CALCULATE ACCORDINGLY
        //BECAUSE IT HAS A FIXED SIZE AND LOCATION
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // These casts assume tipsContainer's parent is a ConstraintLayout and
        // tipsBottomContainer's parent is a FrameLayout.
        binding.tipsContainer.layoutParams = (binding.tipsContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
            //it has a fixed size
            height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
        binding.tipsBottomContainer.layoutParams = (binding.tipsBottomContainer.layoutParams as FrameLayout.LayoutParams).apply {
            height = FrameLayout.LayoutParams.WRAP_CONTENT
        }

        suggestions.forEach {
            binding.tipsTitle.text = it.adviseStatement?.lookupString()
            binding.tipsDescription.text = it.contentId?.lookupString()
            // EXACTLY pins the width so text wraps as it would on screen, and UNSPECIFIED lets the
            // height grow; measured heights of 120, 180 and 150 yield 180.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            binding.root.measure(widthSpec,heightSpec)

            if (binding.root.measuredHeight > maxHeight) {
                maxHeight= binding.root.measuredHeight
            }
        }
        return maxHeight
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (hostActivity as? EcoScoreActivity)?.hideContainerFromAccessibility()
        registerBackCallback()
    }

    private fun registerBackCallback() {
        val backPressCallback = BackPressCallback(this)
        val dispatcher = requireActivity().onBackPressedDispatcher
        dispatcher.addCallback(viewLifecycleOwner, backPressCallback)
    }
}
