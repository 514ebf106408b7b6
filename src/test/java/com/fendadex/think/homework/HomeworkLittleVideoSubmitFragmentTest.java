package com.fendadex.think.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fendadex.obberen.pad.bean.LittleTeacherBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import server.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The submit page of a little-teacher work: pictures the pictures page handed in show as submitted and go to the baby show when agreed; a recorded video is uploaded, submitted and its result shown. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkLittleVideoSubmitFragmentTest extends WithServer {
    private static View dialogButton(Fragment fragment) {
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog().findViewById(R.id.btn_ok);
            }
        }
        return null;
    }

    @Test
    public void submittedPicturesAreSharedToTheBabyShow() throws Exception {
        ContainerHost host = new ContainerHost(server);
        Gson gson = new Gson();
        CourseReviewData lesson = gson.fromJson("{\"courseId\":\"45\",\"currentQuestionIndex\":0,"
                + "\"questionListBean\":{\"list\":[{\"level\":\"3_3\",\"linkType\":16}]}}", CourseReviewData.class);
        LittleTeacherBean work = gson.fromJson("{\"mediaType\":2,\"littleTeacherId\":9,\"isDisplayBabyShow\":true,"
                + "\"uploadStatus\":1,\"imageIdList\":[\"photo_crop.jpg\"]}", LittleTeacherBean.class);
        KlzzNavigator.getInstance(host.activity).toHomeworkLittleVideoSubmit(work, lesson);
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkLittleVideoSubmitFragment
                && dialogButton((Fragment) host.activity.getTopFragment()) != null);
        HomeworkLittleVideoSubmitFragment page = (HomeworkLittleVideoSubmitFragment) host.activity.getTopFragment();
        assertEquals(host.activity.getString(R.string.little_teacher_submitted),
                ((TextView) page.requireView().findViewById(R.id.tv_little_video_work_status)).getText().toString());

        dialogButton(page).performClick(); // "agree"
        host.runUntil(() -> server.store.containsKey("homework.babyShow:9"));
        assertTrue(server.store.containsKey("homework.babyShow:9"));
    }

    /** The submit page of a video the recorder saved, not yet submitted. */
    private static HomeworkLittleVideoSubmitFragment recordedVideoPage(ContainerHost host) throws Exception {
        File video = new File(host.activity.getCacheDir(), "little_teacher.mp4"); // what the recorder saved
        Files.write(video.toPath(), "recorded video".getBytes(StandardCharsets.UTF_8));
        // the device reads its bit rate (this host has no media decoder): low enough to go up as it is
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "1000000");
        Gson gson = new Gson();
        CourseReviewData lesson = gson.fromJson("{\"courseId\":\"45\",\"currentQuestionIndex\":0,"
                + "\"questionListBean\":{\"list\":[{\"level\":\"3_3\",\"linkType\":16}]}}", CourseReviewData.class);
        LittleTeacherBean work = gson.fromJson("{\"mediaType\":1}", LittleTeacherBean.class);
        work.setVideoUrl(video.getPath());
        KlzzNavigator.getInstance(host.activity).toHomeworkLittleVideoSubmit(work, lesson);
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkLittleVideoSubmitFragment);
        return (HomeworkLittleVideoSubmitFragment) host.activity.getTopFragment();
    }

    @Test
    public void aRecordedVideoIsUploadedSubmittedAndItsResultShown() throws Exception {
        ContainerHost host = new ContainerHost(server);
        HomeworkLittleVideoSubmitFragment page = recordedVideoPage(host);
        File video = new File(host.activity.getCacheDir(), "little_teacher.mp4");
        TextView status = page.requireView().findViewById(R.id.tv_little_video_work_status);
        assertEquals(host.activity.getString(R.string.little_teacher_wait_submit), status.getText().toString());

        page.requireView().findViewById(R.id.btn_submit).performClick();
        host.runUntil(() -> dialogButton(page) != null);
        assertEquals(host.activity.getString(R.string.little_teacher_submitted), status.getText().toString());
        JsonObject submitted = (JsonObject) server.store.entrySet().stream().filter(e -> e.getKey().startsWith("homework.work:"))
                .map(java.util.Map.Entry::getValue).findFirst().orElse(null);
        assertEquals("3_3", submitted.get("chapterLevel").getAsString()); // the question's level, with the uploaded video
        byte[] recorded = Files.readAllBytes(video.toPath());
        assertTrue(server.store.values().stream().anyMatch(v -> v instanceof byte[] && Arrays.equals((byte[]) v, recorded))); // on the cloud store
        ArrayList<View> success = new ArrayList<>(); // the last question: the result says it was handed in
        dialogButton(page).getRootView().findViewsWithText(success, host.activity.getString(R.string.creation_submit_success), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, success.size());
    }

    /** The cloud store signs no upload (a busy answer): the upload dialog stays open on the failure, to upload again. */
    @Test
    public void aVideoTheCloudStoreRefusesShowsTheFailure() throws Exception {
        ContainerHost host = new ContainerHost(server);
        HomeworkLittleVideoSubmitFragment page = recordedVideoPage(host);
        String path = "/api_index.php/index/my/notifySaveAttachmentNew";
        StandInServer.Handler signs = server.handler(path);
        server.on(path, busy());
        try {
            page.requireView().findViewById(R.id.btn_submit).performClick();
            assertTrue("the upload dialog closed", host.runUntil(() -> failText(host) != null && failText(host).isShown()));
            assertEquals(host.activity.getString(R.string.creation_vedio_failed), failText(host).getText().toString());
        } finally {
            server.on(path, signs);
        }
    }

    private static TextView failText(ContainerHost host) {
        for (Fragment f : host.activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().findViewById(R.id.tv_dialog_fail) != null) {
                return ((DialogFragment) f).getDialog().findViewById(R.id.tv_dialog_fail);
            }
        }
        return null;
    }
}
