package com.fendadex.obberen.pad.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.StartHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;


/**
 * The H5 page opens a course summary: the course's resource is fetched from the CDN, unzipped into
 * the course folder, and then the summary screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDownloadExecutorTest extends WithServer {
    @Test
    public void courseSummaryDownloadsAndUnzipsTheCourseFirst() throws Exception {
        File unzipped = openSummary("1", "var lesson = 31;");
        assertTrue(unzipped.getPath(), unzipped.isFile());
        assertEquals("var lesson = 31;", new String(Files.readAllBytes(unzipped.toPath()), StandardCharsets.UTF_8));
    }

    /** The page later gives a newer version of the course the device holds: it is fetched again and replaces the old one. */
    @Test
    public void newerCourseVersionReplacesTheOneHeld() throws Exception {
        openSummary("1", "var lesson = 31;");
        ContainerHost.closeAll(); // the app starts again later

        File unzipped = openSummary("2", "var lesson = 31.2;");
        assertEquals("var lesson = 31.2;", new String(Files.readAllBytes(unzipped.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * The course's zip on the CDN is damaged in its file's data (its md5 is of the damaged zip): the unzip fails, and
     * the page shows the unzip error (10007) and no summary on a part-unpacked course.
     */
    @Test
    public void damagedCourseZipShowsTheUnzipError() throws Exception {
        StartHost.freshDownloads();
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);
        byte[] zip = zip("index.js", "var lesson = 31;");
        zip[30 + "index.js".length()] = (byte) 0xFF; // the file's first data byte, after its header: a deflate block of no known type
        host.requestOpenView("course_summary", summaryParam(cdn("c31/course", "3", zip)));
        assertTrue("no unzip error shown", host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_code) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_code)).getText().toString().endsWith("10007")));
        assertNotEquals("CourseSummaryFragment", host.activity.getTopFragment().getClass().getSimpleName());
    }

    /** The page opens the summary of course c31 at the given version; the course's file once the summary is up. */
    private static File openSummary(String version, String text) throws Exception {
        StartHost.freshDownloads(); // the device's storage, free space and download providers; downloads begin anew
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);
        host.requestOpenViewAndClose("course_summary", summaryParam(cdn("c31/course", version, "index.js", text)));
        host.runUntil(() -> host.activity.getTopFragment().getClass().getSimpleName().equals("CourseSummaryFragment"));
        assertEquals(server.calls.toString(), "CourseSummaryFragment", host.activity.getTopFragment().getClass().getSimpleName());
        return new File(KlzzFileUtils.getCommonCoursePath() + "/c31/index.js");
    }

    /** The page's request for the summary of course c31, whose own resource has the given config. */
    private static String summaryParam(String thisConfig) throws Exception {
        String publicConfig = "{\"versionCode\":\"1\",\"liveChapterConfig\":" + kit() + "}";
        return "{\"data\":{\"liveId\":31,\"courseResourceId\":\"c31\",\"chapterName\":\"L31\",\"courseConfig\":"
                + "{\"liveChapterConfig\":{\"thisConfig\":" + thisConfig + "}}},"
                + "\"publicConfig\":" + publicConfig + ",\"studyInfoData\":{}}";
    }

    /** The shared course kit (sdk, share, version) on the CDN, as the page's configs name it. */
    public static String kit() throws Exception {
        return "{\"courseSdk\":" + cdn("sdk", "index.html", "<html></html>") + ",\"courseShare\":" + cdn("share", "libs/laya.js", "var laya;")
                + ",\"courseVersion\":" + cdn("version", "version.json", "{}") + "}";
    }

    /** Puts a zip of one file on the CDN (as the course's publisher does) and gives the config the page sends for it. */
    public static String cdn(String name, String entry, String text) throws Exception {
        return cdn(name, "1", entry, text);
    }

    /** The same at the given version. */
    public static String cdn(String name, String version, String entry, String text) throws Exception {
        return cdn(name, version, zip(entry, text));
    }

    /** The same for the given zip. */
    private static String cdn(String name, String version, byte[] zip) throws Exception {
        String url = server.baseUrl() + "/app/video/class/" + name + "_" + version + ".zip";
        put(url, zip);
        return "{\"url\":\"" + url + "\",\"md5\":\"" + md5(zip) + "\",\"version\":\"" + version + "\"}";
    }

    private static byte[] zip(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static void put(String url, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setRequestProperty("Connection", "close");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }
}
