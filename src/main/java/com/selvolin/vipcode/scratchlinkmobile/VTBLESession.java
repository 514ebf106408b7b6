/*
 * Bridges Bluetooth Low Energy devices to a WebSocket JSON-RPC session. implementationDidCall
 * sends each named request to a scan, connect, read, write, notification or service-listing
 * routine, and each routine answers through a ResultCallback. Scanning uses the ScanCallback API
 * on Lollipop and later and LeScanCallback before that. Every unbonded device found is stored in
 * mReportedPeripherals by address and announced as didDiscoverPeripheral, so connect only works
 * for an id that an earlier scan reported. A GATT callback sets mTargetGatt once services are
 * discovered, and all characteristic operations require it. Pending reads and acknowledged writes
 * wait in per-UUID tables for the GATT status, while a broadcast receiver resumes deferred scans
 * or drops the link on adapter changes.
 */
package com.selvolin.vipcode.scratchlinkmobile;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.selvolin.vipcode.network.VTWebSocketServer;
import com.selvolin.vipcode.scratchlinkmobile.utils.DataTools;
import com.selvolin.vipcode.scratchlinkmobile.utils.LogVT;
import com.selvolin.vipcode.scratchlinkmobile.utils.SystemUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds at most one connected GATT at a time in mTargetGatt. discover refuses to run while it is
 * set, and the adapter receiver clears it when Bluetooth goes off or the bond is removed.
 */
public class VTBLESession extends VTSession {

    private BluetoothAdapter mBluetoothAdapter;

    // 内部设备扫描回调处理，用于发送设备信息至WebSocket
    private ScanCallback mInnerScanCallback;
    /**
     * Pre-Lollipop scan callback. initEnv creates only one of this and mInnerScanCallback,
     * matching the SDK branch that every start and stop call later picks.
     */
    private BluetoothAdapter.LeScanCallback mInnerScanCallback2;

    /**
     * Lower-cased device names from discover2 filters. ScanCallbackImp2 matches names against this
     * list itself, because startLeScan only filters by service UUID.
     */
    private ArrayList<String> mFilterNames = null;

    // 是否正在扫描标识
    private Boolean mIsScanning = false;
    /**
     * Wall-clock millis when the latest scan request was accepted. discover calls made within
     * 15000 ms of it while scanning are answered with success and otherwise ignored.
     */
    private long   mStartScanTime;

    // 通过WebSocket界面wrapper发现设备信息
    private Hashtable<String, BluetoothDevice> mReportedPeripherals = new Hashtable<>();

    // 已连接设备的GATT
    private BluetoothGatt mTargetGatt;

    // 保存characteristic写操作结果的回调
    private Hashtable<String, ArrayList<ReadWriteCallback>> mWriteForCharacteristicsCallbacks = new Hashtable<>();

    // 保存characteristic读操作结果的回调
    private Hashtable<String, ArrayList<ReadWriteCallback>> mReadForCharacteristicsCallbacks = new Hashtable<>();

    //保存打开了notify功能的设备端口
    private Hashtable<String, Boolean> mWatchedCharacteristics = new Hashtable<>();

    /**
     * Filters, settings and reply from a Lollipop discover that arrived while the adapter was not
     * on. The STATE_ON branch of mReceiver replays innerScan with them and then clears them.
     */
    private List<ScanFilter> mScaneFilters = null;
    private ScanSettings mScanSettings = null;
    private ResultCallback mDiscoverCallback;

    /**
     * UUID filters held back by the pre-Lollipop innerScan until the adapter turns on. A non-null
     * value here or in mScaneFilters marks a pending scan.
     */
    private UUID[] mScaneFilters2 = null;

    /**
     * Receives a BluetoothGatt status code, GATT_SUCCESS or a failure code, once a read or write
     * finishes.
     */
    interface ReadWriteCallback {
        void completed(int resultStatus);
    }


    public VTBLESession(final Context app, final int port, final VTWebSocketServer server) {
        super(app, port, server);

        initEnv();
    }

    private void initEnv() {

        // The system service is cast and used without a null check, so construction needs a device
        // that exposes a BluetoothManager.
        mBluetoothAdapter = ((BluetoothManager) mContext.
                getSystemService(Context.BLUETOOTH_SERVICE)).
                getAdapter();

        // Only one scan callback is created, chosen by SDK level; every later start and stop call
        // branches on the same level, so it always finds a non-null callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mInnerScanCallback = new ScanCallbackImp();
        } else {
            mInnerScanCallback2 = new ScanCallbackImp2();
        }

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Adapter state changes drive deferred scans and disconnect handling; destroy unregisters
        // this receiver.
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * Observer callbacks that mirror WebSocket events. onDiscoverPeripheral gets the same JSON
     * that is sent as didDiscoverPeripheral.
     */
    public interface VTBLESessionListener {

        /**
         * 监听BLE设备发现
         * @param session 当前BLE Session
         * @param blePeripheralInfo BLE 设备外设信息
         */
        void onDiscoverPeripheral(VTBLESession session, JSONObject blePeripheralInfo);
        /**
         * Called from onConnectionStateChange right after discoverServices is issued, so the
         * gatt's services may not be populated yet.
         */
        void onConnectPeripheral(VTBLESession session, BluetoothGatt gatt);
    }

