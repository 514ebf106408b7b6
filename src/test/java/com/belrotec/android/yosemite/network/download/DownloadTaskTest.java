package com.belrotec.android.yosemite.network.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.EnumDefines;
import com.belrotec.android.yosemite.models.beans.CourseWarePackageBean;
import com.belrotec.android.yosemite.models.beans.DownloadChannelBean;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StandInServer;

/** Courseware download: a partial file resumes where it stopped; a package whose MD5 differs fails, as does a temp file that cannot be opened. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    private StandInServer server;
    private byte[] zip;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        System.setProperty("app.server.url", server.baseUrl());
        Utils.init(RuntimeEnvironment.getApplication());
        try (InputStream in = new URL(server.baseUrl() + "/belrotec/files/code.zip").openStream()) {
            zip = in.readAllBytes();
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server.url");
        server.stop();
    }

    private CourseWarePackageBean.CodeBean bean(String md5) {
        CourseWarePackageBean.CodeBean bean = new CourseWarePackageBean.CodeBean();
        DownloadChannelBean channel = new DownloadChannelBean();
        channel.url = server.baseUrl() + "/belrotec/files/code.zip";
        bean.setUrls(new ArrayList<>(Collections.singletonList(channel)));
        bean.setMd5(md5);
        bean.setClul("1-1-2-3");
        return bean;
    }

    /** Runs the task on the main looper until it reports an error or the end of the unzip. */
    private List<String> run(CourseWarePackageBean.CodeBean bean) throws InterruptedException {
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        DownloadTask task = new DownloadTask(bean, new DownloadListener() {
            @Override
            public void onProgress(float progress, long total, float speed) {
            }

            @Override
            public void onStep(EnumDefines.DownloadStep step) {
                events.add(step.name());
            }

            @Override
            public void onError(String msg) {
                events.add("error:" + msg);
            }
        });
        task.start(1, "1-1-2-3");
        for (long end = System.currentTimeMillis() + 30_000; !events.contains("DownloadStep_Finish") && events.stream().noneMatch(e -> e.startsWith("error")) && System.currentTimeMillis() < end; ) { // up to 30 s: a loaded or slower machine answers later
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return events;
    }

    @Test
    public void partialFileResumesAndUnzips() throws Exception {
        String md5 = EncryptUtils.encryptMD5ToString(zip);
        CourseWarePackageBean.CodeBean bean = bean(md5);
        File tmp = new File(bean.getDownloadPath(), md5 + ".tmp");
        tmp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(zip, 0, 40);
        }

        List<String> events = run(bean);

        assertEquals("[DownloadStep_Extract, DownloadStep_ExtractEnd, DownloadStep_Finish]", events.toString());
        assertArrayEquals(zip, Files.readAllBytes(new File(bean.getDownloadPath(), bean.getFileName()).toPath()));
        assertTrue(new File(bean.getDownloadPath() + File.separator + "1-1-2-3", "demo.html").isFile());
    }

    @Test
    public void differentMd5IsAnError() throws Exception {
        List<String> events = run(bean("00000000000000000000000000000000"));

        String expected = "error:" + RuntimeEnvironment.getApplication().getString(R.string.download_check_error);
        assertEquals(Collections.singletonList(expected), events);
    }

    @Test
    public void tempFileThatCannotBeOpenedIsAnError() throws Exception {
        CourseWarePackageBean.CodeBean bean = bean("11111111111111111111111111111111");
        File tmp = new File(bean.getDownloadPath(), bean.getMd5() + ".tmp");
        assertTrue(tmp.mkdirs()); // a folder where the temp file goes: it cannot be opened for writing

        List<String> events = run(bean);
        tmp.delete();

        String expected = "error:" + RuntimeEnvironment.getApplication().getString(R.string.download_write_error);
        assertEquals(Collections.singletonList(expected), events);
    }
}
