package com.fendadex.think.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The submit page of a little-teacher work the pictures page handed in: it shows the work submitted and shares it to the baby show when agreed. */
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
}
