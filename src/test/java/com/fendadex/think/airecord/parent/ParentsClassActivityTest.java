package com.fendadex.think.airecord.parent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.think.airecord.R;
import com.fendadex.think.airecord.boutique.BoutiqueVideoActivity;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Parent lessons and boutique videos open from the H5 page with the chosen video and tell the server its study began. */
@RunWith(RobolectricTestRunner.class)
public class ParentsClassActivityTest extends OnHost {
    private static final String CONFIG = "{\"index\":1,\"list\":[{\"title\":\"第一讲\",\"path\":\"a.mp4\",\"campId\":\"201\",\"relationId\":\"1\"},"
            + "{\"title\":\"第二讲\",\"path\":\"b.mp4\",\"videoUrl\":\"file:///v/b.mp4\",\"campId\":\"201\",\"relationId\":\"2\"}]}";

    @Before
    public void setUp() throws Exception {
        server.store.remove("airecord.study");
    }

    private Activity openWithStudy() throws Exception {
        Activity activity = openStarted();
        host.runUntil(() -> server.store.containsKey("airecord.study"));
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> study() {
        return ((List<Map<String, String>>) server.store.get("airecord.study")).get(0);
    }

    @Test
    public void parentLessonPlaysTheChosenVideo() throws Exception {
        KlzzNavigator.getInstance(host.activity).toParentsClass("家长课", "r1", new Gson().fromJson(CONFIG, BoutiqueConfigBean.class));
        Activity activity = openWithStudy();

        assertEquals("第二讲", ((TextView) activity.findViewById(R.id.tv_title_parents_class)).getText().toString());
        assertEquals("2", study().get("relationId"));
        assertEquals("1", study().get("type"));
    }

    @Test
    public void boutiqueVideoPlaysTheChosenVideo() throws Exception {
        KlzzNavigator.getInstance(host.activity).toBoutiqueVideo("精品课", "r1", new Gson().fromJson(CONFIG, BoutiqueConfigBean.class));
        Activity activity = openWithStudy();

        assertEquals(BoutiqueVideoActivity.class, activity.getClass());
        assertEquals("2", study().get("relationId"));
    }
}
