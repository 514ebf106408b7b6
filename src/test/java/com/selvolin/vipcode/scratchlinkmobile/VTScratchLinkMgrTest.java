package com.selvolin.vipcode.scratchlinkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.selvolin.vipcode.network.ShadowVTWebSocketServer;
import com.selvolin.vipcode.network.VTWebSocketServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

/** Scratch Link: the editor's page connects to the local server on 20220 and talks JSON-RPC with a session (plain or BLE). */
@RunWith(RobolectricTestRunner.class)
public class VTScratchLinkMgrTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        VTScratchLinkMgr.getInstance(app).destory();
    }

    @Test
    public void aConnectedPageGetsTheVersionAndAnUnknownSocketAnError() throws Exception {
        VTScratchLinkMgr.getInstance(app).start();
        VTWebSocketServer server = VTWebSocketServer.getInstance(app);
        ShadowVTWebSocketServer socket = Shadow.extract(server);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20220, socket.port);
        assertEquals(VTWebSocketServer.SERVER_STATE_RUNNING, server.getState());

        socket.connect(1, "/scratch/link");
        socket.receive(1, "{\"jsonrpc\":\"2.0\",\"id\":5,\"method\":\"getVersion\"}");
        socket.receive(2, "{\"jsonrpc\":\"2.0\",\"id\":6,\"method\":\"getVersion\"}");
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject reply = new JSONObject(socket.sent.get(0).substring(2));
        assertTrue(socket.sent.get(0).startsWith("1 "));
        assertEquals(5, reply.getInt("id"));
        assertEquals("1.2", reply.getJSONObject("result").getString("protocol"));
        assertTrue(socket.sent.get(1).startsWith("2 ") && socket.sent.get(1).contains("\"error\""));
    }

    @Test
    public void aBleSessionScansWithThePagesFilterAndReportsAFoundDevice() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        VTScratchLinkMgr.getInstance(app).start();
        ShadowVTWebSocketServer socket = Shadow.extract(VTWebSocketServer.getInstance(app));
        shadowOf(Looper.getMainLooper()).idle();

        socket.connect(3, "/scratch/ble");
        socket.receive(3, "{\"jsonrpc\":\"2.0\",\"id\":7,\"method\":\"discover\",\"params\":{\"filters\":[{\"services\":[\"0000fe07-0000-1000-8000-00805f9b34fb\"]}]}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, socket.sent.size());
        assertTrue(socket.sent.get(0), socket.sent.get(0).startsWith("3 ") && socket.sent.get(0).contains("\"id\":7") && !socket.sent.get(0).contains("error"));

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), null, -50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(socket.sent.toString(), socket.sent.get(socket.sent.size() - 1).contains("didDiscoverPeripheral")
                && socket.sent.get(socket.sent.size() - 1).contains("00:11:22:33:44:55"));
    }
}
