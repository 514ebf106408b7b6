// Stand-in for Tencent Mars xlog: routes log lines to the installed Xlog appender (plain text files).
package com.tencent.mars.xlog;

public class Log {
    public interface LogImp {
        void write(int level, String tag, String msg);

        void flush();
    }

    private static volatile LogImp imp;

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    public static void appenderFlush(boolean isSync) {
        LogImp i = imp;
        if (i != null) i.flush();
    }

    public static void d(String tag, String msg) {
        write(android.util.Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(android.util.Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(android.util.Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(android.util.Log.ERROR, tag, msg);
    }

    private static void write(int level, String tag, String msg) {
        LogImp i = imp;
        if (i != null) i.write(level, tag, msg);
    }
}
