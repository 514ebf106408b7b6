// Stand-in for XXPermissions (hjq): asks Android for runtime permissions (through a headless fragment) and opens settings pages for special ones.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private static final String TAG = "XXPermissionsStandIn";
    private static final int REQUEST_CODE = 44;

    private final Context context;
    private final Fragment fragment;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context, null);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireContext(), fragment);
    }

    public XXPermissions permission(IPermission permission) {
        permissions.add(permission);
        return this;
    }

    public XXPermissions permissions(IPermission[] list) {
        permissions.addAll(Arrays.asList(list));
        return this;
    }

    public XXPermissions permissions(List<IPermission> list) {
        permissions.addAll(list);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> runtime = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission p : permissions) {
            if (p.isGranted(context)) {
                granted.add(p);
            } else if (p.isSpecial()) {
                denied.add(p);
            } else {
                runtime.add(p);
            }
        }
        if (!denied.isEmpty()) {
            // special permissions are granted by the user in their settings page
            startPermissionActivity(context, denied);
        }
        FragmentActivity activity = findActivity(context);
        if (runtime.isEmpty() || activity == null) {
            denied.addAll(runtime);
            if (callback != null) {
                callback.onResult(granted, denied);
            }
            return;
        }
        FragmentManager fm = fragment != null ? fragment.getChildFragmentManager() : activity.getSupportFragmentManager();
        RequestFragment request = new RequestFragment();
        request.onAnswer = () -> {
            for (IPermission p : runtime) {
                (p.isGranted(context) ? granted : denied).add(p);
            }
            fm.beginTransaction().remove(request).commitAllowingStateLoss();
            if (callback != null) {
                callback.onResult(granted, denied);
            }
        };
        fm.beginTransaction().add(request, TAG).commitNow();
        String[] names = new String[runtime.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = runtime.get(i).getPermissionName();
        }
        request.requestPermissions(names, REQUEST_CODE);
    }

    public static boolean isGrantedPermission(Context context, IPermission permission) {
        return permission.isGranted(context);
    }

    public static boolean isGrantedPermissions(Context context, IPermission... list) {
        return isGrantedPermissions(context, Arrays.asList(list));
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> list) {
        for (IPermission p : list) {
            if (!p.isGranted(context)) {
                return false;
            }
        }
        return true;
    }

    /** True when a denied runtime permission will no longer be asked by the system (the user chose "don't ask again"). */
    public static boolean isDoNotAskAgainPermissions(Activity activity, List<IPermission> list) {
        for (IPermission p : list) {
            if (!p.isSpecial() && !p.isGranted(activity)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p.getPermissionName())) {
                return true;
            }
        }
        return false;
    }

    public static void startPermissionActivity(Context context) {
        startPermissionActivity(context, new ArrayList<>());
    }

    public static void startPermissionActivity(Fragment fragment) {
        startPermissionActivity(fragment.requireContext());
    }

    /** Opens the settings page of the first listed permission (the app's details page when none). */
    public static void startPermissionActivity(Context context, List<IPermission> list) {
        Intent intent = !list.isEmpty() ? list.get(0).getSettingIntent(context)
                : new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no settings app on this device
        }
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment receiving the system's answer. */
    public static class RequestFragment extends Fragment {
        Runnable onAnswer;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode == REQUEST_CODE && onAnswer != null) {
                Runnable r = onAnswer;
                onAnswer = null;
                r.run();
            }
        }
    }
}
