package com.fendadex.think.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.homework.adapter.GridImageAdapter;
import com.fendadex.obberen.pad.bean.LittleTeacherBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Little-teacher picture homework: the pictures the editor hands back join the grid and allow submitting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class HomeworkLittlePictureRecordFragmentTest {
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @After
    public void closeHost() {
        ContainerHost.closeAll();
    }

    @Test
    public void editedPicturesJoinTheGrid() {
        ContainerActivity activity = ContainerHost.open();
        CourseReviewData lesson = new Gson().fromJson("{\"courseName\":\"小老师\",\"questionListBean\":{\"list\":[{\"linkType\":1}]}}", CourseReviewData.class);
        KlzzNavigator.getInstance(activity).toHomeworkLittlePicRecord(new LittleTeacherBean(), lesson, null);
        shadowOf(Looper.getMainLooper()).idle();

        HomeworkLittlePictureRecordFragment fragment = find(activity.getSupportFragmentManager(), HomeworkLittlePictureRecordFragment.class);
        Button submit = fragment.requireView().findViewById(R.id.btn_submit);

        ArrayList<String> paths = new ArrayList<>();
        paths.add(activity.getCacheDir() + "/photo_crop.jpg");
        fragment.onActivityResult(17, 0, new Intent().putStringArrayListExtra("extra_path", paths));

        assertTrue(submit.isEnabled());
        RecyclerView grid = fragment.requireView().findViewById(R.id.rv_pic);
        assertEquals(1, ((GridImageAdapter) grid.getAdapter()).getData().size());
    }

    /** With the grid full (nine pictures), deleting one tells the grid of the add cell that comes back after the eight left. */
    @Test
    public void deletingFromAFullGridBringsBackTheAddCell() {
        ContainerActivity activity = ContainerHost.open();
        CourseReviewData lesson = new Gson().fromJson("{\"courseName\":\"小老师\",\"questionListBean\":{\"list\":[{\"linkType\":1}]}}", CourseReviewData.class);
        KlzzNavigator.getInstance(activity).toHomeworkLittlePicRecord(new LittleTeacherBean(), lesson, null);
        shadowOf(Looper.getMainLooper()).idle();

        HomeworkLittlePictureRecordFragment fragment = find(activity.getSupportFragmentManager(), HomeworkLittlePictureRecordFragment.class);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 9; i++) paths.add(activity.getCacheDir() + "/photo_" + i + ".jpg");
        fragment.onActivityResult(17, 0, new Intent().putStringArrayListExtra("extra_path", paths));
        RecyclerView grid = fragment.requireView().findViewById(R.id.rv_pic);
        int[] shown = {grid.getAdapter().getItemCount()}; // the cells the grid was told of
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                shown[0] -= itemCount;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                shown[0] += itemCount;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(8, ((GridImageAdapter) grid.getAdapter()).getData().size());
        assertEquals(grid.getAdapter().getItemCount(), shown[0]); // eight pictures and the add cell
    }
}
