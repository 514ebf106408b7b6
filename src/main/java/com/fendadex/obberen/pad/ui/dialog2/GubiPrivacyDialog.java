/*
 * Shows a consent dialog that asks the user to authorize sharing of course information, and
 * reports the user's answer through OnAccessListener. initView wires the close icon and the agree
 * and disagree buttons to this class's onClick, then builds the agreement text with a highlighted,
 * clickable title. Close and disagree both dismiss and then call onRefuse, and agree dismisses and
 * then calls onAgree. The link only calls onPrivacy and leaves the dialog open, and every click is
 * reported to Sensors analytics after it is handled.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SpanUtils;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.obberen.pad.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class GubiPrivacyDialog extends ViensDialog implements View.OnClickListener {

    /**
     * Layout resource that initContentView inflates as the dialog body.
     */
    public static final int res_splash_privacy = R.layout.dialog_gubi_privacy;

    /**
     * May be null, so every callback site checks it before calling.
     */
    private OnAccessListener mOnAccessListener;


    public GubiPrivacyDialog(FragmentManager fragmentManager,OnAccessListener onAccessListener) {
        super(fragmentManager);
        mOnAccessListener = onAccessListener;
    }

    @Override
    protected void afterInit() {
        // Wires the views before the cancelable flag is set.
        initView();
        setCancelable(true);
    }

    @Override
    protected View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(res_splash_privacy,null);
    }

    @Override
    protected void setMore(BaseDialog baseDialog) {

    }

    public void initView() {
        // Registering the close icon with this class sends it through onClick's refuse branch
        // instead of a plain dismiss.
        mIvClose.setOnClickListener(this);
        setClose(true);
        setBaseDialogCancelable(false);

        // Both button ids must exist in the inflated layout, or findViewById returns null and
        // setOnClickListener throws a NullPointerException.
        getContentView().findViewById(R.id.btn_privacy_agree).setOnClickListener(this);
        getContentView().findViewById(R.id.btn_privacy_disagree).setOnClickListener(this);

        setPrivacyContent();
    }

    private void setPrivacyContent() {
        setTitleView("围棋信息共享授权");

        // The color is resolved once here and captured by the span's updateDrawState.
        final int colorLink = getContext().getResources().getColor(R.color.color_33CCB1);
        // Builds the text as a prompt line, an empty line, a prefix plus a bold clickable title,
        // and a trailing line; create() applies the result to the TextView.
        SpanUtils.with(((TextView) getContentView().findViewById(R.id.tv_privacy_agreement)))
                .appendLine("为了更好地提供围棋课程服务，需要您授权示例乐园获取您的课程信息。")
                .appendLine()
                .append("详细授权内容请查看").append("《围棋信息共享授权》").setBold().setClickSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                if (mOnAccessListener != null) {
                    mOnAccessListener.onPrivacy();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling super skips ClickableSpan's default link styling, so the title gets
                // this color but no underline.
                ds.setColor(colorLink);
            }
        })
                .appendLine()
                .create();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_ui_close:
            case R.id.btn_privacy_disagree:
                // Dismissal happens before the callback, so the listener already sees the dialog
                // closed.
                dismiss();
                if (mOnAccessListener != null) {
                    mOnAccessListener.onRefuse();
                }
                break;
            case R.id.btn_privacy_agree:
                dismiss();
                if (mOnAccessListener != null) {
                    mOnAccessListener.onAgree();
                }
                break;
        }
        // Runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnAccessListener {
        void onAgree();

        void onRefuse();

        void onPrivacy();
    }
}
