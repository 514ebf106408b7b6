package com.belrotec.android.yosemite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.GlobalPref;
import com.belrotec.android.yosemite.magicears.FragmentMainCurrCourseList;
import com.belrotec.android.yosemite.magicears.FragmentMainOverCourseList;
import com.belrotec.android.yosemite.magicears.MainCourseListAdapter;
import com.belrotec.android.yosemite.magicears.MainDataViewModel;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.models.AccountManager;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.StartHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The English module's own shell, which no launcher entry reaches: started directly, its splash fetches the hosts and
 * opens its main screen, with the course tab under the tab bar and the login laid over it.
 * Run: {@code mvn -B test -Dtest=YoseShellTest -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class YoseShellTest extends WithServer {
    @Test
    public void shellStartedDirectlyReachesItsLoginAndTabs() throws Exception {
        StartHost host = new StartHost();
        host.start(YoseSplashActivity.class);
        host.run(10_000, () -> host.top() instanceof YoseMainActivity);
        View login = host.top().findViewById(R.id.loginButton);

        assertTrue(host.screen(), login != null && login.isShown());
        assertTrue(host.screen(), host.screen().contains("FragmentMainCourseNavigation") && host.screen().contains("课程, 约课, 设置"));
    }

    /**
     * On a pad, the login over the course tab reads 获取验证码 on screen and leaves the tab bar below it free; each login mode
     * shows its own input only, and the course list's retry shows only once loading failed.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void loginShowsItsWordsAboveTheTabBar() throws Exception {
        StartHost host = new StartHost();
        host.start(YoseSplashActivity.class);
        host.run(10_000, () -> host.top() instanceof YoseMainActivity);
        TextView sendCode = host.top().findViewById(R.id.sendCodeButton);

        assertEquals("获取验证码", sendCode.getText().toString());
        assertTrue(sendCode.isShown() && sendCode.getBottom() > sendCode.getTop());
        assertTrue(host.top().findViewById(R.id.popup).getBottom() <= tabBar(host).getTop());
        assertTrue(host.top().findViewById(R.id.viewPager).getHeight() > 0); // the course tab's lists, below its two tabs
        assertFalse(host.top().findViewById(R.id.refreshFailedBtn).isShown());
        View password = host.top().findViewById(R.id.passwordText);
        assertFalse(password.isShown());
        host.top().findViewById(R.id.loginSwitch).performClick();
        assertTrue(password.isShown() && !host.top().findViewById(R.id.verifyCodeText).isShown());
    }

    /** The login sends a code to the phone and signs the stand-in's user in with it, and with its password. */
    @Test
    public void loginSignsInByCodeAndByPassword() throws Exception {
        StartHost host = new StartHost();
        host.start(YoseSplashActivity.class);
        host.run(10_000, () -> host.top() instanceof YoseMainActivity);
        for (int login = 0; login < 2; login++) { // by code, then by password
            GlobalPref.getPref().putInt("user_id", 0);
            ((TextView) host.top().findViewById(R.id.phoneText)).setText("13800000000");
            if (login == 0) {
                host.top().findViewById(R.id.sendCodeButton).performClick();
                host.run(5_000, () -> server.store.containsKey("belrotec.code:13800000000"));
                ((TextView) host.top().findViewById(R.id.verifyCodeText)).setText((String) server.store.get("belrotec.code:13800000000"));
            } else {
                host.top().findViewById(R.id.loginSwitch).performClick();
                ((TextView) host.top().findViewById(R.id.passwordText)).setText("amy123");
            }
            host.top().findViewById(R.id.loginButton).performClick();
            host.run(5_000, () -> GlobalPref.getPref().getInt("user_id", -1) > 0);

            assertEquals(host.screen(), 1001, GlobalPref.getPref().getInt("user_id", -1));
        }
    }

    /**
     * Signed in, the settings tab shows the user's panel, whose 编辑资料 opens the user page; its edit offers the names
     * to pick by gender and saves the pick, which the user page shows, also once fetched again. On a pad the picked name
     * reads on its cell and 确定, the page's only one, takes a tap.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void settingsTabOpensTheUserPageAndItsEditSaves() throws Exception {
        StartHost host = signedInShell();
        YoseMainActivity main = (YoseMainActivity) host.top();
        ((com.google.android.material.tabs.TabLayout) tabBar(host)).getTabAt(2).select(); // 设置
        host.run(500, null);
        main.findViewById(R.id.userInfo).findViewById(R.id.edit).performClick();
        host.run(500, null);

        assertTrue(host.screen(), host.screen().contains("FragmentUserInfo"));
        main.findViewById(R.id.userInfoView).performClick();
        assertTrue(host.screen(), host.run(5_000, () -> main.findViewById(R.id.womanButton) != null && main.findViewById(R.id.womanButton).isEnabled()));
        main.findViewById(R.id.manButton).performClick();
        host.run(500, null);
        TextView alex = (TextView) named(main.findViewById(R.id.rv_main), "Alex");
        alex.performClick();
        int cell = ((GradientDrawable) alex.getBackground().getCurrent()).getColor().getDefaultColor();
        assertTrue("the picked name does not read on its cell", ColorUtils.calculateContrast(alex.getCurrentTextColor(), cell) >= 4.5);
        View confirm = main.findViewById(R.id.confirmButton);
        assertFalse("another 确定 shows", ((View) alex.getParent()).findViewById(R.id.tv_header).isShown() || main.findViewById(R.id.retryButton).isShown());
        assertTrue("确定 has no size", confirm.isShown() && confirm.getHeight() > 0);
        int[] at = new int[2];
        confirm.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            main.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + confirm.getWidth() / 2f, at[1] + confirm.getHeight() / 2f, 0));
        }
        host.run(5_000, () -> !host.screen().contains("FragmentEditUserInfoYose"));
        TextView gender = page(main.getSupportFragmentManager(), FragmentUserInfo.class).getView().findViewById(R.id.gender);
        assertEquals(host.screen(), "男", gender.getText().toString());
        AccountManager.inst().updateUserInfo("", -1); // forgotten here: the user page shows what the server gives again
        main.refreshUserInfo();
        assertTrue(host.run(5_000, () -> "男".equals(gender.getText().toString())));
        assertEquals("Alex", GlobalPref.getPref().getString("user_name", ""));
    }

    /** Signed in, the course tab's current list shows the coming classes as cards, the next first, and its finished list the one over. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void courseTabListsThePupilsClasses() throws Exception {
        StartHost host = signedInShell();
        FragmentManager fragments = ((YoseMainActivity) host.top()).getSupportFragmentManager();
        host.run(10_000, () -> page(fragments, FragmentMainOverCourseList.class) != null && page(fragments, FragmentMainOverCourseList.class).getView() != null);
        View current = page(fragments, FragmentMainCurrCourseList.class).getView();
        View over = page(fragments, FragmentMainOverCourseList.class).getView();
        host.run(10_000, () -> !cards(current, new ArrayList<>()).isEmpty() && !cards(over, new ArrayList<>()).isEmpty());
        List<String> coming = cards(current, new ArrayList<>());

        assertEquals(host.screen(), Arrays.asList("Colors", "Animals"), coming);
        assertEquals(Arrays.asList("Tales"), cards(over, new ArrayList<>()));
    }

    /** Once the first class ended and left the current list, a tap on the card now first is about that card's own course. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void courseTabTapAfterAnEndedClassIsAboutItsOwnCard() throws Exception {
        StartHost host = signedInShell();
        FragmentManager fragments = ((YoseMainActivity) host.top()).getSupportFragmentManager();
        host.run(10_000, () -> page(fragments, FragmentMainCurrCourseList.class) != null && page(fragments, FragmentMainCurrCourseList.class).getView() != null);
        View current = page(fragments, FragmentMainCurrCourseList.class).getView();
        host.run(10_000, () -> cards(current, new ArrayList<>()).size() == 2);
        MainCourseListAdapter courses = ReflectionHelpers.getField(page(fragments, FragmentMainCurrCourseList.class), "mAdapter");
        List<String> tapped = new ArrayList<>();
        courses.setOnItemClickListener((position, view) -> tapped.add(String.valueOf(courses.getCourseItem(position) == null ? null : courses.getCourseItem(position).getTopic())));
        courses.removeItem(0); // what the list does when "Colors" ends
        host.run(1_000, () -> cards(current, new ArrayList<>()).equals(Arrays.asList("Animals")));
        RecyclerView list = current.findViewById(R.id.courseList);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.teacherName).performClick();

        assertEquals(Arrays.asList("Animals"), tapped);
    }

    /** A card that showed a missed class (no-show) and is reused for a coming class shows no no-show label. */
    @Test
    public void courseCardReusedForAComingClassShowsNoNoShow() {
        MainCourseInfo missed = new MainCourseInfo();
        missed.setClass_state(MainCourseInfo.CLASS_STATE_END);
        missed.setReport("");
        missed.setNo_show(true);
        MainCourseInfo coming = new MainCourseInfo();
        coming.setClass_state(MainCourseInfo.CLASS_STATE_PRE);
        MainCourseListAdapter courses = new MainCourseListAdapter(RuntimeEnvironment.getApplication());
        courses.setDataList(Arrays.asList(missed, coming));
        MainCourseListAdapter.ItemViewHolder card = courses.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        courses.onBindViewHolder(card, 0);
        assertEquals(View.VISIBLE, card.noShow.getVisibility());
        courses.onBindViewHolder(card, 1);

        assertEquals(View.GONE, card.noShow.getVisibility());
    }

    /** Emptied, as on signing out, the course list stops its classes' countdowns: a class it dropped announces no change of state. */
    @Test
    public void courseListEmptiedStopsItsClassesCountdowns() {
        MainCourseInfo coming = new MainCourseInfo();
        coming.setTopic("Colors");
        coming.setStart_time(BelrotecAppManager.getInstance().getDataCenter().getNow() + 60_000);
        coming.setEnd_time(coming.getStart_time() + 1_800_000);
        coming.checkClassState(); // as the list does for each class it fetched: the countdown to its start runs
        MainCourseListAdapter courses = new MainCourseListAdapter(RuntimeEnvironment.getApplication());
        courses.setDataList(Arrays.asList(coming));
        StateChanges changes = new StateChanges();
        EventBus.getDefault().register(changes);
        courses.removeAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        EventBus.getDefault().unregister(changes);

        assertEquals(0, changes.count);
    }

    /** Counts the class state changes announced to the course lists. */
    public static class StateChanges {
        int count;

        @Subscribe
        public void onChange(MainDataViewModel change) {
            count++;
        }
    }

    /** The update's download dialog, which the back key does not close, closes by its close button. */
    @Test
    public void apkDownloadDialogClosesByItsCloseButton() throws Exception {
        StartHost host = new StartHost();
        host.start(YoseSplashActivity.class);
        host.run(10_000, () -> host.top() instanceof YoseMainActivity);
        APKDownloadDialog download = new APKDownloadDialog((YoseMainActivity) host.top());
        download.show();
        assertTrue(download.isShowing());
        download.findViewById(R.id.apk_close_btn).performClick();

        assertFalse(download.isShowing());
    }

    /** The shell's main screen, opened from its splash with a pupil signed in through the program's router. */
    private StartHost signedInShell() throws Exception {
        MainPageHost.route("/mainpage/setting"); // the program's router, for the sign-in
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainPageHost.signIn(server, "13900007777");
        StartHost host = new StartHost();
        host.start(YoseSplashActivity.class);
        host.run(10_000, () -> host.top() instanceof YoseMainActivity);
        return host;
    }

    /** The shown view under root whose text is this. */
    private static View named(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = named(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The tab's page of this type (the course tab's pages sit in its own child manager), or null while none is up. */
    private static <T extends Fragment> T page(FragmentManager fragments, Class<T> type) {
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? page(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The course names of the list's cards on screen, in order. */
    private static List<String> cards(View view, List<String> names) {
        if (view.getId() == R.id.courseName && view.isShown()) {
            names.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            cards(((ViewGroup) view).getChildAt(i), names);
        }
        return names;
    }

    /** The shell's own tab bar (the course tab holds another TabLayout of the same id). */
    private static View tabBar(StartHost host) {
        return ((ViewGroup) ((ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }
}
