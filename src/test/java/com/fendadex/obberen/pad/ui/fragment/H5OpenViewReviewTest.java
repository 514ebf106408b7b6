package com.fendadex.obberen.pad.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.pagebean.KnowledgePageData;
import com.fendadex.obberen.pad.pagebean.PreviewPageData;
import com.fendadex.think.mainpage.splash.OnHost;
import com.fendadex.think.preview.CoursePreviewFragment;
import com.fendadex.think.review.KnowledgeReviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The home page's requestOpenView cases that fetch a lesson and open its recorded preview or its knowledge review.
 * lecture_data takes course_review's code (its lecture flag is read by no screen), tested in H5OpenViewTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class H5OpenViewReviewTest extends OnHost {

    /** The page's requestOpenView for a lesson's screen, which opens once the lesson is fetched and the page has closed; the opened page. */
    private Fragment open(String subModule, String param, Class<?> page) throws Exception {
        host.requestOpenViewAndClose(subModule, param);
        host.runUntil(() -> page.isInstance(host.activity.getTopFragment()));
        assertTrue(host.activity.getTopFragment() + " " + server.calls, page.isInstance(host.activity.getTopFragment()));
        return (Fragment) host.activity.getTopFragment();
    }

    /** A recorded lesson (no live id) opens its preview as a recorded one, named by its camp chapter. */
    @Test
    public void recordedPreviewOpensForItsCampChapter() throws Exception {
        Fragment page = open("record_preview", H5OpenViewTest.lesson("\"liveId\":0,\"campChapterId\":77,\"chapterId\":102", "54", ""), CoursePreviewFragment.class);
        PreviewPageData data = page.getArguments().getParcelable("params_data");
        assertEquals(1, data.getType());
        assertEquals("77", data.getCourseId());
    }

    /** The lesson's knowledge pocket opens the knowledge review of that item. */
    @Test
    public void knowledgePocketOpensTheKnowledgeReview() throws Exception {
        Fragment page = open("review_knowledge_pocket", H5OpenViewTest.lesson("\"liveId\":55", "55", ",\"knowledgePocketData\":{\"collectStatus\":0,"
                + "\"detailStr\":\"圆形没有角\",\"id\":5,\"relationLevel\":[\"1\"],\"type\":1}"), KnowledgeReviewFragment.class);
        KnowledgePageData data = page.getArguments().getParcelable("params_data");
        assertEquals(5, data.getKnowledgePocketData().getId());
    }

    /** A four-card shelf's card opens the knowledge review of that card, in the shelf's scene. */
    @Test
    public void reviewCardOpensTheKnowledgeReviewOfTheCard() throws Exception {
        Fragment page = open("open_review_card_page", H5OpenViewTest.lesson("\"liveId\":56", "56", ",\"openPageScene\":\"fourCard\",\"cardData\":{\"collectStatus\":0,"
                + "\"detailStr\":\"三角形有三个角\",\"id\":8,\"relationLevel\":[\"1\"],\"type\":1}"), KnowledgeReviewFragment.class);
        KnowledgePageData data = page.getArguments().getParcelable("params_data");
        assertEquals(8, data.getKnowledgePocketData().getId());
        assertEquals("fourCard", data.getOpenPageScene());
    }
}
