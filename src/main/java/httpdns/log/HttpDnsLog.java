/*
 * Logging front end for the HTTPDNS tag: a static minimum priority, read once from the platform's
 * loggable setting, filters messages. Messages are formatted with Locale.US and handed with an
 * optional throwable to LogDispatcher.
 */
package httpdns.log;

import android.util.Log;

import com.tencent.msdk.dns.base.log.ILogNode;

import java.util.Locale;

public abstract class HttpDnsLog {
    private static int level;

    static {
        // Level 7 sits above error (6), so nothing prints unless the tag is loggable at error. The
        // loop walks down from error and stops at the first non-loggable priority. If error, warn,
        // info and debug are loggable but verbose is not, level ends at 3.
        level = 7;
        for (int priority = 6; priority >= 2 && Log.isLoggable("HTTPDNS", priority); priority--) {
            level = priority;
        }
    }

    public static void capLevel(int irLevel) {
        // Can only lower the threshold. A higher argument than the current level is ignored.
        level = Math.min(irLevel, level);
    }

    private static void print(int priority, Throwable throwable, String format, Object... args) {
        try {
            if (priority >= level) {
                // A format or argument mismatch throws here. The catch below only prints its stack
                // trace, so a bad log call never reaches the caller.
                String msg = String.format(Locale.US, format, args);
                LogDispatcher.println(priority, "HTTPDNS", msg, throwable);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public static void setLogNode(ILogNode logNode) {
        LogDispatcher.setLogNode(logNode);
    }

    public static void verbose(String format, Object... args) {
        verbose(null, format, args);
    }

    public static void verbose(Throwable throwable, String format, Object... args) {
        print(2, throwable, format, args);
    }

    public static void debug(String format, Object... args) {
        debug(null, format, args);
    }

    public static void debug(Throwable throwable, String format, Object... args) {
        print(3, throwable, format, args);
    }

    public static void warn(String format, Object... args) {
        warn(null, format, args);
    }

    public static boolean isLoggable(int priority) {
        return priority >= level;
    }

    public static void warn(Throwable throwable, String format, Object... args) {
        print(5, throwable, format, args);
    }

    public static void error(String format, Object... args) {
        error(null, format, args);
    }

    public static void error(Throwable throwable, String format, Object... args) {
        print(6, throwable, format, args);
    }
}
