package com.belrotec.android.yosemite.ui.webview;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.ui.toolbox.UserAssetsDialog;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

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

    /** The assets dialog's rank label (定级测评) opens the grading test at the user's rank level. */
    @Test
    public void assetsRankLabelOpensTheGradingTest() throws Exception {
        String path = "/yosemite-web/uc/client/user/vip/info";
        StandInServer.Handler real = server.handler(path);
        server.on(path, call -> StandInServer.Reply.json(JsonParser.parseString(
                "{\"code\":0,\"result\":{\"user\":\"Amy\",\"mainRemain\":3,\"levelStage\":\"L2 S1\",\"rankLevel\":\"2\"}}")));
        try {
            ContainerHost host = EnH5.host(server);
            UserAssetsDialog assets = new UserAssetsDialog();
            assets.show(host.activity.getSupportFragmentManager(), "");
            EnH5.await(host, () -> assets.getView() != null && "L2 S1".equals(((TextView) assets.getView().findViewById(R.id.tv_level)).getText().toString()));
            assets.getView().findViewById(R.id.tv_rank).performClick();
            RatingTestActivity test = EnH5.next(host, host.activity, RatingTestActivity.class);

            assertTrue(test.getIntent().getStringExtra("key_web_url"), test.getIntent().getStringExtra("key_web_url").contains("rankLevel=2"));
        } finally {
            server.on(path, real);
        }
    }
}
