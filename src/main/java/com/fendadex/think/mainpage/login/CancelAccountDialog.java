/*
 * Dialog explaining that account deletion is not self-service, built on BgDialog with a title
 * image and a content view. afterInit depends on mTvContent, which getContentLayout assigns, and
 * fills it with SpanUtils text. Three agreement links go through MainPageServiceProvider's
 * register service, and a phone link asks for confirmation before opening the dialer. setMore
 * makes the dialog non-cancelable, so the OK button is its own way to close.
 */
package com.fendadex.think.mainpage.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.think.mainpage.MainPageServiceProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog2.BgDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CancelAccountDialog extends BgDialog implements View.OnClickListener {
    public CancelAccountDialog(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    protected View getContentLayout(Context context) {
        // Inflated with no parent. The two views found here are the fields that afterInit and the
        // OK listener use later.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_account, null);
        mTvContent = v.findViewById(R.id.tv_content);
        mTvOk = v.findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);
        return v;
    }

    @Override
    protected int getTitleImageRes() {
        return R.drawable.ic_title_cancel_account;
    }

    @Override
    protected void afterInit() {
        // A transparent highlight stops a tapped clickable span from leaving the TextView's
        // default link highlight behind.
        mTvContent.setHighlightColor(ColorUtils.getColor(R.color.transparent));

        // Each setClickSpan applies to the text appended just before it. create() then sets the
        // built text on mTvContent.
        SpanUtils.with(mTvContent)
                .appendLine("您好，为了保障您的资产安全，目前APP暂时不提供自助注销帐号功能。")
                .appendLine()
                .appendLine("如果您希望注销APP帐号，您可以通过拨打400-000-0000与我们联系要求注销DEMOAPP账户。如果您注销了DEMOAPP账户，我们会在数据库中将您的账户进行相应的标记。")
                .appendLine()
                .append("具体的内容，请看")
                .append("《用户协议》").setClickSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                // Each agreement link passes its tag as the agreement name with autoAgree true,
                // using the top activity and this dialog's fragment and view-model provider. The
                // third link's tag, "儿童隐私协议政策", differs from its label.
                MainPageServiceProvider
                        .registerService()
                        .autoShowProtocol((FragmentActivity) ActivityUtils.getTopActivity(),
                                getDialogFragment(),
                                getViewModelProvider(),
                                "用户协议", true);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

        }).append("、").append("《隐私协议》").setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        MainPageServiceProvider
                                .registerService()
                                .autoShowProtocol((FragmentActivity) ActivityUtils.getTopActivity(), getDialogFragment(), getViewModelProvider(), "隐私协议", true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                }).append("及").append("《儿童隐私协议》").setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        MainPageServiceProvider
                                .registerService()
                                .autoShowProtocol((FragmentActivity) ActivityUtils.getTopActivity(), getDialogFragment(), getViewModelProvider(), "儿童隐私协议政策", true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                }).appendLine().appendLine()
                .append("也可以求助人工客服：")
                .append("400-000-0000").setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        // The confirmation dialog is built on the top activity rather than on this
                        // dialog's context.
                        new MessageDialog.Builder((FragmentActivity) ActivityUtils.getTopActivity())
                                .setTitle("提示")
                                .setMessage("确定要拨打 400-000-0000?")
                                .setCancel("取消")
                                .setConfirm("确定")
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        // Cancel only closes the confirmation and leaves this
                                        // dialog open.
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        dialog.dismiss();
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // but does not place the call. FLAG_ACTIVITY_NEW_TASK lets
                                        // the start work from a non-activity context.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getContext().startActivity(intent);
                                    }
                                })
                                .show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                })
                .create();
    }

    @Override
    protected void setMore(BaseDialog dialog) {
        // The dialog cannot be cancelled. A width of -2 is the value of
        // ViewGroup.LayoutParams.WRAP_CONTENT, and the height is 600 dp converted to pixels.
        setCancelable(false);
        dialog.setSize(-2,  AutoSizeUtils.dp2px(getContext(),600));
    }

    // ~ Fields

    TextView mTvContent;
    TextView mTvOk;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the OK button has this listener, so any click here dismisses the dialog and is
        // tracked.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
