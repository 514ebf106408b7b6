/*
 * Runs the settings screen: it shows the version and the cache size, and lets the user clear that
 * cache, upload logs, log out, change password, open a debug dialog, and bind, rebind or unbind
 * WeChat. initView binds the views through ButterKnife. initData subscribes to the upload-log and
 * WeChat-binding view models, and onResume rechecks the login, then refreshes the WeChat label and
 * cache size. Every click goes through onClick, which first passes clickThrottle and then picks an
 * action by view id; most actions ask for confirmation in a MessageDialog first. The
 * needClearCache flag and the wxQrCodeDialog field are shared between the click handler and the
 * asynchronous callbacks that later update them.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.r;
import com.hjq.a.j;
import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.core.rx.RxObserver2;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.helper.Navigator;
import com.fendadex.obberen.pad.helper.StatsReporter;
import com.fendadex.obberen.pad.manager.DownloadManager;
import com.fendadex.obberen.pad.manager.UserManager;
import com.fendadex.obberen.pad.manager.UserSession;
import com.fendadex.obberen.pad.manager.resource.ResourceCacheManager;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.dialog.DebugDialog;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.WXQRCodeDialog;
import com.fendadex.obberen.pad.utils.ClickThrottle;
import com.fendadex.obberen.pad.utils.PathUtils;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.UploadLogViewModel;
import com.fendadex.obberen.pad.view_model.WechatBindingViewModel;

import io.b.l;

public class SettingActivity extends BasePageActivity {

    /**
     * Plain explicit intent with no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @BindView(R.id.version)
    TextView versionName;

    @BindView(R.id.fl_clearCache)
    FrameLayout mFlClearCache;
    @BindView(R.id.fl_log)
    FrameLayout mFlLog;
    @BindView(R.id.tv_clearCache)
    TextView mTvClearCache;
    @BindView(R.id.tv_wechatBind)
    TextView mTvWechatBind;
    @BindView(R.id.tv_h5Version)
    TextView mTvH5Version;

    private UploadLogViewModel uploadLogViewModel;
    private WechatBindingViewModel wechatBindingViewModel;
    /**
     * True when the last measured cache size was anything other than "0B". It starts false, so a
     * clear click before the first size arrives takes the nothing-to-clear branch.
     */
    private boolean needClearCache;

    /**
     * Request code passed to the bind-phone screen. onActivityResult compares against this field
     * through this.requestCode, because its own parameter of the same name shadows it.
     */
    public final int requestCode = 779;

    @Override
    protected int getBackgroundLayoutId() {
        return R.layout.layout_sub_leaf_backgroud;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // Must run before any field below is used, since it fills the @BindView fields and wires
        // onClick through SettingActivity_ViewBinding.
        ButterKnife.bind(this);

        // The version label is fixed text, not read from the package.
        versionName.setText("当前版本：2.2.0");
        setupAnimation(R.id.anim, null);
    }

    @SuppressLint("AutoDispose")
    @Override
    protected void initData() {
        BaseViewModelProvider provider = new BaseViewModelProvider(this);
        uploadLogViewModel = provider.get(UploadLogViewModel.class);
        // Outcome of an upload started from the log row or from the failure dialog's retry button.
        // The row stays enabled only while the last upload failed, so after a success it is
        // disabled.
        uploadLogViewModel.getUploadState()
                .a(io.b.a.b.a_2.a())
                .a(bindLifecycle())
                .a(new RxObserver2<UploadLogViewModel.UploadLogState>() {
                    @Override
                    public void a(UploadLogViewModel.UploadLogState s) {
                        // Example: a failed state leaves the row enabled and shows the retry
                        // dialog with the state's message. A successful state disables the row and
                        // shows a dialog with only a confirm button.
                        mFlLog.setEnabled(!s.success);
                        if (!s.success) {
                            new MessageDialog.MessageDialogBuilder(SettingActivity.this)
                                    .setIcon(R.drawable.ic_dialog_error)
                                    .setTitle("系统日志提交失败")
                                    .setMessage(s.message)
                                    .setCancel("取消")
                                    .setConfirm("重新提交")
                                    .setOnClickListener(R.id.tv_message_confirm, new BaseDialog.DialogClickListener() {
                                        @Override
                                        public void onClick(BaseDialog dialog, View view) {
                                            // Retry from a failed state starts a new upload with
                                            // uploadLog, unlike the error stream below, which
                                            // calls retryUpload.
                                            uploadLogViewModel.uploadLog();
                                        }
                                    })
                                    .show();
                        } else {
                            new MessageDialog.MessageDialogBuilder(SettingActivity.this)
                                    .setIcon(R.drawable.ic_dialog_success)
                                    .setTitle("系统日志提交成功")
                                    .setMessage("提交日志能帮助技术定位解决问题，非常感谢您的理解、合作与支持！")
                                    .setConfirm("确认")
                                    .setCancel((CharSequence) null)
                                    .show();
                        }
                    }
                });

        // Separate error stream that carries its own title and message. Its retry button calls
        // retryUpload instead of uploadLog.
        uploadLogViewModel.getUploadError()
                .a(io.b.a.b.a_2.a())
                .a(bindLifecycle())
                .a(new RxObserver2<UploadLogViewModel.UploadErrorInfo>() {
                    @Override
                    public void a(UploadLogViewModel.UploadErrorInfo uploadErrorInfo) {
                        new MessageDialog.MessageDialogBuilder(SettingActivity.this)
                                .setTitle(uploadErrorInfo.title)
                                .setMessage(uploadErrorInfo.message)
                                .setCancel("取消")
                                .setConfirm("重新提交")
                                .setOnClickListener(R.id.tv_message_confirm, new BaseDialog.DialogClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog, View view) {
                                        uploadLogViewModel.retryUpload();
                                    }
                                })
                                .show();
                    }
                });

        wechatBindingViewModel = provider.get(WechatBindingViewModel.class);
        // LiveData observer tied to this activity's lifecycle, so results are delivered only while
        // it is active.
        wechatBindingViewModel.getBindResult().observe(this, new Observer<WechatBindingViewModel.BindResult>() {
            @Override
            public void onChanged(WechatBindingViewModel.BindResult bindResult) {
                handleBindResult(bindResult);
            }

            // Runs for each bind attempt that a QR dialog's auth callback starts. It closes the
            // last opened dialog, then either reports success or shows a dialog saying that WeChat
            // account is already bound. In both cases it relabels the row from the stored user's
            // union id.
            private void handleBindResult(WechatBindingViewModel.BindResult result) {
                // Null until the first QR dialog is opened in onClick.
                if (wxQrCodeDialog != null) {
                    wxQrCodeDialog.dismissDialog();
                }
                boolean success = result.success;
                if (success) {
                    j.a("成功绑定微信!");
                } else {
                    new MessageDialog.MessageDialogBuilder(SettingActivity.this)
                            .setTitle("更换绑定失败")
                            .setMessage("该微信已绑定示例学堂账号，\n请先解绑后尝试更换绑定")
                            .setCancelable(true)
                            .setConfirm("确定")
                            .setCancel((CharSequence) null)
                            .show();
                }
                // The label follows the result of r.a on the stored union id rather than
                // result.success, so it reflects whatever the user record holds after the attempt.
                mTvWechatBind.setText(r.a((CharSequence) UserManager.getUser().getUnionid()) ? "绑定微信" : "已经绑定微信");
            }
        });
        // Unbind results arrive as a Boolean after unbindWechat is called from the cancel button
        // of the rebind dialog.
        wechatBindingViewModel.getUnbindResult().observe(this, b -> SettingActivity.this.onUnbindResult(b));
    }

    /**
     * On success the row label is rebuilt from the stored user's union id. On failure only a
     * message is given and the label stays as it was.
     */
    private void onUnbindResult(Boolean success) {
        if (success) {
            j.a("解绑微信成功");
            mTvWechatBind.setText(r.a((CharSequence) UserManager.getUser().getUnionid()) ? "绑定微信" : "已经绑定微信");
        } else {
            j.a("解绑微信失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for requestCode 779, used when starting the bind-phone screen, reloads
        // the user. Example: returning RESULT_OK with 779 calls refreshUser, while a cancelled
        // result or another code leaves the user as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {
                UserManager.refreshUser();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume. A logged-out state reports code 1, clears the session and goes
        // to login instead of refreshing the screen.
        if (UserSession.isLoggedIn()) {
            mTvWechatBind.setText(r.a((CharSequence) UserManager.getUser().getUnionid()) ? "绑定微信" : "已经绑定微信");
            // Re-measured on each resume so the label and needClearCache are current whenever the
            // screen returns.
            loadCacheSize();
        } else {
            j.a("登陆状态异常，请重新登录");
            StatsReporter.report(1);
            UserSession.clearSession();
            UserSession.toLogin();
        }
    }

    /**
     * Calls PathUtils.getCacheSize on a new thread so it does not run on the UI thread, then hands
     * the string back through runOnUiThread to an Rx chain bound to this activity's lifecycle. It
     * is called from onResume and after each clear.
     */
    private void loadCacheSize() {
        new Thread(() -> {
            String cacheSize = PathUtils.getCacheSize();
            SettingActivity.this.runOnUiThread(() -> l.b(cacheSize)
                .b(io.b.i.a_2.a())
                .a(io.b.a.b.a_2.a())
                .a(bindLifecycle())
                .a(new RxObserver2<String>() {
                    @Override
                    public void a(String s) {
                        // Example: "0B" sets the flag to false, so a later clear click only gives
                        // the nothing-to-clear message. Any other string, such as "12MB", sets it
                        // to true.
                        SettingActivity.this.needClearCache = !"0B".equals(s);
                        // The row text is the fixed label followed by the current size in
                        // parentheses.
                        SpanUtils.a(mTvClearCache)
                                .a("清空课件缓存")
                                .a("（当前缓存" + s + "）")
                                .a(d_2.a(R.color.text_link))
                                .b();
                    }
                }));
        }).start();
    }

    /**
     * Built with 500L. onClick returns at once whenever canClick() is false, on top of the
     * debouncing in the view binding.
     */
    ClickThrottle clickThrottle = new ClickThrottle(500L);

    @OnClick({R.id.fl_clearCache, R.id.fl_log, R.id.fl_setting_exit, R.id.fl_setting_password, R.id.fl_setting_test, R.id.fl_wechat, R.id.tv_h5Version})
    public void onClick(View v) {
        // A click dropped here does nothing at all, not even show a message.
        if (!clickThrottle.canClick()) return;

        switch (v.getId()) {
            case R.id.fl_clearCache:
                // Depends on the last loadCacheSize result. When the flag is false, no
                // confirmation dialog is shown and the else branch runs instead.
                if (this.needClearCache) {
                    new MessageDialog.MessageDialogBuilder(this)
                            .setTitle("温馨提示")
                            .setMessage("确定要清理缓存吗?")
                            .setConfirm("确定")
                            .setCancel("取消")
                            .setListener(new MessageDialog.MessageDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    // Clearing runs on a new thread, and the result is posted back
                                    // to the UI thread before any view or flag is touched.
                                    new Thread(() -> {
                                    Boolean cleared = Boolean.valueOf(PathUtils.clearCache());
                                    SettingActivity.this.runOnUiThread(() -> l.b(cleared)
                                            .b(io.b.i.a_2.b())
                                            .a(io.b.a.b.a_2.a())
                                            .a(SettingActivity.this.bindLifecycle())
                                            .a(new RxObserver2<Boolean>() {
                                                @Override
                                                public void a(Boolean aBoolean) {
                                                    // When clearCache returns true, the flag is reset
                                                    // and the stored resource record has all chapter
                                                    // config cleaned and saved. If no record was stored,
                                                    // a new empty one is used.
                                                    if (aBoolean) {
                                                        SettingActivity.this.needClearCache = false;
                                                        j.a("清理课件缓存成功");
                                                        ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
                                                        if (resourceBean == null) {
                                                            resourceBean = new ResourceBean();
                                                        }
                                                        resourceBean.cleanAllChapterConfig();
                                                        ResourceBeanDoKV.newInstance().setResourceBean(resourceBean);
                                                    }
                                                    // Runs whether or not clearCache succeeded. It
                                                    // empties the in-memory resource cache and
                                                    // re-measures the size, which also sets
                                                    // needClearCache again from the new value.
                                                    ResourceCacheManager.getInstance().clear();
                                                    loadCacheSize();
                                                }
                                            }));
                                    }).start();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            })
                            .show();
                } else {
                    j.a("已经非常干净不需要清理啦！");
                }
                break;
            case R.id.fl_log:
                // Confirm only starts the upload. Its outcome arrives later through the
                // getUploadState and getUploadError observers set up in initData.
                new MessageDialog.MessageDialogBuilder(this)
                        .setTitle("温馨提示")
                        .setMessage("确定提交日志吗")
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new MessageDialog.MessageDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                uploadLogViewModel.uploadLog();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .show();
                break;
            case R.id.fl_setting_exit:
                new MessageDialog.MessageDialogBuilder(this)
                        .setTitle("温馨提示")
                        .setMessage("你确定退出示例学堂吗 ?")
                        .setListener(new MessageDialog.MessageDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                // Downloads are cancelled and back is disabled before the exit
                                // animation starts. The session is cleared and login opened only
                                // when the animation reports its end.
                                DownloadManager.getInstance().cancelAll();
                                SettingActivity.this.setBackEnabled(false);
                                SettingActivity.this.playExitAnimation(new LottieAnimationActivity.LottieAnimationListener() {
                                    @Override
                                    public void endAnimation() {
                                        UserSession.clearSession();
                                        UserSession.toLogin();
                                    }
                                });
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .show();
                break;
            case R.id.fl_setting_password:
                Navigator.with(this).toModifyPassword(false);
                break;
            case R.id.fl_setting_test:
                new DebugDialog.DebugDialogBuilder(this).show();
                break;
            case R.id.fl_wechat:
                // WeChat binding needs a phone number first. When r.a holds for the stored mobile,
                // confirm opens the bind-phone screen with requestCode, and onActivityResult
                // refreshes the user on return.
                if (r.a((CharSequence) UserManager.getUser().getMobile())) { //未绑定手机号
                    new MessageDialog.MessageDialogBuilder(this)
                            .setTitle("温馨提示")
                            .setMessage("还没有绑定手机哦!")
                            .setConfirm("现在去绑定")
                            .setCancel("取消")
                            .setListener(new MessageDialog.MessageDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    Navigator.with(SettingActivity.this).toBindPhone(requestCode);
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            })
                            .show();
                } else {
                    // The union id decides between a first bind and the choice between rebinding
                    // and unbinding.
                    String unionId = UserManager.getUser().getUnionid();
                    boolean notBindWechat = r.a((CharSequence) unionId);
                    if (notBindWechat) { //未绑定过微信
                        // The auth callback passes the code on only when the error value is
                        // WechatAuth_Err_OK; other results leave the dialog open with no action.
                        // The dialog is stored in wxQrCodeDialog so handleBindResult can dismiss
                        // it.
                        wxQrCodeDialog = new WXQRCodeDialog(this, getSupportFragmentManager(), new com.tencent.a.a.a.b_2() {
                            @Override
                            public void a(com.tencent.a.a.a.a_2 weixinAuthErr, String authCode) {
                                if (weixinAuthErr == com.tencent.a.a.a.a_2.WechatAuth_Err_OK) {
                                    wechatBindingViewModel.loadWechatUser(authCode);
                                }
                            }

                            @Override
                            public void a() {

                            }

                            @Override
                            public void a(String method, byte[] data) {
                            }
                        });
                        wxQrCodeDialog.setTitle("微信扫码绑定账号");
                        wxQrCodeDialog.showDialog();
                    } else { //绑定过微信
                        // Confirm opens a new QR dialog to rebind, while cancel unbinds, so the
                        // cancel button here does more than close the dialog.
                        new MessageDialog.MessageDialogBuilder(this)
                                .setTitle("是否更换或解除绑定")
                                .setMessage("当前账号已绑定微信用户\n你确定要解除或更换绑定微信?")
                                .setConfirm("更换微信")
                                .setCancel("解除绑定")
                                .setCancelable(true)
                                .setListener(new MessageDialog.MessageDialogListener() {
                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        // Replaces any earlier dialog reference, so
                                        // handleBindResult dismisses only this newest one.
                                        wxQrCodeDialog = new WXQRCodeDialog(SettingActivity.this, getSupportFragmentManager(), new com.tencent.a.a.a.b_2() {
                                            @Override
                                            public void a(com.tencent.a.a.a.a_2 weixinAuthErr, String authCode) {
                                                if (weixinAuthErr == com.tencent.a.a.a.a_2.WechatAuth_Err_OK) {
                                                    wechatBindingViewModel.loadWechatUser(authCode);
                                                }
                                            }

                                            @Override
                                            public void a() {

                                            }

                                            @Override
                                            public void a(String method, byte[] data) {
                                            }
                                        });
                                        wxQrCodeDialog.setTitle("微信扫码绑定账号");
                                        wxQrCodeDialog.showDialog();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        wechatBindingViewModel.unbindWechat();
                                    }
                                })
                                .show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Last QR dialog opened. onClick writes it and handleBindResult reads it, both on the UI
     * thread.
     */
    private WXQRCodeDialog wxQrCodeDialog;

}
