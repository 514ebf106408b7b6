package com.fendadex.think.homework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fendadex.obberen.pad.bean.LittleTeacherBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.think.homework.HomeworkLittlePictureRecordFragment;
import com.fendadex.think.homework.R;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/** Little-teacher picture work: the pictures are compressed, put on the cloud store with a signature, and the work is submitted; a failed upload can be made again. */
@RunWith(RobolectricTestRunner.class)
public class MediaUploadManagerTest extends OnHost {
    private HomeworkLittlePictureRecordFragment fragment;
    private File photo;

    /** A view of a dialog shown through this fragment manager. */
    private static View dialogView(FragmentManager manager, int id) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().findViewById(id) != null) {
                return ((DialogFragment) f).getDialog().findViewById(id);
            }
        }
        return null;
    }

    private void takePhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The picture record page of a question, with the picture the editor handed back. */
    @Before
    public void setUp() throws Exception {
        CourseReviewData lesson = new Gson().fromJson("{\"courseId\":\"42\",\"courseName\":\"小老师\",\"currentQuestionIndex\":0,"
                + "\"questionListBean\":{\"list\":[{\"level\":\"3_3\",\"linkType\":16}]}}", CourseReviewData.class);
        KlzzNavigator.getInstance(host.activity).toHomeworkLittlePicRecord(new LittleTeacherBean(), lesson, null);
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkLittlePictureRecordFragment);
        fragment = (HomeworkLittlePictureRecordFragment) host.activity.getTopFragment();
        photo = new File(host.activity.getCacheDir(), "photo_crop.jpg");
        takePhoto();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        fragment.onActivityResult(17, 0, new Intent().putStringArrayListExtra("extra_path", paths));
    }

    private JsonObject submittedWork() {
        for (Map.Entry<String, Object> e : server.store.entrySet()) {
            if (e.getKey().startsWith("homework.work:")) return (JsonObject) e.getValue();
        }
        return null;
    }

    @Test
    public void picturesAreUploadedAndTheWorkSubmitted() throws Exception {
        fragment.requireView().findViewById(R.id.btn_submit).performClick();
        host.runUntil(() -> dialogView(fragment.getChildFragmentManager(), R.id.btn_ok) != null); // "submitted"

        JsonObject work = submittedWork();
        assertEquals("3_3", work.get("chapterLevel").getAsString());
        assertEquals(1, work.getAsJsonArray("imageIdList").size());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), (byte[]) server.store.get("file:/app/student/thumbnail/" + work.getAsJsonArray("imageIdList").get(0).getAsString() + "_photo_crop.jpg"));
    }

    @Test
    public void aFailedUploadIsShownAndCanBeUploadedAgain() throws Exception {
        assertTrue(photo.delete());
        fragment.requireView().findViewById(R.id.btn_submit).performClick();
        host.runUntil(() -> dialogView(host.activity.getSupportFragmentManager(), R.id.tv_dialog_fail) != null
                && dialogView(host.activity.getSupportFragmentManager(), R.id.tv_dialog_fail).isShown());
        assertEquals("文件不存在！", ((TextView) dialogView(host.activity.getSupportFragmentManager(), R.id.tv_dialog_fail)).getText().toString());
        assertNull(submittedWork());

        takePhoto();
        dialogView(host.activity.getSupportFragmentManager(), R.id.bt_re_upload).performClick();
        host.runUntil(() -> submittedWork() != null);
        assertEquals(1, submittedWork().getAsJsonArray("imageIdList").size());
    }
}
