package com.i61.aicourse.ui.activity;

import static com.i61.I61Host.findView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.i61.I61Host;
import com.i61.aicourse.AICourseManager;
import com.i61.aicourse.R;
import com.i61.aiutil.entity.bean.Lesson;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The course player as the H5 home opens it (jump2CourseVideo): the course page loads over the player, and H5 ends the loading layer.
 * Asked by its page, it watches whether the device is turned over (eye care), and uploads the work photographed in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoActivityTest extends I61Host {
    @Test
    public void loadsCoursePageAndRemovesLoadingOnH5Signal() {
        Application app = I61Host.app();
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        Activity home = Robolectric.setupActivity(Activity.class); // the H5 home page's screen
        Lesson lesson = new Gson().fromJson("{\"aiCourseUrl\":\"https://h5.example/course/1001?courseId=1001\",\"courseId\":1001,"
                + "\"userCourseId\":5001,\"courseTitle\":\"认识节奏\",\"courseCategoryId\":1,\"lessonNum\":1}", Lesson.class);
        AICourseManager.Companion.jump2CourseVideo(home, lesson);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseVideoActivity.class.getName(), intent.getComponent().getClassName()); // "/aicourse/CourseVideoActivity"
        CourseVideoActivity activity = Robolectric.buildActivity(CourseVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = findView(activity.getWindow().getDecorView(), WebView.class);
        assertNotNull(webView);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://h5.example/course/1001"));
        assertNotNull(activity.findViewById(R.id.lay_game_web_loading));
        assertEquals(View.GONE, activity.findViewById(R.id.view_common_title).getVisibility()); // the common title bar shows only on request

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"removeInitLoading\",\"actionPramas\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.lay_game_web_loading));
    }

    @Test
    public void theEyeCareTellsThePageWhenTheDeviceIsTurnedOverUntilItIsStopped() throws Exception {
        Application app = app();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        CourseVideoActivity player = openCourse().get();
        List<String> toH5 = toH5(player);
        SensorEvent turnedOver = SensorEventBuilder.newBuilder(rotation, new float[] {1f, 0f, 0f, 0f}).build(); // half a turn about the device's x axis: the screen faces down

        player.provideWebInterface().h5ToNative("{\"actionName\":\"startEyeCareService\",\"actionPramas\":{}}");
        shadowOf(sensors).sendSensorEventToListeners(turnedOver);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toH5.toString(), 1, toH5.stream().filter(sent -> sent.contains("deviceReversalNoti") && sent.contains("\"shouldPrompt\":true")).count());

        player.provideWebInterface().h5ToNative("{\"actionName\":\"stopEyeCareService\",\"actionPramas\":{}}");
        shadowOf(sensors).sendSensorEventToListeners(turnedOver);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toH5.toString(), 1, toH5.stream().filter(sent -> sent.contains("deviceReversalNoti")).count());
    }

    @Test
    public void theEyeCareDoesNotTellThePageTheDeviceIsTurnedOverWhileItIsHeldUpright() throws Exception {
        Application app = app();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors).addSensor(rotation);
        CourseVideoActivity player = openCourse().get();
        List<String> toH5 = toH5(player);
        SensorEvent upright = SensorEventBuilder.newBuilder(rotation, new float[] {0.70710677f, 0f, 0f, 0.70710677f}).build(); // a quarter turn about the device's x axis: the screen faces the user

        player.provideWebInterface().h5ToNative("{\"actionName\":\"startEyeCareService\",\"actionPramas\":{}}");
        shadowOf(sensors).sendSensorEventToListeners(upright);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toH5.toString(), 1, toH5.stream().filter(sent -> sent.contains("deviceReversalNoti") && sent.contains("\"shouldPrompt\":false")).count());
    }

    @Test
    public void theWorkPhotographedInTheEditorIsUploadedAndItsAddressGoesToThePage() throws Exception {
        Application app = app();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CourseVideoActivity player = openCourse().get();
        List<String> toH5 = toH5(player);

        player.provideWebInterface().h5ToNative("{\"actionName\":\"uploadWork\",\"actionPramas\":{\"cameraOrientation\":\"3\",\"isWDWritting\":\"0\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(player).getNextStartedActivityForResult().intent; // "/app/EditActivity"
        assertEquals("com.fendadex.think.homework.PicEditActivity", editor.getComponent().getClassName());
        File photo = new File(app.getCacheDir(), "work.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 4, 5, 6, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        shadowOf(player).receiveResult(editor, 0, new Intent().putStringArrayListExtra("extra_path", new ArrayList<>(Collections.singletonList(photo.getPath())))
                .putExtra("extra_width", 640).putExtra("extra_height", 480)); // as the editor hands its photo back

        assertTrue(server.calls.toString(), waitFor(10_000, () -> toH5.stream().anyMatch(sent -> sent.contains("uploadWorkCallBack"))));
        String reply = toH5.stream().filter(sent -> sent.contains("uploadWorkCallBack")).findFirst().get();
        Matcher url = Pattern.compile("/i61/files/([\\w-]+\\.jpg)").matcher(reply);
        assertTrue(reply, reply.contains("\"state\":1") && url.find());
        assertArrayEquals(bytes, (byte[]) server.store.get("i61.file." + url.group(1)));
    }
}
