/*
 * Shows upload progress, a failure message and a retry button. The caller drives it through
 * setters, before or while the dialog is shown. Each setter stores its value in a field and
 * touches the views only when isShowing() is true. initView(View) later copies the stored fields
 * into the freshly inflated views, so values set before show still appear. The retry and close
 * buttons notify the optional OnButtonClickListener and then dismiss.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.view.TBProgressView;

import java.util.Locale;

/**
 * 功能介绍：用于显示上传文件的进度
 */
public class UploadFileDialog extends CommonDialog {

    private TextView mTitleTv, mContentTv, mFailTv, mTipTv;
    private TBProgressView mProgressPb;
    private LinearLayout mUploadLl, mFailLl;
    private Button reUpload;

    private String mTitle;
    private String mFailMsg;
    private String mContent;
    private String mReUploadMsg;

    /**
     * Last value passed to setProgress; initView applies it to the bar, and getProgress returns
     * it.
     */
    private int mProgress;

    private OnButtonClickListener mOnButtonClickListener;

    /**
     * 设置对话框标题，可不调用
     */
    public void setTitle(String title) {
        mTitle = title;
        // A null or empty title is stored but never shown, here or in initView, so the layout's
        // own title text stays.
        if (!TextUtils.isEmpty(title)) {
            if (isShowing()) {
                mTitleTv.setText(title);
            }
        }
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        mProgress = progress;
        // The tip formats the value read back from the bar rather than the raw argument.
        if (isShowing()) {
            //更新进度
            mProgressPb.setProgress(progress);
            //正在上传
            mTipTv.setText(String.format(Locale.getDefault(), getContext().getString(R.string.uploading), mProgressPb.getProgress()));

        }
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * 设置上传失败时的文字
     */
    public void setFailText(String failMsg) {
        mFailMsg = failMsg;
        // A non-empty message swaps the upload panel for the failure panel. An empty one changes
        // nothing on screen, even when the failure panel is already visible.
        if (!TextUtils.isEmpty(failMsg)) {
            if (isShowing()) {
                mFailTv.setText(failMsg);
                mFailLl.setVisibility(View.VISIBLE);
                mUploadLl.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置重传的内容
     */
    public void setUploadButton(String buttonText) {
        mReUploadMsg = buttonText;
        // Only this setter makes the retry button visible; initView sets its text but leaves its
        // visibility to the layout.
        if (!TextUtils.isEmpty(mReUploadMsg)) {
            if (isShowing()) {
                reUpload.setText(buttonText);
                reUpload.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * 按钮监听器
     */
    public interface OnButtonClickListener {
        void onReUpload();

        void onClose();
    }

    public UploadFileDialog(FragmentManager fm) {
        super(fm);
    }

    /**
     * Binds the views, then restores the stored state, so setters called before show take effect
     * once the views exist.
     */
    public void initView(View view) {
        mUploadLl = view.findViewById(R.id.ll_dialog_upload);
        mTitleTv = view.findViewById(R.id.tv_dialog_title);
        mContentTv = view.findViewById(R.id.tv_dialog_content);
        mTipTv = view.findViewById(R.id.tv_dialog_tip);
        mProgressPb = view.findViewById(R.id.pb_tb_progress);
        mFailLl= view.findViewById(R.id.ll_dialog_fail);
        mFailTv = view.findViewById(R.id.tv_dialog_fail);

        //设置进度
        mProgressPb.setProgress(mProgress);
        // Same format as setProgress, so a dialog whose progress was set to 40 before showing
        // opens with the tip for 40.
        mTipTv.setText(String.format(Locale.getDefault(), view.getContext().getString(R.string.uploading), mProgressPb.getProgress()));

        //设置默认的标题
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }
        //设置内容
        if (!TextUtils.isEmpty(mContent)) {
            mContentTv.setText(mContent);
            mContentTv.setVisibility(View.VISIBLE);
        } else {
            // Cleared and hidden rather than left with the layout's text, so an empty content
            // takes no space.
            mContentTv.setText("");
            mContentTv.setVisibility(View.GONE);
        }

        // The failure message picks the panel: non-empty shows only the failure panel, and empty
        // shows only the upload panel.
        if (!TextUtils.isEmpty(mFailMsg)) {
            mFailTv.setText(mFailMsg);
            mFailLl.setVisibility(View.VISIBLE);
            mUploadLl.setVisibility(View.GONE);
        } else {
            mFailTv.setText("");
            mFailLl.setVisibility(View.GONE);
            mUploadLl.setVisibility(View.VISIBLE);
        }

        reUpload = view.findViewById(R.id.bt_re_upload);
        reUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss; with no listener, the button only closes the
                // dialog.
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onReUpload();
                }
                dismiss();
            }
        });

        if (!TextUtils.isEmpty(mReUploadMsg)) {
            reUpload.setText(mReUploadMsg);
        }

        view.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as retry: notify onClose first, then dismiss.
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onClose();
                }
                dismiss();
            }
        });

    }

    @Override
    protected View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_file, null);
        // Delegates to the public overload, which fills the new views from the stored fields.
        initView(view);
        return view;
    }

    @Override
    protected void setMore(BaseDialog dialog) {

    }

    @Override
    protected void afterInit() {

    }

}
