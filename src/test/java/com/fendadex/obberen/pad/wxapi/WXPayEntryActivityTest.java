package com.fendadex.obberen.pad.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.fendadex.think.mainpage.other.webset.AppWechatPay;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A cancelled WeChat payment reaches the web page's pay handler through RxBus "we_chat_pay" as status 2. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void cancelledPaymentAnswersThePageWithStatus2() {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppWechatPay pay = new AppWechatPay(page, null);
        List<String> answers = new ArrayList<>();
        pay.handler("{}", answers::add); // the page asks to pay
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;

        entry.onResp(resp); // what WeChat hands back through handleIntent

        assertTrue(entry.isFinishing());
        assertEquals("[{\"status\":2}]", answers.toString());
    }
}
