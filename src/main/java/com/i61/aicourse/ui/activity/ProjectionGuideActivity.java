/*
 * Hosts a web page that guides TV projection and bridges it to DlnaScreenManager. The page sends
 * actions through processH5Message to refresh the device list, connect to or disconnect from a
 * browsed device, or scan a QR code. Native replies go back to the page through nativeToH5 as
 * NativeMessage objects. Device-list changes reach the page through a DeviceListCallback
 * registered in initListener. The manager's current device is the shared state that connect and
 * disconnect read and reset. initView starts the manager, and onDestroy stops browsing and
 * unregisters the callback.
 */
package com.i61.aicourse.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.braririo.log.LogUtil;
import com.braririo.util.SimpleRxUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.i61.aicourse.R;
import com.i61.aicourse.inter.CommonWebInterface;
import com.i61.ailesson.projector.DlnaScreenManager;
import com.i61.ailesson.projector.QRCaptureActivity;
import com.i61.ailesson.projector.event.ProjectionBrowserEvent;
import com.i61.ailesson.projector.event.ProjectionConnectEvent;
import com.i61.base.util.DialogUtil;
import com.i61.base.util.StringUtils;
import com.i61.base.widget.PermissionDialog;
import com.i61.ailesson.projector.entity.ProjectionDevice;
import com.i61.dlnaforscreen.screen.bean.DeviceInfo;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/aicourse/ProjectionGuideActivity")
public class ProjectionGuideActivity extends BaseWebActivity {

    private static final String TAG = "ProjectionGuideActivity";

    /**
     * Request code for the QR scanner activity; onActivityResult uses it to pick out the scan
     * result.
     */
    private static final int QR_REQUEST_CODE = 61680;


    @Override
    protected void initListener() {
        // Registering replaces whatever callback the manager held, so the most recently set-up
        // guide page receives the device lists.
        DlnaScreenManager.INSTANCE.setOnDeviceListCallback(new DeviceListCallback(this));
    }

