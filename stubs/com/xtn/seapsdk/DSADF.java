// Stand-in for the string-protection SDK's lookup (com.xtn.seapsdk, not served by any registry): it decodes nothing.
package com.xtn.seapsdk;

public final class DSADF {
    private DSADF() {
    }

    /**
     * Hands back its first argument as it is: a hidden string stays hidden. Where the checkout holds no hidden text
     * (an empty argument), it hands back a marker of the place that asks, "hidden@File.kt:line", so that the app's
     * hidden file names, keys and addresses stay apart from each other instead of all being "".
     */
    public static String dsadg(String value, String key) {
        if (!value.isEmpty()) return value;
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        return "hidden@" + caller.getFileName() + ":" + caller.getLineNumber();
    }

    /** The SDK's static setup: nothing to set up here. */
    public static void dsadf() {
    }
}
