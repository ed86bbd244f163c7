/*
 * Shows a vehicle's recalls in one of three views: a list grouped by status, a four-row summary by
 * category, or an empty state. onViewCreated subscribes to a combined LiveData built from three
 * sources: the scheduler's loading flag, the recall list and the scheduler case. Each emission
 * picks the category view for the NAFTA case and the status list for any other case, then fills in
 * the update-time caption and the info button. All three views share one layout, and each show
 * method toggles the two scroll containers and the empty container so that one is visible at a
 * time. Tapping a category loads that type's recalls and redraws the status list in place. Tapping
 * a recall stores it in ServiceSchedulerViewModel and then navigates to the details destination.
 */
package app.maintenance.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogHelper
import app.recall.ui.RecallAdapter
import app.recall.ui.RecallAdapter2
import app.recall.ui.RecallListItem
import app.servicescheduler.viewmodel.RecallViewModel
import app.servicescheduler.viewmodel.ServiceSchedulerViewModel
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import app.util2.zipLiveData3
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.recall.RecallStatusAccessibility
import com.zaldetra.global.myuconnect.model.RecallDetail
import com.zaldetra.global.myuconnect.model.RecallList
import com.zaldetra.global.myuconnect.model.RecallStatus
import com.zaldetra.global.myuconnect.model.RecallType
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.Date

