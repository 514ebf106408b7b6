package com.fendadex.think.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.request.GoClassRequest;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.SdkManager;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** A parent opens the live class through /live/navigator toParentLive and chats in the class channel. */
@RunWith(RobolectricTestRunner.class)
public class ParentLiveClassFragmentTest extends OnHost {
    /** On a pad the chat box's hint and typed words read on the page's navy. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void parentSendsAChannelMessage() throws Exception {
        Gson gson = new Gson();
        CourseAdapterClassBean course = gson.fromJson("{\"courseType\":1,\"liveId\":32,\"courseResourceId\":\"r32\"}", CourseAdapterClassBean.class);
        GoClassBean go = gson.fromJson("{\"liveId\":32,\"roomId\":\"room32\",\"teacherId\":9,\"teacherName\":\"王老师\",\"startTime\":1,\"cpbUse\":1}", GoClassBean.class);

        KlzzNavigator.getInstance(host.activity).toParentLiveClassActivity(course, go);
        host.runUntil(() -> host.activity.getTopFragment() instanceof ParentLiveClassFragment);
        assertTrue(host.activity.getTopFragment() instanceof ParentLiveClassFragment);

        EditText input = host.activity.findViewById(R.id.et_im_content);
        int bar = ((ColorDrawable) ((ParentLiveClassFragment) host.activity.getTopFragment()).requireView().getBackground()).getColor();
        assertTrue("the chat box does not read on its bar", ColorUtils.calculateContrast(input.getCurrentHintTextColor(), bar) >= 4.5
                && ColorUtils.calculateContrast(input.getCurrentTextColor(), bar) >= 4.5);
        input.setText("老师好");
        host.activity.findViewById(R.id.btn_send).performClick();
        RecyclerView messages = host.activity.findViewById(R.id.rv_message_list);
        host.runUntil(() -> messages.getAdapter().getItemCount() > 0);

        assertEquals(1, messages.getAdapter().getItemCount());
        assertEquals("", input.getText().toString());
    }

    /** The class the server gives names its pupils: the parent's line in the chat carries the child's name. */
    @Test
    @SuppressWarnings("unchecked")
    public void chatLinesCarryTheSendersName() throws Exception {
        SdkManager.isInit = false; // as in a fresh process: the splash sets up the SDKs once privacy is agreed
        SdkManager.getInstance().init();
        MainPageHost.signIn(server, "13900003232");
        ((Map<String, JsonObject>) server.store.get("mainpage.users")).get("13900003232").addProperty("name", "小明"); // the child's name in the profile
        GoClassBean go = ApiService.getInstance().gatewayApi().myGoClass(new GoClassRequest(42, 0, 7)).blockingFirst().getData();
        KlzzNavigator.getInstance(host.activity).toParentLiveClassActivity(new Gson().fromJson("{\"courseType\":10,\"liveId\":42,\"courseResourceId\":\"r42\"}", CourseAdapterClassBean.class), go);
        host.runUntil(() -> host.activity.getTopFragment() instanceof ParentLiveClassFragment);
        View page = ((ParentLiveClassFragment) host.activity.getTopFragment()).requireView();
        assertTrue("返回 lies under the waiting card", page.findViewById(R.id.iv_back).getZ() >= page.findViewById(R.id.cv_wait_layout).getZ());
        assertTrue("返回 has no word", LiveClassFragmentTest.carriesWord(((ImageView) page.findViewById(R.id.iv_back)).getDrawable()));

        ((EditText) host.activity.findViewById(R.id.et_im_content)).setText("孩子今天很认真");
        host.activity.findViewById(R.id.btn_send).performClick();
        host.runUntil(() -> MainPageHost.texts(host.activity.getWindow().getDecorView()).contains("孩子今天很认真"));
        assertTrue(MainPageHost.texts(host.activity.getWindow().getDecorView()), MainPageHost.texts(host.activity.getWindow().getDecorView()).contains("小明："));
    }
}
