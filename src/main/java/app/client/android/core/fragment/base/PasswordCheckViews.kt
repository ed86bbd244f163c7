package app.client.android.core.fragment.base

import androidx.appcompat.widget.AppCompatImageView
import com.fca.myconnect.iap.R

/**
 * Shows whether one password rule is met, with the icons the app's input validation uses: a check
 * when it is, an exclamation when it is not.
 */
fun AppCompatImageView.bind(validated: Boolean) {
    setImageResource(if (validated) R.drawable.ic_check_circle else R.drawable.ic_exclamation_circle)
}
