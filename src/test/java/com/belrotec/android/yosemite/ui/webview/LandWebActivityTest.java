package com.belrotec.android.yosemite.ui.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.ui.WxShareDialog;
import com.belrotec.android.yosemite.ui.incourse.MEJSInterface;
import com.belrotec.android.yosemite.ui.toolbox.CounterDialog;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The page's booking: without the parent gate the booking page opens on the server's booking address, and can share to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LandWebActivityTest extends WithServer {
    @Test
    public void bookingOpensTheBookingPage() throws Exception {
        ContainerHost host = EnH5.host(server);
        LandWebActivity booking = EnH5.open(host, "en_open_preView", "{\"level\":\"1\"}", LandWebActivity.class);
        WebView web = booking.findViewById(R.id.webView);
        EnH5.await(host, () -> web.getUrl() != null);

        assertTrue(web.getUrl().startsWith(server.baseUrl() + "/belrotec/files/booking.html?passToken="));
        // The booking page asks to share its poster to WeChat through the QCefClient bridge.
        ((MEJSInterface) shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("QCefClient"))
                .invokeMethod("shareActivitiesToWX", "{\"url\":\"" + server.baseUrl() + "/belrotec/files/poster.png\"}");
        EnH5.await(host, () -> ShadowDialog.getLatestDialog() instanceof WxShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** With the parent gate on, booking waits for the product of the two numerals: a wrong one keeps it shut. */
    @Test
    public void parentGateOpensBookingOnTheRightProduct() throws Exception {
        ContainerHost host = EnH5.host(server);
        AccountManager.setReservation(true);
        EnH5.openView(host, "en_open_preView", "{\"level\":\"1\"}");
        EnH5.await(host, () -> ShadowDialog.getLatestDialog() instanceof CounterDialog);
        Dialog gate = ShadowDialog.getLatestDialog();

        gate.findViewById(R.id.iv_num_0).performClick();
        gate.findViewById(R.id.iv_num_submit).performClick();
        assertTrue(gate.isShowing());
        EnH5.passGate(host, gate);
        AccountManager.setReservation(false);
        EnH5.next(host, host.activity, LandWebActivity.class);
    }
}
