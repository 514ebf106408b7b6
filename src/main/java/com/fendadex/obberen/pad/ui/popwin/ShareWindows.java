/*
 * Full-screen share popup over an Activity. showPopWin dims the activity window to half alpha,
 * shows the popup centered on its decor view and slides the share panel up from below. Taps on the
 * cancel item or on fl_main_layout slide the panel down and then dismiss, and the dismiss override
 * restores full alpha on every dismissal path. The two share items call OnShareSelectListener, and
 * each click is tracked once. The context must be an Activity, since the alpha and show calls cast
 * it.
 */
package com.fendadex.obberen.pad.ui.popwin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.fendadex.obberen.pad.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description:分享PopupWindow
 */
public class ShareWindows extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View mContentView;
    private OnShareSelectListener mListener;

    public ShareWindows(Context context) {
        super(context);
        // mContext is set after initView, but before any method that casts it can run.
        initView(context);
        initData(context);
    }

    private void initData(Context context) {
        mContext = context;
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Content, size and touch settings are applied only when the inflater service exists.
        if (inflater != null) {
            View view = inflater.inflate(R.layout.pop_share, null);
            // mContentView is the panel that the slide animations move, while the outer view fills
            // the window.
            mContentView = view.findViewById(R.id.cl_share_layout);
            view.findViewById(R.id.fl_main_layout).setOnClickListener(this);
            view.findViewById(R.id.tv_we_chat_pop_share).setOnClickListener(this);
            view.findViewById(R.id.tv_friend_circle_pop_share).setOnClickListener(this);
            view.findViewById(R.id.tv_cancel_pop_share).setOnClickListener(this);

            // 设置弹出窗体的View
            this.setContentView(view);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可点击
            this.setTouchable(true);
            this.setFocusable(true);
            // A non-null background lets a focusable PopupWindow close on back press and outside
            // taps on older platform releases.
            this.setBackgroundDrawable(new BitmapDrawable());
        }

    }

    private void setUpWindowAlpha(float alpha) {
        // Changes the alpha of the host activity window, not of the popup; the cast fails if the
        // context is not an Activity.
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs for every dismissal, including back press, so the dim never outlives the popup.
        setUpWindowAlpha(1f);
    }

    public void dismissPopWin() {
        // Moves the panel from its own position down by its full height over 100 ms, and dismisses
        // only when that ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(100);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mContentView.startAnimation(translateAnimation);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.tv_cancel_pop_share || resId == R.id.fl_main_layout) {
            dismissPopWin();
        } else if (resId == R.id.tv_we_chat_pop_share || resId == R.id.tv_friend_circle_pop_share) {
            if (mListener != null) {
                // The friend-circle branch tracks and returns early so the click is tracked once;
                // every other path, including a null listener, reaches the tracking call at the
                // end.
                if (v.getId() == R.id.tv_friend_circle_pop_share) {
                    mListener.shareFriendsCircle();
                    //公共代码块
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    mListener.shareFriends();
                }
            }
        }
        //公共代码块
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnShareSelectListener(OnShareSelectListener listener) {
        mListener = listener;
    }


    public void showPopWin() {
        // Dims before showing; the panel then slides up from one full height below over 100 ms.
        setUpWindowAlpha(0.5f);
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1
                , Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(100);
        mContentView.startAnimation(translateAnimation);
    }


    public interface OnShareSelectListener {
        void shareFriends();

        void shareFriendsCircle();
    }
}