class RecallListFragment : BaseLoginFragment() {
    /**
     * Both view models come from activityViewModels, so they are scoped to the hosting activity
     * and shared with its other fragments instead of being created per fragment.
     */
    val viewModel: RecallViewModel by activityViewModels()
    /**
     * Supplies the loading flag that gates the combined stream and receives the tapped recall in
     * onRecallDetailClick.
     */
    val actViewModel: ServiceSchedulerViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recall_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeRecallState()
    }

    /**
     * Observes with viewLifecycleOwner, so the observer is removed when the view is destroyed. A
     * null pair, produced either when loading is not true or when no recall list exists yet, falls
     * through to the empty state.
     */
    private fun observeRecallState() {
        // Emits the recall list together with the scheduler case only when the first source is true
        zipLiveData3(
            actViewModel.loading,
            viewModel.getRecallList(),
            viewModel.serviceSchedulerCaseLiveData
        ) { loading, recalls, serviceSchedulerCase ->
            val recallList = recalls?.let { Pair(recalls, serviceSchedulerCase) }
            // Worked case: loading = false with a non-null list yields null, so the empty state is
            // shown although recalls exist; loading = true with the same list yields the pair and
            // the list is drawn.
            if (loading == true) {
                recallList
            } else {
                null
            }
        }.observe(viewLifecycleOwner, Observer { recallListPair ->
            val recallList = recallListPair?.first
            val serviceSchedulerCase = recallListPair?.second
            // A non-null list with zero details also reaches the empty state, but unlike the null
            // branch it still sets the update caption and the info click below.
            if (recallList != null) {
                if (recallList.recallDetails.isNotEmpty()) {
                    // Only the NAFTA case gets the category summary; any other case, including a
                    // null case, gets the status list.
                    if (serviceSchedulerCase == ServiceSchedulerCase.NAFTA) {
                        showRecallCategories(recallList.recallDetails)
                    } else {
                        showRecallList(recallList.recallDetails)
                    }
                } else {
                    showEmptyState()
                }

                // The fragment's view is nullable, so these lookups do nothing once the view has
                // been torn down.
                view?.apply {
                    findViewById<LocalizedTextView>(R.id.vehicle_info_category_update)?.apply {
                        setText(
                            String.format(
                                DSADF.dsadg("", ""),
                                lookupString(DSADF.dsadg("", "")),
                                recallList.lastSystemUpdateTime.let {
                                    // lastSystemUpdateTime goes to Date(Long), so it is read as
                                    // milliseconds since the epoch.
                                    AppUtils.formatDateTime(
                                        context = this@RecallListFragment.context,
                                        date = Date(
                                            it
                                        )
                                    )
                                }
                            )
                        )
                    }
                }

                // Setting the listener on each emission replaces the earlier one rather than
                // adding another.
                view?.findViewById<ImageView?>(R.id.imageViewRecallInfo)
                    ?.setOnClickListener {
                        showRecallInfoDialog()
                    }
            } else {
                showEmptyState()
            }
        })
    }

    private fun showEmptyState() {
        view?.apply {
            findViewById<NestedScrollView>(R.id.scroll_container)?.makeGone()
            findViewById<NestedScrollView>(R.id.scroll_container_category)?.makeGone()
            findViewById<ConstraintLayout>(R.id.no_recall_container)?.show()
        }
    }

    /**
     * Splits the recalls into three status groups, each sorted with the newest manufacture date
     * first, and flattens them into header and summary rows. Example: A (incomplete, not
     * dismissed), B (incomplete, dismissed) and C (complete) become header, A, header, B, header,
     * C, which is six rows.
     */
    private fun showRecallList(recalls: List<RecallDetail>) {
        view?.apply {
            findViewById<NestedScrollView>(R.id.scroll_container)?.show()
            findViewById<NestedScrollView>(R.id.scroll_container_category)?.makeGone()
            findViewById<ConstraintLayout>(R.id.no_recall_container)?.makeGone()

            findViewById<LocalizedTextView>(R.id.vehicle_info_update)?.apply {
                // Uses the first recall's campaign type as the caption; first() throws on an empty
                // list, and both callers pass only non-empty lists.
                setText(recalls.first().campaignType)
            }

            // Completed recalls are not split by dismissStatus, so a dismissed completed recall
            // stays in this group.
            val completedRecalls = recalls
                .filter { RecallStatus.recallValueOf(it.campaignStatus) == RecallStatus.COMPLETE }
                .sortedByDescending { it.recallManufactureDate }

            // Only dismissStatus == true is excluded, so a null dismissStatus counts as not
            // dismissed.
            val incompletedRecalls = recalls
                .filter {
                    RecallStatus.recallValueOf(it.campaignStatus) == RecallStatus.INCOMPLETE
                            && it.dismissStatus != true
                }
                .sortedByDescending { it.recallManufactureDate }

            // Only an explicit true lands here. A recall whose status maps to neither COMPLETE nor
            // INCOMPLETE matches none of the three filters and is not listed.
            val dismissedRecalls = recalls
                .filter {
                    RecallStatus.recallValueOf(it.campaignStatus) == RecallStatus.INCOMPLETE
                            && it.dismissStatus == true
                }
                .sortedByDescending { it.recallManufactureDate }

            val list: ArrayList<RecallListItem?> = arrayListOf()

            // A group's header is added only when the group has rows, so an empty group leaves no
            // heading behind.
            if (incompletedRecalls.isNotEmpty()) {
                list += RecallListItem(
                    isHeader = true,
                    headerTitle = lookupString(DSADF.dsadg("", ""))
                )
                incompletedRecalls.forEach {
                    list += RecallListItem(
                        isSummary = true,
                        item = it,
                        accessibility = RecallStatusAccessibility.Incomplete
                    )
                }
            }

            if (dismissedRecalls.isNotEmpty()) {
                list += RecallListItem(
                    isHeader = true,
                    headerTitle = lookupString(DSADF.dsadg("", ""))
                )
                dismissedRecalls.forEach {
                    list += RecallListItem(
                        isSummary = true,
                        item = it,
                        accessibility = RecallStatusAccessibility.Dismiss
                    )
                }
            }

            if (completedRecalls.isNotEmpty()) {
                list += RecallListItem(
                    isHeader = true,
                    headerTitle = lookupString(DSADF.dsadg("", ""))
                )
                completedRecalls.forEach {
                    list += RecallListItem(
                        isSummary = true,
                        item = it,
                        accessibility = RecallStatusAccessibility.Complete
                    )
                }
            }

            setupRecallListAdapter(list)
        }
    }

    /**
     * Creates a new adapter and layout manager on each call, so a redraw after a category tap
     * replaces the whole list.
     */
    private fun setupRecallListAdapter(list: ArrayList<RecallListItem?>) {
        val adapter = RecallAdapter(list) { detail ->
            onRecallDetailClick(detail)
        }

        view?.apply {
            findViewById<RecyclerView>(R.id.recall_list)?.apply {
                this.adapter = adapter
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    private fun showRecallInfoDialog() {
        DialogHelper.showRecallInfo(context)
    }

    /**
     * The recall is stored in the activity-scoped view model before navigate runs, so it is
     * already set when the details destination is opened.
     */
    private fun onRecallDetailClick(detail: RecallDetail) {
        actViewModel.setRecallDetail(detail)
        findNavController().navigate(R.id.openRecallDetails)
    }

    /**
     * Always produces exactly four rows in a fixed order: safety, emissions, customer
     * satisfaction, warranty extensions. A category with recalls shows its first recall and a
     * count. An empty category gets a row from createPlaceholderDetail with a count of zero.
     */
    private fun showRecallCategories(recalls: List<RecallDetail>) {
        view?.apply {
            findViewById<NestedScrollView>(R.id.scroll_container_category)?.show()
            findViewById<ConstraintLayout>(R.id.no_recall_container)?.makeGone()
            findViewById<NestedScrollView>(R.id.scroll_container)?.makeGone()

            // A recall whose type maps to none of the four types falls into no category and is not
            // counted anywhere.
            val safetyRecallList =
                recalls.filter { RecallType.recallValueOf(it.campaignType) == RecallType.SAFETY_RECALL }
            val emissionsRecallList =
                recalls.filter { RecallType.recallValueOf(it.campaignType) == RecallType.EMISSIONS_RECALL }
            val customerSatisfactionRecallList =
                recalls.filter { RecallType.recallValueOf(it.campaignType) == RecallType.CUSTOMER_SATISFACTION_RECALL }
            val warrantyExtensionsList =
                recalls.filter { RecallType.recallValueOf(it.campaignType) == RecallType.WARRANTY_EXTENSIONS }

            val list = arrayListOf<RecallCategoryItem>()

            if (safetyRecallList.isNotEmpty()) {
                list += RecallCategoryItem(
                    incompleteCount = safetyRecallList.count {
                        // Counts recalls whose status equals the given string, ignoring case, and
                        // whose dismissStatus is exactly false. A null dismissStatus is not
                        // counted here, unlike in the status list. Example: three safety recalls
                        // where two match with false and one has true give incompleteCount = 2.
                        it.campaignStatus.equals(
                            DSADF.dsadg("", ""),
                            true
                        ) && it.dismissStatus == false
                    },
                    recallDetail = safetyRecallList.first()
                )
            } else {
                // The placeholder row carries this category's type string, which onCategoryClick
                // later passes to getRecallsByType.
                list += RecallCategoryItem(
                    incompleteCount = 0,
                    recallDetail = createPlaceholderDetail(DSADF.dsadg("", ""))
                )
            }

            if (emissionsRecallList.isNotEmpty()) {
                list += RecallCategoryItem(
                    incompleteCount = emissionsRecallList.count {
                        it.campaignStatus.equals(
                            DSADF.dsadg("", ""),
                            true
                        ) && it.dismissStatus == false
                    },
                    recallDetail = emissionsRecallList.first()
                )
            } else {
                list += RecallCategoryItem(
                    incompleteCount = 0,
                    recallDetail = createPlaceholderDetail(DSADF.dsadg("", ""))
                )
            }

            if (customerSatisfactionRecallList.isNotEmpty()) {
                list += RecallCategoryItem(
                    incompleteCount = customerSatisfactionRecallList.count {
                        it.campaignStatus.equals(
                            DSADF.dsadg("", ""),
                            true
                        ) && it.dismissStatus == false
                    },
                    recallDetail = customerSatisfactionRecallList.first()
                )
            } else {
                list += RecallCategoryItem(
                    incompleteCount = 0,
                    recallDetail = createPlaceholderDetail(DSADF.dsadg("", ""))
                )
            }

            if (warrantyExtensionsList.isNotEmpty()) {
                list += RecallCategoryItem(
                    incompleteCount = warrantyExtensionsList.count {
                        it.campaignStatus.equals(
                            DSADF.dsadg("", ""),
                            true
                        ) && it.dismissStatus == false
                    },
                    recallDetail = warrantyExtensionsList.first()
                )
            } else {
                list += RecallCategoryItem(
                    incompleteCount = 0,
                    recallDetail = createPlaceholderDetail(DSADF.dsadg("", ""))
                )
            }

            setupCategoryAdapter(list)
        }
    }

    // Stand-in detail for a category without any recalls
    fun createPlaceholderDetail(campaignType: String): RecallDetail =
        RecallDetail(
            campaignNumber = DSADF.dsadg("", ""),
            campaignStatus = DSADF.dsadg("", ""),
            recallManufactureDate = 0,
            campaignLength = 0,
            vinNumber = DSADF.dsadg("", ""),
            campaignType = campaignType,
            componentDescription = DSADF.dsadg("", ""),
            performBy = DSADF.dsadg("", ""),
            remedyDescription = DSADF.dsadg("", ""),
            dismissStatus = false,
            dismissDate = DSADF.dsadg("", ""),
            expirationDate = DSADF.dsadg("", ""),
            false
        )

    /**
     * Builds a new category adapter on each call and wires its row click to onCategoryClick.
     */
    fun setupCategoryAdapter(list: ArrayList<RecallCategoryItem>) {
        val adapter = RecallAdapter2(list) { detail ->
            onCategoryClick(detail)
        }
        view?.apply {
            findViewById<RecyclerView>(R.id.recall_category_list)?.apply {
                this.adapter = adapter
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    /**
     * Each tap subscribes a further observer to the LiveData returned for that type. Its result
     * replaces whichever view is shown: the status list for a non-empty result, or the empty state
     * for a null or empty one.
     */
    private fun onCategoryClick(detail: RecallDetail) {
        viewModel.getRecallsByType(detail.campaignType).observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (it.isNotEmpty()) {
                    // showRecallList hides the category container and shows the status-list
                    // container, so the summary gives way to the list.
                    showRecallList(it)
                } else {
                    showEmptyState()
                }
            } else {
                showEmptyState()
            }
        })
    }
}

/** The vehicle's recalls with the time they were last updated. */
fun RecallViewModel.getRecallList(): LiveData<RecallList?> = recallList
