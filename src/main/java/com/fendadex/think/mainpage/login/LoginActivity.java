/*
 * Login screen with three ways to sign in: SMS code, password and a WeChat QR code. Clicks are
 * forwarded to LoginViewModel and VerificationViewModel, and the LiveData those models publish
 * drives the UI. The view state picks the checked tab and the error labels. A login target picks
 * the next screen. The countdown state drives the get-code button. Screens opened for a result
 * with request codes 880–882 return here, and a RESULT_OK from any of them leads to the main
 * screen. Decorative looping animators start when the view is set up, pause in onStop, resume in
 * onResume and are cancelled in onDestroy.
 */
package com.fendadex.think.mainpage.login;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.account.WXQRCodeDialog;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.obberen.pad.bean.LastLoginUserBeanDoKV;
import com.fendadex.obberen.pad.bean.PhoneAreaBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends LottieAnimationActivity implements View.OnClickListener {

    /**
     * Owns the tab index, area code and login flow; its loginToTargetLive result decides where
     * navigation goes after login.
     */
    private LoginViewModel mLoginViewModel;
    /**
     * Handles sending the SMS code and the resend countdown, reported through its view state and
     * error state.
     */
    private VerificationViewModel mVerificationVM;
    ImageView mIvVineRight;
    ImageView mIvCloud;
    ImageView mIvVineLeft;
    ImageView mIvBalloon;
    ImageView mIvLeeDi;
    ImageView mIvElf;
    TextView mBtnLogin;
    RadioButton mTvTabSms;
    RadioButton mTvTabPassWord;
    RadioButton mTvTabWechat;
    RadioGroup mRadioGroup;
    TextView mTvForgotPws;
    TextView mTvRegister;
    EditText mTvPhone;
    EditText mEtCode;
    TextView mTvGetCode;
    EditText mEtPws;
    TextView mTvLocalCode;
    TextView mTvPhoneErr;
    TextView mTvPwsErr;
    Group mGroupPhone;
    Group mGroupCode;
    Group mGroupPws;
    Group mGroupWechat;
    /**
     * Stays null until startAnim runs, so each lifecycle loop over it checks for null first.
     */
    List<ObjectAnimator> mAnimatorList;
    ImageView mIvPhoneBackground;
    /**
     * Created on the first click on the area code and reused after that, so its listener and
     * starting area are set only once.
     */
    private PhoneAreaPopWin mAreaPw;

    /**
     * The clickable login container whose id is btn_login; mBtnLogin is only the label inside it,
     * whose text and icon change per tab.
     */
    FrameLayout mBtn;


    /**
     * Cancels only running animators; null or idle entries are skipped, so stopAnim can pass every
     * stored animator.
     */
    private void cancelAnim(ObjectAnimator objectAnimator) {
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
    }

    /**
     * Builds a float animator that eases in and out and reverses each cycle, so it swings back and
     * forth between the values. For example, -20 to 20 over 5000 ms goes out in 5 s and returns in
     * another 5 s. The repeat count of Integer.MAX_VALUE - 1 makes it loop for as long as the
     * screen is open. The caller must start it.
     */
    private ObjectAnimator createAnim(View view, String propertyName, long duration, float... values) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, propertyName, values);
        anim.setDuration(duration);
        // 动画先加速后减速
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // 每周期逆转方向
        anim.setRepeatMode(ValueAnimator.REVERSE);
        // 动画重复次数
        anim.setRepeatCount(Integer.MAX_VALUE - 1);
        return anim;
    }

    /**
     * Builds an explicit intent from the application context, so callers need no Context of their
     * own.
     */
    public static Intent getCallingIntent() {
        return new Intent(Utils.getApp(), LoginActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_login;
    }

    @Override
    protected void initData() {
        // ViewModel
        BaseViewModelProvider viewModelProvider = new BaseViewModelProvider(this);
        mLoginViewModel = viewModelProvider.get(LoginViewModel.class);
        mVerificationVM = viewModelProvider.get(VerificationViewModel.class);

        // Target 3 opens phone binding with the stored WeChat auth code, and target 2 opens
        // profile completion. In those two cases this screen stays open, and onActivityResult
        // finishes it when request code 881 or 880 returns OK. Any other target goes straight to
        // the main screen.
        mLoginViewModel.loginToTargetLive().observe(this, target -> {
            switch (target) {
                case 3:
                    KlzzNavigator.getInstance(this).toBindPhone(LoginInfoManager.getWxBindAuthCode(), 881);
                    break;
                case 2:
                    KlzzNavigator.getInstance(this).toFillData(880);
                    break;
                default:
                    KlzzNavigator.getInstance(this).toMain();

                    //After login completed, we finish current activity to main activity.
                    finish();
            }
        });

        mLoginViewModel.viewStateLive().observe(this, loginViewState -> {
            // The view-state local code is formatted as a whole number, so a code of 44 shows as
            // "+44".
            mTvLocalCode.setText(String.format("+%d", loginViewState.getLocalCode()));

            // Any non-empty WeChat error text in a view state opens a dialog whose buttons do
            // nothing, so the dialog is purely informational.
            if (!StringUtils.isEmpty(loginViewState.getWechatErrTips())) {
                //dialog
                new MessageDialog.Builder(this)
                        .setUiDrawable(UIDialog.HELPLESS)
                        .setMessage(loginViewState.getWechatErrTips())
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {

                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                            }
                        })
                        .show();
            }

            // The checked radio button follows the model's index; the RadioGroup listener then
            // toggles the input groups. Indexes other than 0–2 change nothing. Only the password
            // tab shows the password error, and the WeChat tab swaps the button label and adds the
            // WeChat icon.
            int currentIndex = loginViewState.getIndex();
            switch (currentIndex) {
                case 0:
                    mTvTabSms.setChecked(true);
                    mTvPhoneErr.setVisibility(loginViewState.isPhoneError() ? View.VISIBLE : View.GONE);
                    mBtnLogin.setText("登录");
                    mBtnLogin.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    break;
                case 1:
                    mTvTabPassWord.setChecked(true);
                    mTvPhoneErr.setVisibility(loginViewState.isPhoneError() ? View.VISIBLE : View.GONE);
                    mTvPwsErr.setVisibility(loginViewState.isPswError() ? View.VISIBLE : View.GONE);
                    mBtnLogin.setText("登录");
                    mBtnLogin.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    break;
                case 2:
                    mTvTabWechat.setChecked(true);
                    mBtnLogin.setText("微信扫码登录");
                    mBtnLogin.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_wechat_small, 0, 0, 0);
                    break;
            }
        });

        mVerificationVM.verificationCodeLive().observe(this, response -> {
            // Only a response code of 200 shows the "code sent" toast; other codes stay silent
            // here.
            if (response.getCode() == 200) {
                KlzzToastUtils.show("验证码已发送");
            }
        });

        mVerificationVM.viewStateLive().observe(this, down -> {
            mTvGetCode.setEnabled(down.isEnable());
            // While the countdown runs, the button is disabled and shows the seconds left, for
            // example "59秒". When it is enabled again, the original label comes back.
            mTvGetCode.setText(down.isEnable() ? "获取验证码" : String.format("%s秒", down.getLastSecond()));
        });


        mVerificationVM.errorStateLive().observe(this, new Observer<VerificationViewModel.ErrorState>() {
            @Override
            public void onChanged(VerificationViewModel.ErrorState errorState) {
                // The phone error label is visible exactly when the verification model reports a
                // non-empty phone error string.
                mTvPhoneErr.setVisibility(StringUtils.isEmpty(errorState.phoneErrStr) ? View.GONE : View.VISIBLE);
            }
        });


        // Pre-fills the phone number and area code from the last saved login, but only when a
        // phone number was stored. The area code goes to the view model too, so a login without
        // opening the picker uses it.
        LastLoginUserBeanDoKV doKV = LastLoginUserBeanDoKV.newInstance();
        if (!StringUtils.isEmpty(doKV.getPhone())) {
            mTvLocalCode.setText(String.format("+%s", doKV.getAreaCode()));
            mLoginViewModel.setAreaCode(doKV.getAreaCode());
            mTvPhone.setText(doKV.getPhone());
        }

    }

    @Override
    protected void initView() {
        mIvVineRight = (ImageView) findViewById(R.id.iv_vineRight);
        mIvCloud = (ImageView) findViewById(R.id.iv_cloud);
        mIvVineLeft = (ImageView) findViewById(R.id.iv_vineLeft);
        mIvBalloon = (ImageView) findViewById(R.id.iv_balloon);
        mIvLeeDi = (ImageView) findViewById(R.id.iv_leeDi);
        mIvElf = (ImageView) findViewById(R.id.iv_elf);
        mBtnLogin = (TextView) findViewById(R.id.tv_login);
        mIvPhoneBackground = (ImageView) findViewById(R.id.iv_phoneBackground);
        mTvLocalCode = (TextView) findViewById(R.id.tv_localCode);
        mTvPhoneErr = (TextView) findViewById(R.id.tv_phoneErr);
        mTvPhone = (EditText) findViewById(R.id.et_phone);
        mGroupPhone = findViewById(R.id.group_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_getCode);
        mGroupCode = findViewById(R.id.group_code);
        mEtPws = (EditText) findViewById(R.id.et_pws);
        mTvPwsErr = findViewById(R.id.tv_pwsErr);
        mGroupPws = findViewById(R.id.group_pws);
        mGroupWechat = findViewById(R.id.group_wechat);
        mTvTabSms = (RadioButton) findViewById(R.id.tv_tabSms);
        mTvTabPassWord = (RadioButton) findViewById(R.id.tv_tabPassWord);
        mTvTabWechat = (RadioButton) findViewById(R.id.tv_tabWechat);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mBtn = findViewById(R.id.btn_login);
        mTvForgotPws = (TextView) findViewById(R.id.tv_forgotPws);
        mTvRegister = (TextView) findViewById(R.id.tv_register);


        // All clicks go through onClick and are told apart by view id; the tab buttons also
        // trigger the RadioGroup listener below.
        mTvLocalCode.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvTabSms.setOnClickListener(this);
        mTvTabPassWord.setOnClickListener(this);
        mTvTabWechat.setOnClickListener(this);
        mTvForgotPws.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);


        // The background images load through Glide from drawable resources.
        enterCloudAnim(1000);
        loadImage(R.drawable.login_vine_right, mIvVineRight);
        loadImage(R.drawable.login_cloud, mIvCloud);
        loadImage(R.drawable.login_vine_left, mIvVineLeft);
        loadImage(R.drawable.login_balloon, mIvBalloon);
        loadImage(R.drawable.login_leedi, mIvLeeDi);

        // Picks which input groups show for the checked tab. Phone is shared by SMS and password,
        // code is SMS only, password is password only, and the WeChat group hides everything else.
        // Any other id leaves visibility as it is, but the analytics call still runs.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.tv_tabSms) {
                mGroupPhone.setVisibility(View.VISIBLE);
                mGroupCode.setVisibility(View.VISIBLE);
                mGroupPws.setVisibility(View.GONE);
                mGroupWechat.setVisibility(View.GONE);
            } else if (checkedId == R.id.tv_tabPassWord) {
                mGroupPhone.setVisibility(View.VISIBLE);
                mGroupCode.setVisibility(View.GONE);
                mGroupPws.setVisibility(View.VISIBLE);
                mGroupWechat.setVisibility(View.GONE);
            } else if (checkedId == R.id.tv_tabWechat) {
                mGroupPhone.setVisibility(View.GONE);
                mGroupCode.setVisibility(View.GONE);
                mGroupPws.setVisibility(View.GONE);
                mGroupWechat.setVisibility(View.VISIBLE);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

        startAnim();
    }

    /**
     * 启动动画
     */
    private void startAnim() {
        // Five endless animators are started and stored: the balloon moves on both axes, LeeDi
        // moves on both axes with uneven ranges, and the elf moves vertically. They are kept in
        // the list so the lifecycle methods can pause, resume and cancel them.
        mAnimatorList = new ArrayList<>();

        //气球移动
        ObjectAnimator balloonAnimTSX = createAnim(mIvBalloon, "translationX", 5000, -20, 20);
        mAnimatorList.add(balloonAnimTSX);
        balloonAnimTSX.start();
        ObjectAnimator balloonAnimTSY = createAnim(mIvBalloon, "translationY", 5000, -20, 20);
        mAnimatorList.add(balloonAnimTSY);
        balloonAnimTSY.start();

        //利蒂移动
        ObjectAnimator leeDiAnimTSX = createAnim(mIvLeeDi, "translationX", 4000, -50, 30);
        mAnimatorList.add(leeDiAnimTSX);
        leeDiAnimTSX.start();
        ObjectAnimator leeDiiAnimTSY = createAnim(mIvLeeDi, "translationY", 4000, 50, -20);
        mAnimatorList.add(leeDiiAnimTSY);
        leeDiiAnimTSY.start();
        //精灵移动
        ObjectAnimator elfAnimTSY = createAnim(mIvElf, "translationY", 2000, -30, 30);
        mAnimatorList.add(elfAnimTSY);
        elfAnimTSY.start();

    }

    /**
     * 停止动画
     */
    private void stopAnim() {
        // Cancels rather than pauses, so the animators can't be resumed afterwards; it is called
        // only from onDestroy.
        if (null != mAnimatorList) {
            for (ObjectAnimator o : mAnimatorList) {
                cancelAnim(o);
            }
        }
    }

    private void loadImage(int localId, ImageView targetView) {
        Glide.with(this).load(localId).into(targetView);
    }


    /**
     * Request codes 880 (fill data), 881 (bind phone) and 882 (register) all mean the account is
     * ready when they return RESULT_OK. Any other code or result keeps this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 880:
                case 881:
                case 882:
                    // finish LoginActivity when login info completed
                    KlzzNavigator.getInstance(this).toMain();
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_localCode) {
            // The listener parses the chosen area code with Integer.valueOf, so the bean's code
            // must be a numeric string. It also updates both the label and the view model before
            // dismissing the popup.
            if (mAreaPw == null) {
                mAreaPw = new PhoneAreaPopWin(this, new PhoneAreaPopWin.OnSelectedListener() {
                    @Override
                    public void onSelected(PhoneAreaBean bean) {
                        mTvLocalCode.setText("+" + bean.getAreaCode());
                        mLoginViewModel.setAreaCode(Integer.valueOf(bean.getAreaCode()));
                        mAreaPw.dismiss();
                    }
                });
                // The popup starts on the area shown in the label, with the plus sign removed:
                // "+44" becomes "44".
                mAreaPw.setInitAreaId(mTvLocalCode.getText().toString().replaceAll("\\+", ""));
            }

            // The popup drops below the phone input background, shifted right by the area label's
            // screen x position so it lines up under that label.
            int[] pos = new int[2];
            mTvLocalCode.getLocationOnScreen(pos);
            mAreaPw.showPopAsDropDown(mIvPhoneBackground, pos[0], 0);
        } else if (id == R.id.tv_getCode) {
            mVerificationVM.getVerificationCode(mTvPhone.getText().toString());
        } else if (id == R.id.tv_forgotPws) {
            KlzzNavigator.getInstance(this).toResetPassword(true);
        } else if (id == R.id.tv_register) {
            KlzzNavigator.getInstance(this).toRegister(882);
        } else if (id == R.id.tv_tabSms) {
            mLoginViewModel.switchTab(0);
        } else if (id == R.id.tv_tabPassWord) {
            mLoginViewModel.switchTab(1);
        } else if (id == R.id.tv_tabWechat) {
            mLoginViewModel.switchTab(2);
        } else if (id == R.id.btn_login) {
            // The login button means WeChat QR login on tab 2; the dialog's auth code goes to
            // loginByWechat only when authorization ends with WechatAuth_Err_OK. The QR and scan
            // callbacks are left empty here.
            if (2 == mLoginViewModel.viewStateLive().getValue().getIndex()) {
                WXQRCodeDialog dialog = new WXQRCodeDialog(LoginActivity.this,
                    LoginActivity.this.getSupportFragmentManager(), new OAuthListener() {
                    @Override
                    public void onAuthGotQrcode(String statusMsg, byte[] qrcodeByte) {

                    }

                    @Override
                    public void onQrcodeScanned() {

                    }

                    @Override
                    public void onAuthFinish(OAuthErrCode errCode, String authCode) {
                        if (errCode == OAuthErrCode.WechatAuth_Err_OK) {
                            mLoginViewModel.loginByWechat(authCode);
                        }
                    }
                });
                dialog.show();

            } else {
                // Text from the phone, code and password fields is passed on every time, whichever
                // of the SMS or password tabs is active.
                mLoginViewModel.login(mTvPhone.getText().toString(), mEtCode.getText().toString(),
                    mEtPws.getText().toString());
            }
        }

        // Runs for every click, including ids that no branch above handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Animators are cancelled after the base teardown so they don't keep running once the
        // screen is gone.
        stopAnim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bind state is reset on every return to this screen, including coming back from the
        // bind-phone screen.
        LoginInfoManager.resetBindState();
        //恢复暂停的动画
        if (null != mAnimatorList) {
            // Only paused animators are resumed, which undoes the pause done in onStop.
            for (ObjectAnimator o : mAnimatorList) {
                if (o.isPaused()) {
                    o.resume();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //暂停动画
        if (null != mAnimatorList) {
            // Pauses every stored animator while the screen is not visible; onResume resumes them.
            for (ObjectAnimator o : mAnimatorList) {
                o.pause();
            }
        }
    }
}
