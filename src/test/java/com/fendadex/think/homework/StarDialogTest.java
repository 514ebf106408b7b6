package com.fendadex.think.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The star result of a homework challenge: star count, at most 6 columns, right/wrong marks once finished. */
@RunWith(RobolectricTestRunner.class)
public class StarDialogTest {

    private static HomeworkResultBean result(int finishChallenge) {
        StringBuilder questions = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            questions.append(i == 0 ? "" : ",").append("{\"status\":").append(i == 1 ? 0 : 1).append('}');
        }
        return new Gson().fromJson("{\"challenge\":{\"startNum\":\"3\",\"finishChallenge\":" + finishChallenge
                + ",\"questionList\":[" + questions + "]}}", HomeworkResultBean.class);
    }

    private static RecyclerView show(HomeworkResultBean bean, ArrayList<View> countText) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BaseDialog dialog = new StarDialog.Builder(activity, bean).show();
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getWindow().getDecorView();
        root.findViewsWithText(countText, "x3", View.FIND_VIEWS_WITH_TEXT);
        RecyclerView list = root.findViewById(R.id.rv_homework_result_challenge);
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 800);
        return list;
    }

    @Test
    public void finishedChallengeShowsStarsAndMarks() {
        ArrayList<View> countText = new ArrayList<>();
        RecyclerView list = show(result(1), countText);

        assertEquals(1, countText.size());
        assertEquals(6, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(7, list.getAdapter().getItemCount());
        ImageView right = list.getChildAt(0).findViewById(R.id.iv_homework_result_answer);
        ImageView wrong = list.getChildAt(1).findViewById(R.id.iv_homework_result_answer);
        assertEquals(R.drawable.ic_right_result, shadowOf(right.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_wrong_result, shadowOf(wrong.getDrawable()).getCreatedFromResId());
        assertEquals("确定", ((TextView) list.getRootView().findViewById(R.id.tv_homework_ok)).getText().toString()); // the button that closes it
    }

    @Test
    public void unfinishedChallengeHidesMarks() {
        RecyclerView list = show(result(0), new ArrayList<>());

        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.iv_homework_result_answer).getVisibility());
    }
}