    private VTBLESessionListener mListener;

    /**
     * Looks up the device by a peripheralId that a prior scan reported, stops any running scan,
     * then starts a GATT connection. The outcome reaches complete through
     * BluetoothGattCallbackImp: success after services are discovered, or an error if the
     * connection attempt fails. An unknown id fails at once with invalidParams.
     */
    public void connectPeripheral(JSONObject parameters, ResultCallback complete) {
        String identifier = parameters.optString("peripheralId");
        final BluetoothDevice peripheral = mReportedPeripherals.get(identifier);
        if (peripheral == null) {
            complete.completed(
                    null,
                    JSONRPCException.invalidParams(
                    "invalid peripheral ID:" + identifier
            ));
            return;
        }

        // Scanning is stopped before connecting, and mIsScanning is cleared so that a later
        // discover starts fresh instead of hitting the 15-second guard.
        if (mIsScanning) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBluetoothAdapter.getBluetoothLeScanner().stopScan(mInnerScanCallback);
            }
            else {
                mBluetoothAdapter.stopLeScan(mInnerScanCallback2);
            }
            mIsScanning = false;
        }

        BluetoothGattCallback callback = new BluetoothGattCallbackImp(peripheral, complete);

        // Dual-mode devices are forced onto the LE transport. The four-argument connectGatt exists
        // only from Marshmallow on, so older systems use the default transport.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            peripheral.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
            //DEVICE_TYPE_DUAL, 双模蓝牙连接方式
            peripheral.connectGatt(mContext, false, callback, BluetoothDevice.TRANSPORT_LE);
        }
        else {
            // autoConnect is false, so this is a direct connection attempt rather than a
            // background wait for the device.
            peripheral.connectGatt(mContext, false, callback);
        }
    }

    /**
     * Resolves serviceId and characteristicId against the connected GATT's discovered services. No
     * connection gives invalidRequest, and an unknown service or characteristic gives
     * invalidParams. An absent key makes getString throw JSONException, which callers turn into an
     * error reply.
     */
    private BluetoothGattCharacteristic getEndpoint(JSONObject parameters ) throws JSONException, JSONRPCException {
        if (mTargetGatt == null) {
            throw JSONRPCException.invalidRequest("not connected for hardware");
        }
        String serviceString = parameters.getString("serviceId");
        if (serviceString == null) {
            throw JSONRPCException.invalidParams("missing service UUID for parameters");
        }
        String characteristicString = parameters.getString("characteristicId");
        if (characteristicString == null) {
            throw JSONRPCException.invalidParams("missing characteristic UUID for parameters");
        }
        // Lookups use the services cached by discovery, so they can only succeed after
        // onServicesDiscovered has set mTargetGatt.
        BluetoothGattService service = mTargetGatt.getService(UUID.fromString(serviceString));
        if (service == null) {
            throw JSONRPCException.invalidParams("could not find service " + serviceString);
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(
                UUID.fromString(characteristicString));
        if (characteristic == null) {
            throw JSONRPCException.invalidParams("could not find characteristic " +
                    characteristicString + " on service " + serviceString);
        }
        return characteristic;
    }

    // 将message解码为byte数据，写入到目标characteristic
    private void write(JSONObject parameters, ResultCallback complete) {
        try {
            BluetoothGattCharacteristic endpoint = getEndpoint(parameters);
            // 获取原始数据
            byte[] bytes = DataTools.toBytes(parameters.getString("message"), parameters.optString("encoding"));
            endpoint.setValue(bytes);
            // withResponse true selects an acknowledged write; false or absent selects an
            // unacknowledged one.
            int writeType = parameters.optBoolean("withResponse")?BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT:
                    BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
            // A characteristic that advertises write-without-response is written that way even
            // when withResponse was requested. In that case the reply comes as soon as the write
            // is queued, not after the device acknowledges it.
            if (!((endpoint.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)==0))
            {
                writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
            }
            // On success the reply result is the number of bytes written; for example, a message
            // that decodes to 5 bytes answers 5.
            writeCharacteristic(endpoint, bytes, writeType, new ReadWriteCallback() {
                @Override
                public void completed(int resultStatus) {
                    if (resultStatus == BluetoothGatt.GATT_SUCCESS) {
                        complete.completed(bytes.length, null);
                    } else {
                        complete.completed(
                                null,
                                JSONRPCException.applicationError("writeCharacteristic fail, status:" + resultStatus)
                        );
                    }
                }
            });
        } catch (JSONException e) {
            // A missing message key surfaces as JSONException and is reported as an application
            // error, not a parse error.
            complete.completed(null, JSONRPCException.applicationError(e.getLocalizedMessage()));

        } catch (JSONRPCException e) {
            complete.completed(null, e);
        }
    }


    /**
     * Reads the characteristic and, once the device answers, encodes the value into a JSON result,
     * using base64 when no encoding is given. If startNotifications is true, notifications are
     * switched on after a successful read and before the reply is sent. A non-success read status
     * is reported as an application error.
     */
    private void read(JSONObject parameters, ResultCallback complete) {

        try {
            final BluetoothGattCharacteristic characteristic = getEndpoint(parameters);
            readCharacteristic(characteristic, new ReadWriteCallback() {
                @Override
                public void completed(int resultStatus) {
                    if (resultStatus == BluetoothGatt.GATT_SUCCESS) {

                        // The value is taken from the characteristic object when the callback
                        // fires, after the read completes.
                        byte[] bytes = characteristic.getValue();
                        String encodingType = parameters.optString("encoding");
                        if (encodingType.isEmpty())
                        {
                            encodingType="base64";
                        }
                        try{
                            JSONObject result = DataTools.toString(bytes, encodingType, null);
                            // setNotifyValue's result is not checked here, so the read reply is
                            // successful whether or not notifications could be enabled.
                            Boolean startNotifications = parameters.optBoolean("startNotifications");
                            if (startNotifications) {
                                setNotifyValue(characteristic, true);
                            }
                            complete.completed(result, null);
                        }catch (JSONException | UnsupportedEncodingException e) {
                            // Encoding failures are reported as parseError replies.
                            complete.completed(null, JSONRPCException.parseError(e.getLocalizedMessage()));
                        }
                    } else {
                        complete.completed(
                                null,
                                JSONRPCException.applicationError("unknown result from read: " + resultStatus));
                    }
                }
            });
        } catch (JSONException e) {
            complete.completed(null, JSONRPCException.applicationError(e.getLocalizedMessage()));

        } catch (JSONRPCException e) {
            complete.completed(null, e);
        }

    }
    /**
     * Combines overlapping reads by characteristic UUID. The first caller creates the waiter list
     * and issues the GATT read; later callers for the same UUID only join the list.
     * onCharacteristicRead completes every waiter with one status and removes the entry, so three
     * overlapping reads of one UUID cause one radio read and three callbacks.
     */
    private void readCharacteristic(BluetoothGattCharacteristic characteristic, ReadWriteCallback callbackHandler) {
        String uuid = characteristic.getUuid().toString();
        ArrayList<ReadWriteCallback> callbackHandlers = mReadForCharacteristicsCallbacks.get(uuid);
        if (callbackHandlers != null) {
            // Read already in progress, add callback to list for later
            callbackHandlers.add(callbackHandler);
            return;
        }
        callbackHandlers = new ArrayList<>();
        callbackHandlers.add(callbackHandler);
        mReadForCharacteristicsCallbacks.put(uuid, callbackHandlers);
        mTargetGatt.readCharacteristic(characteristic);
    }

    // write characteristic，用于向蓝牙端口写入数据
    private void writeCharacteristic(BluetoothGattCharacteristic characteristic,
                                     byte[] value, int writeType, @Nullable ReadWriteCallback callbackHandler) {

        characteristic.setValue(value);
        characteristic.setWriteType(writeType);

        // success only says whether the write was queued, not whether the device accepted it.
        boolean success = mTargetGatt.writeCharacteristic(characteristic);

        // A null handler means nothing is recorded, so a later onCharacteristicWrite for this UUID
        // will not find a waiter for this write.
        if (callbackHandler == null) {
            return;
        }
        // Only acknowledged writes wait for onCharacteristicWrite. Their handlers are queued per
        // UUID in call order, matching the callback that removes index 0. Unacknowledged writes
        // complete at once, with success or failure depending on whether the write was queued.
        if (writeType == BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) {
            if (!success) {
                callbackHandler.completed(BluetoothGatt.GATT_FAILURE);
            }
             else {
                String uuid = characteristic.getUuid().toString();
                ArrayList<ReadWriteCallback> callbackHandlers = mWriteForCharacteristicsCallbacks.get(uuid);
                if (callbackHandlers == null) {
                    callbackHandlers = new ArrayList<>();
                    mWriteForCharacteristicsCallbacks.put(uuid, callbackHandlers);
                }
                callbackHandlers.add(callbackHandler);
            }
        } else if (success) {
            callbackHandler.completed(BluetoothGatt.GATT_SUCCESS);
        } else {
            callbackHandler.completed(BluetoothGatt.GATT_FAILURE);
        }
    }

    // set notification, 用于打开或关闭设备的数据通知功能
    private void notifyCharacteristicValue(Boolean startNotify, JSONObject parameters, ResultCallback complete) {
        try {
            BluetoothGattCharacteristic endpoint = getEndpoint(parameters);
            // workResult is the result of setCharacteristicNotification, or false when the
            // characteristic has neither notify nor indicate. The descriptor write it issues is
            // not awaited.
            Boolean workResult = setNotifyValue(endpoint, startNotify);
            if (!workResult) {
                complete.completed(null, JSONRPCException.applicationError("could not start notifications"));
            } else {
                // The success reply carries true.
                complete.completed(workResult, null);
            }

        } catch (JSONException e) {
            complete.completed(null, JSONRPCException.parseError(e.getLocalizedMessage()));
        } catch (JSONRPCException e) {
            complete.completed(null, e);
        }
    }

    /**
     * Switches local notification routing on or off, then writes the matching value to the
     * configuration descriptor. Notify is preferred when both notify and indicate are advertised,
     * and disabling uses the same disable value for either. mWatchedCharacteristics gains the UUID
     * only when start succeeded and loses it otherwise; onCharacteristicChanged forwards values
     * only for UUIDs present there.
     */
    private Boolean setNotifyValue(BluetoothGattCharacteristic endpoint, Boolean start) {
        Boolean result = mTargetGatt.setCharacteristicNotification(endpoint, start);

        List<BluetoothGattDescriptor> descriptorList = endpoint.getDescriptors();
        byte[] descriptorValue = null;
        if ((endpoint.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
        {
            descriptorValue = (start)? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE:
                    BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        }else if ((endpoint.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0){
            descriptorValue = start?BluetoothGattDescriptor.ENABLE_INDICATION_VALUE:
                    BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        }else{
            // With neither notify nor indicate, this returns before any descriptor write or
            // watch-table change, even though local notification was already requested above.
            return false;
        }

        // The value goes only to the client characteristic configuration descriptor.
        for (BluetoothGattDescriptor descriptor: descriptorList) {
            if (descriptor == null
                    || !UUID.fromString("00002902-0000-1000-8000-00805f9b34fb").equals(descriptor.getUuid()))
            {
                continue;
            }
            descriptor.setValue(descriptorValue);
            // writeDescriptor's completion is not tracked, and the result returned below does not
            // depend on it.
            mTargetGatt.writeDescriptor(descriptor);
        }

        String uuid = endpoint.getUuid().toString();
        // Stopping, or a start that failed, removes the UUID so that further changes are no longer
        // forwarded.
        if (result && start) {
            mWatchedCharacteristics.put(uuid, true);
        } else {
            mWatchedCharacteristics.remove(uuid);
        }
        return result;
    }

    // get BLE services, 获取当前已连接蓝牙设备的services
    private void getServices(ResultCallback complete) {
        if (mTargetGatt == null) {
            LogVT.w("找不到可用设备");
            complete.completed(null,
                    JSONRPCException.applicationError("找不到可用设备"));
            return;
        }

        JSONArray array = new JSONArray();
        List<BluetoothGattService> services = mTargetGatt.getServices();

        for (Integer idx = 0, Max = services.size(); idx < Max; ++ idx) {
            BluetoothGattService _service = services.get(idx);
            UUID _uuid = _service.getUuid();
            array.put(_uuid.toString());
        }

        complete.completed(array, null);
    }

    // discover BLE device, 检索BLE设备并保存供connection处理时从缓存中取
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void discover(JSONObject parameters, ResultCallback complete) {
        if(mIsScanning){

            if (new Date().getTime() - mStartScanTime < 15000)
            {
                // 15秒内重复点击scan按钮无效
                LogVT.w("蓝牙已经正在扫描了...");
                complete.completed(null, null);
                return;
            }

            // 扫描过程已经开启！先停再说
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(mInnerScanCallback);
        }

        // This check comes after a stale scan is stopped, so a connected session with a stale scan
        // ends with that scan stopped and the request refused.
        if (mTargetGatt != null) {
            complete.completed(null, JSONRPCException.invalidRequest("cannot discover when connected"));
            return;
        }

        // The timestamp is taken before the filters are validated, so it moves even for a request
        // that is rejected below.
        mStartScanTime = new Date().getTime();

        JSONArray filters = parameters.optJSONArray("filters");
        if (filters == null || filters.length() == 0) {
            complete.completed(null, JSONRPCException.invalidParams("discovery request must include filters"));
            return;
        }
        List<ScanFilter> serviceUUIDs = new ArrayList<>();
        Integer filtersCount = filters.length();
        // An entry without services adds a device-name filter if it has a non-empty name. The
        // first entry with services adds one UUID filter per service and ends the loop, so later
        // entries are not read. For [{name:A},{services:[s1,s2]},{name:B}] the filters are A, s1
        // and s2. A device matching any one filter in the list is reported.
        for (Integer index = 0; index < filtersCount; ++ index) {
            JSONArray services = filters.optJSONObject(index).optJSONArray("services");
            if (services == null) {
                String name = filters.optJSONObject(index).optString("name");
                if (!name.isEmpty()) {
                    serviceUUIDs.add((new ScanFilter.Builder()).setDeviceName(name).build());
                }
                continue;
            }
            // An explicitly empty services array rejects the whole request.
            if (services.length() == 0) {
                complete.completed(null, JSONRPCException.invalidParams("discovery request includes empty filter"));
                return;
            }
            for (Integer j = 0, countJ = services.length(); j < countJ; ++ j) {
                serviceUUIDs.add((new ScanFilter.Builder()).setServiceUuid(ParcelUuid.fromString(services.optString(j))).build());
            }
            break;
        }
        // Optional services are added as extra match filters, which widens the scan. A malformed
        // array is logged and the scan still proceeds.
        if (parameters.has("optionalServices")) {
            try {
                JSONArray services = parameters.getJSONArray("optionalServices");
                for (Integer j = 0, countJ = services.length(); j < countJ; ++ j) {
                    String x = services.getString(j);
                    if (x.isEmpty()) continue;
                    serviceUUIDs.add((new ScanFilter.Builder()).setServiceUuid(ParcelUuid.fromString(x)).build());
                }
            } catch (JSONException e) {
                LogVT.e(e);
            }

        }

        ScanSettings settings;
        // Balanced scan mode is used while the app is in the background, low latency in the
        // foreground.
        if (SystemUtils.isBackground(mContext))
        {
            settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build();
        }else{
            settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        }

        // A true return does not mean the adapter is already on; innerScan checks the state and
        // defers the scan otherwise.
        if (!mBluetoothAdapter.enable())
        {
            Toast.makeText(mContext, "蓝牙打开失败！请手动打开蓝牙", Toast.LENGTH_LONG).show();
            complete.completed(null,
                    JSONRPCException.applicationError("蓝牙打开失败！请手动打开蓝牙"));
            return;
        }

        // 扫描BLE设备需要定位权限，SDK 28以上使用精确定位权限
        String accessPerm = "android.permission.ACCESS_COARSE_LOCATION";
        // The comparison is strict, so fine location is requested from API 29 on and coarse
        // location up to API 28.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            accessPerm = "android.permission.ACCESS_FINE_LOCATION";
        }
        if (ContextCompat.checkSelfPermission(mContext, accessPerm) != PackageManager.PERMISSION_GRANTED) {
            // When permission is missing, the reply is delayed until the user answers the system
            // prompt. Granting starts the scan; denying shows a toast and replies with an error.
            PermissionUtils.permission(accessPerm)
                .callback(new PermissionUtils.SimpleCallback() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onGranted() {
                        innerScan(serviceUUIDs, settings, complete);
                    }

                    @SuppressLint("MissingPermission")
                    @Override
                    public void onDenied() {
                        Toast.makeText(mContext, "使用蓝牙请打开定位！", Toast.LENGTH_LONG).show();

                        complete.completed(null,
                                JSONRPCException.applicationError("使用蓝牙请打开定位！"));
                    }
                })
                .request();
        } else {
            innerScan(serviceUUIDs, settings, complete);
        }
    }

    /**
     * Starts the scan at once when the adapter is on and replies success immediately. Otherwise it
     * stores the filters, settings and reply, replacing any earlier pending request, so only the
     * latest deferred scan runs when mReceiver sees STATE_ON. That request's reply waits until
     * then.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void innerScan(List<ScanFilter> scaneFilters, ScanSettings scanSettings, ResultCallback discoverCallback) {
        int state = mBluetoothAdapter.getState();

        if (state == BluetoothAdapter.STATE_ON) {
            mBluetoothAdapter.getBluetoothLeScanner().startScan(scaneFilters, scanSettings, mInnerScanCallback);
            mIsScanning = true;
            discoverCallback.completed(null, null);
        }
        else{
            mScaneFilters = scaneFilters;
            mScanSettings = scanSettings;
            mDiscoverCallback = discoverCallback;
        }
    }


    /**
     * Pre-Lollipop version of discover, using startLeScan. That API cannot take name filters, so
     * names are lower-cased into mFilterNames for ScanCallbackImp2 to apply, while service UUIDs
     * go to the scan call. As in discover, the loop stops at the first entry that has services.
     */
    private void discover2(JSONObject parameters, ResultCallback complete) {
        if(mIsScanning){

            if (new Date().getTime() - mStartScanTime < 15000)
            {
                // 15秒内多次点击scan按钮无效
                LogVT.w("蓝牙已经正在扫描了...");
                complete.completed(null, null);
                return;
            }

            mBluetoothAdapter.stopLeScan(mInnerScanCallback2);
        }

        if (mTargetGatt != null) {
            complete.completed(null, JSONRPCException.invalidRequest("cannot discover when connected"));
            return;
        }

        mStartScanTime = new Date().getTime();

        JSONArray filters = parameters.optJSONArray("filters");
        if (filters == null || filters.length() == 0) {
            complete.completed(null, JSONRPCException.invalidParams("discovery request must include filters"));
            return;
        }
        List<UUID> serviceUUIDs = new ArrayList<>();
        // Reset on every request so names from an earlier discovery do not linger; an empty list
        // lets every device through the name check.
        mFilterNames = new ArrayList<>();
        Integer filtersCount = filters.length();
        for (Integer index = 0; index < filtersCount; ++ index) {
            JSONArray services = filters.optJSONObject(index).optJSONArray("services");
            if (services == null) {

                String name = filters.optJSONObject(index).optString("name");
                if (!name.isEmpty()) {
                    mFilterNames.add(name.toLowerCase());
                }
                continue;
            }
            if (services.length() == 0) {
                complete.completed(null, JSONRPCException.invalidParams("discovery request includes empty filter"));
                return;
            }
            for (Integer j = 0, countJ = services.length(); j < countJ; ++ j) {
                serviceUUIDs.add(UUID.fromString(services.optString(j)));
            }
            break;
        }
        if (parameters.has("optionalServices")) {
            try {
                JSONArray services = parameters.getJSONArray("optionalServices");
                for (Integer j = 0, countJ = services.length(); j < countJ; ++ j) {
                    String x = services.getString(j);
                    if (x.isEmpty()) continue;
                    serviceUUIDs.add(UUID.fromString(x));
                }
            } catch (JSONException e) {
                LogVT.e(e);
            }

        }

        if (!mBluetoothAdapter.enable())
        {
            Toast.makeText(mContext, "蓝牙打开失败！请手动打开蓝牙", Toast.LENGTH_LONG).show();
            complete.completed(null,
                    JSONRPCException.applicationError("蓝牙打开失败！请手动打开蓝牙"));
            return;
        }

        // 扫描BLE设备需要定位权限，SDK 28以上使用精确定位权限
        String accessPerm = "android.permission.ACCESS_COARSE_LOCATION";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            accessPerm = "android.permission.ACCESS_FINE_LOCATION";
        }
        if (ContextCompat.checkSelfPermission(mContext, accessPerm) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.permission(accessPerm)
                    .callback(new PermissionUtils.SimpleCallback() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onGranted() {
                            innerScan(serviceUUIDs.toArray(new UUID[0]), complete);
                        }
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onDenied() {
                            Toast.makeText(mContext, "使用蓝牙请打开定位！", Toast.LENGTH_LONG).show();

                            complete.completed(null,
                                    JSONRPCException.applicationError("使用蓝牙请打开定位！"));
                        }
                    })
                    .request();
        } else {
            innerScan(serviceUUIDs.toArray(new UUID[0]), complete);
        }
    }

    /**
     * Same deferral as the other innerScan, but the UUID array is stored in mScaneFilters2. The
     * receiver treats a non-null value in either filter field as a pending scan.
     */
    private void innerScan(UUID[] scaneFilters, ResultCallback discoverCallback) {
        int state = mBluetoothAdapter.getState();

        if (state == BluetoothAdapter.STATE_ON) {
            mBluetoothAdapter.startLeScan(scaneFilters, mInnerScanCallback2);
            mIsScanning = true;
            discoverCallback.completed(null, null);
        }
        else {
            mScaneFilters2 = scaneFilters;
            mDiscoverCallback = discoverCallback;
        }
    }

    /**
     * Stops any scan, unregisters the adapter receiver, disconnects and closes the GATT, and
     * clears the Lollipop deferred-scan fields and the listener.
     */
    @Override
    public void destroy() {

        super.destroy();

        if(mIsScanning){
            // 扫描过程已经开启！先停再说
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBluetoothAdapter.getBluetoothLeScanner().stopScan(mInnerScanCallback);
            }
            else {
                mBluetoothAdapter.stopLeScan(mInnerScanCallback2);
            }

            mIsScanning = false;
        }

        mContext.unregisterReceiver(mReceiver);
        mReceiver = null;

        mInnerScanCallback = null;

        if (mTargetGatt != null)
        {
            // disconnect is followed by close, which releases the GATT client.
            mTargetGatt.disconnect();
            mTargetGatt.close();
        }
        mTargetGatt = null;
        mScaneFilters = null;
        mScanSettings = null;
        mListener = null;
    }

    /**
     * Maps a JSON-RPC method name to its handler. Each handler answers through complete, possibly
     * later, after a Bluetooth callback. Unknown names fall through to the superclass.
     */
    @Override
    protected void implementationDidCall(String method, JSONObject parameters, ResultCallback complete) throws JSONException {
        switch (method) {
            case "read":
                // 读取byte数据，并解析为字符串
                read(parameters, complete);
                break;
            case "write":
                // 写字符串，并将字符串解码为byte数据，输出到蓝牙端口
                write(parameters, complete);
                break;
            case "connect":
                connectPeripheral(parameters, complete);
                break;
            case "discover":
                // discover relies on BluetoothLeScanner, which exists only from Lollipop, so older
                // systems use discover2.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    discover(parameters, complete);
                }
                else {
                    discover2(parameters, complete);
                }
                break;
            case "startNotifications":
                notifyCharacteristicValue(true, parameters, complete);
                break;
            case "stopNotifications":
                notifyCharacteristicValue(false, parameters, complete);
                break;
            case "getServices":
                getServices(complete);
                break;
            default:
                super.implementationDidCall(method, parameters, complete);
                break;

        }
    }

    /**
     * GATT callback created by connectPeripheral for one connection attempt. It holds the connect
     * reply weakly and clears it after the first outcome, so the reply is sent once: on failure in
     * onConnectionStateChange or on success in onServicesDiscovered. It also completes the read
     * and write waiter tables and forwards notifications for watched characteristics.
     */
    class BluetoothGattCallbackImp extends BluetoothGattCallback {

        private int mReConnectionNum = 0;
        private WeakReference<BluetoothDevice> mPeripheral;
        /**
         * This is a weak reference. If the reply object is collected before an outcome arrives, a
         * failure is handled as a disconnect of the current target.
         */
        private WeakReference<ResultCallback> mCallbackHandler;

        public BluetoothGattCallbackImp(BluetoothDevice peripheral, ResultCallback handler) {

            mPeripheral = new WeakReference<>(peripheral);
            mCallbackHandler = new WeakReference<>(handler);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

            super.onCharacteristicChanged(gatt, characteristic);

            // Only characteristics recorded by setNotifyValue are forwarded; changes on all others
            // are dropped silently.
            String uuid = characteristic.getUuid().toString();
            Boolean isWatched = mWatchedCharacteristics.get(uuid);
            if (Boolean.TRUE.equals(isWatched)) {
                
                try{
                    JSONObject result = new JSONObject();
                    result.put("serviceId", characteristic.getService().getUuid().toString());
                    result.put("characteristicId", characteristic.getUuid().toString());
                    // result is passed in and then sent; the object this call returns is not used.
                    DataTools.toString(characteristic.getValue(), "base64", result);

                    sendToWebSocket("characteristicDidChange", result, null);
                } catch (JSONException | UnsupportedEncodingException e){
                    LogVT.e(e);
                }
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            super.onCharacteristicRead(gatt, characteristic, status);

            String uuid = characteristic.getUuid().toString();
            // 通知所有等待该characteristic读取结果的回调
            ArrayList<ReadWriteCallback> callbackHandlers = mReadForCharacteristicsCallbacks.get(uuid);
            // Every waiter for this UUID gets the same status. The entry is then removed so that
            // the next read issues a fresh GATT request.
            if (callbackHandlers != null) {
                for (Integer idx = 0, Max = callbackHandlers.size(); idx < Max; ++idx) {
                    ReadWriteCallback handler = callbackHandlers.get(idx);
                    handler.completed(status);
                }
                mReadForCharacteristicsCallbacks.remove(uuid);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            super.onCharacteristicWrite(gatt, characteristic, status);

            String uuid = characteristic.getUuid().toString();
            ArrayList<ReadWriteCallback> callbackHandlers = mWriteForCharacteristicsCallbacks.get(uuid);
            // A list emptied by earlier completions stays in the table, and writeCharacteristic
            // reuses it.
            if (callbackHandlers == null || callbackHandlers.size() <= 0) {
                // nobody is listening for result
                return;
            }
            // Removes only the oldest waiter, pairing each write completion with the earliest
            // acknowledged write still queued for this UUID. For example, two queued writes need
            // two callbacks to drain the list.
            ReadWriteCallback callbackHandler = callbackHandlers.remove(0);
            callbackHandler.completed(status);
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {

            super.onConnectionStateChange(gatt, status, newState);

            // A non-success status means the attempt failed or the link dropped abnormally,
            // whatever newState is.
            if ( status == BluetoothGatt.GATT_SUCCESS)
            {

                mReConnectionNum = 0;

                // Service discovery starts on connect, but mTargetGatt is set only once discovery
                // succeeds, so requests made before then get "not connected".
                if(newState == BluetoothProfile.STATE_CONNECTED) {

                    // 连接已建立，查找设备服务
                    gatt.discoverServices();
                    if (mListener != null) {
                        mListener.onConnectPeripheral(VTBLESession.this, gatt);
                    }

                } else if(newState == BluetoothProfile.STATE_DISCONNECTED) {
                    LogVT.d("连接已断开");
                    // Only the session's current GATT triggers teardown and the disconnect
                    // notification.
                    if (mTargetGatt == gatt) {
                        mTargetGatt = null;
                        gatt.close();
                        sendErrorNotification(JSONRPCException.applicationError("Peripheral disconnected"));
                        sessionDisconnect();
                    }
                }

            } else {

                // 连接失败或连接异常
                if (mCallbackHandler == null || mCallbackHandler.get() == null) {
                    // No connect reply is pending, so the failure is treated as an established
                    // link breaking and handled like a disconnect of the target.
                    LogVT.w("mCallHandler ref is null");

                    if (mTargetGatt == gatt) {

                        mTargetGatt = null;
                        gatt.close();

                        JSONRPCException e =
                                JSONRPCException.applicationError("Peripheral disconnected");
                        sendErrorNotification(e);
                        sessionDisconnect();
                    }else{
                        Log.d("VTBLESession", "disconnect on wrong BluetoothGatt or mTargetGatt == null");
                    }

                } else {

                    // A pending connect reply gets the failure instead, and the reference is
                    // cleared so it is never answered twice.
                    mCallbackHandler.get().completed(null, JSONRPCException.applicationError("Connect operation fail"));
                    mCallbackHandler = null;
                }

            }
        }

        // services完成发现时执行
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {

            super.onServicesDiscovered(gatt, status);

            if(status == BluetoothGatt.GATT_SUCCESS)
            {
                // The connection becomes usable here rather than at STATE_CONNECTED, because
                // endpoint lookups need discovered services.
                mTargetGatt = gatt;


                // connect is answered with success only once; later discoveries on this callback
                // find the reference already cleared.
                if (mCallbackHandler != null && mCallbackHandler.get() != null) {
                    mCallbackHandler.get().completed(null, null);
                    mCallbackHandler = null;
                }
            }
        }
    }

    /**
     * Lollipop scan callback: reports unbonded devices to the WebSocket and stores them for
     * connect.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    class ScanCallbackImp extends ScanCallback {

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Stops the scan with the same callback and clears the flag, so the next discover
            // starts a scan instead of hitting the 15-second guard.
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(mInnerScanCallback);
            mIsScanning = false;
        }

        // 扫描到设备时回调
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if(result.getRssi() == -127) return;  // 忽略rssi为-127的结果

            // 只上报未绑定的设备
            if( BluetoothDevice.BOND_NONE != result.getDevice().getBondState() )
            {
                // Bonded or bonding devices stop here.
                return;
            }
            BluetoothDevice device = result.getDevice();

            JSONObject response = new JSONObject();
            try {
                response.put("rssi", result.getRssi());
                // getName can return null, and JSONObject.put with a null value removes the key,
                // so the message may have no name field.
                response.put("name", device.getName());
                // The device address becomes the peripheralId the client later passes to connect.
                // A repeated sighting overwrites the map entry and is sent again.
                final String identifier = device.getAddress();
                response.put("peripheralId", identifier);
                mReportedPeripherals.put(identifier, device);

                // 回调通知JS设备发现
                sendToWebSocket("didDiscoverPeripheral", response, null);

                if (mListener != null) {
                    mListener.onDiscoverPeripheral(VTBLESession.this, response);
                }
            } catch (JSONException e) {
                LogVT.e(e);
            }
        }
    }

    /**
     * Pre-Lollipop scan callback. It reports devices the same way as ScanCallbackImp, and also
     * applies case-insensitive name filtering against mFilterNames.
     */
    class ScanCallbackImp2 implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if(rssi == -127) return;  // 忽略rssi为-127的结果
            // 只上报未绑定的设备
            if( BluetoothDevice.BOND_NONE != device.getBondState() )
            {
                return;
            }
            // 如果有filter，需要对非filter提供的设备名进行过滤
            if ( mFilterNames.size() > 0
                    && (device.getName() == null || !mFilterNames.contains(device.getName().toLowerCase())) ){
                // Example: a filter named Micro stores micro, so a device named MICRO passes; a
                // nameless device is dropped whenever any name filter exists.
                return;
            }

            JSONObject response = new JSONObject();
            try {
                response.put("rssi", rssi);
                response.put("name", device.getName());
                final String identifier = device.getAddress();
                response.put("peripheralId", identifier);
                mReportedPeripherals.put(identifier, device);

                // 回调通知JS设备发现
                sendToWebSocket("didDiscoverPeripheral", response, null);
                if (mListener != null) {
                    mListener.onDiscoverPeripheral(VTBLESession.this, response);
                }

            } catch (JSONException e) {
                LogVT.e(e);
            }
        }
    }

    /**
     * Reacts to adapter power changes. On STATE_ON it runs a deferred scan if not connected, or
     * drops the link if the connected device's bond is gone. On off or turning off it closes the
     * connection and notifies the client.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is passed to an analytics tracking helper before it is handled.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {

                // ERROR is the fallback when the extra is missing; it lands in the default branch.
                int code = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,BluetoothAdapter.ERROR);
                switch (code){
                    case BluetoothAdapter.STATE_ON:
                        if (mTargetGatt == null)
                        {
                            if (mScaneFilters == null && mScaneFilters2 == null)
                            {
                                // 没有待执行的扫描请求，不作处理
                            }
                            else {
                                // 蓝牙已打开且有待执行的扫描请求，开始扫描设备
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                {
                                    // innerScan now finds the adapter on, so it starts the scan
                                    // and answers the stored reply; the pending values are cleared
                                    // afterwards.
                                    innerScan(mScaneFilters, mScanSettings, mDiscoverCallback);
                                    mScaneFilters = null;
                                    mScanSettings = null;
                                    mDiscoverCallback = null;
                                }
                                else
                                {
                                    innerScan(mScaneFilters2, mDiscoverCallback);
                                    mScaneFilters2 = null;
                                    mDiscoverCallback = null;
                                }
                            }
                            return;
                        }
                        // A bond state of BOND_NONE while connected is taken as the pairing having
                        // been removed, and it ends the session.
                        int bondState = mTargetGatt.getDevice().getBondState();
                        if (BluetoothDevice.BOND_NONE == bondState) {
                            // 已断开绑定
                            mTargetGatt.close();
                            mTargetGatt = null;

                            JSONRPCException e =
                                    JSONRPCException.applicationError( "Peripheral disconnected");
                            sendErrorNotification(e);
                            sessionDisconnect();
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                    // Turning off is handled like off, so the link is dropped as soon as the
                    // adapter begins shutting down.
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        if (mTargetGatt != null) {
                            mTargetGatt.close();
                            mTargetGatt = null;
                            JSONRPCException e =
                                    JSONRPCException.applicationError(
                                            "Bluetooth became unavailable");
                            sendErrorNotification(e);
                            sessionDisconnect();
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    };
}
