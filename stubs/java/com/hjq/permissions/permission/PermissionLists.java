// Stand-in for XXPermissions (hjq): the permissions the app asks for.
package com.hjq.permissions.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {
    private PermissionLists() {
    }

    public static IPermission getCameraPermission() {
        return new Runtime(Manifest.permission.CAMERA);
    }

    public static IPermission getRecordAudioPermission() {
        return new Runtime(Manifest.permission.RECORD_AUDIO);
    }

    public static IPermission getReadExternalStoragePermission() {
        return new Runtime(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static IPermission getWriteExternalStoragePermission() {
        return new Runtime(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static IPermission getSystemAlertWindowPermission() {
        return new Special(Manifest.permission.SYSTEM_ALERT_WINDOW, Settings.ACTION_MANAGE_OVERLAY_PERMISSION) {
            @Override
            public boolean isGranted(Context context) {
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
            }
        };
    }

    public static IPermission getManageExternalStoragePermission() {
        return new Special(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION) {
            @Override
            public boolean isGranted(Context context) {
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
            }
        };
    }

    static class Runtime implements IPermission {
        final String name;

        Runtime(String name) {
            this.name = name;
        }

        @Override
        public String getPermissionName() {
            return name;
        }

        @Override
        public boolean isGranted(Context context) {
            return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean isSpecial() {
            return false;
        }

        @Override
        public Intent getSettingIntent(Context context) {
            return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof IPermission && name.equals(((IPermission) o).getPermissionName());
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }

    abstract static class Special extends Runtime {
        private final String action;

        Special(String name, String action) {
            super(name);
            this.action = action;
        }

        @Override
        public boolean isSpecial() {
            return true;
        }

        @Override
        public Intent getSettingIntent(Context context) {
            return new Intent(action, Uri.parse("package:" + context.getPackageName()));
        }
    }
}
