package com.fendadex.think.homework.redo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.js.LayaReceive;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.homework.HomeworkFragmentTest;
import com.fendadex.think.homework.R;
import com.fendadex.think.homework.answer.AnswerViewFragment;
import com.fendadex.think.homework.answer.AnswerViewPageFragment;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A report's wrong question is redone from its answer page (the home page shuts down for the courseware): the right answer is timed on the server and praised, and the page closes. */
@RunWith(RobolectricTestRunner.class)
public class CurrentHomeWorkFragmentTest extends WithServer {
    @Test
    public void aQuestionRedoneRightIsTimedAndPraised() throws Exception {
        ContainerHost host = new ContainerHost(server);
        ArrayList<AnswerViewBean> answers = new Gson().fromJson("[{\"level\":1,\"status\":1,\"evdId\":8},{\"level\":2,\"status\":0,\"evdId\":8}]",
                new TypeToken<ArrayList<AnswerViewBean>>() { }.getType());
        KlzzNavigator.getInstance(host.activity).toAnswerView(answers, 1, null);
        host.runUntil(() -> host.activity.getTopFragment() instanceof AnswerViewPageFragment);
        AnswerViewPageFragment pages = (AnswerViewPageFragment) host.activity.getTopFragment();
        AnswerViewFragment wrong = (AnswerViewFragment) pages.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AnswerViewFragment && f.isMenuVisible()).findFirst().orElseThrow(); // the page on screen
        host.openFromHome(() -> wrong.requireView().findViewById(R.id.iv_repeat_answer).performClick()); // redo: the home page shuts down for the courseware
        host.runUntil(() -> host.activity.getTopFragment() instanceof CurrentHomeWorkFragment && host.activity.isLayaEnable());

        RxBus.getDefault().post(new LayaReceive(LayaCallEnum.noticeNative, "{\"args\":{\"type\":\"captureScreenComplete\",\"data\":"
                + "{\"page\":1,\"filePath\":\"\",\"submitData\":{\"status\":1,\"time\":3}}}}"), "laya_js_call_key");
        host.runUntil(() -> HomeworkFragmentTest.shownDialog(host.activity) != null);
        host.runUntil(() -> server.store.keySet().stream().anyMatch(k -> k.startsWith("homework.answerTime:8:")));

        Dialog praise = HomeworkFragmentTest.shownDialog(host.activity);
        ArrayList<View> title = new ArrayList<>();
        praise.getWindow().getDecorView().findViewsWithText(title, host.activity.getString(R.string.homework_answer_success_title), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(server.store.toString(), server.store.keySet().stream().anyMatch(k -> k.startsWith("homework.answerTime:8:")));
        assertFalse(title.isEmpty());
        praise.findViewById(R.id.tv_message_confirm).performClick(); // back to the answers
        host.runUntil(() -> !(host.activity.getTopFragment() instanceof CurrentHomeWorkFragment));
        assertFalse(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof CurrentHomeWorkFragment);
    }
}
