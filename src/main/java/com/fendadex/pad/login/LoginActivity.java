/*
 * Drives the login screen: it restores a remembered login from encrypted storage, fills the form
 * and may start a login automatically. A password login goes through a chain. requestPermissions
 * leads, once permissions are granted, to initGameConfig and then checkApkUpdate, and only a
 * callback value of 1 reaches doLogin. doLogin writes the entered credentials back under
 * "keep.login" and hands them to LoginPresenter, so the next launch restores them. A restored SMS
 * login skips this chain and calls presenter.loginByPhone directly. finishListener is registered
 * in initView and unregistered in onDestroy, so a FINISH_LOGIN event closes the screen while it is
 * alive.
 */
package com.fendadex.pad.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;

import com.google.gson.JsonObject;
import com.hjq.a.g;
import com.fendadex.AppContext;
import com.fendadex.AppStorage;
import com.fendadex.KlzzApplication;
import com.fendadex.event.EventListener;
import com.fendadex.event.EventTracker;
import com.fendadex.utils.CryptoUtils;
import com.fendadex.utils.JsonUtils;
import com.fendadex.utils.NetworkUtils;
import com.fendadex.utils.PermissionUtils;
import com.fendadex.utils.StringUtils2;
import com.fendadex.common.base.BaseActivity;
import com.fendadex.common.widget.LoadingErrorGlobalView;
import com.fendadex.pad.ActionKeys;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;

public class LoginActivity extends BaseActivity {

    LoginPresenter presenter;
    LoginViewHolder viewHolder;
    /**
     * Stays -1 unless the launching intent carries "re_login_flag"; any other value turns off the
     * automatic login in initView, which then only sets the login button state.
     */
    int reLoginFlag = -1;

    @Override
    protected void initView(View view) {
        // Both checks are needed because an intent started without extras has a null Bundle.
        if (getIntent() != null && getIntent().getExtras() != null) {
            reLoginFlag = getIntent().getExtras().getInt("re_login_flag", -1);
        }

        // The view holder must exist before the stored values are written into its inputs below,
        // and the presenter before any auto-login call.
        viewHolder = new LoginViewHolder(this, view);
        presenter = new LoginPresenter(this);
        presenter.initActions();

        checkPermissions(null);

        EventTracker.register(ActionKeys.FINISH_LOGIN, finishListener);

        JsonObject keepLogin = null;
        try {
            // The properties asset is loaded into AppStorage before the read, and the stored value
            // is decrypted and parsed as JSON; an IOException from opening or loading the asset
            // leaves keepLogin null.
            AppStorage.load(AppContext.get().getAssets().open("app.properties"));
            keepLogin = JsonUtils.parse(CryptoUtils.decrypt(AppStorage.getString("keep.login", "")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Falling back to an empty object lets the lookups below run without a null check, against
        // an object that holds no stored values.
        if (keepLogin == null) {
            keepLogin = new JsonObject();
        }
        // type 1 means SMS-code login and type 0 means password login, the same encoding doLogin
        // writes.
        int type = JsonUtils.getInt(keepLogin, "type");
        if (JsonUtils.getInt(keepLogin, "keep") == 1) {
            String phone = JsonUtils.getString(keepLogin, "phone");
            // For an SMS record the stored key is ignored and the password field gets an empty
            // string; the SMS code field is not filled here.
            String key = type == 1 ? "" : JsonUtils.getString(keepLogin, "key");
            viewHolder.inputPhone.getEditTextView().setText(phone);
            viewHolder.inputPassword.getEditTextView().setText(key);
            if (type == 1) {
                viewHolder.mode = LoginViewHolder.LoginMode.SMS;
            } else {
                viewHolder.mode = LoginViewHolder.LoginMode.PASSWORD;
            }
            viewHolder.updateTabState();

            if (type == 1 && !StringUtils2.isEmpty(phone)) {//手机验证码登录
                // Auto-login only happens on a normal launch; a re-login launch just shows the
                // restored values.
                if (reLoginFlag == -1) {
                    presenter.loginByPhone(phone);
                }
            } else if (type == 0 && !StringUtils2.isEmpty(phone) && !StringUtils2.isEmpty(key)) {//账号密码登录
                if (reLoginFlag == -1) {
                    // validateInput(null) checks the restored phone and password; if they fail,
                    // the user stays on the form with the login button disabled.
                    if (viewHolder.validateInput(null)) {
                        if (!NetworkUtils.isConnected(this)) {
                            LogUtils.e("当前没有网络");
                            // 显示全屏遮罩网络异常
                            final LoadingErrorGlobalView loadingView = new LoadingErrorGlobalView(this);
                            // Each retry tap re-checks connectivity through the application
                            // instance. While still offline nothing happens and the overlay stays;
                            // once online, the overlay is removed and the same requestPermissions
                            // path as the online case runs.
                            loadingView.setOnReCheckedListener(new LoadingErrorGlobalView.OnReCheckedListener() {
                                @Override
                                public void onReCheck() {
                                    if (NetworkUtils.isConnected(KlzzApplication.getInstance())) {
                                        loadingView.removeFromActivity();
                                        requestPermissions();
                                    }
                                }
                            });
                            // Returning here skips requestPermissions, so no login starts until a
                            // retry finds a connection.
                            return;
                        }
                        requestPermissions();
                    } else {
                        viewHolder.btLoginAction.disable();
                    }
                } else {
                    // For a re-login launch the restored values only decide whether the login
                    // button starts enabled.
                    if (viewHolder.validateInput(null)) {
                        viewHolder.btLoginAction.setBntActionEnable(true);
                    } else {
                        viewHolder.btLoginAction.disable();
                    }
                }
            }
        } else {
            // Without a kept login, both restored fields are emptied.
            viewHolder.inputPhone.getEditTextView().setText("");
            viewHolder.inputPassword.getEditTextView().setText("");
        }
    }

    /**
     * Loads /assets/config.ini from the classpath and passes the stream on before the update
     * check. A callback value of 1 starts doLogin; any other value goes to g.a instead, and no
     * login starts.
     */
    public void initGameConfig(Context context) {

        InputStream is=getClass().getResourceAsStream("/assets/config.ini");
        layaair.game.e.a_2.a().a(is);

        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer integer) {
                if (integer == 1) {
                    doLogin();
                } else {
                    g.a("初始化失败");
                }
            }
        });
    }

