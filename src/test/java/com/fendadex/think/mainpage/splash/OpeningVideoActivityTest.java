package com.fendadex.think.mainpage.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The opening video (/mainpage/openvideo with the video's file): skipping it marks it seen and goes on to the H5 home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class OpeningVideoActivityTest extends WithServer {

    @Test
    public void skippedVideoIsSeenAndTheHomeOpens() throws Exception {
        MainPageHost.navigator();
        File video = File.createTempFile("opening", ".mp4");
        Files.write(video.toPath(), new byte[16]);
        ARouter.getInstance().build("/mainpage/openvideo").withString("params_file_path", video.getPath()).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OpeningVideoActivity activity = MainPageHost.open(OpeningVideoActivity.class, intent);
        activity.findViewById(R.id.tv_skip).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertTrue(SPUtils.getInstance().getBoolean("isOpeningVideoLooked"));
        assertTrue(activity.isFinishing());
    }
}
