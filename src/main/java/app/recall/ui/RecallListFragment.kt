/*
 * Shows the current vehicle's recall campaigns as a sectioned list. onViewCreated observes the
 * stored recall record for the vehicle's vin, and each value goes to showLastUpdate, which
 * refreshes the last-update label and calls displayRecalls. displayRecalls sorts the recalls into
 * incomplete, dismissed and complete groups, sorts each group and puts a header before each
 * non-empty one. It then hands the rows to a new RecallAdapter, and tapping a row opens
 * RecallActivity with that RecallDetail.
 */
package app.recall.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.RecallActivity
import com.zaldetra.global.myuconnect.activity.VehicleInfoActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.fragment.recall.RecallStatusAccessibility
import com.zaldetra.global.myuconnect.model.RecallDetail
import com.zaldetra.global.myuconnect.model.RecallList
import com.zaldetra.global.myuconnect.model.RecallStatus
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util2.lookupString
import java.util.Date

class RecallListFragment : BaseLoginFragment() {
    companion object {
        fun create(): RecallListFragment {
            return RecallListFragment()
        }
        /**
         * Runs on every observed value. A null record leaves the list as it is and sets the label
         * to a fixed DSADF.dsadg value; a record with null recallDetails still gets a dated label
         * but no list refresh.
         */
        private fun showLastUpdate(view: View?,
                                   fragment: RecallListFragment,
                                   array: RecallList?) {

            array?.recallDetails?.let {
                fragment.displayRecalls(it)
            }
            if (array != null) {
                view?.findViewById<LocalizedTextView>(R.id.vehicle_info_update)?.let {
                    // lastSystemUpdateTime is read by Date as epoch milliseconds, formatted by
                    // AppUtils, and placed after a looked-up label in the format pattern.
                    it.text = String.format(
                        DSADF.dsadg("", ""),
                        lookupString(DSADF.dsadg("", "")), AppUtils.formatDateTime(
                            fragment.context, Date(array.lastSystemUpdateTime)))
                }
            } else
                view?.findViewById<LocalizedTextView>(R.id.vehicle_info_update)?.let {
                    it.text = DSADF.dsadg("", "")
                }
        }
        private fun openRecallDetail(fragment: RecallListFragment, item: RecallDetail) {
            // The detail travels as an intent extra, so RecallDetail has to be a type putExtra
            // accepts.
            val intent = Intent(fragment.hostActivity, RecallActivity::class.java).apply {
                putExtra(DSADF.dsadg("", ""), item)
            }

            fragment.startActivity(intent)
            // Called right after startActivity so the new screen slides in while this one uses
            // no_animation.
            fragment.hostActivity.overridePendingTransition(
                R.anim.anim_slide_in_left,
                R.anim.no_animation
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recall_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ph holds the vin of whichever vehicle is current when the view is created; the list does
        // not follow later vehicle changes.
        val ph = appSettings.currentVehicle().vin

        FcaApplication.service.recallDao.get(ph)
            .observe(viewLifecycleOwner) {
                showLastUpdate(view, this, it)
            }
    }

    fun displayRecalls(list: List<RecallDetail>) {
        // Each recall goes into at most one group. COMPLETE ignores dismissStatus, while
        // INCOMPLETE is split by dismissStatus, with null counting as not dismissed. Recalls with
        // any other status are dropped.
        val completeRecalls = list.filter {
            RecallStatus.recallValueOf(it.campaignStatus) == RecallStatus.COMPLETE
        }.sortedWith(RecallCompleteComparator())

        val incompleteRecalls = list.filter {
            RecallStatus.recallValueOf(it.campaignStatus) == RecallStatus.INCOMPLETE &&
                    it.dismissStatus != true
        }.sortedWith(RecallIncompleteComparator())

        val dismissedRecalls = list.filter {
            RecallStatus.recallValueOf(it.campaignStatus) == RecallStatus.INCOMPLETE &&
                    it.dismissStatus == true
        }.sortedWith(RecallDismissedComparator())

        // Row order comes from the fixed group order (incomplete, dismissed, complete) and each
        // group's comparator, not from the name.
        val alphabetized = ArrayList<RecallListItem>()

        // A group with no recalls gets no header. For example, two incomplete recalls and nothing
        // else give three rows: one header and two recall rows.
        if (incompleteRecalls.isNotEmpty()) {
            // Add header for incomplete recalls
            alphabetized.add(RecallListItem(isHeader = true, title = lookupString(DSADF.dsadg("", ""))))
            for (item in incompleteRecalls) {
                alphabetized.add(RecallListItem(detail = item, accessibility = RecallStatusAccessibility.Incomplete))
            }
        }
        if (dismissedRecalls.isNotEmpty()) {
            // Add header for dismissed recalls
            alphabetized.add(RecallListItem(isHeader = true, title = lookupString(DSADF.dsadg("", ""))))
            for (item in dismissedRecalls) {
                alphabetized.add(RecallListItem(detail = item, accessibility = RecallStatusAccessibility.Dismiss))
            }
        }

        if (completeRecalls.isNotEmpty()) {
            // Add header for complete recalls
            alphabetized.add(RecallListItem(isHeader = true, title = lookupString(DSADF.dsadg("", ""))))
            for (item in completeRecalls) {
                alphabetized.add(RecallListItem(detail = item, accessibility = RecallStatusAccessibility.Complete))
            }
        }

        (hostActivity as? VehicleInfoActivity)?.setNotificationDotVisible(incompleteRecalls.isNotEmpty())

        // The host's notification dot has just been set from incompleteRecalls alone, and only
        // when the host is a VehicleInfoActivity. Each call then builds a fresh adapter rather
        // than updating the old one.
        setupRecyclerView(alphabetized)
    }

    private fun setupRecyclerView(
        list: ArrayList<RecallListItem>
    ) {
        // The click lambda captures this fragment so the detail screen opens from it.
        val adapter = RecallAdapter(
            list,
            onItemClick = { recallDetail ->
                openRecallDetail(this, recallDetail)
            }
        )

        // If the fragment has no view, nothing is attached and the built rows are dropped.
        view?.findViewById<RecyclerView>(R.id.recall_list)?.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context)
        }
    }
}
