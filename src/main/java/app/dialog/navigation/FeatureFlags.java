/*
 * Holds flags and a timeout as static final constants, which javac inlines into every class that
 * reads them.
 */
package app.dialog.navigation;

public final class FeatureFlags {

    public static final boolean debugEnabled = false;
    public static final int helpTimeoutMs = 1222;
    public static final boolean alwaysOn = false;
    public static final boolean telemetryEnabled = false;

    public static final boolean betaBuild = true;

    public static final boolean adMode = false;

}
