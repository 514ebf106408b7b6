/*
 * Builds the settings screen: bindingEvents binds the layout views, creates a SettingActions
 * helper and wires each row to its handler: password change, device test, cache cleaning, log
 * upload, WeChat bind or unbind, and sign-out. The WeChat flow chains two OkHttp calls to get an
 * access token and an SDK ticket, signs a QR-code login request with them, sends the scanned auth
 * code to the backend, binds the returned openid and unionid, and then reloads the cached user
 * info. The log upload copies log files into an events folder and zips them on a worker thread.
 * When the zip callback reaches 100 percent, the first zip is handed to the actions helper for
 * upload. Callbacks share the wechatBound flag, the lazily built zipper and the activity passed to
 * setActivity.
 */
package com.fendadex.pad.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.AppConfig;
import com.fendadex.AppContext;
import com.fendadex.AppStorage;
import com.fendadex.UserSession;
import com.fendadex.common.base.BaseFragment;
import com.fendadex.common.widget.design.DesignAssign;
import com.fendadex.common.widget.design.DesignButton;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.event.CleanCallback;
import com.fendadex.event.EventTracker;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.http.action.UrlObserver;
import com.fendadex.pad.api.common.WeChatBind;
import com.fendadex.pad.api.common.WeChatUnBind;
import com.fendadex.pad.api.user.Info;
import com.fendadex.pad.api.user.WeChatAuthConfig;
import com.fendadex.pad.constant.LauncherAction;
import com.fendadex.pad.constant.PasswordType;
import com.fendadex.pad.dialog.CommonDialog;
import com.fendadex.pad.dialog.DeviceTestDialog;
import com.fendadex.pad.dialog.WeChatTipDialog;
import com.fendadex.pad.dialog.WeChatUnbindDialog;
import com.fendadex.pad.gallery.GalleryManager;
import com.fendadex.pad.login.PasswordActivity;
import com.fendadex.util.AppUtils;
import com.fendadex.util.FileHelper;
import com.fendadex.util.JsonHelper;
import com.fendadex.util.SignHelper;
import com.fendadex.util.UploadManager;
import com.fendadex.util.ZipHelper;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.FileUtils;
import com.wx.android.common.util.HandlerUtils;

import java.io.File;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.jessyan.autosize.DefaultAutoAdaptStrategy;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are filled by the generated binding class when bindingEvents calls ButterKnife.bind,
 * and are cleared in onDestroyView.
 */
public class SettingFragment extends BaseFragment {

    @BindView(R.id.change_password)
    DesignAssign changePassword;
    @BindView(R.id.binding_wechat)
    DesignAssign bindingWeChat;
    @BindView(R.id.check_devices)
    DesignAssign checkDevices;
    @BindView(R.id.clean_course)
    DesignAssign cleanCourse;
    @BindView(R.id.upload_logs)
    DesignAssign uploadLogs;
    @BindView(R.id.app_version)
    DesignText appVersion;
    @BindView(R.id.bt_exist_action)
    DesignButton btExistAction;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView unbinds through it, so it is null until
     * bindingEvents has run.
     */
    Unbinder unbinder;
    /**
     * Created in bindingEvents around this fragment; used for the log upload and for the user-info
     * call on sign-out.
     */
    SettingActions actions;
    /**
     * Set only by setActivity; the QR dialog uses its resources and the exit confirm finishes it,
     * so setActivity must run before either path.
     */
    Activity activity;
    /**
     * True when the cached user info holds a non-empty unionid; it decides whether a tap opens the
     * unbind dialog or the QR flow, and bind or unbind replies flip it.
     */
    boolean wechatBound = false;
    /**
     * Formats the zip-name timestamp with underscores only, so the file name has no spaces or
     * colons.
     */
    private static final Format dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

