/*
 * Binds a service status row showing the service name and a cost with a currency prefix, and
 * supplies a factory and a diff callback keyed on service name.
 */
package app.nav.servicestatus

import android.annotation.SuppressLint
import android.view.View
import com.zaldetra.global.myuconnect.model.servicestatus.OriginalServiceAdapterItem
import com.xtn.seapsdk.DSADF

class ServiceStatusViewHolder(view: View, onClick: (View) -> Unit) :
    BaseCellViewHolder<OriginalServiceAdapterItem>(view, onClick) {
    @SuppressLint("")
    override fun bind(item: OriginalServiceAdapterItem) = with(itemView) {
        // The bound item is stored as the view's tag, so it stays with the row view.
        tag = item
        nameTextView.text = item.serviceData.name
        // A null currency falls back to a DSADF.dsadg string; the cost is converted to Float
        // before String.format applies a pattern also taken from DSADF.dsadg.
        costTextView.text = (item.currency ?: DSADF.dsadg("", "")) + String.format(
            DSADF.dsadg(
                "",
                ""
            ), item.serviceData.cost.toFloat()
        )
    }

    companion object {
        fun create(view: View, onClick: (View) -> Unit): ServiceStatusViewHolder {
            return ServiceStatusViewHolder(view, onClick)
        }

        val diffCallback = object : ToStringDiffCallback<OriginalServiceAdapterItem>() {
            override fun areItemsTheSame(
                item: OriginalServiceAdapterItem,
                item2: OriginalServiceAdapterItem
            ): Boolean {
                // Rows are matched by service name only, so two items with the same name count as
                // one row.
                return item.serviceData.name == item2.serviceData.name
            }

            override fun areContentsTheSame(
                item: OriginalServiceAdapterItem,
                item2: OriginalServiceAdapterItem
            ): Boolean {
                // Contents are compared with equals, so any difference causes a rebind.
                return item == item2
            }
        }
    }
}
