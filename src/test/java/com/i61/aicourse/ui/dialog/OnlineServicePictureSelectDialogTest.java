package com.i61.aicourse.ui.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.i61.I61Host;
import com.i61.aicourse.R;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The page asks for a picture ("uploadPicture"): the sheet opens the album, the picked picture is uploaded, and its address goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class OnlineServicePictureSelectDialogTest extends I61Host {

    @Test
    public void thePickedPictureIsUploadedAndItsAddressGoesBack() throws Exception {
        Application app = app();
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("web_url", "https://h5.example/feedback");
        CommonWebViewActivity<?> activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        List<String> toH5 = toH5(activity);

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"uploadPicture\",\"actionPramas\":{\"maxCount\":\"1\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Feedback_selectPicture");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the album opens only for a tap a moment after the last one
        sheet.requireView().findViewById(R.id.btn_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib"));

        File photo = new File(app.getCacheDir(), "drawing.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result); // the user picks it in the album

        assertTrue(waitFor(10_000, () -> toH5.stream().anyMatch(sent -> sent.contains("uploadPictureCallBack"))));
        Matcher url = Pattern.compile("/i61/files/([\\w-]+\\.jpg)").matcher(toH5.stream().filter(sent -> sent.contains("uploadPictureCallBack")).findFirst().get());
        assertTrue(url.find());
        assertArrayEquals(bytes, (byte[]) server.store.get("i61.file." + url.group(1)));
    }
}
