/*
 * Keeps an in-memory trail of log lines that are also written to KlzzLogWriter, persists the trail
 * as a JSON string list in the MMKV track store, and reports the whole trail through BuglyUtils as
 * a TrackException. Each log call stamps the tag, appends a line and flushes once more than 320
 * lines are held; flush merges the stored list with memory and writes it back. init and restore
 * move stored lines into memory and empty the store, and reportTrack sends stored plus memory
 * lines and then empties both.
 */
package com.hm.kids.utils.track;

import com.blankj.utilcode.util.GsonUtils;
import com.hm.kids.utils.HmMMKVUtil;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 日志跟踪 tag为一条日志
 */
public class TrackLogUtil {

    /**
     * Guarded by the class lock: every public method that touches it is static synchronized.
     */
    private static ArrayList<String> sTrackMemoryLogList = new ArrayList<>();

    private static final int MAX_MEMORY_SIZE_COUNT = 320;
    private static final String LOG_TRACK_KEY = "LOG_TRACK";

    public static synchronized void logE(String tag, String object) {
        String fixTag = fixTagText(tag);
        KlzzLogWriter.e(fixTag, object);
        // Stored lines take the shape "<time>  <tag>__<message>", and the overload below adds a
        // third part for the stack trace.
        sTrackMemoryLogList.add(fixTag + FLAG_STRING + object);
        checkAndFlush();
    }

    /**
     * 同时记录异常的堆栈信息
     */
    public static synchronized void logE(String tag, String object, Throwable e) {
        String fixTag = fixTagText(tag);
        KlzzLogWriter.e(fixTag, object, e);
        sTrackMemoryLogList.add(fixTag + FLAG_STRING + object + FLAG_STRING + getThrowableText(e));
        checkAndFlush();
    }

    public static synchronized void logW(String tag, String object) {
        String fixTag = fixTagText(tag);
        KlzzLogWriter.w(fixTag, object);
        sTrackMemoryLogList.add(fixTag + FLAG_STRING + object);
        checkAndFlush();
    }

    public static synchronized void logI(String tag, String object) {
        String fixTag = fixTagText(tag);
        KlzzLogWriter.i(fixTag, object);
        sTrackMemoryLogList.add(fixTag + FLAG_STRING + object);
        checkAndFlush();
    }

    private static final String FLAG_STRING = "__";


    public static synchronized void reportTrack() {
        BuglyUtils.postCatchException(TrackException.create(getAll()));

        clear();

    }

    /**
     * 本地已存的日志加上内存中的日志
     */
    private static List<String> getAll() {
        ArrayList<String> list = getLocal();
        list.addAll(sTrackMemoryLogList);
        return list;
    }

    public static synchronized void clear() {
        try {
            sTrackMemoryLogList.clear();
            HmMMKVUtil.getTrack().clear();
        } catch (Exception e) {
        }
    }

    private static boolean checkAndFlush() {
        // The check is strict, so the flush fires when the 321st line is added.
        if (sTrackMemoryLogList.size() > MAX_MEMORY_SIZE_COUNT) {
            flush();
            return true;
        }
        return false;
    }

    public static synchronized void flush() {
        try {
            // getAll reads and empties the store before appending memory, so writing the merged
            // list back keeps earlier flushes; the store keeps growing until reportTrack or clear.
            String json = GsonUtils.toJson(getAll());
            HmMMKVUtil.getTrack().putString(LOG_TRACK_KEY, json);
            sTrackMemoryLogList.clear();
        } catch (Exception e) {
            // On failure, both the stored and the in-memory lines are discarded.
            HmMMKVUtil.getTrack().clear();
            sTrackMemoryLogList = new ArrayList<>();
        }
    }


    /**
     * fixTag:(拼接必要的时间戳)
     */
    private static String fixTagText(String tag) {
        String currentTime = DateFormatUtils.format(System.currentTimeMillis(), "MM-dd HH:mm:ss SSS Z");
        return currentTime + "  " + tag;
    }


    public static synchronized void restore() {
        sTrackMemoryLogList.addAll(getLocal());
    }

    private static ArrayList<String> getLocal() {
        ArrayList<String> localMemoryLogList = new ArrayList<>();
        try {
            String json = HmMMKVUtil.getTrack().getString(LOG_TRACK_KEY, "[]");
            // The store is cleared right after reading, so callers own the returned lines; on any
            // failure it is cleared and an empty list is returned.
            localMemoryLogList = GsonUtils.fromJson(json, GsonUtils.getListType(String.class));
            HmMMKVUtil.getTrack().clear();
        } catch (Exception e) {
            HmMMKVUtil.getTrack().clear();
        }
        return localMemoryLogList;
    }

    public static synchronized void init() {
        restore();
    }

    private static String getThrowableText(Throwable throwable) {
        String content = "";
        StringWriter sw;

        try {
            sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            throwable.printStackTrace(pw);
            pw.flush();
            content = sw.toString();
            pw.close();
            sw.close();
        } catch (Exception ignored) {

        }
        return content;
    }
}
