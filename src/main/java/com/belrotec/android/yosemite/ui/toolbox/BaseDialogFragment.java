/*
 * A base DialogFragment that shows dialogs through PriorityDialogManager and lays them over the
 * activity's full-screen system UI. Callers use show(timing, manager, tag), which stores the
 * manager and tag, registers the dialog with the manager and shows it at once only for IMMEDIATE
 * timing. The overridden show(manager, tag) records the dialog as showing or, on an exception,
 * reports it dismissed, and onDismiss reports it too. onActivityCreated makes the window
 * transparent, full size and non-focusable. onStart then copies the activity's full-screen flags
 * and makes the window focusable again.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.dialog.PriorityDialog;
import com.belrotec.android.yosemite.base.dialog.PriorityDialogFragment;
import com.belrotec.android.yosemite.base.dialog.PriorityDialogManager;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@SuppressWarnings("unused")
public class BaseDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener, PriorityDialogFragment {
    private final String TAG = "BaseDialogFragment";

    /**
     * Holds the cached system UI flags for the dialog, with 0 meaning not yet computed. After the
     * first onStart it holds at least IMMERSIVE_STICKY or LAYOUT_STABLE, so later starts skip the
     * recomputation.
     */
    int systemUiVisibility;

    /**
     * Set by show(timing, manager, tag). When it is null, show(timing) falls back to the top
     * activity's FragmentManager.
     */
    private FragmentManager fragmentManager;
    private String tag;
    private DialogInterface.OnDismissListener onDismissListener;

    private boolean pausing;
    private boolean hiding;

    private void updateSystemUiFlags() {
        if (getActivity() == null || getActivity().getWindow() == null) {
            return;
        }
        int activityVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        Window window = getDialog().getWindow();
        if (systemUiVisibility == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            // For example, on API 19 and above, an activity with LAYOUT_FULLSCREEN but not
            // LAYOUT_HIDE_NAVIGATION yields IMMERSIVE_STICKY | FULLSCREEN | LAYOUT_FULLSCREEN, so
            // the status bar stays hidden while the dialog is up.
            if ((activityVisibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            if ((activityVisibility & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            // On API 21 and above the status bar is made transparent by drawing system bar
            // backgrounds; older versions use the translucent status flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        // Runs on every start and undoes the FLAG_NOT_FOCUSABLE set in onActivityCreated. A
        // non-focusable window gets no key events, so onKey sees back only after this.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_BaseDialogFragment;
    }

    @Override
    public boolean isHiding() {
        // With no view, whether not yet created or already destroyed, the dialog counts as hidden
        // whatever the flag says.
        if (getView() == null) {
            return true;
        }
        return hiding;
    }

    @Override
    public boolean isPausing() {
        return pausing;
    }

    @Override
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().getWindow().setBackgroundDrawableResource(R.color.color_transparent);
        if (needFullScreen()) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // The window stays non-focusable until onStart has applied the system UI flags.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
        // The custom listener runs before the manager is told about the dismissal.
        PriorityDialogManager.getInstance().dealDialogDismiss(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed only if onBackKeyEvent returns true; false leaves the dialog's
            // default back handling in place.
            return onBackKeyEvent();
        } else {
            return false;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        updatePausingState(false);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        updateSystemUiFlags();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.DialogFragmentAnim);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // pausing is cleared in onResume but set only in onStop, so a fragment that is paused but
        // still started reports not pausing.
        updatePausingState(true);
    }

    @Override
    public boolean ownerDestroyed() {
        Activity activity = getActivity();
        // Activity.isDestroyed exists only from API 17. Below that, a missing or finishing
        // activity is the only thing checked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? (activity == null || activity.isDestroyed() || activity.isFinishing()) : activity == null || activity.isFinishing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // super.show can throw, for example IllegalStateException once the FragmentManager has
        // saved its state. The catch then reports the dialog as dismissed instead of recording it
        // as showing.
        try {
            super.show(manager, tag);
            PriorityDialogManager.getInstance().addShowing(this);
        } catch (Exception e) {
            LoggerWriter.e(TAG, "exception occurred during show");
            PriorityDialogManager.getInstance().dealDialogDismiss(this);
        }
    }

    @Override
    public void updateHideState(boolean hide) {
        if (getView() == null && getDialog() == null) {
            LoggerWriter.w(TAG, "getView() and getDialog() returns null, hide = " + hide);
            return;
        }
        // hiding is updated whenever a view or a dialog exists, even if nothing can be animated.
        // For example, hide=true with a screen height of 1920 px slides the view down by 1920 over
        // 400 ms, and hide=false slides it back to 0.
        hiding = hide;
        if (getView() != null) {
            getView().animate().translationY(hide ? ScreenUtils.getScreenHeight() : 0).setDuration(400).start();
        } else if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getDecorView() != null) {
            getDialog().getWindow().getDecorView().animate().translationY(hide ? ScreenUtils.getScreenHeight() : 0).setDuration(400).start();
        } else {
            LoggerWriter.w(TAG, "no views can be hide");
        }
    }

    public void updatePausingState(boolean pausing) {
        this.pausing = pausing;
    }

    @Override
    public int getPriority() {
        // This is the constant priority reported to the manager; subclasses override it to change
        // it.
        return 100;
    }

    @Override
    public void show(PriorityDialog.Timing timing) {
        if (fragmentManager != null) {
            // Registration with the manager happens for every timing, but only IMMEDIATE is shown
            // by this method.
            PriorityDialogManager.getInstance().show(timing, this);
            if (timing == PriorityDialog.Timing.IMMEDIATE) {
                try {
                    show(fragmentManager, tag);
                } catch (Exception e) {
                    LoggerWriter.e(TAG, "exception occurred during show");
                    PriorityDialogManager.getInstance().dealDialogDismiss(this);
                }
            }
        } else {
            LoggerWriter.e(TAG, "fragmentManager is null, try use top activity");
            Activity activity = ActivityUtils.getTopActivity();
            // If the top activity is not a FragmentActivity, the dialog is neither registered nor
            // shown.
            if (activity instanceof FragmentActivity) {
                PriorityDialogManager.getInstance().show(timing, this);
                if (timing == PriorityDialog.Timing.IMMEDIATE) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    try {
                        show(fragmentActivity.getSupportFragmentManager(), tag);
                    } catch (Exception e) {
                        LoggerWriter.e(TAG, "exception occurred during show");
                        PriorityDialogManager.getInstance().dealDialogDismiss(this);
                    }
                }
            } else {
                LoggerWriter.w(TAG, "top activity is not FragmentActivity,dialog will not show");
            }
        }
    }

    public void show(PriorityDialog.Timing timing, FragmentManager manager, String tag) {
        // The manager and tag are kept in fields, so a later show(timing) reuses them instead of
        // the top-activity fallback.
        fragmentManager = manager;
        this.tag = tag;
        this.show(timing);
    }

    /**
     * 是否需要全屏
     *
     * @return whether you need full screen.
     */
    protected boolean needFullScreen() {
        // The default of true makes onActivityCreated stretch the window to MATCH_PARENT in both
        // directions.
        return true;
    }

    /**
     * 由子类实现，返回true表示已处理
     *
     * @return true if the back key was handled.
     */
    protected boolean onBackKeyEvent() {
        return false;
    }

    /*
    *
    * @Description : Sensors Data fragment tracking hooks
    */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
