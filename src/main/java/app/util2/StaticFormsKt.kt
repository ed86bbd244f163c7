package app.util2

import android.view.View
import androidx.fragment.app.Fragment
import app.data.repository.ApiResult
import app.locale.resolveLocale
import com.xtn.seapsdk.DSADF
import java.text.DateFormat

// The static forms (receiver first) of helpers, as the dashboard map's state renderer and the Kiri screen call them.

fun setGoneIf(view: View, condition: Boolean): View = view.setGoneIf(condition)

fun setImportantForAccessibilityFlag(view: View, important: Boolean) = view.setImportantForAccessibilityFlag(important)

/** The street address of the point, looked up from the fragment's activity. */
suspend fun Fragment.getAddressForFragment(lat: Double, lon: Double): String? = getAddress(lat, lon)

fun <T : Any> getOrNull(result: ApiResult<T>?): T? = result.getOrNull()

/** The medium date format of the app's language, as the off-road trip screens write a trip's day. */
fun getDateFormat(): DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, resolveLocale(DSADF.dsadg("", "")))

/** [formatDuration] in the receiver form: the duration in milliseconds as hours:minutes:seconds. */
@JvmName("formatDurationOf")
fun Long.formatDuration(): String = formatDuration(this)
