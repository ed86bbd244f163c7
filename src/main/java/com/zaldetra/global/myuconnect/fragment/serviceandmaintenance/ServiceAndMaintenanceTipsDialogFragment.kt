/*
 * Shows a bottom sheet listing maintenance tips taken from its navigation arguments. Once the view
 * exists, the close button is wired to dismiss. The ancillaries are then flattened into Tip rows
 * and submitted to a TipsAdapter attached to the RecyclerView. The args are resolved lazily on
 * first read inside getTips, so that read must happen after the fragment's arguments are attached.
 */
package com.zaldetra.global.myuconnect.fragment.serviceandmaintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.maintenance.ui.TipViewHolder
import app.maintenance.ui.TipsAdapter
import app.poi.detail.ProgressBottomSheetFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.Tip
import com.zaldetra.global.myuconnect.model.servicescheduler.TipType

class ServiceAndMaintenanceTipsDialogFragment : ProgressBottomSheetFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_service_and_maintenance_tips_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.close_button).setOnClickListener {
            dismiss()
        }

        val adapter: ListAdapter<Tip, TipViewHolder> = TipsAdapter()
        adapter.submitList(getTips())
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    private fun getTips(): List<Tip> {
        val result = arrayListOf<Tip>()
        // Each ancillary gives an optional TITLE row followed by its ITEM rows. For example,
        // A(title "Oil", services ["x","y"]) then B(title null, services null) yields
        // Tip("Oil",TITLE), Tip("x",ITEM), Tip("y",ITEM). B adds nothing.
        args.ancillaries.forEach {
            val serviceName = it.title
            if (serviceName != null) {
                result.add(Tip(serviceName, TipType.TITLE))
            }
            it.services?.forEach { service ->
                result.add(Tip(service, TipType.ITEM))
            }
        }
        return result
    }

    /**
     * navArgs builds this from the fragment's arguments bundle on first access, not at
     * construction.
     */
    private val args: ServiceAndMaintenanceTipsDialogFragmentArgs by navArgs()
}
