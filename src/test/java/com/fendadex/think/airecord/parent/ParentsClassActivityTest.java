package com.fendadex.think.airecord.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.think.airecord.R;
import com.fendadex.think.airecord.boutique.BoutiqueVideoActivity;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import java.util.List;
import java.util.Map;

/** Parent lessons and boutique videos open from the H5 page with the chosen video and tell the server when its study began and ended. */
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

    @Test
    @SuppressWarnings("unchecked")
    public void boutiqueVideoReportsItsStudyWhenItEnds() throws Exception {
        BoutiqueConfigBean config = new Gson().fromJson(CONFIG, BoutiqueConfigBean.class);
        String video = KlzzFileUtils.getBoutiqueCoursePath() + File.separator + config.getList().get(1).getVersion() + File.separator + "b.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(8000, 0)); // the host has no decoder: an 8 s clip
        KlzzNavigator.getInstance(host.activity).toBoutiqueVideo("精品课", "r1", config);
        Activity activity = openWithStudy();

        List<Map<String, String>> studies = (List<Map<String, String>>) server.store.get("airecord.study");
        host.runUntil(() -> studies.size() > 1);
        assertTrue("no study report when the video ended", studies.size() > 1);
        Map<String, String> end = studies.get(1);
        assertEquals("2", end.get("type"));
        assertEquals("2", end.get("relationId"));
        assertEquals("1", end.get("reportId")); // the report the start opened
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_again_boutique_video).getVisibility());
    }
}
