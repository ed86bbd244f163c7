/*
 * Shows the eco score recycler view only when a list is present, and submits the list, null
 * included, to the fragment's profile adapter.
 */
package app.melledor.ui

import app.util2.setVisible
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel

class EcoScoreListCollector(
    private val fragment: TripReportFragment
) {

    fun collect(list: List<TripReportModel.EcoScore>?) {

        val areListVisible = list != null
        fragment.binding.profileRecyclerView.setVisible(areListVisible)
        fragment.profileAdapter.submitList(list)
    }

}
