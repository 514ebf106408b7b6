/*
 * Shows a problem report popup with five check boxes, a confirm text and a close icon, and hands
 * the result to a SeekHelpListener. Each check box click works out again whether confirm is
 * enabled. Confirm collects the labels of the checked boxes in a fixed order, passes them to
 * onSubmit and dismisses, while close calls onClose and dismisses. resetSelection unchecks every
 * box and disables confirm, and after the popup is shown, alignArrow moves the arrow image under
 * the anchor view's centre once layout settles.
 */
package com.fendadex.obberen.pad.ui.popwin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.hjq.a.j;
import com.fendadex.obberen.core.base.popwin.BasePopWin;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.utils.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

public class SeekHelpPopWin extends BasePopWin {

    @BindView(R.id.cb_noSound)
    MaterialCheckBox mCbNoSound;
    @BindView(R.id.cb_noVideo)
    CheckBox mCbNoVideo;
    @BindView(R.id.cb_stuck)
    CheckBox mCbStuck;
    @BindView(R.id.cb_noise)
    CheckBox mCbNoise;
    @BindView(R.id.cb_coursewareBug)
    CheckBox mCbCoursewareBug;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @BindView(R.id.constraintLayout)
    ViewGroup mConstraintLayout;
    @BindView(R.id.iv_arr)
    ImageView mIvArr;

    private ClickThrottle mClickThrottle;//防重复点击
    private boolean mShowCoursewareBug;

    /**
     * Called without a null check, so callers must pass a non-null listener.
     */
    private final SeekHelpListener mListener;


    public SeekHelpPopWin(Context context, SeekHelpListener l) {
        super(context);
        // Built with 700L; its canClick gates only the confirm branch, not the check boxes or
        // close.
        mClickThrottle = new ClickThrottle(700L);
        mListener = l;
    }
    @Override
    protected View createContentView() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.popwin_seek_help, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onPopupCreated(PopupWindow pw) {
        super.onPopupCreated(pw);
        setDimAmount(0.0f);
    }

    /**
     * Enabled when at least one box is checked; it runs from the click handler after the box has
     * already toggled, so isChecked gives the new state.
     */
    private void updateConfirmState() {
        if (mCbNoSound.isChecked() || mCbNoVideo.isChecked()
                || mCbStuck.isChecked() || mCbNoise.isChecked() || mCbCoursewareBug.isChecked()) {
            mTvConfirm.setEnabled(true);
        } else {
            mTvConfirm.setEnabled(false);
        }
    }

    /**
     * Labels follow box order, not click order: checking noise first and then no sound still gives
     * no sound, then noise.
     */
    private List<String> collectSelectedProblems() {
        List<String> selected = new ArrayList<>();
        if (mCbNoSound.isChecked()) {
            selected.add("听不见声音");
        }
        if (mCbNoVideo.isChecked()) {
            selected.add("看不见视频");
        }
        if (mCbStuck.isChecked()) {
            selected.add("课堂卡顿");
        }
        if (mCbNoise.isChecked()) {
            selected.add("回音/噪声");
        }
        if (mCbCoursewareBug.isChecked()) {
            selected.add("课件有问题");
        }
        return selected;
    }

    @OnClick({R.id.cb_noSound, R.id.cb_noVideo, R.id.cb_stuck, R.id.cb_noise, R.id.cb_coursewareBug, R.id.tv_confirm, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_noSound:
            case R.id.cb_noVideo:
            case R.id.cb_stuck:
            case R.id.cb_noise:
            case R.id.cb_coursewareBug:
                updateConfirmState();
                break;
            case R.id.tv_confirm:
                if (mClickThrottle.canClick()) {
                    List<String> selected = collectSelectedProblems();
                    // With nothing checked, a prompt string goes to j.a and the method returns
                    // without calling the listener or dismissing.
                    if (selected.isEmpty()) {
                        j.a("请选择您遇到的问题");
                        return;
                    }
                    mListener.onSubmit(selected);
                    dismiss();
                }
                break;
            case R.id.iv_close:
                // Close skips the click throttle that confirm uses.
                mListener.onClose();
                dismiss();
                break;
        }
    }

    @Override
    protected void resetSelection() {
        super.resetSelection();
        mCbNoSound.setChecked(false);
        mCbNoVideo.setChecked(false);
        mCbStuck.setChecked(false);
        mCbNoise.setChecked(false);
        mCbCoursewareBug.setChecked(false);
        mTvConfirm.setEnabled(false);
    }


    @Override
    public void onPopupShown(View view, int x, int y) {
        super.onPopupShown(view, x, y);
        alignArrow(view);
    }

    public void alignArrow(final View anchor) {
        // Returns early when the arrow is not bound, for example after unbind has nulled it.
        if(mIvArr == null){
            return;
        }
        // The positions are read on global layout, since the popup's screen position is only known
        // once it has been laid out.
        mPopupWindow.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                mPopupWindow.getContentView().getLocationOnScreen(location);
                int popX = location[0];
                // An x of zero counts as not yet placed, so the listener stays registered and
                // tries again on the next layout pass.
                if(popX == 0) return;//没有完全渲染
                // Removed only after a usable position is found, so each alignArrow call aligns at
                // most once.
                mPopupWindow.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                anchor.getLocationOnScreen(location);
                // An anchor that starts left of the popup leaves the arrow where it is.
                if(location[0] < popX){
                    //view在pop左边
                    return;
                }
                //计算anchor中点X值跟pop左边X轴距离-指针图一半宽度
                int x = location[0]-popX + anchor.getMeasuredWidth()/2 - mIvArr.getMeasuredWidth()/2;
                // Example: popup x 100, anchor x 300, anchor width 80 and arrow width 20 give 300
                // - 100 + 40 - 10 = 230 as the arrow's X.
                mIvArr.setX(x);
            }
        });
    }

    /**
     * Makes the courseware box visible; updateConfirmState and collectSelectedProblems read that
     * box whether it is shown or not.
     */
    public void showCoursewareBug() {
        mShowCoursewareBug = true;
        mCbCoursewareBug.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getAnimationStyle() {
        return 2;
    }

    public interface SeekHelpListener {
        void onSubmit(List<String> problems);
        void onClose();
    }

}