    @Override
    protected void bindingEvents(View rootView) {

        // Must come first, because every step below reads the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        actions = new SettingActions(this);
        actions.initActions();
        bindChangePassword();
        bindCheckDevices();
        bindCleanCourse();

        // Starts the log-upload row in its not-yet-uploaded state, with its click handler
        // attached.
        updateUploadLogsButton(false);
        // The version name is appended directly after the label text, with no separator.
        appVersion.setText(getResources().getString(R.string.setting_app_version) + AppUtils.getVersionName());
        bindExitButton();

        // Without cached user info, the WeChat row keeps its layout text and gets no click
        // listener.
        if (null != UserSession.getInstance().userInfo) {
            // A missing unionid key counts as unbound.
            JsonElement vlogin = UserSession.getInstance().userInfo.get("unionid");
            if (null == vlogin) {
                wechatBound = false;
            } else {
                // toString gives JSON text, so JSON null prints as null and an empty string prints
                // as two quote characters; for example, a unionid of "" yields "\"\"", and
                // wechatBound stays false.
                if ("null".equals(vlogin.toString()) || "".equals(vlogin.toString()) || "\"\"".equals(vlogin.toString())) {
                    wechatBound = false;
                } else {
                    wechatBound = true;
                }
            }
            if (wechatBound) {
                bindingWeChat.setText(getString(R.string.setting_wechat_binding));
            } else {
                bindingWeChat.setText(getString(R.string.setting_wechat_unbinding));
            }
            bindingWeChat.setOnAssignClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Bound accounts get a dialog that offers unbind or rebind; rebinding goes
                    // through the same QR flow as a first bind.
                    if (wechatBound) {
                        final WeChatUnbindDialog.Builder dialog = new WeChatUnbindDialog.Builder(getActivity());
                        dialog.setListener(new WeChatUnbindDialog.Builder.OnListener() {
                            @Override
                            public void onUnbind(com.hjq.library.base.a_2 dialog) {
                                // Paired with the dismiss(null) calls in both the success and the
                                // failure callback below.
                                showProgress();
                                WeChatUnBind weChatUnBind = new WeChatUnBind();
                                RetrofitClient.execute(weChatUnBind.getApi().request(weChatUnBind), new UrlObserver(AppContext.getInstance()) {

                                    @Override
                                    protected void onSuccees(Object response) {
                                        handleResponse((JsonObject) response);
                                    }

                                    protected void handleResponse(JsonObject response) {
                                        dismiss(null);
                                        // The server message is shown for any code, but only code
                                        // 200 changes local state.
                                        showToast(response.get("msg").getAsString());
                                        if (response.get("code").getAsInt() == 200) {
                                            // Refreshes the cached user info from the server,
                                            // while the flag and row text flip locally without
                                            // waiting for that reply.
                                            fetchUserInfo();
                                            wechatBound = false;
                                            bindingWeChat.setText(getString(R.string.setting_wechat_unbinding));
                                        }
                                    }

                                    @Override
                                    protected void onFailure(Throwable throwable, boolean networkError) {
                                        dismiss(null);
                                        // Both network and server errors surface as the
                                        // throwable's message.
                                        showToast(throwable.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onRebind(com.hjq.library.base.a_2 dialog) {
                                requestWeChatQrcode();
                            }
                        }).h();
                    } else {
                        requestWeChatQrcode();
                    }
                }
            });
        }
    }

    // Fetches an access token and an SDK ticket, then shows the WeChat login QR code.
    private void requestWeChatQrcode() {
        // dismiss is called on token failure, ticket failure or parse errors, or once the QR
        // dialog has been built.
        showProgress();
        // Step one is a client-credential token request; the response body is read for
        // access_token.
        Request tokenRequest = new Request.Builder().url("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET").build();
        // The same client is reused for the nested ticket request.
        final OkHttpClient client = new OkHttpClient();
        // OkHttp runs enqueue callbacks on its own background threads, not on the main thread.
        client.newCall(tokenRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed token call only ends the progress; no message is shown.
                dismiss(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // optString returns an empty string when the key is absent, so a reply without
                    // access_token still leads to the ticket request, with an empty token
                    // appended.
                    String access_token = new JSONObject(response.body().string()).optString("access_token");
                    // Step two exchanges the token for an SDK ticket of type 2, which goes into
                    // the signed string below.
                    Request tickeetRequest = new Request.Builder().url("https://api.weixin.qq.com/cgi-bin/ticket/getticket?type=2&access_token=" + access_token).build();
                    client.newCall(tickeetRequest).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            dismiss(e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // The same optString rule applies: a missing ticket becomes an
                                // empty string inside the signed text.
                                String sdk_ticket = new JSONObject(response.body().string()).optString("ticket");
                                com.tencent.a.a.a.a.a_2 api = new com.tencent.a.a.a.a.a_2();
                                // One millisecond timestamp is used both as a plain argument and
                                // inside the signed string, so the two match.
                                long timestamp = System.currentTimeMillis();
                                // The signed text lists appid, noncestr, sdk_ticket and timestamp
                                // in alphabetical key order, each as key=value joined by &. The
                                // same app id, nonce and timestamp are also passed as separate
                                // arguments.
                                api.a("YOUR_WECHAT_APP_ID", "snsapi_userinfo", "qazwsxedcrfv123", "" + timestamp,
                                        SignHelper.sign("appid=YOUR_WECHAT_APP_ID" + "&noncestr=qazwsxedcrfv123" + "&sdk_ticket=" + sdk_ticket + "&timestamp=" + timestamp, null), new com.tencent.a.a.a.b_2() {
                                            // Kept in a field so the result callback below can
                                            // close the QR dialog once a scan result arrives.
                                            com.hjq.library.base.a_2 qrDialog;

                                            @Override
                                            public void a(String path, byte[] bytes) {
                                                // Decodes the received image bytes into the bitmap
                                                // shown in the dialog's image view.
                                                Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                                                // Builds a dialog from dialog_qrcode, with the
                                                // bitmap on iv_qrcode_image and a close listener on
                                                // iv_qrcode_close; it reads resources from activity,
                                                // which setActivity must have supplied.
                                                qrDialog = new com.hjq.library.base.b_2
                                                        .a_2<>(SettingFragment.this.getActivity())
                                                        .d(R.layout.dialog_qrcode)
                                                        .h(com.hjq.library.base.a_2.a_3.b)
                                                        .a(R.id.iv_qrcode_image, new BitmapDrawable(SettingFragment.this.activity.getResources(), bmp))
                                                        .a(R.id.iv_qrcode_close, new com.hjq.library.base.a_2.f<ImageView>() {
                                                            @Override
                                                            public void a(com.hjq.library.base.a_2 dialog, ImageView view) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .h();
                                                // Ends the progress from requestWeChatQrcode only
                                                // after the QR dialog has been built.
                                                dismiss(null);
                                            }

                                            @Override
                                            public void a() {
                                                Log.e("tag", "onQrcodeScanned running");
                                            }

                                            @Override
                                            public void a(com.tencent.a.a.a.a_2 errCode, String authCode) {
                                                Log.e("tag", "errCode is " + errCode);
                                                // The QR dialog is closed on every result, whether
                                                // success or error.
                                                if (qrDialog != null && qrDialog.isShowing())
                                                    qrDialog.dismiss();
                                                // Only the OK result continues; any other result is
                                                // only logged.
                                                if (errCode == com.tencent.a.a.a.a_2.WechatAuth_Err_OK) {
                                                    WeChatAuthConfig config = new WeChatAuthConfig();
                                                    // Requires cached user info with a mobile entry;
                                                    // getAsString on a missing key would throw.
                                                    config.setMobile(UserSession.getInstance().userInfo.get("mobile").getAsString());
                                                    config.setCode(authCode);
                                                    RetrofitClient.execute(config.getApi().request(config), new UrlObserver(AppContext.getInstance()) {
                                                        @Override
                                                        protected void onSuccees(Object response) {
                                                            handleResponse((JsonObject) response);
                                                        }

                                                        protected void handleResponse(JsonObject response) {
                                                            // Prints the raw auth reply to standard output.
                                                            System.out.println("测试" + response.toString());
                                                            // A 200 reply carries data.openid and data.unionid
                                                            // for the bind call. A 203 reply opens a tip dialog,
                                                            // and any other code shows the server message.
                                                            if (response.get("code").getAsInt() == 200) {
                                                                WeChatBind weChatBind = new WeChatBind();
                                                                weChatBind.setMobile(UserSession.getInstance().userInfo.get("mobile").getAsString());
                                                                weChatBind.setOpenid(response.get("data").getAsJsonObject().get("openid").getAsString());
                                                                weChatBind.setUnionid(response.get("data").getAsJsonObject().get("unionid").getAsString());
                                                                RetrofitClient.execute(weChatBind.getApi().request(weChatBind), new UrlObserver(AppContext.getInstance()) {

                                                                    @Override
                                                                    protected void onSuccees(Object response) {
                                                                        handleResponse((JsonObject) response);
                                                                    }

                                                                    protected void handleResponse(JsonObject response) {
                                                                        // A non-200 bind reply shows the server message and
                                                                        // leaves wechatBound and the row text unchanged.
                                                                        if (response.get("code").getAsInt() != 200) {
                                                                            showToast(response.get("msg").getAsString());
                                                                        } else {
                                                                            showToast(getString(R.string.setting_wechat_binding));
                                                                            wechatBound = true;
                                                                            bindingWeChat.setText(getString(R.string.setting_wechat_binding));
                                                                            // Resets the shared RetrofitClient instance before
                                                                            // fetchUserInfo issues its request.
                                                                            RetrofitClient.getInstance().reset();
                                                                            fetchUserInfo();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    protected void onFailure(Throwable throwable, boolean networkError) {
                                                                        // A failure only shows a toast; the bound flag and
                                                                        // row text stay as they were.
                                                                        showToast(throwable.getMessage());
                                                                    }
                                                                });
                                                            } else {
                                                                if (response.get("code").getAsInt() == 203) {
                                                                    new WeChatTipDialog.Builder(getActivity()).h();
                                                                } else {
                                                                    showToast(response.get("msg").getAsString());
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        protected void onFailure(Throwable throwable, boolean networkError) {
                                                            showToast(throwable.getMessage());
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                );
                            } catch (JSONException e) {
                                // A parse error in either response ends the progress with the
                                // exception message.
                                e.printStackTrace();
                                dismiss(e.getMessage());
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismiss(e.getMessage());
                }
            }
        });
    }

    /**
     * Reloads the user profile into UserSession's cached userInfo; it is called after bind and
     * unbind, so the next bindingEvents reads the new unionid.
     */
    protected void fetchUserInfo() {
        Info info = new Info();
        RetrofitClient.execute(info.getApi().request(info), new UrlObserver(AppContext.getInstance()) {

            @Override
            protected void onSuccees(Object response) {
                handleResponse((JsonObject) response);
            }

            protected void handleResponse(JsonObject response) {
                // Only a 200 reply with a data object replaces the cache; any other reply keeps
                // the old value.
                if (response.get("code").getAsInt() == 200 && null != response.getAsJsonObject("data")) {
                    UserSession.getInstance().userInfo = response.getAsJsonObject("data");
                }
            }

            // Failures are ignored, and the cached user info stays as it was.
            @Override
            protected void onFailure(Throwable throwable, boolean networkError) {
            }
        });
    }

    private void bindChangePassword() {
        changePassword.setOnAssignClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cached mobile number and the EDIT password type to PasswordActivity
                // in a fastjson object.
                com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                jsonObject.put("phone", JsonHelper.getString(UserSession.getInstance().userInfo, "mobile"));
                jsonObject.put("type", PasswordType.EDIT.getValue());
                startWorkActivity(PasswordActivity.class, jsonObject);
            }
        });
    }

    private void bindCheckDevices() {
        checkDevices.setOnAssignClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reapplies AutoSize's default screen adaptation to the host activity before the
                // device test dialog is created.
                new DefaultAutoAdaptStrategy()
                        .applyAdapt(getActivity(), getActivity());
                DeviceTestDialog.Builder tag = ((DeviceTestDialog.Builder) (new DeviceTestDialog.Builder(getActivity()).b(true)));
                tag.h();
            }
        });
    }

    /**
     * Builds the cache row label from two numbers: the size of the cache folder in MB, and the
     * free space reported by AppStorage.getCacheSize.
     */
    public void refreshCacheSize() {
        String km_cache = "未知";
        // -1 marks a failed size read, and the label then keeps the placeholder text.
        long dir_km_cache = -1;
        try {
            dir_km_cache = FileUtils.getFolderSize(new File(AppStorage.getCacheDirPath()));
        } catch (Exception E) {
        }
        if (dir_km_cache >= 0) {
            // The first division is integer: 5,000,000 bytes becomes 4882 KB, and 4882 / 1024f
            // gives 4.77, so less than 1 KB is lost. String.format uses the default locale, so the
            // decimal mark may be a comma.
            km_cache = String.format("%.2f", dir_km_cache / 1024 / 1024f);
        }
        // The value is treated as megabytes: 2048 becomes "2.00G", while 900 stays "900.00MB".
        long km_cache_avai = AppStorage.getCacheSize();
        String cache_km_cache = String.format("%.2f", (double) km_cache_avai) + "MB";
        if (km_cache_avai >= 1024) {
            cache_km_cache = String.format("%.2f", km_cache_avai / 1024f) + "G";
        }
        // The used size gets an MB suffix here, and the free size carries the MB or G suffix
        // chosen above.
        cleanCourse.setText(getString(R.string.setting_clean_course) + "  (" + km_cache + ")MB   " + cache_km_cache + "可用");
    }

    /**
     * Sets the row text and background for the given state and installs a click listener with a
     * 3500 ms delay value. Only the false state does work on click, so after a successful upload
     * the row does nothing until bindingEvents runs again.
     */
    private void updateUploadLogsButton(final boolean success) {
        if (!success) {
            uploadLogs.setText(getResources().getString(R.string.setting_upload_logs));
            uploadLogs.setBackground(com.hjq.library.R.color.white);
        } else {
            uploadLogs.setText(getResources().getString(R.string.setting_upload_logs_success));
            uploadLogs.setBackground(R.color.colorTextAssignHint);
        }
        uploadLogs.setDelayedClickListener2(3500, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!success) {
                    // Creates both the staging folder events and the output folder events_zip
                    // under the log directory.
                    AppStorage.createDir(AppStorage.getLogDir(), File.separator + "events");
                    AppStorage.createDir(AppStorage.getLogDir(), File.separator + "events_zip");
                    String eventsPath = AppStorage.getLogDir() + File.separator + "events";
                /////// 清楚events文件夹下的内容
                    FileHelper.clearDirectory(new File(eventsPath), false);
                    // Copies up to three known log files into the staging folder, skipping any
                    // that do not exist.
                    File externalSDKLog = new File(AppStorage.getExternalDir() + File.separator + "com.fendadex.obberen.pad" + File.separator + "agorasdk.log");
                    if (externalSDKLog.exists()) {
                        FileHelper.copyFile(externalSDKLog, new File(eventsPath + File.separator + "agorasdk.log"));
                    }
                    File externalRTCLog = new File(AppStorage.getLogDir() + File.separator + "agora-rtc.log");
                    if (externalRTCLog.exists()) {
                        FileHelper.copyFile(externalRTCLog, new File(eventsPath + File.separator + "agora-rtc.log"));
                    }
                    File klzzLogFile = new File(AppStorage.getLogDir() + File.separator + "klzz.log");
                    if (klzzLogFile.exists()) {
                        FileHelper.copyFile(klzzLogFile, new File(eventsPath + File.separator + "klzz.log"));
                    }
                    final File eventsFoldFile = new File(AppStorage.getLogDir() + File.separator + "events");
                    // Zipping starts only when at least one file was copied; an empty folder goes
                    // straight to the failure dialog.
                    if (eventsFoldFile.exists() && eventsFoldFile.isDirectory() && eventsFoldFile.listFiles().length > 0) {
                        // Creates the zipper once and reuses it; its progress callback starts the
                        // upload.
                        initZipper();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String eventszip = AppStorage.getLogDir() + File.separator + "events_zip";
                                    // Empties events_zip first, because uploadZippedLogs takes the
                                    // first file listed and must find only this zip.
                                    FileHelper.clearDirectory(new File(eventszip), false);
                                    // The uid comes from the klzz_ol_home_uid entry of the cookie
                                    // header object, giving a name like
                                    // apad_<uid>_<timestamp>.zip.
                                    String uid = JsonHelper.getString(JsonHelper.getJsonObject(UserSession.getInstance().headers, "cookie"), "klzz_ol_home_uid");
                                    Date d = new Date(System.currentTimeMillis());
                                    String zipFileName = "apad_" + uid + "_" + dateFormat.format(d) + ".zip";
                                    zipper.zip(eventsFoldFile.getAbsolutePath(), (eventszip + File.separator + zipFileName));
                                } catch (Exception exception) {
                                    // The failure dialog touches views, so it is posted to the UI
                                    // thread.
                                    HandlerUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showUploadLogsResult(false);
                                        }
                                    });
                                }
                            }
                        }).start();
                    } else {
                        showUploadLogsResult(false);
                    }
                }
            }
        });
    }

    ZipHelper zipper;

    private void initZipper() {
        // Creation happens once; later calls keep the existing callback.
        if (zipper != null) return;
        zipper = new ZipHelper(new ZipHelper.ZipCallback() {
            @Override
            public void progress(int percent) {
                System.out.println("zip:" + percent);
                // At 100 percent the staging folder is emptied and the upload begins.
                if (percent >= 100) {
                    String eventsPath = AppStorage.getLogDir() + File.separator + "events";
                    FileHelper.clearDirectory(new File(eventsPath), false);
                    uploadZippedLogs();
                }
            }
        });
    }

    /**
     * Uploads the first file in events_zip through actions.uploadLogFile, and shows the failure
     * dialog when the folder is missing or empty. The resend button calls this again.
     */
    private void uploadZippedLogs() {
        File eventsZipFile = new File(AppStorage.getLogDir(), File.separator + "events_zip");
        if (eventsZipFile.exists() && eventsZipFile.isDirectory() && eventsZipFile.listFiles().length > 0) {
            // File.listFiles gives no order guarantee, which is why the zip folder is emptied
            // before each new zip.
            File logFile = eventsZipFile.listFiles()[0];
            if (logFile.exists()) {
                showProgress();
                /////////// 上传日志
                UploadManager uploadManager = UploadManager.getInstance();
                // Cancels any upload already running in the shared UploadManager before starting
                // this one.
                uploadManager.cancel();
                actions.uploadLogFile(logFile);
                // Returns here so the failure dialog below is not shown.
                return;
            }
        }
        showUploadLogsResult(false);
    }

    /**
     * Ends the progress and shows a 560 by 480 result dialog; success also switches the upload row
     * to its done state, and failure offers a resend.
     */
    public void showUploadLogsResult(final boolean success) {
        dismiss(null);
        showCommonDialog(560, 480, R.layout.dialog_layout_upload_logs, new CommonDialog.OnInitListener() {
            @Override
            public void initDialog(final CommonDialog dialog) {
                DesignText title = (DesignText) dialog.getView(R.id.used_space_title);
                DesignButton action = (DesignButton) dialog.getView(R.id.bt_action);
                if (success) {
                    title.setText(R.string.dialog_upload_log_sueecss);
                    title.setTextColor(R.color.colorAssistWindowButtonNormal);
                    action.setBtnText(R.string.common_confirm_2);
                    action.setBntBackground(R.color.colorAssistWindowButton);
                    updateUploadLogsButton(true);
                } else {
                    title.setText(R.string.dialog_upload_log_fail);
                    title.setTextColor(R.color.colorTextError);
                    action.setBtnText(R.string.common_resend);
                    action.setBntBackground(R.color.colorAssistWindowButtonNormal);
                }
                action.setDelayedClickListener(1500, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Resend retries the existing zip without collecting or zipping the logs
                        // again.
                        if (!success) {
                            uploadZippedLogs();
                        }
                    }
                });
                dialog.setCloseButton(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private void bindCleanCourse() {
        // Fills the label once at bind time; it is refreshed again after each clean.
        refreshCacheSize();
        cleanCourse.setOnAssignClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommonDialog(462, 332, R.layout.work_dialog_title_message_answer, new CommonDialog.OnInitListener() {
                    @Override
                    public void initDialog(final CommonDialog dialog) {
                        dialog.setText(R.id.answer_title, R.string.dialog_clean_course_title);
                        dialog.setText(R.id.answer_hint, R.string.dialog_clean_all_course_hint);
                        dialog.setButton(R.id.bt_cancel, R.string.common_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setButton(R.id.bt_confirm, R.string.common_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cleaning reports back through onCleaned, which posts the label
                                // refresh to the UI thread; the dialog closes right after clean is
                                // called.
                                GalleryManager.getInstance().clean(new CleanCallback() {

                                    @Override
                                    public void onCleaned() {
                                        HandlerUtils.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                refreshCacheSize();
                                            }
                                        });
                                    }
                                });
                                dialog.dismiss();
                                // The success toast is shown without waiting for onCleaned.
                                showToast(R.string.notice_clean_success);
                            }
                        });
                    }
                });
            }
        });
    }

    private void bindExitButton() {
        // The exit label's format argument is "(test测试器)" in the test environment and an empty
        // string otherwise.
        btExistAction.setBtnText(String.format(getString(R.string.common_exist), AppConfig.getInstance().isTestEnvironment() ? "(test测试器)" : ""));
        btExistAction.setBntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommonDialog(462, 332, R.layout.work_dialog_title_message_answer, new CommonDialog.OnInitListener() {
                    @Override
                    public void initDialog(final CommonDialog dialog) {
                        dialog.setText(R.id.answer_title, R.string.string_empty);
                        DesignText text = (DesignText) dialog.getInnerView(R.id.answer_hint);
                        text.setText(R.string.dialog_exist_app_title);
                        text.setTextColor(R.color.colorTextTitle);
                        text.setKlzzTextSize(25);
                        dialog.setButton(R.id.bt_cancel, R.string.common_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setButton(R.id.bt_confirm, R.string.common_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sign-out clears the stored login data, calls
                                // actions.fetchUserInfo, closes the dialog, finishes the host
                                // activity and records a SIGNOUT event.
                                AppStorage.putString("login.data", "");
                                actions.fetchUserInfo();
                                dialog.dismiss();
                                // Relies on activity having been set by setActivity.
                                activity.finish();
                                EventTracker.track("laucher_action", LauncherAction.SIGNOUT, null);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps only the activity; combineData is ignored.
     */
    @Override
    public void setActivity(Activity activity, com.alibaba.fastjson.JSONObject combineData) {
        this.activity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; unbinding a second time throws IllegalStateException in
        // the binding class.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // The layout that holds every id named in the @BindView fields.
        return R.layout.work_fragment_setting;
    }

}
