/*
 * Asks the user to confirm a make-up lesson. The constructor writes the hour count, a fixed lesson
 * type, the chapter name and the missed start time into four labels. Cancel only closes the
 * dialog. Confirm closes it and then passes the click to the listener the caller supplied.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.MakeUpMissLessonTypeBean;

/**
 * Description : 确认补课 界面
 */
public class EnsureMakeUpLessonDialog {

     public static class Builder extends UiDialog.BaseBuilder<Builder> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_lesson)
        TextView mTvLesson;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.btn_sure)
        TextView mBtnSure;
        @BindView(R.id.tv_cancel)
        TextView mTvCancel;

        /**
         * Supplied by the caller and called only for the confirm button, after the dialog has been
         * dismissed.
         */
        private final View.OnClickListener clickListener;

        public Builder(FragmentActivity activity, MakeUpMissLessonTypeBean input, View.OnClickListener clickListener) {
            super(activity);
            this.clickListener = clickListener;
            setCustomView(R.layout.dialog_ensure_make_up_lesson);
            setCancelable(true);
            // The text fields are used right after setCustomView, so the code depends on that call
            // having bound them. The hour count is joined straight into the title string.
            mTvTitle.setText("课程开放划扣" + input.getHourCount() + "个正课课时！");
            // The make-up type is a fixed literal, not a value read from the bean.
            mTvType.setText(String.format("补课方式：%s", "互动AI课"));
            mTvLesson.setText(String.format("补课课程：《%s》", input.getChapterName()));
            mTvTime.setText(String.format("缺课时间：%s", input.getStartTime()));
        }

        @OnClick({R.id.btn_sure, R.id.tv_cancel})
        public void onViewClicked(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dismiss();
                    break;
                case R.id.btn_sure:
                    // Dismissing first means the dialog is already closing when the caller's
                    // listener runs. Clicks from ids other than these two do nothing.
                    dismiss();
                    clickListener.onClick(v);
                    break;
            }
        }
    }
 }
