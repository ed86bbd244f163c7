/*
 * Shows a list of place results passed in through fragment arguments, or a no-results layout when
 * the caller flags that there are none. newInstance stores the list and the flag in the arguments
 * bundle, and onViewCreated reads them back, keeps only PlaceResultDistance items and hands them
 * to a PlaceResultAdapter. Back navigation is forwarded to the host activity when it implements
 * VehicleActionListener.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.PlaceResultAdapter
import app.ui.base.BaseLoginFragment
import app.ui.base2.VehicleActionListener
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.xtn.seapsdk.DSADF

/**
 * View POI Search Results
 */
class PoiSearchResultFragment : BaseLoginFragment() {

    //region -- Members

    private val results = ArrayList<PlaceResultDistance>()

    //endregion

    //region -- Methods

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Return after inflating the view for this fragment
        return inflater.inflate(R.layout.fragment_poi_search_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // The flag is cast straight to Boolean, so arguments without it throw here;
            // newInstance always sets it.
            val noResults = requireArguments()[DSADF.dsadg("", "")] as Boolean
            if (!noResults) {
                // A missing or non-list value becomes an empty list, and items of any other type
                // are dropped by filterIsInstance.
                val resultList = arguments?.getSerializable(DSADF.dsadg("", "")) as? List<*>
                val placeResultList = resultList?.filterIsInstance<PlaceResultDistance>()
                        ?: ArrayList()
                results.addAll(placeResultList)
                // With the flag false but no usable items, no adapter is set and the no-results
                // layout is not shown.
                if (results.isNotEmpty()) {
                    view.findViewById<RecyclerView>(R.id.poi_search_result_rv)?.also {
                        it.adapter = PlaceResultAdapter(it.context, results)
                        it.layoutManager = LinearLayoutManager(it.context)
                    }
                }
            } else {
                view.findViewById<LinearLayout>(R.id.no_results_layout)?.show()
                view.findViewById<RecyclerView>(R.id.poi_search_result_rv)?.makeGone()
            }
        }
    }

    override fun goBack() {
        if (hostActivity is VehicleActionListener)
            (hostActivity as VehicleActionListener).onAction()
    }

    //endregion

    //region -- Static Methods

    companion object {

        fun newInstance(
            results: List<PlaceResultDistance>?,
            noResults: Boolean
        ): PoiSearchResultFragment {
            val fragment = PoiSearchResultFragment()
            // A null results list is stored as null and read back in onViewCreated as an empty
            // list.
            fragment.arguments = bundleOf(
                DSADF.dsadg("", "") to results,
                DSADF.dsadg("", "") to noResults
            )
            return fragment
        }
    }

    //endregion
}
