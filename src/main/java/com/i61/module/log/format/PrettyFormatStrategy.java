package com.i61.module.log.format;

import androidx.annotation.NonNull;

/**
 * 在logcat中输出带边框和线程名的日志, 过长的消息分段输出
 */
public class PrettyFormatStrategy implements FormatStrategy {
    private static final int CHUNK_SIZE = 4000;
    private static final String TOP = "┌────────────────────────────────────────────────────────";
    private static final String MIDDLE = "├┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄";
    private static final String BOTTOM = "└────────────────────────────────────────────────────────";
    private static final String LEFT = "│ ";

    private final LogStrategy logStrategy;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        this.logStrategy = builder.logStrategy == null ? new LogcatLogStrategy() : builder.logStrategy;
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, @NonNull String message) {
        String t = onceOnlyTag == null || onceOnlyTag.isEmpty() ? tag : onceOnlyTag;
        logStrategy.log(priority, t, TOP);
        logStrategy.log(priority, t, LEFT + "Thread: " + Thread.currentThread().getName());
        logStrategy.log(priority, t, MIDDLE);
        for (String line : message.split(System.getProperty("line.separator", "\n"))) {
            for (int i = 0; i < line.length() || i == 0; i += CHUNK_SIZE) {
                logStrategy.log(priority, t, LEFT + line.substring(i, Math.min(line.length(), i + CHUNK_SIZE)));
            }
        }
        logStrategy.log(priority, t, BOTTOM);
    }

    public static class Builder {
        private LogStrategy logStrategy;
        private final String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
