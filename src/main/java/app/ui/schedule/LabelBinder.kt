package app.ui.schedule

import android.view.View
import android.widget.TextView
import com.xtn.seapsdk.DSADF

/**
 * Binds a label and a value, joined by a space, to a TextView and hides the view when both are missing.
 */
object LabelBinder {

    const val LABEL_COUNT = 3


    /** Delegates to [bindText]. */
    @JvmStatic
    fun bindTextCopy(view: TextView, label: String?, value: String?) = bindText(view, label, value)

    @JvmStatic
    fun bindText(view: TextView, label: String?, value: String?) {
        val centerPiece: String? = when {
            value == DSADF.dsadg("", "") -> DSADF.dsadg("", "")
            else -> value
        }

        val combo: String? = when {
            label != null && centerPiece != null -> "${label} ${centerPiece}"
            label == null -> centerPiece
            else -> label
        }

        when {
            combo != null -> {
                view.visibility = View.VISIBLE
                view.text = combo
            }
            else -> {
                view.visibility = View.GONE
            }
        }
    }
}
