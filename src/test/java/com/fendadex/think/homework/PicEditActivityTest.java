package com.fendadex.think.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.homework.picture.EditCropFragmentV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The little-teacher picture editor: a photo is cropped to the 4:3 frame, saved at its own size and handed back to the caller; its take-photo guide shows once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class PicEditActivityTest {

    @Test
    public void cropIsSavedAndReturned() throws Exception {
        PicEditActivity activity = Robolectric.buildActivity(PicEditActivity.class, new Intent().putExtra("MAX_SELECT_NUM", 5))
                .create().start().resume().get(); // not shown: the camera preview never starts (the host has no camera)
        File photo = new File(activity.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        EditViewModel vm = new ViewModelProvider(activity).get(EditViewModel.class);
        vm.getLiveDataSource().setValue(photo.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        EditCropFragmentV2 crop = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EditCropFragmentV2) crop = (EditCropFragmentV2) f;
        }
        assertTrue(crop.isAdded() && !crop.isHidden());
        View cropView = crop.requireView().findViewById(R.id.crop_view);
        cropView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        cropView.layout(0, 0, 400, 200);
        crop.requireView().findViewById(R.id.iv_submit).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(0, shadow.getResultCode());
        ArrayList<String> paths = shadow.getResultIntent().getStringArrayListExtra("extra_path");
        assertEquals(1, paths.size());
        assertTrue(paths.get(0).endsWith("photo_crop.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(paths.get(0));
        int width = shadow.getResultIntent().getIntExtra("extra_width", 0);
        int height = shadow.getResultIntent().getIntExtra("extra_height", 0);
        assertEquals(saved.getWidth(), width);
        assertEquals(bitmap.getWidth() + "x" + bitmap.getHeight(), width + "x" + height); // the 4:3 frame covers the 4:3 photo: the crop keeps its size
    }

    @Test
    public void theTakePhotoGuideIsShownOnce() {
        PicEditActivity first = Robolectric.buildActivity(PicEditActivity.class, new Intent().putExtra("MAX_SELECT_NUM", 5)).create().start().resume().get();
        View guide = first.findViewById(R.id.guide_view);
        assertEquals(View.VISIBLE, guide.getVisibility()); // frame, shutter, album: one tap each
        for (int step = 0; step < 3; step++) {
            guide.performClick();
        }
        assertEquals(View.GONE, guide.getVisibility());

        PicEditActivity again = Robolectric.buildActivity(PicEditActivity.class, new Intent().putExtra("MAX_SELECT_NUM", 5)).create().start().resume().get();
        assertEquals(View.GONE, again.findViewById(R.id.guide_view).getVisibility());
    }
}
