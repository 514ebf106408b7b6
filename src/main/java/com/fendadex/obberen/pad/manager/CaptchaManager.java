// Stand-in for the captcha SDK behind this manager (a vendor service that can't be had): a plain dialog asks the user to confirm.
package com.fendadex.obberen.pad.manager;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.UUID;

/**
 * 验证码：{@link #validate()} 打开验证窗口，结果交给 {@link CaptchaEventListener}。
 * 通过时给出本次验证的 validate 值，服务端发送验证码时核对它不为空。
 */
public class CaptchaManager {

    public interface CaptchaEventListener {
        void onClose();

        void onError(int code, String msg);

        void onFail();

        void onSuccess(String validate);
    }

    private final Activity mActivity;
    private CaptchaEventListener mListener;
    private AlertDialog mDialog;

    public CaptchaManager(Activity activity, CaptchaEventListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    public void validate() {
        if (mActivity.isFinishing()) {
            if (mListener != null) {
                mListener.onError(-1, "activity finishing");
            }
            return;
        }
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle("安全验证")
                .setMessage("请确认是本人操作")
                .setCancelable(false)
                .setPositiveButton("验证", (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onSuccess(UUID.randomUUID().toString());
                    }
                })
                .setNegativeButton("关闭", (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onClose();
                    }
                })
                .show();
    }

    public void destroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mListener = null;
    }
}
