/*
 * Shows a small draggable overlay button in debug builds; a tap widens it to reveal a settings
 * icon that opens the environment dialog. openFloatingLogcat checks the debug flag and the overlay
 * permission, then builds the single instance. Its constructor inflates the view, restores the
 * last saved position and adds it to the window manager at once; later calls only re-add it if
 * hidden. The touch listener shares windowParams and mIsMove with the rest of the class and either
 * moves and saves the window or toggles its width. cancel removes the view but keeps the instance.
 */
package com.fendadex.obberen.pad.manager;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.i61.module.log.LogUtil;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.ui.dialog2.EnvironmentDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Method;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 日志悬浮
 */
public class FloatingSettingManager {

    /**
     * Created lazily by openFloatingLogcat and null until its first successful call, so cancel
     * does nothing before then.
     */
    private static FloatingSettingManager logcatManager;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private boolean mIsShowing;
    /**
     * Set false on each press and true once a drag passes the threshold; ACTION_UP reads it to
     * choose between saving the position and toggling the width.
     */
    private boolean mIsMove = true;
    private final View mIvSetting;
    private final View mIvLog;
    private final View mInflate;
    private SharedPreferences preferences;
    private static final String TAG = "FloatingSettingManager";


    private class ClickListenerImpl implements View.OnClickListener {

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Only the settings icon has an action; a click on iv_log reaches just the tracking
            // call below. The cast requires the top activity to be a FragmentActivity.
            if (v.getId() == R.id.iv_setting) {
                // 环境配置
                FragmentActivity activity = (FragmentActivity) ActivityUtils.getTopActivity();
                EnvironmentDialog environmentDialog = new EnvironmentDialog(activity, activity.getSupportFragmentManager());
                environmentDialog.show();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }



