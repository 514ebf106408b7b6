/*
 * Serves as the base screen for pages that host H5 content: messages from the page arrive through
 * an anonymous CommonWebInterface, processH5Message dispatches them by actionName, and replies go
 * back through nativeToH5 as NativeMessage objects whose actionName is usually the request name
 * plus a callback suffix. Several results arrive later, through presenter callbacks, the picture
 * dialog, recorder listeners, WeChat callbacks or EventBus events. The fields
 * selectPicturesFromWhere and recordAddressOperationH5Action remember which H5 action started such
 * work, so that the late result is reported under the right callback name. The lifecycle methods
 * register a connectivity receiver in onResume and remove it in onPause, telling the page
 * moveToFront and moveToBackground. Audio recording and playback go through one lazily created
 * RecordManager that all the record actions share.
 */
package com.i61.aicourse.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.braririo.log.LogUtil;
import com.braririo.util.AppConfig;
import com.braririo.util.ChannelUtil;
import com.braririo.util.ContextHolder;
import com.braririo.util.DeviceIdUtil;
import com.braririo.util.LocalStorage;
import com.braririo.util.RxTimer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.i61.aibrowser.ui.BaseWebViewActivity;
import com.i61.aicourse.R;
import com.i61.aicourse.contract.UploadContract;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.aicourse.presenter.UploadPresenter;
import com.i61.aicourse.ui.dialog.AddressPickerAdvancedWidget;
import com.i61.aicourse.ui.dialog.OnlineServicePictureSelectDialog;
import com.i61.aicourse.ui.dialog.addresspicker.AddressPickerAction;
import com.i61.aicourse.util.KfManagerHelper;
import com.i61.ailesson.WXApiHolder;
import com.i61.ailesson.WXBizUtils;
import com.i61.ailesson.callback.SimpleWXActionCallback;
import com.i61.ailesson.share.WXShareBuilder;
import com.i61.ailesson.share.WXShareCore;
import com.i61.ailesson.share.WXShareModel;
import com.i61.aimedia.mediaplay.CommonAudioPlayer;
import com.i61.airouter.AppRouter;
import com.i61.aiutil.AIUtil;
import com.i61.aiutil.entity.bean.CountryTelData;
import com.i61.aiutil.entity.bean.Lesson;
import com.i61.aiutil.entity.bean.UserConfigResponse;
import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.aiutil.entity.net.response.WorkDetailResponse;
import com.i61.aiutil.manager.RecordManager;
import com.i61.aiutil.utils.LogHttpError;
import com.i61.aiutil.utils.NotificationAIUtil;
import com.i61.aiutil.utils.PopupAIUtil;
import com.i61.base.entity.UserInfoData;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.mvp.BasePresenter;
import com.i61.base.util.DialogUtil;
import com.i61.base.util.StringUtils;
import com.i61.base.util.ToastUtil;
import com.blankj.utilcode.util.NetworkUtils;
import com.i61.base.util.device.DeviceInfoUtil;
import com.i61.kv.KeyValueManager;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 处理H5发来的消息并通过nativeToH5回调H5的基类
 **/
public abstract class BaseWebActivity<T extends BasePresenter> extends BaseWebViewActivity<T, CommonWebInterface> implements UploadContract.View {

    /**
     * 0: 网络不可到达. -1 为未知网络.
     **/
    protected int networkStatus = -1;
    /**
     * Set to "uploadWork" or "uploadPicture" before the picture dialog opens. The upload success
     * and failure callbacks read it to choose the H5 callback name, and they send nothing while it
     * holds any other value.
     */
    protected String selectPicturesFromWhere = null;
    /**
     * Holds the actionName of the last address request from H5. onEventBus reads it to decide
     * whether an incoming AddressResponse answers an edit or refreshes the chooser.
     */
    protected String recordAddressOperationH5Action = null;
    private List<AddressResponse> mAddresses;
    /**
     * Id of the address marked as current in the picker. -1 means none: it is reset to -1 when the
     * id from H5 fails to parse or is not in the loaded list.
     */
    private long mCurrentAddressId = -1;
    /**
     * Last address the user selected in the picker. The picker's close button reports it to H5, so
     * it stays null until a selection is made.
     */
    private AddressResponse mOperatedAddress = null;
    private AddressResponse newlyAddress;
    private UploadPresenter mUploadPresenter;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so registrations
     * stay paired with the visible lifecycle.
     */
    private BroadcastReceiver receiver;
    private RecordManager mRecordManager;
    /**
     * Decides which stop callback name the completion listener sends. It is set just before each
     * play call.
     */
    private boolean mIsPlayingRemote;
    /**
     * Built once on the first address list result and then reused. Each new list is pushed into
     * the same widget.
     */
    private AddressPickerAdvancedWidget addressPicker;

    /**
     * Final, so every subclass receives H5 messages through the same bridge. Subclasses change
     * behaviour by overriding processH5Message instead.
     */
    @Override
    public final CommonWebInterface provideWebInterface() {
        return new CommonWebInterface(this, this) {
            @Override
            public void onReceiveH5Message(H5Message message) {
                // Null messages are dropped here, so processH5Message may rely on its @NonNull
                // parameter.
                if (message == null) {
                    return;
                }
                BaseWebActivity.this.processH5Message(message);
            }
        };
    }

