package com.fendadex.think.mainpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.setting.AgreementContainerActivity;
import com.fendadex.think.mainpage.splash.OnHost;
import com.tencent.mmkv.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The main page's providers as the H5 home page reaches them (requestOpenView): /mainpage/registerimpl and /mainpage/filldataimpl. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class)
public class MainPageProvidersTest extends OnHost {

    private void openView(String subModule) throws Exception {
        host.runUntil(host.activity::isLayaEnable);
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"5\",\"data\":{\"module\":\"\",\"subModule\":\""
                + subModule + "\",\"param\":{}}}"));
    }

    @Test
    public void userAgreementRequestOpensTheAgreementPage() throws Exception {
        MainPageHost.navigator();
        openView("req_user_agreement");
        host.runUntil(() -> shadowOf(host.activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(AgreementContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("用户协议", started.getStringExtra("params_agreement"));
    }

    @Test
    public void userInfoRequestShowsTheSignedInAccount() throws Exception {
        MainPageHost.navigator();
        MainPageHost.signIn(server, "13900006666");
        openView("homePage_userInfo");
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_phone) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_phone)).getText().toString().contains("139****6666"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(host.activity.getString(R.string.current_account, "139****6666"),
                ((TextView) dialog.findViewById(R.id.tv_user_phone)).getText().toString());
    }
}
