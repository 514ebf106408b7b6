package com.belrotec.android.yosemite.ui.webview;

import static org.junit.Assert.assertTrue;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page's grading test: the host hands the page's address on (its "url"), and the test page opens there with the user's token. */
@RunWith(RobolectricTestRunner.class)
public class RatingTestActivityTest extends WithServer {
    @Test
    public void gradingOpensThePagesAddress() throws Exception {
        ContainerHost host = EnH5.host(server);
        String address = server.baseUrl() + "/belrotec/files/grading.html?level=2";
        RatingTestActivity test = EnH5.open(host, "en_evaluation_grading", "{\"data\":{\"rankLevel\":\"" + address + "\"}}", RatingTestActivity.class);
        String url = ((WebView) test.findViewById(R.id.webView)).getUrl();
        assertTrue(url, url.startsWith(address + "&token="));
    }
}
