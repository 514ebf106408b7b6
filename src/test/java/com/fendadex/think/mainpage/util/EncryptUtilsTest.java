package com.fendadex.think.mainpage.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

/** The page's SaveImg sends a PNG data URL: it must decode to the picture. */
@RunWith(RobolectricTestRunner.class)
public class EncryptUtilsTest {

    @Test
    public void decodesPngDataUrl() {
        Bitmap picture = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        String dataUrl = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        Bitmap decoded = EncryptUtils.base64ToBitmap(dataUrl);

        assertNotNull(decoded);
        assertEquals(3, decoded.getWidth());
    }
}
