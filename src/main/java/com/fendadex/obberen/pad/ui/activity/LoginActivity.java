/*
 * Runs a login screen with three modes: SMS code, password and WeChat QR scan. initViews binds the
 * views, loads the decorative images and starts the floating animations. initViewModels subscribes
 * to LiveData, and each LoginViewModel state checks a tab and sets the button label. The checked
 * tab then switches the field groups through onTabChanged. Clicks go through onViewClicked to
 * view-model calls or navigation, and OK results for request codes 881 and 882 lead to the main
 * screen. One shared list of animators is paused in onStop, resumed in onResume and cancelled in
 * onDestroy.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.r;
import com.hjq.a.j;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.b.Navigator;
import com.fendadex.obberen.pad.bean.LastLoginUserBeanDoKV;
import com.fendadex.obberen.pad.bean.PhoneAreaBean;
import com.fendadex.obberen.pad.e.UserSession;
import com.fendadex.obberen.pad.image.ImageLoader;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.dialog.WXQRCodeDialog;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.popwin.PhoneAreaPopWin;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.CountdownState;
import com.fendadex.obberen.pad.view_model.LoginViewModel;
import com.fendadex.obberen.pad.view_model.VerificationViewModel;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends LottieAnimationActivity {

    @BindView(R.id.iv_vineRight)
    ImageView mIvVineRight;
    @BindView(R.id.iv_cloud)
    ImageView mIvCloud;
    @BindView(R.id.iv_vineLeft)
    ImageView mIvVineLeft;
    @BindView(R.id.iv_balloon)
    ImageView mIvBalloon;
    @BindView(R.id.iv_leeDi)
    ImageView mIvLeeDi;
    @BindView(R.id.iv_elf)
    ImageView mIvElf;
    /**
     * Text label inside the login button; its text and start drawable change with the login step.
     * The clickable part is mBtn.
     */
    @BindView(R.id.tv_login)
    TextView mBtnLogin;
    @BindView(R.id.iv_phoneBackground)
    ImageView mIvPhoneBackground;
    @BindView(R.id.tv_localCode)
    TextView mTvLocalCode;
    @BindView(R.id.tv_phoneErr)
    TextView mTvPhoneErr;
    /**
     * Despite the prefix this is the phone EditText; its text feeds login and sendCode.
     */
    @BindView(R.id.et_phone)
    EditText mTvPhone;
    @BindView(R.id.group_phone)
    Group mGroupPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.group_code)
    Group mGroupCode;
    @BindView(R.id.et_pws)
    EditText mEtPws;
    @BindView(R.id.tv_pwsErr)
    TextView mTvPwsErr;
    @BindView(R.id.group_pws)
    Group mGroupPws;
    @BindView(R.id.group_wechat)
    Group mGroupWechat;
    /**
     * The three tab buttons are only set checked from showLoginState, according to the view
     * model's step.
     */
    @BindView(R.id.tv_tabSms)
    RadioButton mTvTabSms;
    @BindView(R.id.tv_tabPassWord)
    RadioButton mTvTabPassWord;
    @BindView(R.id.tv_tabWechat)
    RadioButton mTvTabWechat;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    /**
     * Clickable frame with id btn_login, handled in onViewClicked; it is distinct from the
     * mBtnLogin label.
     */
    @BindView(R.id.btn_login)
    FrameLayout mBtn;


    /**
     * Holds the login step, the area code and the result; its state LiveData decides which tab is
     * shown.
     */
    private LoginViewModel loginViewModel;
    /**
     * Sends verification codes and reports countdown, success and phone errors.
     */
    private VerificationViewModel verificationViewModel;
    /**
     * Created lazily on the first tap of the area code, then reused for later taps.
     */
    private PhoneAreaPopWin phoneAreaPopWin;


    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }



    @Override
    protected void initViews() {
        // Must run first, because every later step here and the whole of initViewModels read the
        // bound fields.
        ButterKnife.bind(this);
        initLottie(R.id.anim, 0.5F);

        loadImage(R.drawable.login_vine_right, mIvVineRight);
        loadImage(R.drawable.login_cloud, mIvCloud);
        loadImage(R.drawable.login_vine_left, mIvVineLeft);
        loadImage(R.drawable.login_balloon, mIvBalloon);
        loadImage(R.drawable.login_leedi, mIvLeeDi);

        // Fires for user taps and for setChecked calls made in showLoginState, so group visibility
        // always follows the checked tab.
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChanged(group, checkedId));


        startFloatAnimations();
    }

    /**
     * Password mode shows the phone and password groups, and SMS mode shows the phone and code
     * groups. WeChat mode hides all but the WeChat group. Any other id leaves visibility
     * unchanged.
     */
    private void onTabChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tv_tabPassWord:
                mGroupPhone.setVisibility(View.VISIBLE);
                mGroupCode.setVisibility(View.GONE);
                mGroupPws.setVisibility(View.VISIBLE);
                mGroupWechat.setVisibility(View.GONE);
                break;
            case R.id.tv_tabSms:
                mGroupPhone.setVisibility(View.VISIBLE);
                mGroupCode.setVisibility(View.VISIBLE);
                mGroupPws.setVisibility(View.GONE);
                mGroupWechat.setVisibility(View.GONE);
                break;
            case R.id.tv_tabWechat:
                mGroupPhone.setVisibility(View.GONE);
                mGroupCode.setVisibility(View.GONE);
                mGroupPws.setVisibility(View.GONE);
                mGroupWechat.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void loadImage(@DrawableRes int drawableId, ImageView imageView) {
        // The drawable id is boxed to Integer before it is handed to ImageLoader.load.
        ImageLoader.with(this).load(Integer.valueOf(drawableId)).into(imageView);
    }

    @Override
    protected void initViewModels() {

        // Uses views bound in initViews: mTvLocalCode and mTvPhone are written below.
        BaseViewModelProvider viewModelProvider = new BaseViewModelProvider(this);
        loginViewModel = viewModelProvider.get(this, LoginViewModel.class);
        verificationViewModel = viewModelProvider.create(VerificationViewModel.class, false);

        // Each observer is tied to this activity's lifecycle, so updates arrive only while it is
        // active.
        loginViewModel.getResultLiveData().observe(this, this::handleLoginResult);
        loginViewModel.getStateLiveData().observe(this, this::showLoginState);
        verificationViewModel.getSendSuccessLiveData().observe(this, LoginActivity::showCodeSentToast);
        verificationViewModel.getCountdownLiveData().observe(this, this::showCountdown);
        verificationViewModel.getErrorLiveData().observe(this, new Observer<VerificationViewModel.SendError>() {
            @Override
            public void onChanged(VerificationViewModel.SendError sendError) {
                showPhoneError(sendError);
            }

            public void showPhoneError(VerificationViewModel.SendError sendError) {
                // The phone error label is hidden when r.a returns true for phoneError, and shown
                // otherwise.
                mTvPhoneErr.setVisibility(r.a(sendError.phoneError)
                        ? View.GONE
                        : View.VISIBLE);
            }
        });

        // Prefills from the stored last login only when r.a is false for the stored phone. The
        // area code goes both into the label and into the view model, so a later login uses it.
        LastLoginUserBeanDoKV loginUserBeanDoKV = LastLoginUserBeanDoKV.newInstance();
        if (!r.a(loginUserBeanDoKV.getPhone())) {
            mTvLocalCode.setText(String.format("+%s", loginUserBeanDoKV.getAreaCode()));
            loginViewModel.updateAreaCode(loginUserBeanDoKV.getAreaCode());
            mTvPhone.setText(loginUserBeanDoKV.getPhone());
        }

    }

    /**
     * Type 2 opens the profile-completion screen and finishes. Type 3 opens account binding with
     * request code 881 and keeps this activity, so onActivityResult can continue to main. Any
     * other value goes to main and finishes.
     */
    private void handleLoginResult(Integer loginType) {
        switch (loginType) {
            case 2:
                Navigator.with(this).toPerfectInfo();
                finish();
                break;
            case 3:
                Navigator.with(this).toBindAccount(UserSession.getUserInfo(), 881);
                break;
            default:
                Navigator.with(this).toMain();
                finish();
                break;
        }
    }

    private void showLoginState(LoginViewModel.LoginState loginState) {
        // Rewritten on every state change, so the label stays in step with the view model's area
        // code, for example 86 becomes "+86".
        mTvLocalCode.setText(String.format("+%d", loginState.getAreaCode()));
        // The error dialog appears only when r.a is false for the message. Both listener callbacks
        // are empty, so the dialog only informs the user.
        if (!r.a(loginState.getErrorMessage()))
            new MessageDialog.MessageDialogBuilder(this)
                    .setIcon(R.drawable.ic_dialog_error)
                    .setMessage(loginState.getErrorMessage())
                    .setListener(new MessageDialog.MessageDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {

                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    })
                    .show();

        // 0: SMS code, 1: password, 2: WeChat QR code
        switch (loginState.getStep()) {
            case 0:
                // Checking the tab triggers onTabChanged, which shows the code group.
                mTvTabSms.setChecked(true);
                mTvPhoneErr.setVisibility(loginState.isPhoneError()
                        ? View.VISIBLE
                        : View.GONE);
                mBtnLogin.setText("登陆");
                // Zeros clear every compound drawable, which removes the WeChat icon left from
                // step 2.
                mBtnLogin.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 1:
                mTvTabPassWord.setChecked(true);
                mTvPhoneErr.setVisibility(loginState.isPhoneError()
                        ? View.VISIBLE
                        : View.GONE);
                mTvPwsErr.setVisibility(loginState.isPasswordError()
                        ? View.VISIBLE
                        : View.GONE);
                mBtnLogin.setText("登陆");
                mBtnLogin.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 2:
                // Only the tab, label and icon change here; the phone and password error labels
                // keep their previous visibility.
                mTvTabWechat.setChecked(true);
                mBtnLogin.setText("微信扫码登陆");
                mBtnLogin.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_wechat_small, 0, 0, 0);
                break;
        }
    }

    /**
     * Static because it touches no activity state. The message is shown through j.a only when
     * success is true.
     */
    private static void showCodeSentToast(Boolean success) {
        if (success)
            j.a("验证码已发送，请查收");
    }

    private void showCountdown(CountdownState state) {
        // The button is clickable only once the countdown has finished; while it runs, the text
        // shows the seconds left, for example 45 gives "45秒".
        mTvGetCode.setEnabled(state.isFinished());
        mTvGetCode.setText(state.isFinished() ? "获取验证码" : String.format("%s秒", state.getSeconds()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; for any other request code, or a result that is not
        // OK, the activity stays open.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                // 881: account binding, 882: registration
                case 881:
                // 881 falls through to the same path, so both binding and registration end on the
                // main screen.
                case 882:
                    Navigator.with(this).toMain();
                    finish();
                    break;
            }

    }

    /**
     * One handler for eight views; the binding class routes each click here through a debouncing
     * listener.
     */
    @OnClick({R.id.btn_login, R.id.tv_getCode, R.id.tv_forgotPws, R.id.tv_register,
            R.id.tv_tabSms, R.id.tv_tabPassWord, R.id.tv_tabWechat, R.id.tv_localCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // In WeChat mode the button opens the QR dialog instead of logging in. Only the
                // callback with a result and a string acts: on WechatAuth_Err_OK it passes the
                // string to requestSmsCode, and otherwise it shows the result code through j.a.
                if (2 == loginViewModel.getStateLiveData().getValue().getStep()) {
                    new WXQRCodeDialog(this, getSupportFragmentManager(), new com.tencent.a.a.a.b_2() {
                        @Override
                        public void a(com.tencent.a.a.a.a_2 result, String vis) {
                            if (result == com.tencent.a.a.a.a_2.WechatAuth_Err_OK)
                                loginViewModel.requestSmsCode(vis);
                            else
                                j.a("获取用户信息失败:" + result.getCode());
                        }

                        @Override
                        public void a() {

                        }

                        @Override
                        public void a(String qrOath2UserInfoUrl, byte[] qrcode) {

                        }
                    }).show();
                } else
                    loginViewModel.login(mTvPhone.getText().toString(), mEtCode.getText().toString(), mEtPws.getText().toString());

                break;
            case R.id.tv_getCode:
                // The outcome does not come back here; it arrives through the countdown, success
                // and error observers.
                verificationViewModel.sendCode(mTvPhone.getText().toString());
                break;
            case R.id.tv_tabSms:
                // Tab clicks only change the step; the resulting state emission checks the button
                // and updates the layout.
                loginViewModel.updateStep(0);
                break;
            case R.id.tv_tabPassWord:
                loginViewModel.updateStep(1);
                break;
            case R.id.tv_tabWechat:
                loginViewModel.updateStep(2);
                break;
            case R.id.tv_forgotPws:
                Navigator.with(this).toForgotPassword(true);
                break;
            case R.id.tv_register:
                // Request code 882 matches the registration case in onActivityResult.
                Navigator.with(this).toRegister(882);
                break;
            case R.id.tv_localCode:
                if (phoneAreaPopWin == null) {
                    phoneAreaPopWin = new PhoneAreaPopWin(this, new PhoneAreaPopWin.OnAreaSelectedListener() {
                        @Override
                        public void onSelected(PhoneAreaBean phoneArea) {
                            // Updates the label at once, passes the parsed area code to the view
                            // model and closes the popup. Integer.valueOf throws if the code is
                            // not numeric.
                            mTvLocalCode.setText("+" + phoneArea.getAreaCode());
                            loginViewModel.updateAreaCode(Integer.valueOf(phoneArea.getAreaCode()));
                            phoneAreaPopWin.hide();
                        }
                    });
                    // Runs only at creation: it seeds the popup with the current label minus its
                    // plus sign, so "+86" becomes "86".
                    phoneAreaPopWin.setAreaId(mTvLocalCode.getText().toString().replaceAll("\\+", ""));
                }
                int location[] = new int[2];
                // The popup is placed at the label's screen x with a y of 0, anchored on the phone
                // background image.
                mTvLocalCode.getLocationOnScreen(location);
                phoneAreaPopWin.showAt(mIvPhoneBackground, location[0], 0);
                break;
        }
    }


    /**
     * Null until startFloatAnimations runs, which is why each lifecycle method checks it before
     * looping.
     */
    List<ObjectAnimator> animators;

    private void startFloatAnimations() {
        animators = new ArrayList<>();
        // The balloon drifts from -20 to 20 px on both axes over 5 s. LeeDi moves from -50 to 30
        // on x and from 50 to -20 on y over 4 s. The elf bobs ±30 on y over 2 s.
        ObjectAnimator animator = createFloatAnimator(mIvBalloon, "translationX", 5000, -20F, 20);
        animators.add(animator);
        animator.start();

        animator = createFloatAnimator(mIvBalloon, "translationY", 5000, -20F, 20);
        animators.add(animator);
        animator.start();

        animator = createFloatAnimator(mIvLeeDi, "translationX", 4000, -50F, 30);
        animators.add(animator);
        animator.start();

        animator = createFloatAnimator(mIvLeeDi, "translationY", 4000, 50F, -20);
        animators.add(animator);
        animator.start();

        animator = createFloatAnimator(mIvElf, "translationY", 2000, -30F, 30);
        animators.add(animator);
        animator.start();

    }

    private void cancelAllAnimations() {
        // Safe to call before the animations start, because of the null check.
        if (animators != null)
            for (ObjectAnimator objectAnimator : animators) {
                cancelAnimator(objectAnimator);
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the session on every resume, including a return from the binding or registration
        // screen.
        UserSession.clear();
        if (animators != null)
            for (ObjectAnimator animator : animators) {
                // Resumes only animators that onStop paused.
                if (animator.isPaused())
                    animator.resume();
            }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (animators != null)
            for (ObjectAnimator animator : animators) {
                // Pauses instead of cancelling, so values are kept and onResume can continue from
                // the same spot.
                animator.pause();
            }


    }

    /**
     * REVERSE mode with a repeat count of Integer.MAX_VALUE - 1 runs each value range back and
     * forth. For example, the balloon's x goes from -20 to 20 in 5000 ms, then from 20 back to
     * -20.
     */
    private ObjectAnimator createFloatAnimator(View view, String propertyName, long duration, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, values);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(Integer.MAX_VALUE - 1);
        return animator;
    }

    /**
     * Null-tolerant, and it cancels only animators that report they are running.
     */
    private void cancelAnimator(ObjectAnimator animator) {
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on destroy so that no animator keeps driving the views after the activity is gone.
        cancelAllAnimations();
    }
}
