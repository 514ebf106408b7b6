/*
 * Shows a notice dialog with a fixed title, optional notice text and cancel and confirm buttons.
 * The setters only store text, tags and flags in fields, and afterInit later copies them onto the
 * views that initView looked up. A tap on a button reports an Integer strategy id to the
 * CommitListener and then dismisses. The id is the button's tag if one is set, otherwise 5 for
 * cancel or 2 for confirm. Showing and dismissing are both written to the log.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

public class CourseNoticeDialog extends CommonDialog implements View.OnClickListener {
    public TextView mTvNotice;
    private String mNotice;
    private int mType;
    private boolean mIsAutoCheck;
    public ImageView mIvSound;
    private CommitListener mCommitListener;
    public TextView mTvTitle;
    private String cancelText;
    private Object cancelTag;
    /**
     * Defaults to true; afterInit turns it into VISIBLE or GONE on the cancel button.
     */
    private boolean isCancelVisible = true;
    public TextView mTvCancel;
    private String confirmText;
    private Object confirmTag;
    public TextView mTvConfirm;

    public CourseNoticeDialog(FragmentActivity fragmentActivity, FragmentManager manager, CommitListener commitListener) {
        super(fragmentActivity, manager);
        mCommitListener = commitListener;
    }

    @Override
    protected void afterInit() {
        // The title always comes from the same string resource, replacing any title text in the
        // layout.
        mTvTitle.setText(StringUtils.getString(R.string.bnt_card_ready));
        mTvConfirm.setEnabled(true);
        // A null or empty notice leaves the notice text from the layout unchanged; the same goes
        // for empty button texts and null tags below.
        if(!StringUtils.isEmpty(mNotice)) {
            mTvNotice.setText(mNotice);
        }
        if (mTvCancel != null) {
            if (!StringUtils.isEmpty(cancelText)) {
                mTvCancel.setText(cancelText);
            }
            if (cancelTag != null) {
                mTvCancel.setTag(cancelTag);
            }
            mTvCancel.setVisibility(isCancelVisible ? View.VISIBLE : View.GONE);

        }

        if (mTvConfirm != null) {
            if (!StringUtils.isEmpty(confirmText)) {
                mTvConfirm.setText(confirmText);
            }
            if (confirmTag != null) {
                mTvConfirm.setTag(confirmTag);
            }
        }
    }

    @Override
    protected void afterShow() {
        LoggerWriter.i("全局提醒弹窗-show");
    }

    @Override
    protected View initView(Context context) {
        // Uses the tablet layout when checkIsTable is true and the phone layout otherwise. Both
        // must contain every id looked up below, or the setOnClickListener calls fail with a
        // NullPointerException.
        View v = LayoutInflater.from(context).inflate(AndroidUtils.checkIsTable()?R.layout.dialog_course_notice:R.layout.dialog_course_notice_phone, null);
        mTvNotice = v.findViewById(R.id.tv_notice);
        mTvCancel = v.findViewById(R.id.tv_cancel);
        mTvConfirm = v.findViewById(R.id.tv_confirm);
        mTvTitle = v.findViewById(R.id.tv_title);
        mIvSound = v.findViewById(R.id.iv_sound);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        return v;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // The tag is cast to Integer, so a tag given to setCancelButton must be an Integer.
            // For example, setCancelButton("Later", 7) leads to event 1 and onCommitted(7), while
            // no tag leads to event 3 and onCommitted(5).
            if (mTvCancel.getTag() != null) {
                MTA2_4Event.event(1);
                if (mCommitListener != null) {
                    mCommitListener.onCommitted((Integer) mTvCancel.getTag());
                }
            } else {
                MTA2_4Event.event(3);
                if (mCommitListener != null) {
                    mCommitListener.onCommitted(5);
                }
            }
            // The dialog is dismissed even when no listener is set.
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // Works like the cancel branch: a tag of 4 reports 4, and no tag reports 2; no
            // analytics event is sent here.
            if (mTvConfirm.getTag() != null) {
                if (mCommitListener != null) {
                    mCommitListener.onCommitted((Integer) mTvConfirm.getTag());
                }
            } else {
                if (mCommitListener != null) {
                    mCommitListener.onCommitted(2);
                }
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The click handler that ButterKnife's binding calls.
     */
    void onViewClicked(View v) {
        onClick(v);
    }

    /**
     * The tag is stored as an Object, but onClick casts it to Integer.
     */
    public void setCancelButton(String text, Object tag) {
        cancelText = text;
        cancelTag = tag;
    }

    public void setConfirmButton(String text, Object tag) {
        confirmText = text;
        confirmTag = tag;
    }

    @Override
    protected void setMore(BaseDialog dialog) {
        // requireNonNull throws if the dialog has no window yet. Pan mode keeps the window from
        // resizing for the keyboard, and the keyboard starts hidden.
        Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setAnimStyle(com.fendadex.common.dialog.BaseDialog.AnimStyle.SCALE);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LoggerWriter.i("全局提醒弹窗-dismiss");
            }
        });

    }

    public void setNotice(String notice) {
        mNotice = notice;
    }

    public void setTimeType(int type, boolean isAutoCheck) {
        mType = type;
        mIsAutoCheck = isAutoCheck;
    }

    /**
     * Receives the button's Integer tag, or 5 for cancel or 2 for confirm when no tag is set.
     */
    public interface CommitListener {
        void onCommitted(Integer strategyId);
    }
}
