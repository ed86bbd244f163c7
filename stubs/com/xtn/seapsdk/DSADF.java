// Stand-in for the string-protection SDK's lookup (com.xtn.seapsdk, not served by any registry): it decodes nothing.
package com.xtn.seapsdk;

public final class DSADF {
    private DSADF() {
    }

    /** Hands back its first argument as it is: a hidden string stays hidden. */
    public static String dsadg(String value, String key) {
        return value;
    }

    /** The SDK's static setup: nothing to set up here. */
    public static void dsadf() {
    }
}
