/*
 * Renders a trips request result onto the fragment's views. A success hides the no-data layout,
 * shows the score, profile, graph and tips layouts, and fills them from the model. A failure does
 * the reverse, and any other result calls the fragment's primary action. The binding, view models
 * and date formatter all come from static accessors on the fragment's class.
 */
package app.melledor.ui

import app.data.repository.ApiResult
import app.dialog.DialogHelper
import app.rallebex.CoachingAction
import app.util.localizeTimeString
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.Date

/**
 * Handles state rendering for the Eco Coaching screen.
 */
class MelleDorStateHandler(private val fragment: MelleDorFragment) {
    
    /**
     * Only Success and Failure touch views; every other ApiResult variant goes to onPrimaryAction
     * instead.
     */
    fun handle(result: ApiResult<MelleDorModel.GetTripsV2>) {
        when (result) {
            is ApiResult.Success -> renderSuccess(result.data)
            is ApiResult.Failure -> renderFailure()
            else -> fragment.onPrimaryAction()
        }
    }
    
    private fun renderSuccess(data: MelleDorModel.GetTripsV2) {
        // The non-null assertion throws if the fragment's binding is gone, so rendering must
        // happen only while its views exist.
        val binding = MelleDorFragment.bindingOf(fragment)!!
        
        binding.melleDorDataNotAvailableLayout.makeGone()
        binding.eco2DrivingTipsContainer.show()
        binding.melleDorTripsGraphLayout.show()
        binding.melleDorEcoScoreLayout.show()
        binding.melleDorProfileLayout.show()
        
        // A profile stored in app settings wins over the returned one, which is used only when the
        // stored value is empty.
        val userProfile = if (fragment.appSettings.userProfile.isEmpty()) {
            data.profile
        } else {
            fragment.appSettings.userProfile
        }
        MelleDorFragment.tripsViewModelOf(fragment).setProfile(userProfile)
        
        val tripSummary = data.tripSummary
        binding.ecoScoreAverage.text = tripSummary?.ecoIndex?.toInt()?.toString() ?: DSADF.dsadg("", "")
        // A missing summary or eco index animates the gauge to 0, and toInt truncates, so an index
        // of 87.9 shows as 87.
        DialogHelper.animateScore(binding.gaugeAnimation, tripSummary?.ecoIndex?.toInt() ?: 0)
        binding.lastUpdatedLastTrip.text = formatStart(tripSummary?.startDate)
            ?.let { DSADF.dsadg("", "").lookupString(it) }
            ?: DSADF.dsadg("", "")
        
        val ecoVm = MelleDorFragment.ecoViewModelOf(fragment)
        // The selected-range date label is rewritten from the trip start only for the AllTime
        // range; other ranges keep their current text.
        if (ecoVm.range.value == CoachingAction.AllTime) {
            binding.melleDorSelectedRangeDateText.text = formatStart(tripSummary?.startDate) ?: DSADF.dsadg("", "")
        }
        
        MelleDorFragment.bindTripSummary(fragment, tripSummary)
        
        val advisement = data.adviseStatement
        // The tips card and its title are shown or hidden together, depending on whether an
        // advisement is present.
        if (advisement != null) {
            binding.improveTipsCard.show()
            binding.melleDorDrivingTipsTitle.show()
            val advisementTv = binding.improveTipsCard.findViewById<LocalizedTextView>(R.id.advisement_tv)
            advisementTv?.text = advisement.lookupString()
        } else {
            binding.improveTipsCard.makeGone()
            binding.melleDorDrivingTipsTitle.makeGone()
        }
        
        MelleDorFragment.bindTrips(fragment, data)
        fragment.onSecondaryAction()
    }
    
    private fun renderFailure() {
        // The secondary action runs before the layouts are toggled, while the success path runs it
        // last.
        fragment.onSecondaryAction()
        val binding = MelleDorFragment.bindingOf(fragment)!!
        binding.melleDorDataNotAvailableLayout.show()
        binding.eco2DrivingTipsContainer.makeGone()
        binding.melleDorTripsGraphLayout.makeGone()
        binding.melleDorEcoScoreLayout.makeGone()
        binding.melleDorProfileLayout.makeGone()
    }
    
    // Formats and localizes the trip start date; null when there is no date or formatter.
    private fun formatStart(startDate: Number?): String? {
        if (startDate == null) return null
        val formatter = MelleDorFragment.dateFormatOf(fragment) ?: return null
        // The start value is read as epoch milliseconds through toLong, which drops any fractional
        // part.
        return formatter.format(Date(startDate.toLong()))
            .localizeTimeString()
    }
}
