/*
 * Array adapters for spinners whose drop-down rows carry the selected state when they match the
 * spinner's current selection. TintedStringAdapter builds on StringListAdapter and colours the row
 * text afterwards. LocaleListAdapter relabels each locale row before setting the same state. The
 * selection is read from the spinner each time a row is built.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.fca.myconnect.iap.R
import java.util.Locale

/** The spinners' adapters: each row of the drop-down shows whether it is the [spinner]'s selection. */
open class StringListAdapter(
    @LayoutRes layout: Int,
    list: List<String>,
    private val spinner: Spinner,
    context: Context
) : ArrayAdapter<String>(context, layout, android.R.id.text1, list) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.getDropDownView(position, convertView, parent).also {
            // Assigned on every call, true or false, so a recycled row that was selected earlier
            // is cleared when it is shown at another position.
            it.isSelected = position == spinner.selectedItemPosition
        }
}

/** Languages, each shown by its name in its own language. */
class LocaleListAdapter(
    list: List<Locale>,
    private val spinner: Spinner,
    context: Context
) : ArrayAdapter<Locale>(context, android.R.layout.simple_spinner_dropdown_item, list) {

    private fun label(view: View, position: Int): View {
        // Each locale is named in its own language and capitalised by that language's rules:
        // French gives "français", shown as "Français". A missing item leaves the view as it was
        // built.
        val locale = getItem(position) ?: return view
        (view as? TextView ?: view.findViewById(android.R.id.text1))?.text =
            locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) }
        return view
    }

    /**
     * The closed spinner shows the same label as the drop-down rows.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getDropDownView(position, convertView, parent), position).also {
            it.isSelected = position == spinner.selectedItemPosition
        }
}

/** Strings written in the given colour. A row also holds the HTML view that LegalGenericFragment renders a chosen language in. */
class TintedStringAdapter(
    values: Array<String>,
    spinner: Spinner,
    @ColorRes private val color: Int,
    context: Context
) : StringListAdapter(R.layout.spinner_item_colored, values.toList(), spinner, context) {

    /**
     * The colour is resolved from the resource on each call and applied to the view itself or to
     * its text1 child.
     */
    private fun tint(view: View): View {
        (view as? TextView ?: view.findViewById(android.R.id.text1))?.setTextColor(ContextCompat.getColor(context, color))
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        tint(super.getView(position, convertView, parent))

    /**
     * The base call has already set the row's selected state before the text is tinted.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        tint(super.getDropDownView(position, convertView, parent))
}
