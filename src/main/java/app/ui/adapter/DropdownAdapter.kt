/*
 * Supplies spinner rows from a list using the platform's simple dropdown item layout, lets callers
 * swap the list wholesale, and adjusts the right padding of each closed-view row.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

open class DropdownAdapter<T>(
    context: Context, items: List<T>
) : ArrayAdapter<T>(context, android.R.layout.simple_spinner_dropdown_item, items) {

    /**
     * Clearing first makes this a full replacement rather than an append.
     */
    fun replaceItems(list: ArrayList<T>) {
        this.clear()
        this.addAll(list)
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v = super.getView(position, convertView, parent)
        val padding = v.paddingLeft
        val paddingRight = -20
        v.setPadding(padding, v.paddingTop, paddingRight, v.paddingBottom)
        return v
    }
}
