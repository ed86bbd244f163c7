/*
 * Backs a spinner with id and name pairs. The open dropdown lists each pair's name, while the
 * closed spinner always shows one fixed label, whatever item is selected.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.xtn.seapsdk.DSADF

class IdNameSpinnerAdapter(context: Context, list: List<Pair<Long, String>>) :
    ArrayAdapter<Pair<Long, String>>(context, android.R.layout.simple_spinner_dropdown_item, list) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        val tv = view.findViewById<TextView>(android.R.id.text1)

        // Replaces the default toString text of the pair with the name only; the id is never
        // displayed.
        tv.text = getItem(position)?.second

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // The same label is shown for every position, so the selection is not reflected in the
        // closed view.
        view.findViewById<TextView>(android.R.id.text1).text = DSADF.dsadg("", "")
        return view
    }

}
