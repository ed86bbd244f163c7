/*
 * Exposes one Kotlin Regex, compiled once in the static initializer from a DSADF.dsadg string,
 * through a static getter.
 */
package app.enrollment.vin;

import com.xtn.seapsdk.DSADF;

import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;

public final class ExtraPatternHolder {
    @NotNull
    public static final Regex pattern;

    public static final Regex getPattern() {
        return pattern;
    }

    static {
        pattern = new Regex(DSADF.dsadg("",
                ""));
    }
}
