/*
 * Gives each thread its own SimpleDateFormat, because a single instance is not safe to share
 * between threads. On a thread's first get(), the best pattern for the skeleton in the resolved
 * locale is built.
 */
package a.c.a.a.d.ecoscore

import android.text.format.DateFormat
import app.locale.resolveLocale
import com.xtn.seapsdk.DSADF
import java.text.SimpleDateFormat

class ThreadLocalDateFormat(private val skeleton: String) :
    ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat {
        return SimpleDateFormat(
            DateFormat.getBestDateTimePattern(resolveLocale(DSADF.dsadg("", "")), skeleton),
            resolveLocale(DSADF.dsadg("", ""))
        )
    }
}
