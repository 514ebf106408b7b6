package com.i61.module.log.format;

import androidx.annotation.Nullable;

public final class Utils {
    private Utils() {
    }

    public static <T> T checkNotNull(@Nullable T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
