package com.fendadex.crash;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches uncaught exceptions of the main thread's process and shows them on CrashActivity,
 * which can restart the app or close it.
 */
public final class CrashUtils {

    private static final String EXTRA_STACK_TRACE = "crash_stack_trace";
    private static final String EXTRA_CRASH_INFO = "crash_info";

    private CrashUtils() {
    }

    public static void install(final Context context) {
        final Context app = context.getApplicationContext();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (throwable.getStackTrace().length > 0
                    && CrashActivity.class.getName().equals(throwable.getStackTrace()[0].getClassName())) {
                // a crash of the crash screen itself goes to the previous handler
                if (previous != null) previous.uncaughtException(thread, throwable);
                return;
            }
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            CrashInfo info = new CrashInfo();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ComponentName component = launcher == null ? null : launcher.getComponent();
            if (component != null) {
                try {
                    info.setRestartActivity(Class.forName(component.getClassName()).asSubclass(Activity.class));
                } catch (ClassNotFoundException ignored) {
                }
            }
            Intent intent = new Intent(app, CrashActivity.class)
                    .putExtra(EXTRA_STACK_TRACE, trace.toString())
                    .putExtra(EXTRA_CRASH_INFO, info)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
            Process.killProcess(Process.myPid());
            System.exit(10);
        });
    }

    public static CrashInfo getCrashInfo(Intent intent) {
        CrashInfo info = (CrashInfo) intent.getSerializableExtra(EXTRA_CRASH_INFO);
        return info != null ? info : new CrashInfo();
    }

    public static String getErrorDetails(Context context, Intent intent) {
        return "Build: " + android.os.Build.MODEL + " (Android " + android.os.Build.VERSION.RELEASE + ")\n\n"
                + intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    public static void restartApp(Activity activity, CrashInfo info) {
        Intent intent = new Intent(activity, info.getRestartActivity())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
        activity.startActivity(intent);
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    public static void closeApp(Activity activity, CrashInfo info) {
        activity.finish();
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
