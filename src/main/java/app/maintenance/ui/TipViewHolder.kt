/*
 * Binds one tip line: title tips hide the bullet and get 30dp of top and bottom margin, other tips
 * show the bullet with no vertical margin.
 */
package app.maintenance.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.Tip
import com.zaldetra.global.myuconnect.model.servicescheduler.TipType
import kotlin.math.roundToInt

class TipViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val textView: TextView = itemView.findViewById(R.id.text_view)
    val bullet: View = itemView.findViewById(R.id.bullet)

    fun bind(tip: Tip) {
        val isTitle = tip.type === TipType.TITLE
        bullet.visibility = if (isTitle) View.GONE else View.VISIBLE
        // Margins are reset on every bind so a recycled holder that showed a title does not keep
        // its spacing on a normal tip.
        var params = textView.layoutParams as ViewGroup.MarginLayoutParams
        // 30 is in dp and scaled by display density, e.g. 30 * 2.0 gives 60 px on a density-2
        // screen, rounded to whole pixels.
        val verticalMargin = (if (isTitle) 30 * textView.resources.displayMetrics.density else 0f).roundToInt()
        params.setMargins(params.leftMargin, verticalMargin, params.rightMargin, verticalMargin)
        // Reassigning layoutParams requests a new layout so the changed margins take effect.
        textView.layoutParams = params
        textView.text = tip.value
    }
}
