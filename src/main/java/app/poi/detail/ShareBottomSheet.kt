/*
 * Lists vehicles in a bottom sheet for sharing. It observes vehicle details, keeps those with an
 * SDV service and submits them to the adapter, or asks the host to show a session error when none
 * remain. A tap passes the clicked view's tag to the host's shareDestination and closes the sheet,
 * while cancelling finishes the host, which must be a ShareActivity.
 */
package app.poi.detail

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.GarageAdapter
import app.util2.hasAnyService
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.ShareActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xtn.seapsdk.DSADF

class ShareBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Assigned in onViewCreated before the observer starts, so updateVehicleList always finds it
     * set.
     */
    lateinit var adapter: GarageAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = GarageAdapter(this)
        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(activity)
            // The qualified this is needed because inside apply a bare adapter names the
            // RecyclerView's own property.
            adapter = this@ShareBottomSheet.adapter
        }

        view.findViewById<LocalizedTextView>(R.id.shared_dialog_title)?.apply {
            text =
                lookupString(DSADF.dsadg("", ""), getString(net.zetetic.database.R.string.app_name))
        }

        // Tied to the view lifecycle, so updates stop once the view is destroyed; each emission
        // rebuilds the shown list.
        FcaApplication.getService().observeVehicleDetails().observe(viewLifecycleOwner) {
            updateVehicleList(it)
        }
    }

    override fun onClick(v: View) {
        (activity as ShareActivity).shareDestination(v.tag as String)
        dismiss()
    }

    override fun onCancel(di: DialogInterface) {
        super.onCancel(di)
        activity?.finish()
    }

    private fun updateVehicleList(list: List<VehicleDetails>) {
        // Each kept vehicle is paired with false; for example, three vehicles of which only one
        // has SDV yield a single pair (vehicle, false).
        with(list.filter { it.hasAnyService(VehicleServiceType.SDV) }.map { it to false }) {
            // When nothing survives the filter, the adapter is not updated, so any earlier list
            // stays behind the error dialog.
            if (this.isEmpty()) {
                (activity as ShareActivity).showSessionErrorDialog()
            } else {
                adapter.submitList(this)
            }
        }
    }
}
