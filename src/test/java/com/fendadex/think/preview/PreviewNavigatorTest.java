package com.fendadex.think.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fendadex.obberen.R;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.pagebean.PreviewPageData;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chapter's warm-up opens through /preview/navigator and shows the page the server holds for it. */
@RunWith(RobolectricTestRunner.class)
public class PreviewNavigatorTest extends OnHost {
    @Test
    public void warmUpPageShowsTheChapterPreview() throws Exception {
        PreviewPageData data = new PreviewPageData("认识图形", "1", "2", "1", "101", "0", 0, 0, "31", new JsonObject());

        KlzzNavigator.getInstance(host.activity).toCoursePreview(data);
        host.runUntil(() -> {
            TextView title = host.activity.findViewById(R.id.tv_des);
            return title != null && title.getText().length() > 0;
        });

        assertTrue(host.activity.getTopFragment() instanceof CoursePreviewFragment);
        assertTrue(server.calls.contains("POST /api_index.php/index/my/getCoursewarePreview"));
        assertEquals("课前热身：认识图形", ((TextView) host.activity.findViewById(R.id.tv_des)).getText().toString());
    }
}
