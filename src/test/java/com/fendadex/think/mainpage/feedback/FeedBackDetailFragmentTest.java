package com.fendadex.think.mainpage.feedback;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.widget.CountTextView;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.bean.FeedbackAndSuggestBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Feedback list, detail and reply (/mainpage/feedback opened on the list, as for a parent with replies): the opened detail is marked read, and the parent's reply to a feedback reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FeedBackDetailFragmentTest extends WithServer {

    private static Fragment page(FeedbackAndSuggestActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void replyFromTheDetailReachesTheServer() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        UserBean user = MainPageHost.signIn(server, "13900005555");
        FeedbackAndSuggestBean tags = ApiService.getInstance().normalApi().getFeedbackTags("setting").blockingFirst().getData();
        ApiService.getInstance().normalApi().feedbackCommit("画面卡住", tags.getTypes().get(0).getTypeId(), "", 0, "", null, "setting").blockingFirst();
        FeedbackAndSuggestActivity activity = MainPageHost.open(FeedbackAndSuggestActivity.class,
                navigator.toFeedbackAndSuggest(tags, "setting", true));
        MainPageHost.waitFor(() -> page(activity, FeedBackListFragment.class) != null
                && ((RecyclerView) page(activity, FeedBackListFragment.class).getView().findViewById(R.id.rv_list)).getChildCount() > 0);
        @SuppressWarnings("unchecked")
        List<JsonObject> sent = (List<JsonObject>) server.store.get("mainpage.feedback." + user.getCookie().getUid());
        assertEquals(0, sent.get(0).get("readStatus").getAsInt()); // unread
        ((RecyclerView) page(activity, FeedBackListFragment.class).getView().findViewById(R.id.rv_list)).getChildAt(0).performClick();
        MainPageHost.waitFor(() -> page(activity, FeedBackDetailFragment.class) != null && sent.get(0).get("readStatus").getAsInt() == 1);
        assertEquals(server.calls.toString(), 1, sent.get(0).get("readStatus").getAsInt()); // the opened detail is read
        MainPageHost.idle(500);
        Fragment detail = page(activity, FeedBackDetailFragment.class);
        detail.getView().findViewById(R.id.tv_reply).performClick();
        ((CountTextView) detail.getView().findViewById(R.id.countTextView)).setText("现在好了");
        MainPageHost.idle(300);
        detail.getView().findViewById(R.id.tv_confirm).performClick();
        MainPageHost.idle(500);
        FeedbackAndSuggestActivityTest.passParentCheck();
        MainPageHost.waitFor(() -> sent.get(0).getAsJsonArray("messages").size() > 1);
        assertEquals(server.calls.toString(), "现在好了",
                sent.get(0).getAsJsonArray("messages").get(1).getAsJsonObject().get("description").getAsString());
    }

    /** "全部已读" on the list marks every feedback of the parent read at the server. */
    @Test
    public void allReadMarksEveryFeedbackRead() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        UserBean user = MainPageHost.signIn(server, "13900005556");
        FeedbackAndSuggestBean tags = ApiService.getInstance().normalApi().getFeedbackTags("setting").blockingFirst().getData();
        for (String text : new String[]{"声音小", "画面卡住"}) {
            ApiService.getInstance().normalApi().feedbackCommit(text, tags.getTypes().get(0).getTypeId(), "", 0, "", null, "setting").blockingFirst();
        }
        FeedbackAndSuggestActivity activity = MainPageHost.open(FeedbackAndSuggestActivity.class, navigator.toFeedbackAndSuggest(tags, "setting", true));
        MainPageHost.waitFor(() -> page(activity, FeedBackListFragment.class) != null
                && ((RecyclerView) page(activity, FeedBackListFragment.class).getView().findViewById(R.id.rv_list)).getChildCount() > 1);
        @SuppressWarnings("unchecked")
        List<JsonObject> sent = (List<JsonObject>) server.store.get("mainpage.feedback." + user.getCookie().getUid());
        page(activity, FeedBackListFragment.class).getView().findViewById(R.id.tv_allRead).performClick();
        MainPageHost.waitFor(() -> sent.stream().allMatch(f -> f.get("readStatus").getAsInt() == 1));
        assertEquals(server.calls.toString(), 2, sent.stream().filter(f -> f.get("readStatus").getAsInt() == 1).count());
    }
}
