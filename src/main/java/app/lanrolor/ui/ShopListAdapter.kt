/*
 * Displays LanroLorUiModel shops in a RecyclerView and reports taps through OnItemClickListener.
 * ListAdapter compares each submitted list with the previous one using diffCallback.
 * onCreateViewHolder inflates a row and onBindViewHolder fills it. Each holder keeps the listener
 * it was created with and wires the row container's click to that listener on every bind.
 */
package app.lanrolor.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class ShopListAdapter(private val onItemClick: OnItemClickListener) :
    ListAdapter<LanroLorUiModel, ShopListAdapter.ShopViewHolder>(diffCallback) {

    companion object ShopListAdapterCompanion{
        private val diffCallback = object : DiffUtil.ItemCallback<LanroLorUiModel>() {
            override fun areItemsTheSame(
                oldItem: LanroLorUiModel,
                newItem: LanroLorUiModel
            ): Boolean {
                // Identity is the shop ID, so a shop whose distance or details change is updated
                // in place rather than removed and reinserted.
                return oldItem.shop.shopId == newItem.shop.shopId
            }

            override fun areContentsTheSame(
                oldItem: LanroLorUiModel,
                newItem: LanroLorUiModel
            ): Boolean {
                // Uses the data class equals, which compares both shop and distance, so a change
                // to either one rebinds the row.
                return oldItem == newItem
            }

        }
    }


    class ShopViewHolder(itemView: View, val model : OnItemClickListener) : RecyclerView.ViewHolder(itemView) {
        companion object ShopViewHolderFactory{
            fun create(parent : ViewGroup , onItemClick: ShopListAdapter.OnItemClickListener) : ShopViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.body_shop_item_view,parent,false)
                return ShopViewHolder(view,onItemClick)

            }

            /**
             * Forwards the bound item to the listener this holder was created with; the view
             * argument is not used.
             */
            fun onContainerClick(holder: ShopViewHolder,item: LanroLorUiModel, view: View) {
                holder.model.onShopSelected(item)
            }

        }

        /**
         * Views are looked up once per holder and kept nullable, so bind skips any that are
         * missing from the layout.
         */
        private val nameText: TextView? = itemView.findViewById(R.id.name_text_view)
        private val addressText: TextView? = itemView.findViewById(R.id.address_text_view)
        private val distanceText : TextView? = itemView.findViewById(R.id.distance_text_view)
        private val container: ConstraintLayout? = itemView.findViewById(R.id.shop_container)

        fun bind(item: LanroLorUiModel) {
            nameText?.text = item.shop.companyName
            addressText?.text = item.shop.address
            // A positive distance is formatted with the pattern returned by DSADF.dsadg; a zero or
            // negative distance shows a fixed fallback string instead.
            distanceText?.text = if (item.distance > 0.0) String.format(DSADF.dsadg("", ""), item.distance) else DSADF.dsadg("", "")
            container?.run {
                // The listener is replaced on every bind, so a recycled holder reports the item it
                // currently shows, not an earlier one.
                setOnClickListener {
                    onContainerClick(this@ShopViewHolder,item,it)
                }
                // Passes the V_BS_006 string array and the company name to
                // setFormattedDescription, or a fallback string when the name is null.
                setFormattedDescription(this,resources.getTextArray(R.array.V_BS_006), item.shop.companyName ?: DSADF.dsadg("", ""))
            }
        }

    }

    /**
     * As a fun interface, it lets callers pass a lambda as the listener.
     */
    fun interface OnItemClickListener{
        fun onShopSelected(item: LanroLorUiModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        return ShopViewHolder.ShopViewHolderFactory.create(parent,onItemClick)
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
       val item = getItem(position)
        holder.bind(item)
    }
}
