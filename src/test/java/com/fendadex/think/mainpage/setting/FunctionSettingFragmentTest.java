package com.fendadex.think.mainpage.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.bean.hm.CodeFrameRateSetting;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.ui.popwin.EyeshieldWindow;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.ui.view.SwitchButton;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

/** Function settings page of the parent settings (/mainpage/parentsetting, tab 1): the class reminder range, the elf switch, the elf's opening schedule and the study reminder set there are kept by the server and show again on the next visit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FunctionSettingFragmentTest extends WithServer {

    private static Fragment page(ParentSettingsActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FunctionSettingFragment && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void classReminderRangeIsKeptAndReadBack() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900004444");
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        MainPageHost.waitFor(() -> page(activity) != null);
        MainPageHost.idle(500);
        page(activity).getView().findViewById(R.id.rb_5_15).performClick();
        @SuppressWarnings("unchecked")
        Map<String, JsonObject> users = (Map<String, JsonObject>) server.store.get("mainpage.users");
        MainPageHost.waitFor(() -> users.get("13900004444").has("classRemind"));
        assertEquals(server.calls.toString(), 15, users.get("13900004444").getAsJsonObject("classRemind").get("config").getAsInt());
        activity.finish();
        ParentSettingsActivity again = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        MainPageHost.waitFor(() -> page(again) != null && ((RadioButton) page(again).getView().findViewById(R.id.rb_5_15)).isChecked());
        assertTrue(((RadioButton) page(again).getView().findViewById(R.id.rb_5_15)).isChecked());
    }

    private static SwitchButton button(ParentSettingsActivity activity, int id) {
        return page(activity).getView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private JsonObject kept(String phone, String name) {
        return ((Map<String, JsonObject>) server.store.get("mainpage.users")).get(phone).getAsJsonObject(name);
    }

    @Test
    public void elfSwitchedOffIsKeptAndReadBack() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        ContainerHost.keepAppConfig(server); // the config the start fetched: the elf section is on
        MainPageHost.signIn(server, "13900004445");
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        MainPageHost.waitFor(() -> page(activity) != null && button(activity, R.id.sb_switchElf).isChecked());
        assertEquals(View.VISIBLE, page(activity).getView().findViewById(R.id.sb_switchElf).getVisibility());
        button(activity, R.id.sb_switchElf).performClick();
        MainPageHost.waitFor(() -> kept("13900004445", "elf") != null);
        assertEquals(0, kept("13900004445", "elf").get("openSwitch").getAsInt());
        activity.finish();
        ParentSettingsActivity again = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        MainPageHost.waitFor(() -> server.calls.stream().filter(c -> c.endsWith("getSpriteConfig")).count() == 2);
        MainPageHost.idle(500);
        assertFalse(button(again, R.id.sb_switchElf).isChecked());
    }

    @Test
    public void studyReminderSwitchedOffIsKeptAndReadBack() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900004446");
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        // The settings reach the page after the server has answered: the tap waits until the reminder shows on.
        MainPageHost.waitFor(() -> page(activity) != null && button(activity, R.id.sb_switchStudyNotify).isChecked());
        button(activity, R.id.sb_switchStudyNotify).performClick();
        MainPageHost.waitFor(() -> kept("13900004446", "messageSetting") != null);
        assertEquals(0, kept("13900004446", "messageSetting").get("learningReminder").getAsInt());
        activity.finish();
        ParentSettingsActivity again = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        MainPageHost.waitFor(() -> page(again) != null && !button(again, R.id.sb_switchStudyNotify).isChecked());
        assertFalse(button(again, R.id.sb_switchStudyNotify).isChecked());
    }

    private static String text(ParentSettingsActivity activity, int id) {
        return ((TextView) page(activity).getView().findViewById(id)).getText().toString();
    }

    /** The first view of this type under a view (the picker's wheel). */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The picker the field opened (the dialog shown last, once it holds the wheel). */
    private static View picker(ParentSettingsActivity activity, int field, Class<? extends View> wheel) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        page(activity).getView().findViewById(field).performClick();
        MainPageHost.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no picker for " + field, dialog != before && dialog.isShowing() && find(dialog.getWindow().getDecorView(), wheel) != null);
        return dialog.getWindow().getDecorView();
    }

    private static void confirm(View picker) {
        for (int i = 0; ; i++) {
            Button button = find(((ViewGroup) find(picker, Button.class).getParent()).getChildAt(i), Button.class);
            if ("确定".contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
    }

    private static void pickDay(ParentSettingsActivity activity, int field, int position) throws InterruptedException {
        View picker = picker(activity, field, NumberPicker.class);
        find(picker, NumberPicker.class).setValue(position);
        confirm(picker);
    }

    private static void pickTime(ParentSettingsActivity activity, int field, int hour, int minute) throws InterruptedException {
        View picker = picker(activity, field, TimePicker.class);
        find(picker, TimePicker.class).setHour(hour);
        find(picker, TimePicker.class).setMinute(minute);
        confirm(picker);
    }

    /** Opens the function settings, signed in, and chooses the custom opening once the elf setting has loaded. */
    private ParentSettingsActivity customElf(String phone) throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, phone);
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        MainPageHost.waitFor(() -> page(activity) != null && button(activity, R.id.sb_switchElf).isChecked());
        assertTrue("elf setting not loaded: " + server.calls, page(activity) != null && button(activity, R.id.sb_switchElf).isChecked());
        page(activity).getView().findViewById(R.id.rb_custom).performClick();
        MainPageHost.waitFor(() -> page(activity).getView().findViewById(R.id.tv_week1).isEnabled());
        assertTrue(page(activity).getView().findViewById(R.id.tv_week1).isEnabled());
        return activity;
    }

    /** The days and hours picked for the custom opening go to the server as one schedule (open type 3) and show again. */
    @Test
    public void elfScheduleIsKeptAndReadBack() throws Exception {
        ParentSettingsActivity activity = customElf("13900004447");
        pickDay(activity, R.id.tv_week1, 1);
        MainPageHost.waitFor(() -> text(activity, R.id.tv_week1).equals("星期二"));
        assertEquals("星期二", text(activity, R.id.tv_week1));
        View endDays = picker(activity, R.id.tv_week2, NumberPicker.class);
        // The end day is picked from the start day on, so it can't come before it.
        assertEquals(Arrays.asList("星期二", "星期三", "星期四", "星期五", "星期六", "星期日"), Arrays.asList(find(endDays, NumberPicker.class).getDisplayedValues()));
        find(endDays, NumberPicker.class).setValue(3);
        confirm(endDays);
        pickTime(activity, R.id.tv_time1, 8, 30);
        MainPageHost.waitFor(() -> text(activity, R.id.tv_time1).equals("08:30"));
        assertEquals("08:30", text(activity, R.id.tv_time1));
        pickTime(activity, R.id.tv_time2, 21, 0);
        MainPageHost.waitFor(() -> kept("13900004447", "elf") != null);

        JsonObject elf = kept("13900004447", "elf");
        assertTrue(server.calls.toString(), elf != null);
        assertEquals(3, elf.get("openType").getAsInt());
        assertEquals("[2,5]", elf.getAsJsonObject("openConfig").get("week").toString());
        assertEquals("[\"08:30\",\"21:00\"]", elf.getAsJsonObject("openConfig").get("time").toString());
        activity.finish();
        ParentSettingsActivity again = MainPageHost.open(ParentSettingsActivity.class, MainPageHost.navigator().toParentSettings(1));
        MainPageHost.waitFor(() -> page(again) != null && text(again, R.id.tv_time2).equals("21:00"));
        assertEquals("星期二|星期五|08:30|21:00", page(again) == null ? "" : text(again, R.id.tv_week1) + "|" + text(again, R.id.tv_week2)
                + "|" + text(again, R.id.tv_time1) + "|" + text(again, R.id.tv_time2));
        assertTrue(((RadioButton) page(again).getView().findViewById(R.id.rb_custom)).isChecked());
    }

    /** An end time that is not after the start time is refused: the page keeps the start only and nothing is sent. */
    @Test
    public void endTimeNotAfterTheStartIsRefused() throws Exception {
        ParentSettingsActivity activity = customElf("13900004448");
        UserFunctionViewModel model = ReflectionHelpers.getField(page(activity), "mViewModel");
        pickDay(activity, R.id.tv_week1, 0);
        pickDay(activity, R.id.tv_week2, 4);
        pickTime(activity, R.id.tv_time1, 10, 0);
        MainPageHost.waitFor(() -> text(activity, R.id.tv_time1).equals("10:00"));
        assertEquals("星期一|星期五|10:00", text(activity, R.id.tv_week1) + "|" + text(activity, R.id.tv_week2) + "|" + text(activity, R.id.tv_time1));
        pickTime(activity, R.id.tv_time2, 10, 0);
        MainPageHost.waitFor(() -> model.errorLiveData().getValue() != null);

        assertEquals("开始时间不可以等同于结束时间！请重新修改试一试", model.errorLiveData().getValue());
        assertEquals("", text(activity, R.id.tv_time2));
        assertEquals("", model.getViewState().time2);
        assertEquals(null, kept("13900004448", "elf"));
    }

    /** A schedule whose start day comes after its end day is refused and the kept days stay. */
    @Test
    public void daysOutOfOrderAreRefused() throws Exception {
        ParentSettingsActivity activity = customElf("13900004449");
        UserFunctionViewModel model = ReflectionHelpers.getField(page(activity), "mViewModel");
        pickDay(activity, R.id.tv_week1, 1);
        MainPageHost.waitFor(() -> model.getViewState().week1 == 2);
        assertEquals(2, model.getViewState().week1);
        UserFunctionViewModel.FunctionViewState state = model.getViewState();
        state.week1 = 5;
        state.week2 = 3;
        model.setElfConfig(state);

        assertEquals("选择的日期顺序有误", model.errorLiveData().getValue());
        assertEquals(2, model.getViewState().week1);
        assertEquals(0, model.getViewState().week2);
    }

    /**
     * Eye shield and code frame rate: with drawing over other apps allowed, the switch shows the shield at the level set
     * and keeps it on; the slow frame rate is kept for the code course and is checked again on the next visit.
     */
    @Test
    public void eyeShieldAndSlowFrameRateAreKept() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900004450");
        ShadowSettings.setCanDrawOverlays(true); // the user allowed the app to draw over other apps
        EyeshieldWindow shield = EyeshieldWindow.getInstance(RuntimeEnvironment.getApplication());
        int level = KlzzSpUtils.getEyeshieldlevel();
        ContainerHost.AFTER_TEST.add(() -> { // the shield and its settings are the app's: leave them off
            KlzzSpUtils.setEyeshield(false);
            KlzzSpUtils.setEyeshieldLevel(level);
            shield.cancel();
        });
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        MainPageHost.waitFor(() -> page(activity) != null);
        MainPageHost.idle(500);
        button(activity, R.id.sb_switch).setChecked(true);
        SeekBar bar = page(activity).getView().findViewById(R.id.sb_progress);
        long now = SystemClock.uptimeMillis(); // dragged to its end: the shield's last level (8), its strongest tint
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        for (int x = 1; x <= bar.getWidth(); x += 20) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
        assertEquals(8, KlzzSpUtils.getEyeshieldlevel());
        assertEquals(0x40FF6600, ((ColorDrawable) shield.getContentView().getBackground()).getColor());
        bar.setProgress(3);
        assertTrue(shield.isShowing());
        assertTrue(KlzzSpUtils.isEyeshield());
        assertEquals(3, KlzzSpUtils.getEyeshieldlevel());
        page(activity).getView().findViewById(R.id.rb_hmFrameRateSlow).performClick();
        assertEquals(30, CodeFrameRateSetting.newInstance().getFrameRateSafely());
        activity.finish();
        ParentSettingsActivity again = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(1));
        MainPageHost.waitFor(() -> page(again) != null && ((RadioButton) page(again).getView().findViewById(R.id.rb_hmFrameRateSlow)).isChecked());
        assertTrue(((RadioButton) page(again).getView().findViewById(R.id.rb_hmFrameRateSlow)).isChecked());
        assertTrue(button(again, R.id.sb_switch).isChecked());
    }

    /** On a pad, with the elf's schedule shown, the code course's frame rate and tip-video choices are reached by scrolling the page. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void codeChoicesAreReachedOnThePad() throws Exception {
        ParentSettingsActivity activity = customElf("13900004452");
        MainPageHost.idle(300);
        int screen = activity.getWindow().getDecorView().getHeight();
        for (int id : new int[]{R.id.rb_hmFrameRateSlow, R.id.rb_hmFrameRateHigh, R.id.rb_hmTipVideoOn, R.id.rb_hmTipVideoOff}) {
            View choice = page(activity).getView().findViewById(id);
            choice.requestRectangleOnScreen(new Rect(0, 0, choice.getWidth(), choice.getHeight()), true);
            int[] at = new int[2];
            choice.getLocationOnScreen(at);
            assertTrue(((TextView) choice).getText() + " at " + at[1], choice.isShown() && at[1] + choice.getHeight() <= screen);
        }
    }
}
