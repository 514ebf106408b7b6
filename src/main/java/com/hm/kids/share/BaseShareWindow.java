/*
 * Provides a full-screen, transparent popup that the share windows build on. The constructor
 * stores the parameter object and activity, then calls the overridable onCreate, and show centres
 * the window over the activity's content view. Subclasses inflate and bind their own views in
 * onCreate using mParams.
 */
package com.hm.kids.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 分享对话框的基类
 */

public class BaseShareWindow<E extends BaseShareWindow.BaseOptionParams> extends PopupWindow {
    protected E mParams;
    private AppCompatActivity activity;


    public BaseShareWindow(E params) {
        super(params.activity);
        // mParams must be assigned before onCreate runs, because subclass overrides of onCreate
        // read it during construction.
        this.mParams = params;
        this.activity = params.activity;
        onCreate(this.activity);
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    protected ViewGroup getAndroidContentView() {
        View view = activity.findViewById(android.R.id.content);

        // Falls back to the decor view when the activity has no content view yet.
        return (ViewGroup) (view == null ? activity.getWindow().getDecorView() : view);
    }

    protected void onCreate(Context context) {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable();
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
    }

    public void show() {
        showAtLocation(getAndroidContentView(), Gravity.CENTER, 0, 0);
    }

    public static class BaseOptionParams {
        protected AppCompatActivity activity;
        public BaseOptionParams(AppCompatActivity activity) {
            this.activity = activity;
        }
    }

    public interface OnClickListener {
        void onLick(BaseShareWindow dialog, View view);
    }
}