    /**
     * Hides the window but keeps the instance, so a later openFloatingLogcat call re-adds the same
     * view with its current layout params.
     */
    public static void cancel() {
        if (logcatManager != null && logcatManager.isShowing()) {
            logcatManager.cancelFloating();
        }
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) through reflection with the calling uid and
     * this package. Only MODE_ALLOWED counts as granted; any reflection or invocation failure
     * yields false, as does running below KitKat.
     */
    private static boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class<?> spClazz = manager.getClass();
                Method method = spClazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int property = (Integer) method.invoke(manager, op,
                        Binder.getCallingUid(), context.getPackageName());
                LogUtil.e(TAG, " property: " + property);
                return property == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.e(TAG, "Below API 19 cannot invoke!");
        }
        return false;
    }

    private static boolean isFloatWindowOpAllowed(Context context) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            return checkOp(context, 24); // AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24;
        } else {
            // Below API 19 the answer comes from testing bit 27 of the application flags instead
            // of an app-op query.
            if ((context.getApplicationInfo().flags & 1 << 27) == 1 << 27) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns silently when this is not a debug build or the overlay op is not allowed, so callers
     * get no signal that nothing was shown.
     */
    public static void openFloatingLogcat() {
        if (!KLConfigs.isDebug()) {
            return;
        }
        if (!isFloatWindowOpAllowed(Utils.getApp())) {
            return;
        }

        // On the first call the constructor shows the window itself; later calls only re-show it
        // after a cancel.
        if (logcatManager == null) {
            logcatManager = new FloatingSettingManager();
        } else {
            if (!logcatManager.isShowing()) {
                logcatManager.show();
            }
        }
    }

    private FloatingSettingManager() {
        ClickListenerImpl clickListener = new ClickListenerImpl();
        windowManager = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        // Inflated with the top activity's inflater and no parent, because the view is attached
        // directly to the window manager and not to an activity's view tree.
        mInflate = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.layout_float_tool, null);
        mIvSetting = mInflate.findViewById(R.id.iv_setting);
        mIvLog = mInflate.findViewById(R.id.iv_log);
        mIvSetting.setOnClickListener(clickListener);
        mIvLog.setOnClickListener(clickListener);
        mInflate.setOnTouchListener(new FloatingOnTouchListener());

        windowParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // Not focusable keeps key input with the app beneath; not touch modal passes touches
        // outside the 50dp square to the windows behind it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.width = AutoSizeUtils.dp2px(ActivityUtils.getTopActivity(), 50);
        windowParams.height = AutoSizeUtils.dp2px(ActivityUtils.getTopActivity(), 50);

        preferences = Utils.getApp().getSharedPreferences("FloatingSettingManager", Context.MODE_PRIVATE);
        // Restores the position saved after the last drag; with nothing saved the button starts at
        // 0,0, the top-left corner.
        int paramX = preferences.getInt("params_x", 0);
        int paramY = preferences.getInt("params_y", 0);

        windowParams.x = paramX;
        windowParams.y = paramY;
        // Top-left gravity makes x and y plain offsets from the screen's top-left, the same values
        // the drag handler adds to and saves.
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        windowParams.format = PixelFormat.TRANSLUCENT;

        // The constructor ends by adding the view, so creating the instance always shows it.
        show();
    }

    private void show() {
        // mIsShowing is set only after addView returns; if addView throws, the flag stays false.
        windowManager.addView(mInflate, windowParams);
        mIsShowing = true;
    }

    public void cancelFloating() {
        if (windowManager != null && mInflate != null) {
            // Removing a view that is not attached would fail, so this check guards the call;
            // mIsShowing changes only when a removal actually happens.
            if (mInflate.isAttachedToWindow()) {
                windowManager.removeView(mInflate);
                mIsShowing = false;
            }
        }
    }

    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;
        private int moveSx;
        private int moveSy;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Example: a press at raw 200,300 then a move to 230,320 shifts the window by 30,20.
            // Neither axis is more than 50 pixels from the press, so lifting there counts as a tap
            // and toggles the width.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mIsMove = false;
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    moveSx = x;
                    moveSy = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    // The threshold is measured from the press point, not from the last move, so a
                    // slow drag still counts once its total distance passes 50 pixels on either
                    // axis.
                    if (Math.abs(moveSx - nowX) > 50 || Math.abs(moveSy - nowY) > 50) {
                        mIsMove = true;
                    }
                    // Storing the latest point keeps each delta incremental, so the distance
                    // already applied is not added again.
                    x = nowX;
                    y = nowY;
                    windowParams.x = windowParams.x + movedX;
                    windowParams.y = windowParams.y + movedY;
                    windowManager.updateViewLayout(v, windowParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // A drag only saves the position. A tap toggles between the collapsed 50dp
                    // square with both icons hidden and the 100dp wide form with the settings icon
                    // shown.
                    if (mIsMove) {
                        //记录当前悬浮窗X/Y轴位置
                        SharedPreferences.Editor edit = preferences.edit();
                        // Saves windowParams.x/y at lift. The next
                        // construction uses it as the window's top-left offset.
                        edit.putInt("params_x", windowParams.x);
                        edit.putInt("params_y", windowParams.y);
                        edit.apply();
                    } else {
                        if (mIvSetting.getVisibility() == View.VISIBLE) {
                            mIvSetting.setVisibility(View.GONE);
                            mIvLog.setVisibility(View.GONE);
                            windowParams.width = AutoSizeUtils.dp2px(ActivityUtils.getTopActivity(), 50);
                        } else {
                            mIvSetting.setVisibility(View.VISIBLE);
                            windowParams.width = AutoSizeUtils.dp2px(ActivityUtils.getTopActivity(), 100);
                        }
                        windowManager.updateViewLayout(v, windowParams);
                    }
                    moveSx = 0;
                    moveSy = 0;
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's normal touch and click
            // handling still runs.
            return false;
        }
    }

    public boolean isShowing() {
        return mIsShowing;
    }

}
