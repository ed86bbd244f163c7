/*
 * Shows two entry rows, favourites and history, each with an icon and a count badge, and opens a
 * list screen for the row that is tapped. The view binding exists from onCreateView until
 * onDestroyView clears it, so it may be read only between those calls. Counts are recomputed in
 * each onResume from lists that the host activity loads for the current vehicle's VIN, so the
 * badges update after returning from the list screen. Row taps go through the companion functions,
 * which start the list activity for a result.
 */
package app.poi.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import app.ui.base2.VehicleActionListener
import app.util2.getIconDrawable
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.SendAndGoListActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.FragmentPoiSearchBaseBinding
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoType
import com.xtn.seapsdk.DSADF

class SendAndGoFragment2 : BaseLoginFragment() {

    private var _binding: FragmentPoiSearchBaseBinding? = null
    /**
     * Throws NullPointerException if read outside the view's lifetime, for example after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases its view references while the fragment instance itself may
        // outlive its view.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPoiSearchBaseBinding.inflate(inflater, container, false)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.favoritesImg.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
        binding.historyImg.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))

        binding.favoritesLayout.setOnClickListener { openFavorites(this, it) }
        binding.historyLayout.setOnClickListener { openHistory(this, it) }
    }

    private fun refreshCounts() {
        // The count is the size of whatever list the host loads for the current vehicle's VIN, so
        // an empty list gives 0.
        val favoritesCount =
            hostActivity.loadObjectList(DSADF.dsadg("", ""), FcaApplication.cache.getCurrentVehicle().vin).size

        // A count of 0 hides the badge. A count of 1 and any larger count each go through their
        // own lookupString call, which receives the number. For example, 3 takes the second call
        // with 3.
        if (favoritesCount > 0) {
            binding.favoritesCountTxt.text =
                if (favoritesCount == 1) lookupString(DSADF.dsadg("", ""), favoritesCount) else lookupString(
                    DSADF.dsadg("", ""),
                    favoritesCount
                )
            binding.favoritesCountTxt.visibility = View.VISIBLE
        } else {
            binding.favoritesCountTxt.visibility = View.GONE
        }

        val historyCount =
            hostActivity.loadObjectList(DSADF.dsadg("", ""), FcaApplication.cache.getCurrentVehicle().vin).size

        // Follows the same rule as the favourites badge, applied to the history list.
        if (historyCount > 0) {
            binding.historyCountTxt.text =
                if (historyCount == 1) lookupString(DSADF.dsadg("", ""), historyCount) else lookupString(
                    DSADF.dsadg("", ""),
                    historyCount
                )
            binding.historyCountTxt.visibility = View.VISIBLE
        } else {
            binding.historyCountTxt.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        refreshCounts()
    }

    /**
     * Back navigation is handed to the host only when it implements VehicleActionListener;
     * otherwise nothing happens.
     */
    override fun goBack() {
        (hostActivity as? VehicleActionListener)?.onAction()
    }

    companion object {
        fun openFavorites(fragment: SendAndGoFragment2, view: View) {
            Intent(fragment.hostActivity, SendAndGoListActivity::class.java).apply {
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing list activity in the task by clearing
                // the activities above it, instead of stacking another copy.
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this.putExtra(DSADF.dsadg("", ""), SendAndGoType.FAVOURITES)
                this.putExtra(DSADF.dsadg("", ""), true)
            }.also { fragment.hostActivity.startActivityForResult(it, 201) }
            // The slide transition is applied right after the activity is started, which is when
            // overridePendingTransition takes effect.
            fragment.hostActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
        }

        /**
         * Matches openFavorites except for the history type and request code 202, which lets the
         * host tell the two results apart from the favourites code 201.
         */
        fun openHistory(fragment: SendAndGoFragment2, view: View) {
            Intent(fragment.hostActivity, SendAndGoListActivity::class.java).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this.putExtra(DSADF.dsadg("", ""), SendAndGoType.HISTORIES)
                this.putExtra(DSADF.dsadg("", ""), true)
            }.also { fragment.hostActivity.startActivityForResult(it, 202) }
            fragment.hostActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
        }
    }

}
