/*
 * Installs the crash handler when the app process starts, using a content provider so no explicit
 * setup call is needed; the provider itself serves no data.
 */
package com.fendadex.crash;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 创建抓捕监听器
 * 自动初始化
 */
public class CrashProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Content providers are created before Application.onCreate, so crashes from that point
        // onward are handled.
        CrashUtils.install(getContext());
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull final Uri uri, @Nullable final String[] projection, @Nullable final String selection, @Nullable final String[] selectionArgs,
                        @Nullable final String sortOrder) {
        // Every data method is a stub that returns null or 0.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull final Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull final Uri uri, @Nullable final ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull final Uri uri, @Nullable final String selection, @Nullable final String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull final Uri uri, @Nullable final ContentValues values, @Nullable final String selection, @Nullable final String[] selectionArgs) {
        return 0;
    }
}
