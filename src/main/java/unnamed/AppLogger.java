/*
 * Thin static wrapper over android.util.Log with one method per level. Each method formats its
 * message with the shared helper first, so a bad pattern never throws out of a log call.
 */
package unnamed;

import android.util.Log;

/** Static logging: a tag and a printf-style message. */
public class AppLogger {
    private static String format(String fmt, Object... args) {
        // With no arguments, fmt is used as it is, so a '%' in it is never parsed as a format, and
        // a null fmt is logged as "null".
        if (args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            return String.format(fmt, args);
        } catch (RuntimeException e) {
            StringBuilder sb = new StringBuilder(String.valueOf(fmt));
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    public static void debug(String tag, String fmt, Object... args) {
        Log.d(tag, format(fmt, args));
    }

    public static void info(String tag, String fmt, Object... args) {
        Log.i(tag, format(fmt, args));
    }

    public static void warn(String tag, String fmt, Object... args) {
        Log.w(tag, format(fmt, args));
    }

    public static void error(String tag, String fmt, Object... args) {
        Log.e(tag, format(fmt, args));
    }

    public static void trace(String tag, String fmt, Object... args) {
        Log.v(tag, format(fmt, args));
    }
}
