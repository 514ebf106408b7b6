package com.fendadex.obberen.pad.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The download dialog closed by its own button leaves the bus, so later cancel notices no longer reach it or hold its activity. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {

    @Test
    public void dialogClosedByItsButtonLeavesTheBus() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DownloadDialog.Builder builder = new DownloadDialog.Builder(activity, null).setMessage("课程下载中");
        BaseDialog dialog = builder.show();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.findViewById(R.id.btn_sure).performClick(); // download in the background
        shadowOf(Looper.getMainLooper()).idle();

        Map<?, ?> subscriptions = ReflectionHelpers.getField(RxBus.getDefault(), "mSubscriptions");
        assertFalse(subscriptions.containsKey(builder));
    }
}