    @Override
    protected View initRootView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_projection_guide, null, false);
    }

    @Override
    protected void initView() {
        super.initView();
        View view = findViewById(R.id.iv_back);
        // findViewById returns null when the layout has no back button, so the click listener is
        // set only when the view is found.
        if (null != view) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectionGuideActivity.this.finish();
                }
            });
        }
        // The manager is initialised after the views; browsing itself starts only when the page
        // asks for a refresh.
        DlnaScreenManager.INSTANCE.init();
    }

    @Override
    public ViewGroup getWebViewContainer() {
        return findViewById(R.id.horizontal_webViewContainer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with the QR request code is handled, and its SCAN_RESULT extra
        // is passed on to getQRCodeDevice.
        if (resultCode == RESULT_OK) {
            if (QR_REQUEST_CODE == requestCode) {
                getQRCodeDevice(data.getStringExtra("SCAN_RESULT"));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Browsing is stopped so that the manager no longer searches for devices once this page is
        // gone.
        DlnaScreenManager.INSTANCE.stopBrowse();
        // The manager lets go of this page's device-list callback, unless a newer guide page has
        // already set its own.
        if (DlnaScreenManager.INSTANCE.getOnDeviceListCallback() instanceof DeviceListCallback
                && ((DeviceListCallback) DlnaScreenManager.INSTANCE.getOnDeviceListCallback()).activity == this) {
            DlnaScreenManager.INSTANCE.setOnDeviceListCallback(null);
        }
    }

    /**
     * Browse events are only logged, and a null event is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProjectionBrowserEvent event) {
        if (event != null) {
            LogUtil.log(TAG + " browse-projector: " + event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ProjectionConnectEvent event) {
        LogUtil.log(TAG + " connect-projector: " + event);
    }

    @Override
    protected void processH5Message(CommonWebInterface.H5Message h5Message) {
        // Messages that arrive while the page is finishing, or that have no action name, are
        // dropped before any work is done.
        if (this.isFinishing() || h5Message == null || TextUtils.isEmpty(h5Message.actionName)) {
            return;
        }

        LogUtil.log("pg-process-h5-data: " + h5Message);

        // Each action is handled on the UI thread, since the branches touch dialogs, activities
        // and the web page.
        ThreadUtils.runOnUiThread(() -> {
            switch (h5Message.actionName) {
                case "refreshTVLinkDeviceList":
                    // Browsing starts 2500 ms after the request, and only if the page has not been
                    // destroyed in the meantime, so a late timer cannot restart browsing for a
                    // closed page.
                    SimpleRxUtils.delayInMills(2500L, aLong -> {
                        if (!ProjectionGuideActivity.this.isDestroyed()) {
                            DlnaScreenManager.INSTANCE.startBrowse();
                        }
                    });
                    break;
                case "connectionTVLinkDevice":
                    Map<String, String> actionPramas = h5Message.actionPramas;
                    if (null != actionPramas) {
                        String tvUID = actionPramas.get("tvUID");
                        String lelinkServiceName = actionPramas.get("lelinkServiceName");
                        String ipAddress = actionPramas.get("ipAddress");
                        List<DeviceInfo> browseList = DlnaScreenManager.INSTANCE.getBrowseDeviceInfoList();
                        // Compares the tvUID from the page with each browsed device's UDN
                        // identifier string and makes the first match the current device; null
                        // entries and entries without a device are skipped.
                        for (DeviceInfo info : browseList) {
                            if (null != info && null != info.getDevice() && StringUtils.equals(tvUID, info.getDevice().getIdentity().getUdn().getIdentifierString())) {
                                DlnaScreenManager.INSTANCE.setCurrentDeviceInfo(info);
                                break;
                            }
                        }

                        // The connected state is sent only when a current device is set after the
                        // search.
                        if (null != DlnaScreenManager.INSTANCE.getCurrentDeviceInfo()) {
                            dlnaBackToConnect();
                        }
                    }
                    break;
                case "disconnectionTV":
                    // A disconnect is reported to the page as a connection-state update with
                    // isConnectioned false, but only when a device was current; the current info
                    // is reset in either case.
                    DeviceInfo deviceInfo = DlnaScreenManager.INSTANCE.getCurrentDeviceInfo();
                    LogUtil.log(TAG + " disconnection_tv: " + deviceInfo);
                    if (null != deviceInfo) {
                        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
                        nativeMessage.actionName = "updateTVLinkConnectionStateCallBack";
                        nativeMessage.actionPramas.put("lelinkServiceName", deviceInfo.getName());
                        nativeMessage.actionPramas.put("ipAddress", "");
                        nativeMessage.actionPramas.put("tvUID", deviceInfo.getDevice().getIdentity().getUdn().getIdentifierString());
                        nativeMessage.actionPramas.put("isConnectioned", false);
                        nativeMessage.actionPramas.put("isFromScanQR", false);
                        nativeToH5(nativeMessage);
                    }
                    DlnaScreenManager.INSTANCE.resetCurrentInfo();
                    break;
                case "openTVLinkWithScanQR":
                    // With camera permission already granted, the scanner opens directly.
                    // Otherwise an explanatory dialog is shown first, and its action leads to the
                    // same method, which requests the permission.
                    if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                        startCaptureActivityForResult();
                    } else {
                        new PermissionDialog(ProjectionGuideActivity.this, getString(R.string.permission_projector_camera),
                                ProjectionGuideActivity.this::startCaptureActivityForResult).show();
                    }
                    break;
                default:
                    // Any other action falls back to the base activity's handling.
                    super.processH5Message(h5Message);
                    break;
            }
        });
    }

    /**
     * Serializes the device list with Gson into one string under deviceList and sends it to the
     * page. A null list sends nothing, and the method returns null as its Unit result.
     */
    private Unit sendDeviceList(List<? extends ProjectionDevice> deviceList) {
        if (null != deviceList) {
            CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();
            nativeMessage.actionName = "refreshTVLinkDeviceListCallBack";
            nativeMessage.actionPramas.put("deviceList", GsonUtils.toJson(deviceList));
            nativeToH5(nativeMessage);
        }
        return null;
    }

    /**
     * Called by {@link DeviceListCallback} when the browsed device list changes.
     */
    public Unit onDeviceListChanged(List<? extends ProjectionDevice> deviceList) {
        // The result is null; the caller needs only the side effect of the forwarded list.
        sendDeviceList(deviceList);
        return null;
    }

    /**
     * Builds the connected-state message from the current device: its name and UDN string, an
     * empty ipAddress, isConnectioned true and isFromScanQR false.
     */
    private void dlnaBackToConnect() {
        CommonWebInterface.NativeMessage nativeMessage = new CommonWebInterface.NativeMessage();

        if (null != DlnaScreenManager.INSTANCE.getCurrentDeviceInfo()) {
            DeviceInfo curInfo = DlnaScreenManager.INSTANCE.getCurrentDeviceInfo();
            nativeMessage.actionName = "updateTVLinkConnectionStateCallBack";
            nativeMessage.actionPramas.put("lelinkServiceName", curInfo.getName());
            nativeMessage.actionPramas.put("ipAddress", "");
            nativeMessage.actionPramas.put("tvUID", curInfo.getDevice().getIdentity().getUdn().getIdentifierString());
            nativeMessage.actionPramas.put("isConnectioned", true);
            nativeMessage.actionPramas.put("isFromScanQR", false);
        }
        nativeToH5(nativeMessage);
    }

    private void startCaptureActivityForResult() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The permission is requested here even on the dialog path, so the scanner opens only when
        // the grant result is true.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(ProjectionGuideActivity.this, QRCaptureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("NEED_BEEP", true);
                        bundle.putBoolean("NEED_VIBRATION", true);
                        bundle.putBoolean("NEED_EXPOSURE", false);
                        // The scanner settings travel in one bundle under SETTING_BUNDLE, and the
                        // byte modes are passed through as given.
                        bundle.putByte("FLASHLIGHT_MODE", (byte) 0);
                        bundle.putByte("ORIENTATION_MODE", (byte) 2);
                        bundle.putBoolean("SCAN_AREA_FULL_SCREEN", true);
                        bundle.putBoolean("KEY_NEED_SCAN_HINT_TEXT", true);
                        intent.putExtra("SETTING_BUNDLE", bundle);
                        startActivityForResult(intent, QR_REQUEST_CODE);
                    } else {
                        // When the system will not show its own rationale, the user is pointed to
                        // the settings screen; the denial is logged in both cases.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(ProjectionGuideActivity.this, Manifest.permission.CAMERA)) {
                            DialogUtil.showPermissionSettingDialog(ProjectionGuideActivity.this, getString(R.string.tip_permission_camera_to_setting));
                        }
                        LogUtil.log("permission denied:" + Manifest.permission.CAMERA);

                    }
                });
    }

    /**
     * The scanned text is only logged here.
     */
    public void getQRCodeDevice(String scanResult) {
        LogUtil.log(TAG + " qrUrl: " + scanResult);
    }

}
