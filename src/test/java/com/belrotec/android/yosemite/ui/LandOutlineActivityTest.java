package com.belrotec.android.yosemite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.ui.preview.MEReviewActivity;
import com.belrotec.android.yosemite.ui.preview.YosePreviewActivity;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page's preview and review of a lesson: the outline opens the preview, and the review on the lesson's questions. */
@RunWith(RobolectricTestRunner.class)
public class LandOutlineActivityTest extends WithServer {
    @Test
    public void outlineOpensPreviewAndReview() throws Exception {
        ContainerHost host = EnH5.host(server);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LandOutlineActivity outline = EnH5.open(host, "en_open_preReview", "{\"data\":{\"classroom_id\":\"c-1\",\"level\":1,\"unit\":2,\"real_unit\":2,\"lesson\":3,\"courseType\":1,\"topic\":\"Colors\"}}",
                LandOutlineActivity.class);
        TextView title = outline.findViewById(R.id.tv_title);
        View review = outline.findViewById(R.id.ll_review);
        // The lesson's preview (its title) and review (shown once cached) have come from the server.
        EnH5.await(host, () -> title.getText().toString().startsWith("Colors") && review.getVisibility() == View.VISIBLE);
        RecyclerView pictures = outline.findViewById(R.id.left_recyview);
        EnH5.await(host, () -> pictures.findViewById(R.id.easy) != null && !pictures.isLayoutRequested());
        View picture = pictures.findViewById(R.id.easy);
        assertEquals(picture.getHeight(), ((View) picture.getParent()).getHeight()); // a picture's row is as high as the picture, not the page
        outline.findViewById(R.id.tv_preview_num).performClick();
        YosePreviewActivity preview = EnH5.next(host, outline, YosePreviewActivity.class);

        assertEquals("Colors", preview.getIntent().getStringExtra("topic"));
        outline.findViewById(R.id.tv_review_num).performClick();
        MEReviewActivity reviewing = EnH5.next(host, outline, MEReviewActivity.class);
        RecyclerView questions = reviewing.findViewById(R.id.selectView);
        EnH5.await(host, () -> questions.getAdapter().getItemCount() > 0);
        assertEquals(4, questions.getAdapter().getItemCount()); // the lesson's four review questions
        assertEquals(View.VISIBLE, reviewing.findViewById(R.id.followReadView).getVisibility()); // the first: follow-read
    }
}
