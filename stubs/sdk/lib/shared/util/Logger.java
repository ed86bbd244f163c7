// Stand-in for the dralelix link SDK's shared API (not served by any registry): the SDK's log, writing to the device log; "{}" in a message takes the next argument.
package sdk.lib.shared.util;

import android.util.Log;

public final class Logger {
    private static volatile int level;

    private Logger() {
    }

    /** Writes only messages of [minimum] and up: 0 debug, 1 info and notice, 2 warn, 3 error. */
    public static void setLevel(int minimum) {
        level = minimum;
    }

    public static void debug(String tag, String message, Object... args) {
        if (level <= 0) {
            Log.d(tag, format(message, args));
        }
    }

    public static void info(String tag, String message, Object... args) {
        if (level <= 1) {
            Log.i(tag, format(message, args));
        }
    }

    public static void notice(String tag, String message, Object... args) {
        if (level <= 1) {
            Log.i(tag, format(message, args));
        }
    }

    public static void warn(String tag, String message, Object... args) {
        if (level <= 2) {
            Log.w(tag, format(message, args));
        }
    }

    public static void error(String tag, String message, Object... args) {
        if (level <= 3) {
            Log.e(tag, format(message, args));
        }
    }

    /** Puts each argument in place of the next "{}"; arguments left over are appended. */
    static String format(String message, Object... args) {
        StringBuilder out = new StringBuilder();
        String text = String.valueOf(message);
        int from = 0;
        int arg = 0;
        while (args != null && arg < args.length) {
            int at = text.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            out.append(text, from, at).append(args[arg++]);
            from = at + 2;
        }
        out.append(text.substring(from));
        while (args != null && arg < args.length) {
            out.append(' ').append(args[arg++]);
        }
        return out.toString();
    }
}
