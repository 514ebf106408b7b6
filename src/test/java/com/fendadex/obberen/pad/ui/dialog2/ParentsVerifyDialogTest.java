package com.fendadex.obberen.pad.ui.dialog2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.R;
import com.fendadex.think.mainpage.splash.OnHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Tapping numbers the parent gate of the home page's parent settings did not ask for fails it: the failure is told and the settings stay shut. */
@RunWith(RobolectricTestRunner.class)
public class ParentsVerifyDialogTest extends OnHost {

    @Test
    public void wrongNumbersShowTheFailure() throws Exception {
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"9\",\"data\":{\"module\":\"\","
                + "\"subModule\":\"system_setting\",\"param\":{}}}"));
        assertTrue("no parent gate shown", host.runUntil(() -> shown(R.id.tv_topic) != null));
        View gate = shown(R.id.tv_topic);
        String topic = ((TextView) gate.findViewById(R.id.tv_topic)).getText().toString();
        List<String> asked = Arrays.asList(topic.substring(topic.indexOf(' ')).trim().split(" "));
        RecyclerView grid = gate.findViewById(R.id.rv_index);
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900); // the dialog's window gets no layout pass in the test

        for (int i = 1, taps = 0; i <= 9 && taps < asked.size(); i++) {
            if (!asked.contains(Point9VerifyDialog.getChinese(i))) {
                grid.findViewHolderForAdapterPosition(i - 1).itemView.performClick();
                taps++;
            }
        }
        String told = "该操作仅限家长操作，通过验证进入才能进入家长设置哦！";
        assertTrue("no failure told", host.runUntil(() -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .map(d -> (TextView) d.findViewById(R.id.iv_dialog_content))
                .anyMatch(v -> v != null && told.contentEquals(v.getText()))));
        assertNull(shadowOf(host.activity).peekNextStartedActivity());
    }

    /** The window of a shown dialog that has the view id. */
    private static View shown(int id) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()).map(d -> d.getWindow().getDecorView())
                .filter(v -> v.findViewById(id) != null).findFirst().orElse(null);
    }
}
