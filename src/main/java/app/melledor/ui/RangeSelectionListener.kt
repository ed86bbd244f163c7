/*
 * Reacts to the range/mode selector in MelleDorFragment. A selection that follows a user touch
 * switches the view model's coaching load state by position, and every selection then decides
 * again whether the Kiri coins card and title are shown. onTouch sets the shared userTouched flag
 * and onItemSelected uses it up, so both callbacks need to come from the same view.
 */
package app.melledor.ui

import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import app.rallebex.CoachingAction
import app.util2.makeGone
import app.util2.setGoneIf

/**
 * Listener for range/mode spinner selection and touch events.
 */
class RangeSelectionListener(
    private val owner: MelleDorFragment
): AdapterView.OnItemSelectedListener, View.OnTouchListener {

    /**
     * Tells selections made by the user apart from those set in code or on first layout, which do
     * not change the load state.
     */
    var userTouched = false

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        userTouched = true
        // Returning false lets the selector still handle the touch and open its dropdown.
        return false
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        //nothing to do
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (userTouched) {
            // Positions 0 to 3 each map to one load state; any other position loads nothing but
            // still clears the flag.
            when (position) {
                0 -> owner.ecoViewModel.setLoadState(CoachingAction.AllTime)
                1 -> owner.ecoViewModel.setLoadState(CoachingAction.PeriodGroup.ChartModeGroup.ChartModeFactory.create())
                2 -> owner.ecoViewModel.setLoadState(CoachingAction.PeriodGroup.Month.RangeModeFactory.create())
                3 -> owner.ecoViewModel.setLoadState(CoachingAction.PeriodGroup.Monthly.RangeSettingFactory.create())
            }
            // Cleared so that the next selection without a touch does not reload.
            userTouched = false
        }
        // Visibility runs on every selection, touched or not.
        if (owner.isKiriDataAvailable()) {
            // With data available, only position 0 shows the card and title, and then only if
            // coins are enabled; other positions hide both.
            if (owner.mBinding.melleDorRangeSettingsImage.selectedItemPosition == 0) {
                owner.mBinding.kiriCoinsCard.setGoneIf(owner.isKiriCoinsEnabled().not())
                owner.mBinding.melleDorKiriCoinsTitle.setGoneIf(owner.isKiriCoinsEnabled().not())
            } else {
                owner.mBinding.kiriCoinsCard.makeGone()
                owner.mBinding.melleDorKiriCoinsTitle.makeGone()
            }
        } else {
            // Without Kiri data, visibility depends only on whether coins are enabled.
            owner.mBinding.melleDorKiriCoinsTitle.setGoneIf(owner.isKiriCoinsEnabled().not())
            owner.mBinding.kiriCoinsCard.setGoneIf(owner.isKiriCoinsEnabled().not())
        }
    }
}
