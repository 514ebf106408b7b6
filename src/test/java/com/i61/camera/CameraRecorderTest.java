package com.i61.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.i61.I61Host;
import com.i61.aicourse.R;
import com.i61.aicourse.ui.activity.CourseVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The course page shows the camera over the lesson ("gOpenCameraPreview"): the preview is placed where the page asks, and an empty area is refused. */
@RunWith(RobolectricTestRunner.class)
public class CameraRecorderTest extends I61Host {

    @Test
    public void thePreviewIsPlacedWhereThePageAsksAndAnEmptyAreaIsRefused() throws Exception {
        Application app = app();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ActivityController<CourseVideoActivity> page = openCourse();
        CourseVideoActivity activity = page.get();
        List<String> toH5 = toH5(activity);

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"gOpenCameraPreview\",\"actionPramas\":{\"x\":\"0\",\"y\":\"0\",\"width\":\"0\",\"height\":\"90\"}}");
        assertTrue(toH5.toString(), replied(toH5, "gOpenCameraPreviewCallback", "\"state\":1"));

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"gOpenCameraPreview\",\"actionPramas\":{\"x\":\"20\",\"y\":\"30\",\"width\":\"160\",\"height\":\"90\"}}");
        assertTrue(toH5.toString(), waitFor(10_000, () -> replied(toH5, "gOpenCameraPreviewCallback", "\"state\":0")));
        TextureView preview = findView(activity.findViewById(R.id.layer_media), TextureView.class);
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) preview.getLayoutParams();
        assertEquals(SizeUtils.dp2px(20), place.leftMargin);
        assertEquals(SizeUtils.dp2px(30), place.topMargin);
        page.pause().stop().destroy();
    }
}
