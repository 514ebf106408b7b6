package com.belrotec.android.yosemite.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.ui.LandOutlineActivity;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Answering the lesson's review: each answer is scored on its question's row; the finished review goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class MEReviewActivityTest extends WithServer {
    private static MEReviewActivity openReview(ContainerHost host) throws Exception {
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LandOutlineActivity outline = EnH5.open(host, "en_open_preReview", "{\"data\":{\"classroom_id\":\"c-1\",\"level\":1,\"unit\":2,\"real_unit\":2,\"lesson\":3,\"courseType\":1,\"topic\":\"Colors\"}}",
                LandOutlineActivity.class);
        View openReview = outline.findViewById(R.id.ll_review);
        EnH5.await(host, () -> openReview.getVisibility() == View.VISIBLE);
        assertEquals("the lesson's review did not come", View.VISIBLE, openReview.getVisibility());
        outline.findViewById(R.id.tv_review_num).performClick();
        return EnH5.next(host, outline, MEReviewActivity.class);
    }

    @Test
    public void rightChoiceEarnsThreeStars() throws Exception {
        ContainerHost host = EnH5.host(server);
        MEReviewActivity review = openReview(host);
        RecyclerView questions = review.findViewById(R.id.selectView);
        EnH5.clickRow(host, questions, 1, R.id.icon_image); // the second question: a choice
        View choice = review.findViewById(R.id.chooseView);
        assertEquals(View.VISIBLE, choice.getVisibility());
        assertFalse(review.findViewById(R.id.sentenceView).isShown() || review.findViewById(R.id.leavePreviewView).isShown()); // the chosen question alone, no leave hint

        choice.findViewById(R.id.choose_option1).performClick(); // "apple", the right answer
        choice.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        questions.measure(0, 0);
        questions.layout(0, 0, 1000, 600);
        View row = questions.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.score_layout).getVisibility());
        assertEquals("x3", ((TextView) row.findViewById(R.id.score_text)).getText().toString());
    }

    /** Read aloud, choice, sentence and both roles of the dialogue: the last "next" sends the whole review. */
    @Test
    public void finishedReviewIsSubmitted() throws Exception {
        ContainerHost host = EnH5.host(server);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0)); // every sound plays for 0.3 s
        EnH5.loudMicrophone();
        MEReviewActivity review = openReview(host);

        View read = review.findViewById(R.id.followReadView); // 1: read "red" aloud after its prompt, then listen to it
        View record = read.findViewById(R.id.record_button);
        EnH5.await(host, record::isClickable);
        assertTrue("the prompt did not end", record.isClickable());
        record.performClick(); // the recording ends with its ring: the prompt's length and 4 s
        View next = read.findViewById(R.id.next_button);
        EnH5.await(host, next::isClickable);
        assertTrue("the reading was not scored", next.isClickable());
        next.performClick();

        View choice = review.findViewById(R.id.chooseView); // 2: the right choice
        assertEquals(View.VISIBLE, choice.getVisibility());
        choice.findViewById(R.id.choose_option1).performClick();
        choice.findViewById(R.id.confirm_button).performClick();
        next = choice.findViewById(R.id.next_button);
        View choiceNext = next;
        EnH5.await(host, () -> choiceNext.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();

        View sentence = review.findViewById(R.id.sentenceView); // 3: "I like red" from its shuffled words
        assertEquals(View.VISIBLE, sentence.getVisibility());
        ViewGroup words = sentence.findViewById(R.id.sentence_nonselect_layout);
        for (String word : new String[]{"I", "like", "red"}) {
            for (int i = 0; i < words.getChildCount(); i++) {
                if (((TextView) words.getChildAt(i)).getText().toString().equals(word)) {
                    words.getChildAt(i).performClick();
                }
            }
        }
        next = sentence.findViewById(R.id.next_button);
        View sentenceNext = next;
        EnH5.await(host, () -> sentenceNext.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();

        View play = review.findViewById(R.id.rolePlayView); // 4: the dialogue, once in each role
        assertEquals(View.VISIBLE, play.getVisibility());
        record = play.findViewById(R.id.record_button);
        EnH5.await(host, record::isClickable);
        assertTrue("the dialogue was not played", record.isClickable());
        record.performClick();
        next = play.findViewById(R.id.next_button);
        EnH5.await(host, next::isClickable);
        assertTrue("the dialogue was not scored", next.isClickable());
        next.performClick();
        EnH5.await(host, () -> server.store.get("belrotec.reviewDone") != null);
        assertNotNull("the review was not sent", server.store.get("belrotec.reviewDone"));

        JsonObject sent = ((JsonArray) server.store.get("belrotec.reviewDone")).get(0).getAsJsonObject();
        JsonArray details = sent.getAsJsonArray("details");
        assertEquals(sent.toString(), 4, details.size());
        for (int i = 0; i < 4; i++) {
            JsonObject answer = details.get(i).getAsJsonObject().getAsJsonObject("content");
            assertEquals(sent.toString(), 101 + i, answer.get("id").getAsInt());
            assertEquals(sent.toString(), 1, answer.get("count").getAsInt()); // each answered once
        }
        assertEquals(sent.toString(), 100, sent.get("mark").getAsInt()); // the mean score of this review
        assertEquals(sent.toString(), 15, sent.get("stars").getAsInt()); // 3 each, 6 for the two roles
    }
}
