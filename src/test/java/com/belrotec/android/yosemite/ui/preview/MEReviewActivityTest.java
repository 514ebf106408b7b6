package com.belrotec.android.yosemite.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.ui.LandOutlineActivity;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Answering the lesson's review: each answer is scored on its question's row. */
@RunWith(RobolectricTestRunner.class)
public class MEReviewActivityTest extends WithServer {
    @Test
    public void rightChoiceEarnsThreeStars() throws Exception {
        ContainerHost host = EnH5.host(server);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LandOutlineActivity outline = EnH5.open(host, "en_open_preReview", "{\"data\":{\"classroom_id\":\"c-1\",\"level\":1,\"unit\":2,\"lesson\":3,\"courseType\":1,\"topic\":\"Colors\"}}",
                LandOutlineActivity.class);
        View openReview = outline.findViewById(R.id.ll_review);
        EnH5.await(host, () -> openReview.getVisibility() == View.VISIBLE);
        outline.findViewById(R.id.tv_review_num).performClick();
        MEReviewActivity review = EnH5.next(host, outline, MEReviewActivity.class);
        RecyclerView questions = review.findViewById(R.id.selectView);
        EnH5.clickRow(host, questions, 1, R.id.icon_image); // the second question: a choice
        View choice = review.findViewById(R.id.chooseView);
        assertEquals(View.VISIBLE, choice.getVisibility());

        choice.findViewById(R.id.choose_option1).performClick(); // "apple", the right answer
        choice.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        questions.measure(0, 0);
        questions.layout(0, 0, 1000, 600);
        View row = questions.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.score_layout).getVisibility());
        assertEquals("x3", ((TextView) row.findViewById(R.id.score_text)).getText().toString());
    }
}