    /**
     * Created on first use and then shared by playRecord, playRemoteAudio, startRecord, stopRecord
     * and uploadRecord, so they all act on one recorder and one player state.
     */
    private RecordManager getRecordManager() {
        if (mRecordManager == null) {
            mRecordManager = new RecordManager(this, this);
            mRecordManager.setAudioPlayListener(new CommonAudioPlayer.AudioListener() {
                @Override
                public void onAttach(@NonNull CommonAudioPlayer player) {

                }

                @Override
                public void onDetach(@NonNull CommonAudioPlayer player) {

                }

                @Override
                public void onProgress(@NonNull CommonAudioPlayer player, float progress) {

                }

                @Override
                public void onStateChange(@NonNull CommonAudioPlayer player, int state) {
                    // Only completion is forwarded to H5. Attach, detach, progress and other state
                    // changes are ignored. The callback name follows mIsPlayingRemote, so a
                    // finished remote clip reports "stopPlayRemoteAudioCallBack" and a local
                    // recording reports "stopPlayRecordCallBack", each with result 0.
                    if (state == CommonAudioPlayer.STATE_COMPLETE) {
                        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
                        message.actionName = mIsPlayingRemote ? "stopPlayRemoteAudioCallBack" : "stopPlayRecordCallBack";
                        message.actionPramas = Collections.singletonMap("result", 0);
                        nativeToH5(message);
                    }
                }
            });
        }
        return mRecordManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before any upload or address request. requestAddressList
        // recreates it if it is empty.
        mUploadPresenter = new UploadPresenter(this);

        // The receiver ignores the intent contents and re-queries the network type inside
        // networkDidChanged, so each broadcast yields a fresh status sent to H5.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
                networkDidChanged();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the page it is visible again; the message is posted after a 500 ms delay rather
        // than at once.
        moveToFront();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on every resume. The matching unregister in onPause keeps it from being
        // registered twice, which Android treats as two registrations of the same receiver.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        moveToBackground();

        // Must follow a registration from onResume: unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps the current connection to the codes H5 receives: Wi-Fi or Ethernet gives 2, no network
     * gives 0, an unknown type gives -1, and any other type, such as a mobile connection, falls
     * through to 1.
     */
    @SuppressLint("MissingPermission")
    public void refreshNetworkStatus() {
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_WIFI:
            case NETWORK_ETHERNET:
                networkStatus = 2;
                break;
            case NETWORK_UNKNOWN:
                networkStatus = -1;
                break;
            case NETWORK_NO:
                networkStatus = 0;
                break;
            // Every type not listed above lands here, so a new network type from the library is
            // reported as 1.
            default:
                networkStatus = 1;
                break;
        }
    }

    /**
     * 网络状态改变,调用H5接口。
     **/
    protected void networkDidChanged() {
        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = "networkDidChanged";
        message.actionPramas = new HashMap<>();
        // The status is refreshed just before it is read, so the value sent reflects the
        // connection at broadcast time, not a cached one.
        refreshNetworkStatus();
        message.actionPramas.put("status", networkStatus);
        nativeToH5(message);
    }

