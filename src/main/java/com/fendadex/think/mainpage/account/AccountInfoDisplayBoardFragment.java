/*
 * Shows the signed-in learner's profile and turns taps on its rows into dialogs, WeChat binding or
 * unbinding, logout, or requests to a host listener. The profile rows are filled from an observed
 * user-info LiveData. The WeChat state is read from UserInfoManager on resume, after each profile
 * update, after every bind result and after a successful unbind. Two view models feed it: the
 * binding model reports bind and unbind outcomes, and the report model decides whether the report
 * row appears. The observers write to view fields assigned in onViewCreated, so they rely on those
 * lookups having run first.
 */
package com.fendadex.think.mainpage.account;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.aop.SingleClick;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.login.ReportViewModel;
import com.fendadex.think.mainpage.login.WechatBindingViewModel;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.core.utils.SpannableHelper;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.base.WalleChannel;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.ReportBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.manager.AppConfigManager;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.ui.fragment.ExchangeContract;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

/**
 * Hosted by LottieAnimationActivity, whose endCloudAnim runs the logout step. IEditable lets the
 * host inject the listener that carries the navigation requests.
 */
public class AccountInfoDisplayBoardFragment extends KlzzBaseFragment<LottieAnimationActivity>
        implements ExchangeContract.IEditable, View.OnClickListener {
    /**
     * Request code handed to the phone-binding screen when a password change is attempted without
     * a bound mobile number.
     */
    public final  int request_code_bind_phone = 779;
    TextView      mTvName;
    TextView      mTvEnglish;
    TextView      mTvSex;
    TextView      mTvAge;
    TextView      mTvClass;
    TextView      mTvPhone;
    TextView      mTvWechatBindState;
    /**
     * Kept as a field so the bind-result observer can dismiss whichever QR dialog is open. Each
     * new bind attempt replaces it.
     */
    WXQRCodeDialog mWechatQrDialog;
    TextView      tvEdit;
    TextView      tvChangePsw;
    TextView      tvBtnChangeLogin;
    private TextView                         tvAccountCancelTitle;
    private TextView                         tvAccountCancel;
    WechatBindingViewModel                   mBindingViewModel;
    private ReportViewModel                  mReportViewModel;
    /**
     * Null until setFunctionListener is called. Every use checks for null, so with no listener the
     * edit, cancel, password and report taps do nothing.
     */
    private ExchangeContract.IFunctionListener mListener;
    View                                     rlReport;
    View                                     reportDivider;

    /**
     * Builds a fresh fragment with no arguments.
     */
    public static AccountInfoDisplayBoardFragment getInstance() {
        return new AccountInfoDisplayBoardFragment();
    }

    /**
     * Forwards the report data to the host with code 7, together with this fragment as the source.
     */
    private void handleReportClick(ReportBean info) {
        if (mListener == null) {
            return;
        }
        mListener.toTarget(this, 7, info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_info_display_board;
    }

    @Override
    protected void initData() {
        setUserInfo();
    }

    /**
     * Wires the bind and unbind outcomes to user feedback. Both observers are tied to this
     * fragment's lifecycle.
     */
    private void initWxBindModel() {
        mBindingViewModel = getViewModel(WechatBindingViewModel.class);
        mBindingViewModel.bindResultLive().observe(this, result -> {
            // Any bind outcome closes the QR dialog first, so a failure dialog never sits under
            // it.
            if (mWechatQrDialog!=null){
                mWechatQrDialog.dismiss();
            }
            if (result.isSucceed) {
                ToastUtils.show("成功绑定微信!");
            } else {
                // A failed bind is reported as the WeChat account already being tied to another
                // account, and the user is asked to unbind it first.
                new MessageDialog.Builder(getBindingActivity())
                        .setUiDrawable(UIDialog.HELPLESS)
                        .setFailureIcon()
                        .setTitle("更换绑定失败")
                        .setMessage("该微信已绑定星火学堂账号，\n" +
                                "请先解绑后尝试更换绑定")
                        .setCancelable(true)
                        .setConfirm("确定")
                        .setCancel(null)
                        .show();
            }
            // Runs on both outcomes. The label is derived from UserInfoManager's unionid, so it
            // changes only once that value has been updated.
            refreshWxBindState();
        });
        mBindingViewModel.unbindResultLive().observe(this, unbind -> {
            // The payload is a plain success flag. Only a successful unbind refreshes the label.
            if (unbind) {
                ToastUtils.show("解绑微信成功");
                refreshWxBindState();
            } else {
                ToastUtils.show("解绑微信失败");
            }
        });
    }

    @Override
    protected void initView() {
        initWxBindModel();
        mReportViewModel = getViewModel(ReportViewModel.class);

        // Asks for report settings for the channel read from the application, and the answer
        // arrives on the property LiveData below.
        mReportViewModel.getReportInfo(WalleChannel.getChannel(Utils.getApp()));
        mReportViewModel.getPropertyResultLiveData().observe(this, new Observer<ReportBean>() {
            @Override
            public void onChanged(ReportBean reportBean) {
                // Only an enable value of 1 shows the row and its divider. Any other value leaves
                // their visibility as it was. The click listener captures this emission's bean, so
                // a later emission replaces it.
                if (reportBean.getEnable() == 1) {
                    rlReport.setVisibility(View.VISIBLE);
                    reportDivider.setVisibility(View.VISIBLE);
                    rlReport.setOnClickListener(v -> {
                        handleReportClick(reportBean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            }
        });
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    /**
     * Dispatches by view id. The host codes are 2 for edit, 3 for account cancel and 1 for
     * password change. Analytics tracking at the end runs for every id, including ids matched by
     * no branch.
     */
    @SingleClick
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_edit) {
            if (mListener != null) {
                mListener.toTarget(this, 2, null);
            }
        } else if (v.getId() == R.id.tv_account_go_cancel) {
            if (mListener != null) {
                mListener.toTarget(this, 3, null);
            }
        } else if (v.getId() == R.id.tv_change_psw) {
            //更改密码
            if (StringUtils.isEmpty(UserInfoManager.getInfo().getMobile())) {
                new MessageDialog.Builder(getBindingActivity())
                        .setTitle(R.string.warm_reminder)
                        .setMessage("还没有绑定手机哦!")
                        .setConfirm("现在去绑定")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                // Starts phone binding with request code 779, so the result can be
                                // told apart by that code.
                                KlzzNavigator.getInstance(getBindingActivity())
                                        .toBindPhone(request_code_bind_phone);
                            }
                        }).show();
            } else if (mListener != null) {
                mListener.toTarget(this, 1, null);
            }
        } else if (v.getId() == R.id.tv_wechatBindState) {
            // An empty unionid means no WeChat is bound, so the QR dialog opens straight away.
            if (StringUtils.isEmpty(UserInfoManager.getInfo().getUnionid())) {
                mWechatQrDialog = new WXQRCodeDialog(getBindingActivity(), getChildFragmentManager(), new OAuthListener() {
                    @Override
                    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                        // Only a successful authorization passes its code to bind. Other error
                        // codes are dropped without feedback.
                        if (errCode == OAuthErrCode.WechatAuth_Err_OK) {
                            mBindingViewModel.bind(authCode);
                        }
                    }

                    @Override
                    public void onAuthGotQrcode(String s, byte[] bytes) {

                    }

                    @Override
                    public void onQrcodeScanned() {

                    }
                });
                mWechatQrDialog.setTips("微信扫码绑定账号");
                mWechatQrDialog.show();
            } else {
                // Already bound: in this dialog the cancel button means "unbind", and confirm
                // opens a new QR dialog to bind a different WeChat.
                new MessageDialog.Builder(getBindingActivity())
                        .setTitle("是否更换或解除绑定")
                        .setMessage("当前账号已绑定微信用户\n" +
                                "你确定要解除或更换绑定微信?")
                        .setConfirm("更换微信")
                        .setCancel("解除绑定")
                        .setCancelable(true)
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                // The unbind result comes back through unbindResultLive, which
                                // shows the toast and refreshes the label.
                                mBindingViewModel.unBind();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                mWechatQrDialog = new WXQRCodeDialog(getBindingActivity(), getChildFragmentManager(), new OAuthListener() {
                                    @Override
                                    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                                        if (errCode == OAuthErrCode.WechatAuth_Err_OK) {
                                            mBindingViewModel.bind(authCode);
                                        }
                                    }

                                    @Override
                                    public void onAuthGotQrcode(String s, byte[] bytes) {

                                    }

                                    @Override
                                    public void onQrcodeScanned() {

                                    }
                                });
                                mWechatQrDialog.setTips("微信扫码绑定账号");
                                mWechatQrDialog.show();
                            }
                        }).show();
            }
        } else if (v.getId() == R.id.tv_btnChangeLogin) {
            // Logout asks for confirmation first.
            new MessageDialog.Builder(getBindingActivity())
                    .setTitle(R.string.warm_reminder)
                    .setMessage(getString(R.string.settings_exit_obberen))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Class notifications are shut down before the exit animation. Login
                            // state is cleared only in the animation's completion callback.
                            ClassNotifyManager.getInstance().exit();
                            getBindingActivity().endCloudAnim(() -> {
                                // loginOut runs before onLoginOut, inside the same callback.
                                LoginInfoManager.loginOut();
                                LoginInfoManager.onLoginOut();
                            });
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    }).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Log tag used when a profile update throws.
     */
    private static final String TAG = "AccountInfoDisplayBoardFragment";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the binding state each time the fragment returns to the foreground, so changes
        // made on other screens show up.
        refreshWxBindState();
    }

    private void refreshWxBindState() {
        MyInfoBean info = UserInfoManager.getInfo();
        // Null info and an empty unionid both display as unbound.
        mTvWechatBindState.setText(getString(info != null && !StringUtils.isEmpty(info.getUnionid())
                ? R.string.already_bound : R.string.unbound));
    }

    private void setUserInfo() {
        // Each emitted profile rewrites every row. A null emission is skipped and leaves the
        // previous text in place.
        UserInfoManager.getInfoLiveData().observe(this, myInfoBean -> {
            if (myInfoBean == null) return;
            // Any exception is logged and swallowed, so rows written before the failing step keep
            // the new values and the rest keep the old ones.
            try {
                SPUtils spUtils = SPUtils.getInstance();
                String ENNickName = spUtils.getString(String.format("localEnglishNickName_%1$s", myInfoBean.getId()));

                // A blank name, or the placeholder value compared here ignoring case, is replaced
                // by a default display name.
                mTvName.setText(SpannableHelper.start(getString(R.string.cn_nick_name))
                        .style(Typeface.BOLD)
                        .next(StringUtils.isEmpty(myInfoBean.getName()) || myInfoBean.getName().equalsIgnoreCase("未知") ? "小星同学" : myInfoBean.getName())
                        .style(Typeface.NORMAL)
                        .build());
                mTvEnglish.setText(SpannableHelper.start(getString(R.string.en_nick_name))
                        .style(Typeface.BOLD)
                        .next(StringUtils.isEmpty(myInfoBean.getEnglishNickName()) ? "未填写" : myInfoBean.getEnglishNickName())
                        .style(Typeface.NORMAL)
                        .build());
                // A sex value of 2 selects the girl label. Every other value, including 0 or
                // unset, selects the boy label.
                mTvSex.setText(
                        SpannableHelper.start(getString(R.string.student_gender))
                                .style(Typeface.BOLD)
                                .next(getString(myInfoBean.getSex() == 2 ? R.string.fill_data_girl : R.string.fill_data_boy))
                                .style(Typeface.NORMAL)
                                .build());
                mTvAge.setText(SpannableHelper.start(getString(R.string.student_birthday))
                        .style(Typeface.BOLD)
                        .next(StringUtils.isEmpty(myInfoBean.getBirthday()) ? "未填写" : myInfoBean.getBirthday())
                        .style(Typeface.NORMAL)
                        .build());

                // The grade text comes from UserInfoManager's mapping of the attend-class value.
                mTvClass.setText(SpannableHelper.start(getString(R.string.student_grade))
                        .style(Typeface.BOLD)
                        .next(UserInfoManager.getAttendClassName(myInfoBean.getAttendClass()))
                        .style(Typeface.NORMAL)
                        .build());
                // Masks the middle four of eleven consecutive digits, e.g. "13812345678" becomes
                // "138****5678". A number that lacks that digit run is shown unchanged. A null
                // mobile is shown as an empty string.
                String tellNum = myInfoBean.getMobile() == null ? "" : myInfoBean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                // With the switch on, the account-cancel row becomes visible and clickable, and
                // the masked number goes into the phone row.
                if (AppConfigManager.getAccountCancelSwitch()) {
                    tvAccountCancel.setOnClickListener(this);
                    tvAccountCancel.setVisibility(View.VISIBLE);
                    tvAccountCancelTitle.setVisibility(View.VISIBLE);
                    mTvPhone.setText(tellNum);
                } else {
                    // With the switch off, the phone row is hidden and the cancel row is reused as
                    // a read-only "login account" line. It shows the masked number without its
                    // drawables, and no click listener is attached in this branch.
                    mTvPhone.setVisibility(View.GONE);
                    tvAccountCancel.setText(tellNum);
                    tvAccountCancel.setCompoundDrawables(null, null, null, null);
                    tvAccountCancelTitle.setText(getString(R.string.login_account));
                }
                // The profile update may have changed the unionid, so the binding label is
                // recomputed here too.
                refreshWxBindState();
            } catch (Exception e) {
                LoggerWriter.e(TAG, "setUserInfo", e);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the view fields their values. The account-cancel row gets its click listener
        // later, from setUserInfo, depending on the config switch.
        mTvName = findViewById(R.id.tv_name);
        mTvEnglish = findViewById(R.id.tv_english);
        mTvSex = findViewById(R.id.tv_sex);
        mTvAge = findViewById(R.id.tv_age);
        mTvClass = findViewById(R.id.tv_class);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvWechatBindState = findViewById(R.id.tv_wechatBindState);
        tvEdit = findViewById(R.id.tv_edit);
        rlReport = findViewById(R.id.rl_report);
        reportDivider = findViewById(R.id.divider_4);
        tvAccountCancelTitle = findViewById(R.id.tv_account_cancel);
        tvAccountCancel = findViewById(R.id.tv_account_go_cancel);
        tvChangePsw = findViewById(R.id.tv_change_psw);
        tvBtnChangeLogin = findViewById(R.id.tv_btnChangeLogin);
        mTvWechatBindState.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvChangePsw.setOnClickListener(this);
        tvBtnChangeLogin.setOnClickListener(this);
    }

    @Override
    public void setFunctionListener(ExchangeContract.IFunctionListener listener) {
        // Replaces any earlier listener. Passing null turns the host-routed taps into no-ops.
        this.mListener = listener;
    }
}
