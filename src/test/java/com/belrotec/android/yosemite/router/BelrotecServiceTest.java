package com.belrotec.android.yosemite.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.ui.ClassStartDialogActivity;
import com.belrotec.android.yosemite.ui.incourse.InCourseActivity;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import layaair.game.browser.ExportJavaFunction;

/** The H5 home page hands the day's classes to /belrotec/tools: the class about to start is reminded once, and the reminder enters it. */
@RunWith(RobolectricTestRunner.class)
public class BelrotecServiceTest extends WithServer {
    @Test
    public void classAboutToStartIsRemindedAndEntered() throws Exception {
        ContainerHost host = EnH5.host(server);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        long now = System.currentTimeMillis();
        EnH5.send(host, "{\"action\":\"en_send_card_success_time\",\"data\":{\"currentTimestamp\":" + now + ",\"prepareTime\":900000,\"courseData\":{\"data\":["
                + "{\"classroomId\":\"c-1\",\"topic\":\"Colors\",\"courseType\":1,\"level\":1,\"unit\":2,\"lesson\":3,\"startTime\":" + (now + 600_000) + "},"
                + "{\"classroomId\":\"c-2\",\"topic\":\"Animals\",\"startTime\":" + (now + 3_600_000) + "}]}}}");
        ClassStartDialogActivity reminder = EnH5.next(host, host.activity, ClassStartDialogActivity.class);

        assertTrue(reminder.getIntent().getStringExtra("params_maincourseinfo").contains("Colors"));
        assertNull(shadowOf(host.activity).getNextStartedActivity()); // once, and not for the later class
        Dialog shown = ((DialogFragment) reminder.getSupportFragmentManager().getFragments().get(0)).getDialog();
        String time = ((TextView) shown.findViewById(R.id.tv_class_time)).getText().toString();
        assertTrue(time, time.contains(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now + 600_000))); // the class's start time
        shown.findViewById(R.id.iv_enter_class).performClick();
        Intent[] entered = new Intent[1];
        EnH5.await(host, () -> (entered[0] = shadowOf(reminder).getNextStartedActivity()) != null);
        RouterQuickAccess.belrotecToolsService().cancelClassReminder();
        assertEquals(InCourseActivity.class.getName(), entered[0].getComponent().getClassName());
    }

    /** A class that began minutes ago is reminded, and the next class is still reminded when its time comes. */
    @Test
    public void nextClassIsRemindedAfterOneThatBegan() throws Exception {
        ContainerHost host = EnH5.host(server);
        long now = System.currentTimeMillis();
        EnH5.send(host, "{\"action\":\"en_send_card_success_time\",\"data\":{\"currentTimestamp\":" + now + ",\"prepareTime\":900000,\"courseData\":{\"data\":["
                + "{\"classroomId\":\"c-0\",\"topic\":\"Tales\",\"courseType\":1,\"level\":2,\"unit\":1,\"lesson\":1,\"startTime\":" + (now - 300_000) + "},"
                + "{\"classroomId\":\"c-2\",\"topic\":\"Animals\",\"courseType\":1,\"level\":1,\"unit\":2,\"lesson\":4,\"startTime\":" + (now + 903_000) + "}]}}}");
        ClassStartDialogActivity began = EnH5.next(host, host.activity, ClassStartDialogActivity.class);
        assertTrue(began.getIntent().getStringExtra("params_maincourseinfo").contains("Tales"));
        ((DialogFragment) began.getSupportFragmentManager().getFragments().get(0)).getDialog().findViewById(R.id.iv_close).performClick();

        ClassStartDialogActivity next = EnH5.next(host, host.activity, ClassStartDialogActivity.class); // seconds later, as the class comes within 15 minutes
        RouterQuickAccess.belrotecToolsService().cancelClassReminder();
        assertTrue(next.getIntent().getStringExtra("params_maincourseinfo").contains("Animals"));
    }

    /** A live class with its AI part that ended minutes ago, left before the AI class: the page's next visit is offered the AI class, once. */
    @Test
    public void missedAiClassIsOfferedOnceAfterTheLiveClass() throws Exception {
        ContainerHost host = EnH5.host(server);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        long now = System.currentTimeMillis();
        EnH5.openView(host, "en_open_liveClass", "{\"current_timestamp\":" + now + ",\"prepare_time\":600000,\"data\":{\"classroomId\":\"c-1\",\"courseType\":1,"
                + "\"level\":1,\"unit\":2,\"lesson\":3,\"topic\":\"Colors\",\"startTime\":" + (now - 1_800_000) + ",\"endTime\":" + (now - 300_000) + ",\"chineseTeacherAi\":3}}");
        EnH5.await(host, () -> RouterQuickAccess.belrotecToolsService().shouldShowAIReminder());
        new JSCommonAPI(); // the page's script API, as the Laya runtime makes it when the page loads: what the host sends the page reaches it
        ExportJavaFunction.calls.clear();
        EnH5.send(host, "{\"action\":\"en_send_card_success_time\",\"data\":{\"currentTimestamp\":" + now + ",\"prepareTime\":900000,\"courseData\":{\"data\":[]}}}");

        BooleanSupplier offered = () -> ExportJavaFunction.calls.stream().anyMatch(call -> ContainerHost.sent(call, "en_ai_course_start") && ContainerHost.sent(call, "\"c-1\""));
        EnH5.await(host, offered);

        assertTrue(offered.getAsBoolean());
        assertFalse(RouterQuickAccess.belrotecToolsService().shouldShowAIReminder());
    }

    /** While a class is on screen, the next class's reminder stays away. */
    @Test
    public void noReminderInTheClassroom() throws Exception {
        ContainerHost host = EnH5.host(server);
        long now = System.currentTimeMillis();
        InCourseActivity room = EnH5.open(host, "en_open_lookCourse", "{\"data\":{\"classroomId\":\"c-0\",\"courseType\":1,\"level\":2,\"unit\":1,\"real_unit\":1,"
                + "\"lesson\":1,\"topic\":\"Tales\",\"startTime\":" + (now - 7_200_000) + ",\"endTime\":" + (now - 5_700_000) + "}}", InCourseActivity.class);
        EnH5.send(host, "{\"action\":\"en_send_card_success_time\",\"data\":{\"currentTimestamp\":" + now + ",\"prepareTime\":900000,\"courseData\":{\"data\":["
                + "{\"classroomId\":\"c-2\",\"topic\":\"Animals\",\"courseType\":1,\"level\":1,\"unit\":2,\"lesson\":4,\"startTime\":" + (now + 600_000) + "}]}}}");
        shadowOf(Looper.getMainLooper()).idle(); // the page's message is handled: the reminder starts
        Thread.sleep(2500); // two ticks of its one-second timer
        shadowOf(Looper.getMainLooper()).idle();
        RouterQuickAccess.belrotecToolsService().cancelClassReminder();

        assertNull(shadowOf(room).getNextStartedActivity());
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    /** In the background the reminder waits: the class about to start is reminded once the app is back. */
    @Test
    public void reminderWaitsWhileTheAppIsInTheBackground() throws Exception {
        EnH5.watchForeground();
        ContainerHost host = EnH5.host(server);
        long now = System.currentTimeMillis();
        EnH5.send(host, "{\"action\":\"en_send_card_success_time\",\"data\":{\"currentTimestamp\":" + now + ",\"prepareTime\":900000,\"courseData\":{\"data\":["
                + "{\"classroomId\":\"c-1\",\"topic\":\"Colors\",\"courseType\":1,\"level\":1,\"unit\":2,\"lesson\":3,\"startTime\":" + (now + 600_000) + "}]}}}");
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(host.activity); // home key: no screen of the app is started
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(2500); // two ticks of the reminder's timer
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host.activity).getNextStartedActivity());

        InstrumentationRegistry.getInstrumentation().callActivityOnStart(host.activity); // back in front
        ClassStartDialogActivity reminder = EnH5.next(host, host.activity, ClassStartDialogActivity.class);
        RouterQuickAccess.belrotecToolsService().cancelClassReminder();
        assertTrue(reminder.getIntent().getStringExtra("params_maincourseinfo").contains("Colors"));
    }
}
