package com.fendadex.think.mainpage.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The cache page of the parent settings (toParentSettings(2)): a category with files is listed, and its confirmed clear empties it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ClearCacheFragmentTest extends WithServer {

    @Test
    public void confirmedClearEmptiesTheCategory() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        MainPageHost.signIn(server, "13900004444");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.SYSTEM_ALERT_WINDOW);
        File cached = new File(KlzzFileUtils.getCachePath(), "page.bin");
        Files.write(cached.toPath(), new byte[20 * 1024]);
        ParentSettingsActivity activity = MainPageHost.open(ParentSettingsActivity.class, navigator.toParentSettings(2));
        MainPageHost.waitFor(() -> activity.findViewById(R.id.recyclerview) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        MainPageHost.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.tv_clear).performClick();
        MainPageHost.idle(300);
        assertTrue(MainPageHost.clickInDialog(R.id.tv_message_confirm));
        MainPageHost.waitFor(() -> !cached.exists());
        assertFalse(cached.exists());
    }
}
