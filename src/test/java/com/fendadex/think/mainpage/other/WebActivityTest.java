package com.fendadex.think.mainpage.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.think.mainpage.other.jsbridge.BridgeWebView;
import com.fendadex.think.mainpage.other.webset.CustomWebView;

import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

/** Web page (/mainpage/web) with the JS bridge: the page asks for the system info, then opens a class (the page closes). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class WebActivityTest extends WithServer {

    @Test
    public void bridgeAnswersSystemInfoAndOpenPageClosesTheWebPage() throws Exception {
        WebActivity activity = MainPageHost.open(WebActivity.class, MainPageHost.navigator()
                .toWeb(server.baseUrl() + "/mainpage/agreement?title=x", false, null, 0, null, 0));
        BridgeWebView web = ((CustomWebView) activity.findViewById(R.id.wb_web)).getWebView();
        // What the page's WebViewJavascriptBridge.callHandler hands to the native side.
        web.handleMessage("GetSystemEnvInfo", "{}", "cb_1");
        MainPageHost.idle(600);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js != null && js.contains("cb_1") && js.contains("Android"));
        web.handleMessage("OpenPage", "{\"pageType\":\"class\"}", "");
        MainPageHost.idle(500);
        assertTrue(activity.isFinishing());
    }

    private BridgeWebView openWeb() throws Exception {
        WebActivity activity = MainPageHost.open(WebActivity.class, MainPageHost.navigator()
                .toWeb(server.baseUrl() + "/mainpage/agreement?title=x", false, null, 0, null, 0));
        return ((CustomWebView) activity.findViewById(R.id.wb_web)).getWebView();
    }

    /** WeChat is not on the device (it can't be here): pay says so in its dialog, share in a toast, and the mini program still answers the page. */
    @Test
    public void wechatHandlersWithoutWechat() throws Exception {
        BridgeWebView web = openWeb();
        web.handleMessage("AppWechatPay", "{\"appid\":\"wx-app\",\"prepayid\":\"p1\"}", "cb_pay");
        MainPageHost.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(web.getContext().getString(R.string.pay_no_we_chat), ((TextView) dialog.findViewById(R.id.tv_confirm_message)).getText().toString());
        web.handleMessage("Share", "{\"type\":0,\"title\":\"分享\",\"toURL\":\"https://page.example/s\"}", "cb_share");
        MainPageHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(web.getContext().getString(R.string.share_no_we_chat), toast.getText().toString());
        web.handleMessage("StartMiniProgram", "{\"userName\":\"gh_app\",\"path\":\"pages/index\"}", "cb_mini");
        MainPageHost.idle(300);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js != null && js.contains("cb_mini"));
    }

    /** A picture the page hands over is saved: SaveImg to the pictures folder, SaveLocalPicture to the photo album (the gallery is told). */
    @Test
    public void picturesFromThePageAreSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File pictures = KlzzFileUtils.getPicturesDirectory();
        pictures.mkdirs(); // a device has its pictures folder
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        String data = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        BridgeWebView web = openWeb();
        web.handleMessage("SaveImg", data, "");
        MainPageHost.idle(500);
        File[] saved = pictures.listFiles();
        assertTrue("nothing in " + pictures, saved != null && saved.length > 0 && saved[0].length() > 0);
        web.handleMessage("SaveLocalPicture", "{\"imgURL\":\"" + data + "\"}", "");
        MainPageHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().orElse(null);
        assertTrue("the gallery was not told", scan != null && new File(scan.getData().getPath()).length() > 0);
    }
}
