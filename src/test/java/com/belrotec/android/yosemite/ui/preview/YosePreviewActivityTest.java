package com.belrotec.android.yosemite.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.ui.LandOutlineActivity;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/** The lesson's preview: each word is read after its prompt and scored; the last one ends the preview. */
@RunWith(RobolectricTestRunner.class)
public class YosePreviewActivityTest extends WithServer {
    @Test
    public void readWordsAreScoredAndThePreviewEnds() throws Exception {
        ContainerHost host = EnH5.host(server);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0)); // every sound plays for 0.3 s
        EnH5.loudMicrophone();
        LandOutlineActivity outline = EnH5.open(host, "en_open_preReview", "{\"data\":{\"classroom_id\":\"c-1\",\"level\":1,\"unit\":2,\"real_unit\":2,\"lesson\":3,\"courseType\":1,\"topic\":\"Colors\"}}",
                LandOutlineActivity.class);
        View openReview = outline.findViewById(R.id.ll_review); // shown once the lesson's review is in
        TextView title = outline.findViewById(R.id.tv_title); // its English and Chinese lines once the lesson's preview is in
        EnH5.await(host, () -> openReview.getVisibility() == View.VISIBLE && title.getText().toString().contains("\n"));
        assertEquals("the lesson's review did not come", View.VISIBLE, openReview.getVisibility());
        assertTrue("the lesson's preview did not come", title.getText().toString().contains("\n"));
        outline.findViewById(R.id.tv_preview_num).performClick();
        YosePreviewActivity preview = EnH5.next(host, outline, YosePreviewActivity.class);

        View read = preview.findViewById(R.id.followReadView);
        View record = read.findViewById(R.id.record_button);
        View next = read.findViewById(R.id.next_button);
        EnH5.await(host, record::isClickable); // "red", after its prompt
        assertTrue("the prompt did not end", record.isClickable());
        record.performClick();
        EnH5.await(host, next::isClickable);
        assertTrue("the first word was not scored", next.isClickable());
        next.performClick();
        EnH5.await(host, record::isClickable); // "blue"
        assertTrue("the second prompt did not end", record.isClickable());
        record.performClick();
        View complete = preview.findViewById(R.id.completeView);
        EnH5.await(host, () -> complete.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, complete.getVisibility());
        BooleanSupplier sent = () -> server.calls.contains("GET /previews/v1/score/submit/7") // the preview's end, and both words' scores
                && server.store.get("belrotec.previewScores") != null && ((JsonArray) server.store.get("belrotec.previewScores")).size() == 2;
        EnH5.await(host, sent);
        JsonArray scores = (JsonArray) server.store.get("belrotec.previewScores");
        assertTrue(server.calls + " " + scores, sent.getAsBoolean());
        for (JsonElement score : scores) {
            assertEquals(scores.toString(), 100, score.getAsJsonObject().get("score").getAsInt());
        }
    }

    /** "Next" on the last word, tapped while its trophy still sounds, ends the preview as the trophy's end does. */
    @Test
    public void nextOnTheLastWordEndsThePreview() throws Exception {
        ContainerHost host = EnH5.host(server);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        EnH5.loudMicrophone();
        LandOutlineActivity outline = EnH5.open(host, "en_open_preReview", "{\"data\":{\"classroom_id\":\"c-1\",\"level\":1,\"unit\":2,\"real_unit\":2,\"lesson\":3,\"courseType\":1,\"topic\":\"Colors\"}}",
                LandOutlineActivity.class);
        TextView title = outline.findViewById(R.id.tv_title);
        EnH5.await(host, () -> title.getText().toString().contains("\n"));
        outline.findViewById(R.id.tv_preview_num).performClick();
        YosePreviewActivity preview = EnH5.next(host, outline, YosePreviewActivity.class);

        View read = preview.findViewById(R.id.followReadView);
        View record = read.findViewById(R.id.record_button);
        View next = read.findViewById(R.id.next_button);
        for (int word = 0; word < 2; word++) { // "red", then "blue", the last
            EnH5.await(host, record::isClickable);
            record.performClick();
            EnH5.await(host, next::isClickable);
            assertTrue("word " + word + " was not scored", next.isClickable());
            next.performClick();
        }
        View complete = preview.findViewById(R.id.completeView);
        EnH5.await(host, () -> complete.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, complete.getVisibility());
    }
}
