package com.fendadex.think.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import androidx.cardview.widget.CardView;

import com.fendadex.obberen.pad.bean.KnowledgeCollectionDetail;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.pagebean.KnowledgePageData;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A knowledge review opened from the home page through /review/navigator. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeReviewFragmentTest extends OnHost {
    /** Opens knowledge item 5 (one courseware page) of lesson liveId, opened from the given scene. */
    private KnowledgeReviewFragment open(int liveId, String scene) throws Exception {
        KnowledgePageData data = new KnowledgePageData("认识图形", String.valueOf(liveId), "2", "1", "r" + liveId, 7, JsonParser.parseString(
                "{\"courseConfig\":{\"courseResourceList\":[{\"resourceId\":1,\"type\":-1,\"pageSize\":1}]}}").getAsJsonObject());
        data.setKnowledgePocketData(new KnowledgeCollectionDetail(0, "圆形没有角", 5, Collections.singletonList("1"), 1));
        data.setOpenPageScene(scene);
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toCourseKnowledge(data));
        host.runUntil(() -> server.store.containsKey("review:" + liveId));
        assertTrue(host.activity.getTopFragment() instanceof KnowledgeReviewFragment);
        return (KnowledgeReviewFragment) host.activity.getTopFragment();
    }

    /** The review learns whether the next lesson is still to come; an item seen to its last page is collected when the pupil leaves. */
    @Test
    public void knowledgeSeenToTheEndIsCollectedOnLeaving() throws Exception {
        KnowledgeReviewFragment page = open(42, null);
        CardView box = page.requireView().findViewById(R.id.cv_laya_content_course_review); // the courseware lies under the page, where its box is
        assertTrue("the page's box hides the courseware", page.getLayoutView().getBackground() == null && Color.alpha(box.getCardBackgroundColor().getDefaultColor()) == 0);
        host.runUntil(() -> page.getViewModel(KnowledgeReviewViewModel.class).judgeBeforeNextCourseOK().getValue() != null);
        assertTrue(page.getViewModel(KnowledgeReviewViewModel.class).judgeBeforeNextCourseOK().getValue().isBeforeCourse()); // lesson 42's next lesson is still to come

        host.activity.findViewById(R.id.iv_back_course_review).performClick();
        host.runUntil(() -> server.store.containsKey("knowledge:42"));

        assertEquals("[5]", String.valueOf(server.store.get("knowledge:42")));
    }

    /** Opened from the four-card shelf, the item seen to its end is collected as a card. */
    @Test
    public void fourCardSceneCollectsACard() throws Exception {
        open(43, "fourCard");

        host.activity.findViewById(R.id.iv_back_course_review).performClick();
        host.runUntil(() -> server.store.containsKey("cards:43"));

        assertEquals("[5]", String.valueOf(server.store.get("cards:43")));
        assertFalse(server.store.containsKey("knowledge:43"));
    }
}
