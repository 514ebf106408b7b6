package com.i61.base.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.braririo.util.ContextHolder;
import com.i61.base.uiframework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The toast view comes from the build's resources: its layout, its id and a real string. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showsStringResourceInInflatedToastView() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);

        ToastUtil.showCenter(R.string.tip_permission_camera);
        shadowOf(Looper.getMainLooper()).idle();

        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast.getView().findViewById(R.id.message);
        assertEquals("请允许使用相机，才能继续上课", message.getText().toString());
    }
}
