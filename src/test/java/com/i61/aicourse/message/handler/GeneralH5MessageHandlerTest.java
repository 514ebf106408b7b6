package com.i61.aicourse.message.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.i61.I61Host;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The general family of the course player's bridge: "gUploadFileToOSS" uploads the page's file through the OSS client the server's token names. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class GeneralH5MessageHandlerTest extends I61Host {
    @Test
    public void aPictureThePageNamesIsUploadedInPartsAndItsAddressGoesToThePage() throws Exception {
        Application app = app();
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        Intent course = new Intent(app, CourseVideoActivity.class).putExtra("web_url", "https://h5.example/course/1001")
                .putExtra("lesson_info", "{\"courseId\":1001,\"userCourseId\":5001,\"courseTitle\":\"认识节奏\",\"courseCategoryId\":1,\"lessonNum\":1}");
        CourseVideoActivity player = Robolectric.buildActivity(CourseVideoActivity.class, course).setup().get();
        List<String> toH5 = toH5(player);
        byte[] picture = new byte[200 * 1024]; // more than one part (128 KiB)
        for (int i = 0; i < picture.length; i++) picture[i] = (byte) (i * 31 / 7);
        File file = new File(app.getCacheDir(), "drawing.png");
        Files.write(file.toPath(), picture);

        player.provideWebInterface().h5ToNative("{\"actionName\":\"gUploadFileToOSS\",\"actionPramas\":{\"path\":\"" + file.getPath() + "\",\"type\":\"1\"}}");

        assertTrue(server.calls.toString(), waitFor(20_000, () -> toH5.stream().anyMatch(sent -> sent.contains("gFinishUploadFileToOSSCallback"))));
        String reply = toH5.stream().filter(sent -> sent.contains("gFinishUploadFileToOSSCallback")).findFirst().get();
        Matcher url = Pattern.compile(Pattern.quote(server.baseUrl() + "/i61/files/") + "([\\w-]+\\.png)").matcher(reply);
        assertTrue(reply, reply.contains("\"state\":0") && url.find());
        assertArrayEquals(picture, (byte[]) server.store.get("i61.file." + url.group(1)));
    }
}
