/*
 * Builds a cancelable confirmation dialog that shows the make-up lesson details from a
 * NewAIRecordBean and forwards a confirm tap to the caller's listener. The details are the hour
 * count, a fixed make-up mode label, the chapter name and the missed start time. The constructor
 * inflates the layout, binds the views and fills them all, so the dialog is ready as soon as
 * show() is called on the builder.
 */
package com.fendadex.think.airecord.miss;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.bean.NewAIRecordBean;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EnsureMakeUpLessonDialog$Builder extends UIDialog.Builder<EnsureMakeUpLessonDialog$Builder> implements View.OnClickListener{
    TextView mTvTitle;
    TextView mTvType;
    TextView mTvLesson;
    TextView mTvTime;
    TextView mBtnSure;
    TextView mTvCancel;
    /**
     * Supplied by the caller and run only for the confirm button; cancel just closes the dialog.
     */
    private final View.OnClickListener mSureListener;
    public EnsureMakeUpLessonDialog$Builder(FragmentActivity activity, NewAIRecordBean bean, View.OnClickListener listener) {
        super(activity);
        mSureListener = listener;
        setCustomView(R.layout.dialog_ensure_make_up_lesson);
        setCancelable(true);
        mTvTitle = findViewById(R.id.tv_title);
        mTvType = findViewById(R.id.tv_type);
        mTvLesson = findViewById(R.id.tv_lesson);
        mTvTime = findViewById(R.id.tv_time);
        mBtnSure = findViewById(R.id.btn_sure);
        mTvCancel = findViewById(R.id.tv_cancel);
        mBtnSure.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // The title is built by string concatenation, so when getHourCount() returns 2, the text
        // "2" sits between the two literal parts.
        mTvTitle.setText("课程开放划扣" + bean.getHourCount() +"个正课课时！");
        mTvType.setText(String.format("补课方式：%s", "互动AI课"));
        mTvLesson.setText(String.format("补课课程：《%s》", bean.getChapterName()));
        mTvTime.setText(String.format("缺课时间：%s", bean.getStartTime()));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is dismissed before the caller's listener runs, and the listener receives the
        // clicked confirm view. Both branches then report the click to the analytics tracker.
        if (id == R.id.btn_sure) {
            dismiss();
            mSureListener.onClick(v);
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
