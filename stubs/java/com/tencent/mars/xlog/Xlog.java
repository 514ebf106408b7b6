// Stand-in for Tencent Mars xlog: appends log lines as text to <logdir>/<nameprefix>_yyyyMMdd.xlog (no native code, no compression).
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    public static class XLogConfig {
        public int level;
        public int mode;
        public String logdir;
        public String nameprefix;
        public String pubkey;
        public int compressmode;
        public int compresslevel;
        public String cachedir;
        public int cachedays;
    }

    private static volatile XLogConfig config;
    private static volatile boolean console;

    public static void setConsoleLogOpen(boolean open) {
        console = open;
    }

    public static void appenderOpen(XLogConfig logConfig) {
        config = logConfig;
        if (logConfig.logdir != null) new File(logConfig.logdir).mkdirs();
    }

    @Override
    public synchronized void write(int level, String tag, String msg) {
        XLogConfig c = config;
        if (console) android.util.Log.println(level, tag, String.valueOf(msg));
        if (c == null || c.logdir == null || level - android.util.Log.VERBOSE < c.level) return;
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(c.logdir, c.nameprefix + "_" + day + ".xlog");
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
        }
    }

    @Override
    public void flush() {
    }
}
