package com.fendadex.obberen.pad.ui.laya2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.blankj.utilcode.util.FileIOUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.google.gson.Gson;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A failed courseware upload shows the host screen's overlay; its restart uploads the class record again and the overlay goes. */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest extends WithServer {
    @After
    public void logOut() {
        RouterQuickAccess.loginService().updateAccount(null);
    }

    @Test
    public void restartOnTheUploadErrorOverlayUploadsAgain() throws Exception {
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);
        RouterQuickAccess.loginService().updateAccount(new Gson().fromJson(
                "{\"klzzOlHomeAuth\":\"auth-78\",\"cookie\":{\"uid\":\"78\"},\"data\":{\"id\":\"78\"}}", UserBean.class));
        FileIOUtils.writeFileFromString(new File(KlzzFileUtils.getResourceDirectory(),
                "liveCourseDir/78/playback_room48/playback_student.json"), "{\"frames\":[4]}");

        host.activity.onUploadError("room48"); // the upload manager's report of a failed upload
        View restart = host.activity.getWindow().getDecorView().findViewById(R.id.tv_restart_upload);
        assertTrue(restart != null && restart.isShown());
        restart.performClick();
        host.runUntil(() -> host.activity.getWindow().getDecorView().findViewById(R.id.tv_restart_upload) == null);

        assertNotNull(server.store.get("playbackRecord:room48"));
        assertNull(host.activity.getWindow().getDecorView().findViewById(R.id.tv_restart_upload));
    }
}
