/*
 * Orders date strings by their parsed time in epoch milliseconds. Each string is tried with the
 * primary format and then the fallback. A string neither format can parse maps to -1, which sorts
 * it before any date at or after the epoch.
 */
package app.util;

import com.xtn.seapsdk.DSADF;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DateComparator implements Comparator<String> {
    @NotNull
    public final DateFormat primaryFormat = new SimpleDateFormat(DSADF.dsadg("",
            ""));
    @NotNull
    public final DateFormat fallbackFormat = new SimpleDateFormat(DSADF.dsadg("", ""));

    @Override
    public int compare(@Nullable String lhs, @Nullable String rhs) {
        // Long.compare avoids the overflow that subtracting two long timestamps could cause.
        return Long.compare(this.parseTime(lhs), this.parseTime(rhs));
    }

    public final long parseTime(@Nullable String timeString) {
        return this.parseWithFallback(timeString, this.primaryFormat);
    }

    public final long parseWithFallback(String timeString, DateFormat dateFormat) {
        try {
            return dateFormat.parse(timeString).getTime();
        } catch (ParseException ex) {
            // Recursion is at most one level deep: a primary failure retries with the fallback,
            // and a fallback failure logs and returns -1.
            if (dateFormat != this.fallbackFormat) {
                return this.parseWithFallback(timeString, this.fallbackFormat);
            } else {
                AppLog.appendLog(ex.toString());
                return -1;
            }
        }
    }
}
