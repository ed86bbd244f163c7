/*
 * Shows DriveDataItem entries in a RecyclerView through data binding, and ListAdapter with
 * DriveDataDiffCallback works out the row changes when a new list is submitted. Each row is
 * inflated with the adapter's own context, and its item goes to the binding's dataElem variable.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zaldetra.global.myuconnect.databinding.TripReportItemViewDetailsBinding
import com.zaldetra.global.myuconnect.model.tripreportV2.DriveDataItem

class TripReportAdapter2(val context: Context) :
    ListAdapter<DriveDataItem, TripReportAdapter2.TripReportViewHolder>(DriveDataDiffCallback()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripReportViewHolder {
        val binding = TripReportItemViewDetailsBinding.inflate(LayoutInflater.from(context), parent, false)
        return TripReportViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TripReportViewHolder, position: Int) {
        val dataElement = getItem(position)
        holder.bindData(dataElement)
        // add tag to holder view
        holder.itemView.tag = dataElement
    }


    inner class TripReportViewHolder(val binding: TripReportItemViewDetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(dataElement: DriveDataItem) {
            binding.dataElem = dataElement
        }

    }


}
