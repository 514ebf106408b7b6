package com.i61.ailesson;

import static com.i61.I61Host.findView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.i61.I61Host;
import com.i61.aicourse.AICourseManager;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A WeChat share asked by the web page ("share" to a friend) on a device without WeChat: the page hears it failed, the user is told why.
 * A mini program the page opens ("openMiniProgram") is asked of WeChat, in the version the page names.
 */
@RunWith(RobolectricTestRunner.class)
public class WXApiHolderTest {
    @Test
    public void aShareWithoutWeChatFailsToThePageAndTellsTheUser() {
        Application app = I61Host.app();
        AICourseManager.Companion.setWxAppId("wx_app_id");
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("web_url", "https://h5.example/page");
        CommonWebViewActivity<?> activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView webView = findView(activity.getWindow().getDecorView(), WebView.class);

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"share\",\"actionPramas\":{\"shareTo\":\"wx_friend\",\"shareMsgType\":\"5\","
                + "\"title\":\"My work\",\"link\":\"https://h5.example/work/1\"}}");
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("shareCallback"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        String reply = Uri.decode(shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(reply, reply.contains("shareCallback") && reply.contains("\"result\":1"));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.i61.base.R.id.message);
        assertEquals("未安装微信", toast.getText().toString());
    }

    @Test
    public void aMiniProgramThePageOpensIsAskedOfWeChat() {
        Application app = I61Host.app();
        AICourseManager.Companion.setWxAppId("wx_app_id");
        IWXAPI weChat = WXApiHolder.get().getWxApi();
        List<BaseReq> sent = new ArrayList<>();
        ReflectionHelpers.setField(WXApiHolder.get(), "mWxApi", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                    return method.invoke(weChat, args);
                }));
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("web_url", "https://h5.example/page");
        CommonWebViewActivity<?> activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"openMiniProgram\",\"actionPramas\":{\"userName\":\"gh_61\",\"path\":\"pages/work?id=1\",\"miniprogramType\":\"test\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setField(WXApiHolder.get(), "mWxApi", weChat);

        assertEquals(1, sent.size());
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) sent.get(0);
        assertEquals("gh_61", req.userName);
        assertEquals("pages/work?id=1", req.path);
        assertEquals(WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST, req.miniprogramType);
    }
}