    /**
     * When online and the value returned for "IsHandleUpdateAPK" (queried with "0" as second
     * argument) is "0", this reports 1 at once. Otherwise the callback is wrapped for
     * layaair.a.a_2 and its result is forwarded unchanged. When offline the callback is not
     * called: showRetryView runs instead, and its retry restarts the chain through
     * requestPermissions.
     */
    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback) {
        //网络可用
        if (NetworkUtils.isAvailable(context)) {
            String isFree = layaair.game.e.a_2.a().a("IsHandleUpdateAPK", "0");
            if (!"0".equals(isFree)) {
                Log.e("0", "==============Java流程 checkApkUpdate");
                new layaair.a.a_2(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer integer) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(integer);
                    }
                });
            } else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        } else {
            // 提示没有网络 显示网络状态提示
            showRetryView(context, 1);
        }
    }

    /**
     * The retry here calls requestPermissions without checking connectivity first, unlike the
     * overlay built in initView.
     */
    public void showRetryView(Context context, int type) {
        final LoadingErrorGlobalView loadingErrorGlobalView = new LoadingErrorGlobalView(context);

        //监听重试触发
        loadingErrorGlobalView.setOnReCheckedListener(new LoadingErrorGlobalView.OnReCheckedListener() {
            @Override
            public void onReCheck() {
                requestPermissions();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 resumes the chain at initGameConfig, skipping the permission request;
        // other request codes do nothing here.
        if (requestCode == 1) {
            initGameConfig(this);
        }
    }

    /**
     * Closes this screen on any FINISH_LOGIN event, ignoring the tag and data.
     */
    private EventListener<Object> finishListener = new EventListener<Object>() {

        @Override
        public void onEvent(Enum tag, Object data) {
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Asks for storage read, storage write and phone-state permissions in one request. Only when
     * they are granted does the chain continue to initGameConfig; on denial,
     * permission_storage_request goes to g.a and the chain stops.
     */
    protected void requestPermissions() {
        PermissionUtils.request(this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                initGameConfig(LoginActivity.this);
            }

            @Override
            public void onDenied() {
                g.a(R.string.permission_storage_request);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Takes the phone and, depending on the selected tab, either the password or the SMS code,
     * stores them with keep=1 and starts the login. Example: in SMS mode with code 1234 the stored
     * JSON holds type 1, keep 1, the phone and key "1234", and login is called with true. On the
     * next launch initView sees type 1, leaves the password field empty and calls loginByPhone.
     */
    protected void doLogin() {
        String phone = viewHolder.inputPhone.getEditTextView().getText().toString();
        String key;
        int type;
        if (viewHolder.mode == LoginViewHolder.LoginMode.PASSWORD) {
            key = viewHolder.inputPassword.getEditTextView().getText().toString();
            type = 0;
        } else {
            key = viewHolder.inputSMS.getEditTextView().getText().toString();
            type = 1;
        }
        showDefaultDialog();

        JsonObject cache = new JsonObject();
        cache.addProperty("type", type);
        cache.addProperty("keep", 1);
        cache.addProperty("phone", phone);
        cache.addProperty("key", key);
        // Credentials are saved before the presenter reports any result, so even a failed attempt
        // is what the next launch restores.
        AppStorage.putString("keep.login", CryptoUtils.encrypt(cache.toString()));

        // The third argument is true for SMS login (type 1) and false for password login (type 0).
        presenter.login(phone, key, type == 0 ? false : true);
    }

    /**
     * For key code 261 this returns false before super is reached, so that code gets none of the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截该按键，不交给系统处理
        if (keyCode == 261) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so FINISH_LOGIN events no longer reach this
        // destroyed activity.
        EventTracker.unregister(ActionKeys.FINISH_LOGIN, finishListener);
    }

}