    /**
     * 处理H5发过来的消息
     **/
    protected void processH5Message(@NonNull CommonWebInterface.H5Message message) {
        // A null or empty action becomes "", which matches no case and is ignored by the default
        // branch.
        String actionName = TextUtils.isEmpty(message.actionName) ? "" : message.actionName;
        switch (actionName) {
            case "showLogin":
                showLogin();
                break;
            case "getUserInfo":
                getUserInfoBack();
                break;
            case "closeWebView":
                finish();
                break;
            case "checkStudyDuration":
                // When ensureParentMonitor returns true, the reply is left to the two lambdas: the
                // first reports result 0, and the second reports 1 and then closes the page.
                boolean ensureParentMonitor = PopupAIUtil.INSTANCE.ensureParentMonitor(
                        this,
                        () -> checkStudyDurationCallback(0),
                        () -> {
                            checkStudyDurationCallback(1);
                            finish();
                        }, null, null,true
                );
                // A false return means no prompt handles the check, so success (0) is reported
                // directly.
                if (!ensureParentMonitor) {
                    checkStudyDurationCallback(0);
                }
                break;
            case "cacheDataToDisk":
                cacheData(message.actionPramas);
                break;
            case "getCacheDataToDisk":
                getCacheData(message.actionPramas);
                break;
            case "removeCacheDataFromDisk":
                removeCacheData(message.actionPramas);
                break;
            case "playRecord":
                // Any current playback is stopped first, which also sends
                // "stopPlayRemoteAudioCallBack" to H5. The flag is then cleared so that completion
                // of the new clip uses the local callback name.
                if (getRecordManager().isPlaying()) {
                    stopPlayRemoteRecord(message);
                }
                mIsPlayingRemote = false;
                playRecord(message);
                break;
            case "stopPlayRecord":
                stopPlayRecord(message);
                break;
            case "playRemoteAudio":
                // This mirrors the playRecord case: a current playback is stopped and reported as
                // "stopPlayRecordCallBack", then the flag is set so completion reports as remote.
                if (getRecordManager().isPlaying()) {
                    stopPlayRecord(message);
                }
                mIsPlayingRemote = true;
                playRemoteRecord(message);
                break;
            case "stopPlayRemoteAudio":
                stopPlayRemoteRecord(message);
                break;
            case "startRecord":
                startRecord(message);
                break;
            case "stopRecord":
                stopRecord(message);
                break;
            case "uploadRecord":
                uploadRecord(message);
                break;
            case "readCommentsVoice":
                readCommentsVoice();
                break;
            case "getNavBarHeight":
                getNavBarHeightCallBack();
                break;
            case "getStatusBarHeight":
                getStatusBarHeightCallBack();
                break;
            case "batchGetCacheData":
                // keys is a comma-separated list. For example "a,b" reads "a" and "b" from
                // LocalStorage, and keys whose stored value is empty are left out of the reply
                // instead of being sent as empty strings.
                String keys = message.actionPramas.get("keys");
                if (!TextUtils.isEmpty(keys)) {
                    String[] split = keys.split(",");
                    Map<String, Object> data = new HashMap<>(split.length);
                    for (String key : split) {
                        String value = LocalStorage.getString(key);
                        if (!TextUtils.isEmpty(value)) {
                            data.put(key, value);
                        }
                    }
                    // No callback is sent when keys is empty. Otherwise successResultCallback adds
                    // state 0 to the mutable HashMap built here.
                    successResultCallback("batchGetCacheDataCallback", data);
                }
                break;
            case "openLesson":
                Map<String, String> actionPramas = message.actionPramas;
                openLesson(actionPramas);
                break;
            case "startPhoneCall":
                // The phone value is passed through even when it is null; only a missing parameter
                // map skips the call.
                if (null != message.actionPramas) {
                    KfManagerHelper.INSTANCE.callPhone(message.actionPramas.get("phone"));
                }
                break;
            case "openOnlineService":
                KfManagerHelper.INSTANCE.initSdkChat(this);
                break;
            case "openWechat":
                openWechat();
                break;
            case "share":
                share(message);
                break;
            case "h5game_error":
                // The exception is only reported when both tag and value are present. A message
                // with just one of them is silently dropped.
                if (message.actionPramas != null && message.actionPramas.containsKey("tag") && message.actionPramas.containsKey("value")) {
                    CrashReport.postException(5, message.actionPramas.get("tag"), message.actionPramas.get("value"), "", null);
                }
                break;
            case "addLogger":
                if (message.actionPramas != null && message.actionPramas.containsKey("value")) {
                    LogUtil.log(message.actionPramas.get("value"));
                }
                break;
            case "uploadPicture":
                // The source is recorded before maxCount is checked, so even a request whose count
                // fails to parse changes which callback later uploads report to.
                selectPicturesFromWhere = "uploadPicture";
                if (message.actionPramas != null) {
                    final String sPicCount = message.actionPramas.get("maxCount");
                    if (!TextUtils.isEmpty(sPicCount)) {
                        // A non-numeric maxCount throws NumberFormatException, which is swallowed:
                        // no dialog opens and H5 receives no reply.
                        try {
                            int maxCount = Integer.parseInt(sPicCount);
                            selectPictures(maxCount);
                        } catch (Exception ignored) {
                        }
                    }
                }
                break;
            case "uploadWork":
                selectPicturesFromWhere = "uploadWork";
                if (message.actionPramas != null) {
                    final String sPicCount = message.actionPramas.get("maxCount");
                    if (!TextUtils.isEmpty(sPicCount)) {
                        try {
                            int maxCount = Integer.parseInt(sPicCount);
                            selectPictures(maxCount);
                        } catch (Exception ignored) {
                        }
                    }
                }
                break;
            case "openAddressChooseAlert":
                // Recorded before validation, so a later AddressResponse event is treated as a
                // chooser refresh even if this request returned early.
                recordAddressOperationH5Action = message.actionName;
                if (ObjectUtils.isEmpty(message.actionPramas)) {
                    // This return leaves processH5Message itself, not just the switch, so nothing
                    // after the switch would run for this action.
                    return;
                }
                try {
                    // A missing addressId makes Long.parseLong throw, so the id resets to -1 and
                    // the list is not requested at all.
                    mCurrentAddressId = Long.parseLong(message.actionPramas.get("addressId"));
                } catch (Exception exception) {
                    mCurrentAddressId = -1;
                    LogUtil.info("[H5_ACTION_OPEN_ADDRESS_CHOOSE_ALERT] Exception: "+exception.getMessage());
                    // 解析出错时不需要处理。
                    return;
                }
                // The list result arrives asynchronously in addressListSuccess, which builds and
                // shows the picker.
                requestAddressList();
                break;
            case "openAddressEditPage":
                recordAddressOperationH5Action = message.actionName;
                if (ObjectUtils.isEmpty(message.actionPramas)) {
                    return;
                }
                AddressResponse address;
                try {
                    // Malformed JSON aborts the action with only a log line; H5 gets no callback.
                    address = GsonUtils.fromJson(message.actionPramas.get("address"), AddressResponse.class);
                } catch (Exception exception) {
                    LogUtil.info("[H5_ACTION_OPEN_ADDRESS_EDIT_PAGE] Exception: "+exception.getMessage());
                    return;
                }
                // The address is re-serialised and opened with deleting disabled. When an
                // AddressResponse event later arrives, onEventBus sees the recorded action and
                // replies with openAddressEditPageCallback.
                ARouter.getInstance()
                        .build("/app/AddressActivity")
                        .withString("select_address", GsonUtils.toJson(address))
                        .withBoolean("can_delete", false)
                        .navigation();
                break;
            case "updateCurrentTelCode":
                notifyAllCountryTel(message);
                break;
            case "updateLike":
                if (ObjectUtils.isEmpty(message.actionPramas)) {
                    return;
                }
                try {
                    // The parsed work detail is broadcast to other screens through EventBus. A
                    // parse failure is only logged.
                    EventBus.getDefault().post(GsonUtils.fromJson(message.actionPramas.get("workInfo"), WorkDetailResponse.class));
                } catch (Exception exception) {
                    LogUtil.info("[H5_ACTION_UPDATE_LIKE] Exception: "+exception.getMessage());
                    // 解析出错时不需要处理。
                    return;
                }
                break;
            case "openNotification":
                NotificationAIUtil.INSTANCE.guideOpenNotification(this, message.actionPramas);
                break;
            case "openMiniProgram":
                if(null != message.actionPramas){
                    String userName = message.actionPramas.get("userName");
                    String path = message.actionPramas.get("path");
                    String miniProgramType = message.actionPramas.get("miniprogramType");
                    // userName is required, while path and miniprogramType are forwarded even when
                    // null.
                    if(!StringUtils.isEmpty(userName)) {
                        WXBizUtils.INSTANCE.launchMiniProgram(userName,path,miniProgramType);
                    }
                }
                break;
            case "getValueWithKey":
                if(null != message.actionPramas){
                    getValueWithKeyCallBack(message.actionPramas.get("key"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replies with both the requested key and its value, so H5 can match the answer to the request
     * when it asks for several keys.
     */
    private void getValueWithKeyCallBack(String configKey){
        String value = KeyValueManager.INSTANCE.getValueWithKey(configKey);
        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = "getValueWithKeyCallBack";
        message.actionPramas.put("configKey", configKey);
        message.actionPramas.put("configValue", value);
        nativeToH5(message);
    }

    /**
     * 通知其他页面当前选择的国家区号
     **/
    private void notifyAllCountryTel(CommonWebInterface.H5Message message) {
        // With a parameter map, empty values fall back to "86" and "CN". For example, a map
        // holding only countryCode "US" posts telCode "86" with "US". Without a map, the
        // no-argument CountryTelData is posted.
        if (message.actionPramas != null) {
            String telCode = message.actionPramas.get("telCode");
            String countryCode = message.actionPramas.get("countryCode");
            if (TextUtils.isEmpty(telCode)) {
                telCode = "86";
            }
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = "CN";
            }
            EventBus.getDefault().post(new CountryTelData(telCode, countryCode));
            return;
        }
        EventBus.getDefault().post(new CountryTelData());
    }

    /**
     * 保存到相册
     **/
    private void saveToAlbum(CommonWebInterface.H5Message message) {
        // Reached only from share with shareTo "download"; its outcome is reported to H5 as a
        // shareCallback.
        String imageBase64 = message.actionPramas.get("imageBase64");
        if (imageBase64 == null) return;
        // Everything up to and including the first comma is dropped, so a data-URI header such as
        // "data:image/png;base64," is removed before decoding. A bare base64 string passes through
        // unchanged.
        if (imageBase64.contains(",")) {
            imageBase64 = imageBase64.substring(imageBase64.indexOf(",") + 1);
        }
        byte[] imageBytes = EncodeUtils.base64Decode(imageBase64);
        if (imageBytes != null) {
            try {
                // Below Android 10 (API 29) writing to the album needs the storage permission.
                // From Android 10 on, the save runs directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (!PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        // The permission result arrives later, outside the surrounding try, so
                        // failures inside this lambda are not caught by the catch below.
                        new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> {
                            if (granted != null && granted) {
                                File file = ImageUtils.save2Album(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length), Bitmap.CompressFormat.JPEG, 100);
                                ToastUtil.showCenter(this, getString(file != null ? R.string.save_image_to_album : R.string.save_image_failed));
                                shareCallback(file != null);
                                if (file == null) {
                                    LogUtil.warn("图片保存结果为空");
                                }
                            } else {
                                ToastUtil.showCenter(this, getString(R.string.save_image_failed));
                                // A false rationale after a denial sends the user to the settings
                                // dialog, and that branch sends no shareCallback. When a rationale
                                // would be shown, failure is reported to H5 instead.
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                    DialogUtil.showPermissionSettingDialog(this, getString(R.string.tip_permission_storage_to_setting));
                                } else {
                                    shareCallback(false);
                                }
                            }
                        });
                    } else {
                        // The decoded bytes are saved as a JPEG at quality 100. A null file means
                        // the save failed and is reported as result 1.
                        File file = ImageUtils.save2Album(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length), Bitmap.CompressFormat.JPEG, 100);
                        ToastUtil.showCenter(this, getString(file != null ? R.string.save_image_to_album : R.string.save_image_failed));
                        shareCallback(file != null);
                        if (file == null) {
                            LogUtil.warn("图片保存结果为空");
                        }
                    }
                } else {
                    File file = ImageUtils.save2Album(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length), Bitmap.CompressFormat.JPEG, 100);
                    ToastUtil.showCenter(this, getString(file != null ? R.string.save_image_to_album : R.string.save_image_failed));
                    shareCallback(file != null);
                    if (file == null) {
                        LogUtil.warn("图片保存结果为空");
                    }
                }
            } catch (Exception e) {
                // Covers decode or save errors on the direct paths, reporting failure both as a
                // toast and to H5.
                ToastUtil.showCenter(this, getString(R.string.save_image_failed));
                shareCallback(false);
            }
        } else {
            // A null decode result is treated like a failed save.
            ToastUtil.showCenter(this, getString(R.string.save_image_failed));
            shareCallback(false);
        }
    }


    /**
     * Each selected path is uploaded on its own, so the presenter reports one success or failure
     * per image. Three chosen pictures therefore produce three separate callbacks, each carrying a
     * single URL.
     */
    protected final void selectPictures(int maxCount) {
        OnlineServicePictureSelectDialog pictureSelectDialog = new OnlineServicePictureSelectDialog();
        pictureSelectDialog.setMaxSelectNum(maxCount);
        pictureSelectDialog.setOnMultiSelectListener(localMedia -> {
            if (CollectionUtils.isNotEmpty(localMedia)) {
                for (String path : localMedia) {
                    if (mUploadPresenter != null) {
                        mUploadPresenter.uploadSingleImage(path);
                    }
                }
            }
        });
        pictureSelectDialog.show(getSupportFragmentManager(), "Feedback_selectPicture");
    }

    /**
     * The result uses 0 for success and 1 for failure. It is shared by the share, save-to-album
     * and openWechat paths, so H5 cannot tell from the reply which one sent it.
     */
    void shareCallback(boolean success) {
        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = "shareCallback";
        message.actionPramas = Collections.singletonMap("result", success ? 0 : 1);
        nativeToH5(message);
    }

    /**
     * JS调用ANDROID接口：统一分享
     */
    private void share(CommonWebInterface.H5Message message) {
        // Without parameters there is no reply at all, unlike the failure paths below.
        if (message.actionPramas == null) {
            return;
        }
        String shareTo = message.actionPramas.get("shareTo");
        // shareMsgType defaults to 0 and stays 0 when the value is missing or not numeric.
        // shareWithType has no case for 0, so such requests get no reply.
        int shareMsgType = 0;
        try {
            String sType = message.actionPramas.get("shareMsgType");
            if (sType != null) {
                shareMsgType = Integer.parseInt(sType);
            }
        } catch (Exception ignored) {
        }
        if (shareTo != null) {
            // wx_friend maps to scene 0 and wx_timeline to scene 1 for the share builders. Any
            // other target, including a null one, is ignored without a callback.
            switch (shareTo) {
                case "wx_friend":
                    shareWithType(message, 0, shareMsgType);
                    break;
                case "wx_timeline":
                    shareWithType(message, 1, shareMsgType);
                    break;
                case "download":
                    saveToAlbum(message);
                    break;
                default:
            }
        }
    }

    /**
     * A missing WeChat app is checked first and reported as failure for every message type.
     * Success, failure and cancel from WeChat then map to shareCallback true, false and false.
     */
    private void shareWithType(CommonWebInterface.H5Message h5Message, int scene, int shareMsgType) {
        if (!WXApiHolder.get().isWeChatInstalled()) {
            ToastUtil.showCenter(this, getString(R.string.uninstall_wechat));
            shareCallback(false);
            return;
        }
        // Type 5 shares a web page, type 1 plain text and type 2 a base64 image. Every other type
        // returns without any H5 callback.
        switch (shareMsgType) {
            case 5:
                String title = h5Message.actionPramas.get("title");
                String description = h5Message.actionPramas.get("description");
                String link = h5Message.actionPramas.get("link");
                // A null link becomes "" so the builder always gets a string. A missing title then
                // falls back to the link; with both missing the title is "".
                if (TextUtils.isEmpty(link)) {
                    link = "";
                }
                // The thumbnail is always the bundled share preview drawable, not an image
                // supplied by H5.
                WXShareModel model = WXShareBuilder.of(5, scene)
                        .title(TextUtils.isEmpty(title) ? link : title)
                        .description(description)
                        .thumbBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_preview))
                        .webPageUrl(link)
                        .build();
                WXShareCore.get().share(model, new SimpleWXActionCallback() {
                    @Override
                    public void onActionSuccess(BaseResp resp) {
                        shareCallback(true);
                    }

                    @Override
                    public void onActionFailed(BaseResp resp) {
                        shareCallback(false);
                    }

                    @Override
                    public void onActionCancel(BaseResp resp) {
                        shareCallback(false);
                    }
                });
                break;
            case 1:
                String shareText = h5Message.actionPramas.get("shareText");
                // model was declared in the case 5 branch; the switch body is one scope, so it is
                // only assigned here, never redeclared.
                model = WXShareBuilder.ofText(scene)
                        .shareText(shareText)
                        .build();
                WXShareCore.get().share(model, new SimpleWXActionCallback() {
                    @Override
                    public void onActionSuccess(BaseResp resp) {
                        shareCallback(true);
                    }

                    @Override
                    public void onActionFailed(BaseResp resp) {
                        shareCallback(false);
                    }

                    @Override
                    public void onActionCancel(BaseResp resp) {
                        shareCallback(false);
                    }
                });
                break;
            case 2:
                String imageBase64 = h5Message.actionPramas.get("imageBase64");
                // An empty image string reports failure at once instead of reaching WeChat.
                if (!TextUtils.isEmpty(imageBase64)) {
                    model = WXShareBuilder.ofImage(scene)
                            .imageBase64(imageBase64)
                            .build();
                    WXShareCore.get().share(model, new SimpleWXActionCallback() {
                        @Override
                        public void onActionSuccess(BaseResp resp) {
                            shareCallback(true);
                        }

                        @Override
                        public void onActionFailed(BaseResp resp) {
                            shareCallback(false);
                        }

                        @Override
                        public void onActionCancel(BaseResp resp) {
                            shareCallback(false);
                        }
                    });
                } else {
                    shareCallback(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * JS调用ANDROID接口：跳转课程页面
     */
    private void openLesson(Map<String, String> actionPramas) {
        // Nothing happens and no reply is sent when aiCourseUrl is empty. The other parameters are
        // optional.
        String aiCourseUrl = actionPramas.get("aiCourseUrl");
        if (StringUtils.isEmpty(aiCourseUrl)) {
            return;
        }
        Lesson lesson = new Lesson();
        // Fills Lesson by reflection: each declared field takes the parameter with the same name.
        // Renaming a Lesson field therefore changes which H5 key feeds it.
        for (Field field : Lesson.class.getDeclaredFields()) {
            Object fieldValue = actionPramas.get(field.getName());
            if(fieldValue!=null){
                try{
                    if(field.getType() == Integer.class || field.getType() == int.class){
                        // String values are converted to the field's boxed type. "12" becomes
                        // Integer 12, while "abc" throws and leaves the field at its default.
                        // Boolean.valueOf never throws: any text other than "true", ignoring case,
                        // becomes false.
                        fieldValue = Integer.valueOf((String)fieldValue);
                    }else if(field.getType() == Long.class || field.getType() == long.class){
                        fieldValue = Long.valueOf((String)fieldValue);
                    }else if(field.getType() == Boolean.class || field.getType() == boolean.class){
                        fieldValue = Boolean.valueOf((String)fieldValue);
                    }else if(field.getType() == Float.class || field.getType() == float.class){
                        fieldValue = Float.valueOf((String)fieldValue);
                    }else if(field.getType() == Double.class || field.getType() == double.class){
                        fieldValue = Double.valueOf((String)fieldValue);
                    }
                    LogUtil.debug("openLesson fieldValue:"+fieldValue);
                    field.setAccessible(true);
                    // Fields of any other type receive the raw String. If the field is not
                    // String-compatible, set throws IllegalArgumentException, which is logged, and
                    // that field keeps its default.
                    field.set(lesson, fieldValue);
                }catch (Exception e){
                    LogUtil.log("openLesson.setField from uri failed: "+e.getMessage());
                }
            }
        }
        // lockCourseTime is parsed only as a check; the formatted string is discarded. A numeric
        // value is passed on unchanged, while a non-numeric or missing one becomes null.
        String lockCourseTime = actionPramas.get("lockCourseTime");
        try{
            TimeUtils.millis2String(Long.parseLong(lockCourseTime), ContextHolder.getContext().getString(R.string.lock_format));
        }catch (Exception e){
            lockCourseTime = null;
            LogUtil.log("openLesson.parse lockCourseTime failed: "+e.getMessage());
        }
        // The last two arguments are fixed, so every lesson opened from H5 carries the same source
        // tag.
        AppRouter.jump2CourseVideo(aiCourseUrl, lesson, lockCourseTime, 1, "H5openLesson");
    }

    /**
     * JS调用ANDROID接口：跳转微信
     */
    private void openWechat() {
        // A missing WeChat app is reported with shareCallback(false), the same callback the share
        // actions use. A successful launch sends no reply.
        if (!WXApiHolder.get().isWeChatInstalled()) {
            showMessage(getString(R.string.uninstall_wechat));
            shareCallback(false);
            return;
        }
        WXApiHolder.get().openWeChat();
    }

    protected void showLogin() {
        AppRouter.get().phoneLogin(null);
    }

    /**
     * 通知h5 处理完成
     **/
    protected void nativeCallBackH5(String callBack) {
        // Sends only the given action name with no parameters, so H5 learns completion but
        // receives no data.
        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = callBack;
        nativeToH5(message);
    }


    /**
     * 获取用户信息
     **/
    void getUserInfoBack() {
        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = "getUserInfoCallBack";
        message.actionPramas = new HashMap<>();
        // Tourists get no account fields; only the app, device and network fields below are sent.
        if (!UserInfoManager.getInstance().isTourist()) {
            UserInfoData userInfo = UserInfoManager.getInstance().getUserInfo();
            message.actionPramas.put("userId", userInfo.getUserId());
            message.actionPramas.put("phone", userInfo.getPhone());
            message.actionPramas.put("userToken", userInfo.getAccessToken());
            message.actionPramas.put("nickname", userInfo.getName());
            message.actionPramas.put("headUrl", userInfo.getAvatarUrl());
            message.actionPramas.put("sex", userInfo.getGender());
            message.actionPramas.put("birthYear", userInfo.getBirthYear());
            message.actionPramas.put("birthMonth", userInfo.getBirthMonth());
        }
        message.actionPramas.put("appVersion", AppUtils.getAppVersionName());
        // mobileOs is always 1 from this Android client.
        message.actionPramas.put("mobileOs", 1);
        message.actionPramas.put("appChannel", ChannelUtil.getChannel(getContext()));
        message.actionPramas.put("systemVersion", Build.VERSION.RELEASE);
        message.actionPramas.put("mobileModel", DeviceInfoUtil.getDeviceModel());
        message.actionPramas.put("deviceId", DeviceIdUtil.getDeviceId(getContext()));
        message.actionPramas.put("appFrom", AppConfig.getAppFrom());
        // Network status is re-read before it is sent, matching networkDidChanged.
        refreshNetworkStatus();
        message.actionPramas.put("status", networkStatus);
        nativeToH5(message);
    }

    /**
     * 保存H5 发过来的数据
     **/
    protected void cacheData(Map<String, String> map) {
        // The value is stored under the key H5 chose; an empty or missing key stores nothing and
        // sends no reply.
        if (map != null && map.containsKey("key")) {
            String key = map.get("key");
            if (!TextUtils.isEmpty(key)) {
                LocalStorage.setString(key, map.get("jsonString"));
            }
        }
    }

    protected void getCacheData(Map<String, String> map) {
        // The reply is always sent, carrying "" when the key is missing or empty, so H5 gets an
        // answer even for a bad request.
        String jsonString = "";
        if (map != null && map.containsKey("key")) {
            String key = map.get("key");
            if (!TextUtils.isEmpty(key)) {
                jsonString = LocalStorage.getString(key);
            }
        }
        getCacheDataToDiskCallBack(jsonString);
    }

    /**
     * Silent like cacheData: H5 receives no confirmation of the removal.
     */
    protected void removeCacheData(Map<String, String> map) {
        if (map != null && map.containsKey("key")) {
            String key = map.get("key");
            if (!TextUtils.isEmpty(key)) {
                LocalStorage.removeKey(key);
            }
        }
    }

    /**
     * 通知h5 缓存数据
     **/
    protected void getCacheDataToDiskCallBack(String jsonString) {
        // Unlike the batch read, this reply carries no state field.
        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = "getCacheDataToDiskCallBack";
        message.actionPramas = new HashMap<>();
        message.actionPramas.put("jsonString", jsonString);
        nativeToH5(message);
    }

    /**
     * Result 0 lets study continue and 1 reports a refusal; the refusal path also finishes the
     * activity.
     */
    private void checkStudyDurationCallback(int result) {
        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = "checkStudyDurationCallback";
        message.actionPramas.put("result", result);
        nativeToH5(message);
    }

    /**
     * Replays the last local recording and reports 0 when playback started, 1 otherwise.
     */
    private void playRecord(CommonWebInterface.H5Message message) {
        boolean playResult = getRecordManager().playRecord();
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "playRecordCallBack";
        nativeMessage.actionPramas = Collections.singletonMap("result", playResult ? 0 : 1);
        nativeToH5(nativeMessage);
    }

    /**
     * Height is the value BarUtils reports in pixels; the status bar method below works the same
     * way.
     */
    private void getNavBarHeightCallBack() {
        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = "getNavBarHeightCallback";
        message.actionPramas.put("height", BarUtils.getNavBarHeight());
        nativeToH5(message);
    }

    private void getStatusBarHeightCallBack() {
        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = "getStatusBarHeightCallback";
        message.actionPramas.put("height", BarUtils.getStatusBarHeight());
        nativeToH5(message);
    }

    /**
     * Stops through the same RecordManager.stop as stopPlayRemoteRecord; only the callback name
     * differs. Either stop also halts a clip started by the other action.
     */
    private void stopPlayRecord(CommonWebInterface.H5Message message) {
        boolean callBackResult = getRecordManager().stop();
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "stopPlayRecordCallBack";
        nativeMessage.actionPramas = Collections.singletonMap("result", callBackResult ? 0 : 1);
        nativeToH5(nativeMessage);
    }

    protected void playRemoteRecord(CommonWebInterface.H5Message message) {
        // Without parameters no playback starts and H5 gets no callback.
        if (message.actionPramas == null) {
            return;
        }
        String remoteUrl = message.actionPramas.get("url");
        boolean playResult = getRecordManager().play(remoteUrl);
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "playRemoteAudioCallBack";
        nativeMessage.actionPramas = Collections.singletonMap("result", playResult ? 0 : 1);
        nativeToH5(nativeMessage);
    }

    private void stopPlayRemoteRecord(CommonWebInterface.H5Message message) {
        boolean callBackResult = getRecordManager().stop();
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "stopPlayRemoteAudioCallBack";
        nativeMessage.actionPramas = Collections.singletonMap("result", callBackResult ? 0 : 1);
        nativeToH5(nativeMessage);
    }

    /**
     * The cached upload result is cleared first, so the next uploadRecord sends the new recording
     * instead of the previous file's URL.
     */
    private void startRecord(CommonWebInterface.H5Message message) {
        getRecordManager().setUploadMp3(null);
        getRecordManager().startRecord(success -> {
            CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
            nativeMessage.actionName = "startRecordCallBack";
            nativeMessage.actionPramas = Collections.singletonMap("result", success ? 0 : 1);
            nativeToH5(nativeMessage);
        });
    }

    /**
     * Stopping fails for H5 unless the recorder stopped and the clip lasts at least 3 units of
     * getDuring. A clip reporting 2 turns a successful stop into result 1.
     */
    private void stopRecord(CommonWebInterface.H5Message message) {
        boolean callBackResult = getRecordManager().stopRecord();
        // 录音不足3秒按失败处理
        if (callBackResult && getRecordManager().getDuring() < 3) {
            callBackResult = false;
        }
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
        nativeMessage.actionName = "stopRecordCallBack";
        nativeMessage.actionPramas = Collections.singletonMap("result", callBackResult ? 0 : 1);
        nativeToH5(nativeMessage);
    }

    /**
     * 读取点评语音
     **/
    private void readCommentsVoice() {
        // Posts a plain string event; whichever EventBus subscriber handles
        // "h5_read_comments_voice" does the reading.
        EventBus.getDefault().post("h5_read_comments_voice");
    }

    /**
     * Replies with "uploadVoiceCallBack" carrying url and duration, either from a fresh upload or
     * from the cached result of the last one.
     */
    private void uploadRecord(CommonWebInterface.H5Message message) {
        Pair<String, Integer> mp3 = getRecordManager().getUploadMp3();
        // No cached result means the current recording has not been uploaded since startRecord, so
        // it is uploaded now.
        if (mp3 == null) {
            getRecordManager().uploadRecord((success, path, duration) -> {
                CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
                nativeMessage.actionName = "uploadVoiceCallBack";
                Map<String, Object> params = new HashMap<>();
                if (success) {
                    // Caching the pair makes repeated uploadRecord calls for the same recording
                    // answer at once without uploading again.
                    getRecordManager().setUploadMp3(Pair.create(path, duration));
                    params.put("url", path);
                    params.put("duration", duration);
                } else {
                    // Failure is signalled by an empty url and zero duration rather than a state
                    // code, and nothing is cached, so the next call retries.
                    params.put("url", "");
                    params.put("duration", 0);
                }
                nativeMessage.actionPramas = params;
                nativeToH5(nativeMessage);
            });
        } else {
            // Cached path: the stored url and duration are sent synchronously.
            CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
            nativeMessage.actionName = "uploadVoiceCallBack";
            Map<String, Object> params = new HashMap<>();
            params.put("url", mp3.first);
            params.put("duration", mp3.second);
            nativeMessage.actionPramas = params;
            nativeToH5(nativeMessage);
        }

    }

    /**
     * 调用h5
     **/
    public final void nativeToH5(@NonNull CommonWebInterface.NativeMessage message) {
        // Messages sent before the web interface exists are dropped without error.
        if (mWebInterface != null) {
            mWebInterface.nativeToH5(message);
        }
    }

    /**
     * h5 调到 前台
     **/
    private void moveToFront() {
        // The timer sends the message 500 ms after onResume rather than immediately.
        RxTimer.timer(500, time -> {
            CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
            message.actionName = "moveToFront";
            nativeToH5(message);
        });
    }

    /**
     * h5 调到 后台
     **/
    private void moveToBackground() {
        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = "moveToBackground";
        nativeToH5(message);
    }

    /**
     * Runs on the main thread. Only AddressResponse events are handled; anything else is just
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Object event) {
        LogUtil.info("BaseWebViewActivity", "onEventBus2 " + event);
        // The event is kept in newlyAddress and answered according to the last address action H5
        // started.
        if (event instanceof AddressResponse) {
            newlyAddress = (AddressResponse) event;
            // An edit request gets the returned address directly, while a chooser request reloads
            // the list so the picker shows the change.
            if ("openAddressEditPage".equals(recordAddressOperationH5Action)) {
                openAddressEditPageCallback(newlyAddress);
            } else if ("openAddressChooseAlert".equals(recordAddressOperationH5Action)) {
                requestAddressList();
            }
        }
    }

    /**
     * The address is sent as a JSON string under "address", not as a nested object.
     */
    private void openAddressEditPageCallback(AddressResponse address) {
        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = "openAddressEditPageCallback";
        Map<String, Object> actionPramas = new HashMap<>();
        actionPramas.put("address", GsonUtils.toJson(address));
        message.actionPramas = actionPramas;
        nativeToH5(message);
    }

    private void openAddressChooseAlertCallback(AddressResponse address) {
        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = "openAddressChooseAlertCallback";
        Map<String, Object> actionPramas = new HashMap<>();
        actionPramas.put("address", GsonUtils.toJson(address));
        message.actionPramas = actionPramas;
        nativeToH5(message);
    }

    /**
     * Recreates the presenter if it is empty, then asks for the list; the answer comes back
     * through addressListSuccess.
     */
    private void requestAddressList() {
        if (ObjectUtils.isEmpty(mUploadPresenter)) {
            mUploadPresenter = new UploadPresenter(this);
        }
        mUploadPresenter.addressList();
    }

    /**
     * The widget and its listener are created only once; later calls just refresh the list and the
     * current id.
     */
    private void initAddressPicker() {
        if (ObjectUtils.isEmpty(addressPicker)) {
            addressPicker = new AddressPickerAdvancedWidget(this);
            addressPicker.setAddressPickerAction(new AddressPickerAction() {
                @Override
                public void onClickedAddressPickerCloseButton() {
                    // Closing the picker reports mOperatedAddress, which is null when the user
                    // never selected an address.
                    sendAddressChooseAlertCallback(BaseWebActivity.this,mOperatedAddress);
                }

                @Override
                public void onSelectedAddress(boolean isClose, long currentId, @NonNull AddressResponse selectedAddress) {
                    // Each selection updates the shared id and address. Only a selection flagged
                    // isClose is reported to H5 at once; others wait for the close button.
                    mCurrentAddressId = currentId;
                    mOperatedAddress = selectedAddress;
                    if (isClose) {
                        BaseWebActivity.sendAddressChooseAlertCallback(BaseWebActivity.this, selectedAddress);
                    }
                }

                @Override
                public void onAddressEdit(long currentId, @NonNull AddressResponse selectedAddress, boolean useForOrder) {
                    // Here the delete permission follows useForOrder from the picker, unlike the
                    // H5 edit action, which always disables deleting.
                    ARouter.getInstance()
                            .build("/app/AddressActivity")
                            .withString("select_address", GsonUtils.toJson(selectedAddress))
                            .withBoolean("can_delete", useForOrder)
                            .navigation();
                }
            });
        }
        // Both are pushed on every call, so a reloaded list replaces the old one in the open
        // picker.
        addressPicker.setAddressList(mAddresses);
        addressPicker.currentAddressId(mCurrentAddressId);
    }

    /**
     * Static helper that forwards to the instance method; it is used for both the close button and
     * selection callbacks.
     */
    private static void sendAddressChooseAlertCallback(BaseWebActivity<?> activity, AddressResponse address) {
        activity.openAddressChooseAlertCallback(address);
    }

    /**
     * Final, so the flow from list result to picker cannot be changed by subclasses.
     */
    @Override
    public final void addressListSuccess(@Nullable List<AddressResponse> addressResponses) {
        // A null list from the presenter becomes an empty list, so the loop and the picker never
        // see null.
        mAddresses = addressResponses != null ? addressResponses : new ArrayList<>();

        boolean isExist = false;
        // The current id is kept only if it matches a returned address. If H5 passed 42 and no
        // address has id 42, it drops to -1, and so does an empty list.
        for (AddressResponse address : mAddresses) {
            if (mCurrentAddressId == address.getAddressId()) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            mCurrentAddressId = -1;
        }

        initAddressPicker();

        // The picker is shown only if hidden; a reload after an edit refreshes it in place without
        // reopening.
        if (!addressPicker.isShowing()) {
            addressPicker.show();
        }
    }

    /**
     * Called once per uploaded image. Each reply has state 1 and a one-element urls list, so H5
     * must collect several calls for a multi-image upload.
     */
    @Override
    public final void saveSingleImageSuccess(String url) {
        // The name set by the H5 action picks the callback; with neither value recorded, the
        // result is dropped.
        if ("uploadWork".equals(selectPicturesFromWhere)) {
            CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
            message.actionName = "uploadWorkCallBack";
            List<String> urls = new ArrayList<>(1);
            urls.add(url);
            message.actionPramas.put("state", 1);
            message.actionPramas.put("urls", urls);
            nativeToH5(message);
        } else if ("uploadPicture".equals(selectPicturesFromWhere)) {
            CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
            message.actionName = "uploadPictureCallBack";
            List<String> urls = new ArrayList<>(1);
            urls.add(url);
            message.actionPramas.put("state", 1);
            message.actionPramas.put("urls", urls);
            nativeToH5(message);
        }
    }

    /**
     * Failures use state 2 with the presenter's code and message, under the same callback name as
     * the matching success.
     */
    @Override
    public final void saveSingleImageFail(int code, String msg) {
        if ("uploadWork".equals(selectPicturesFromWhere)) {
            CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
            message.actionName = "uploadWorkCallBack";
            message.actionPramas.put("state", 2);
            message.actionPramas.put("code", code);
            message.actionPramas.put("msg", msg);
            nativeToH5(message);
        } else if ("uploadPicture".equals(selectPicturesFromWhere)) {
            CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
            message.actionName = "uploadPictureCallBack";
            message.actionPramas.put("state", 2);
            message.actionPramas.put("code", code);
            message.actionPramas.put("msg", msg);
            nativeToH5(message);
        }
    }

    /**
     * 通过webview callback方式返回操作结果成功。
     *
     * @param action 方法名称。
     * @param res    通过此map封装任意数据返回给h5
     */
    protected void successResultCallback(@NonNull String action, @Nullable Map<String, Object> res) {
        // Fills the reply for callers that report success, such as the batch cache read.
        CommonWebInterface.NativeMessage message = new CommonWebInterface.NativeMessage();
        message.actionName = action;
        // A null map is replaced by an immutable singleton holding only state 0.
        if (res == null) {
            res = Collections.singletonMap("state", 0);
        } else {
            // The caller's map gets state 0 added in place, so it must be mutable: passing
            // Collections.singletonMap here would throw UnsupportedOperationException.
            res.put("state", 0); // 0 成功
        }
        message.actionPramas = res;
        nativeToH5(message);
    }

    @Override
    public void onReceivedHttpError(String url, String message) {
        super.onReceivedHttpError(url, message);
        // Errors for URLs containing either listed fragment are ignored; others get the network
        // check, after the parent class has handled the error.
        if(url != null && !url.contains("sentry.example") && !url.contains("favicon.ico")){
            LogHttpError.checkIPAndDNS(url, message);
        }
    }

    /**
     * The remote user config decides when it holds an x5 switch; otherwise the parent's choice
     * stands.
     */
    @Override
    public boolean isUseX5() {
        UserConfigResponse userConfig = AIUtil.getUserConfig();
        // Both the config and its switch must be non-null; the Boolean is unboxed on return.
        if(userConfig != null && userConfig.getX5Switch() != null){
            LogUtil.log("x5Switch:"+userConfig.getX5Switch());
            return userConfig.getX5Switch();
        }
        return super.isUseX5();
    }
}
