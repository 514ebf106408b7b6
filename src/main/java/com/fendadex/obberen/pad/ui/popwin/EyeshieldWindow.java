/*
 * Tints the whole screen with a colored overlay window while the app is in front and a stored
 * setting asks for it. Each call to init registers one set of activity callbacks. On each resume
 * they show the single shared window at the stored level, but only if the setting is on and the
 * overlay permission is granted. Stopping the last-resumed activity cancels the window.
 * getInstance creates the window lazily from the Application, and setProgress picks its color from
 * SET before show.
 */
package com.fendadex.obberen.pad.ui.popwin;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.window.EasyWindow;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;

public class EyeshieldWindow extends EasyWindow<EyeshieldWindow> {

    /**
     * Nine color ints, indexes 0 to 8, that setProgress applies as the overlay view's background.
     */
    private static final int[] SET = {0x20FFCC99, 0x20FFC987, 0x30FFB872, 0x30FFB662, 0x40FF9836
            , 0x40FF9829, 0x40FF8300, 0x40FF8200, 0x40FF6600};


    private static volatile EyeshieldWindow sInstance;

    /**
     * Double-checked locking on the volatile field: only the Application passed on the first call
     * is used, and later arguments are ignored.
     */
    public static EyeshieldWindow getInstance(Application application) {
        if (sInstance == null) {
            synchronized (EyeshieldWindow.class) {
                if (sInstance == null) {
                    sInstance = new EyeshieldWindow(application);
                }
            }
        }
        return sInstance;
    }

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Last activity to resume. When moving to another activity, the new one resumes before
            // the old one stops, so the old one's stop does not match and the overlay stays up.
            private Activity mTopActivity;

            @Override
            public void onActivityResumed(Activity activity) {
                mTopActivity = activity;
                if (KlzzSpUtils.isEyeshield() && XXPermissions.isGrantedPermission(activity,
                        PermissionLists.getSystemAlertWindowPermission())) {
                    // An overlay that is already showing is left as is, so a level changed while
                    // it is visible is not reapplied here.
                    if (EyeshieldWindow.getInstance(activity.getApplication()).isShowing()) {
                        return;
                    }
                    EyeshieldWindow.getInstance(activity.getApplication())
                            .setProgress(KlzzSpUtils.getEyeshieldlevel())
                            .show();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (mTopActivity == activity) {
                    mTopActivity = null;
                    if (EyeshieldWindow.getInstance(activity.getApplication()).isShowing()) {
                        EyeshieldWindow.getInstance(activity.getApplication()).cancel();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public EyeshieldWindow(Application application) {
        super(application);
        // The overlay takes no focus or touches, so input goes to the windows beneath it, and it
        // may extend past the screen and system bars.
        addWindowFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        setAnimStyle(0);

        int width, height;
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // The window is a square whose side is the longer screen side plus the status bar height,
        // so it still covers the screen after rotation; e.g. 1920x1200 with a 48 px status bar
        // gives 1968x1968.
        if (screenWidth > screenHeight) {
            width = screenWidth + BarUtils.getStatusBarHeight();
            height = width;
        } else {
            height = screenHeight + BarUtils.getStatusBarHeight();
            width = height;
        }
        setWidth(width);
        setHeight(height);

        View view = new View(application);
        setContentView(view);

        // Window alpha is capped at 0.8 only on API 31 and later, on top of the color's own alpha.
        if (getWindowParams() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            getWindowParams().alpha = 0.8f;
        }
    }

    public EyeshieldWindow setProgress(int setLevel) {
        // setLevel must be 0 to 8; other values throw ArrayIndexOutOfBoundsException.
        getContentView().setBackgroundColor(SET[setLevel]);
        return this;
    }

}
