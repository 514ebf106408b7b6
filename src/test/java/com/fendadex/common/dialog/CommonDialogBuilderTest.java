package com.fendadex.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fendadex.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A dialog built with the common builder shows, inside its fragment, the text set on its layout. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogBuilderTest {

    @Test
    public void showsLayoutWithText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        BaseDialog dialog = new CommonDialog$Builder<>(activity)
                .setContentView(R.layout.math_report_radar_toast)
                .setText(R.id.id_radar_toast_name, "识图能力")
                .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                .show();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        TextView name = dialog.findViewById(R.id.id_radar_toast_name);
        assertEquals("识图能力", name.getText().toString());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof BaseDialogFragment);
    }
}
