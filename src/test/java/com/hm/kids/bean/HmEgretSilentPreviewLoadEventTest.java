package com.hm.kids.bean;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The silent courseware preload's report: the size downloaded is the share of the whole that the progress covered. */
@RunWith(RobolectricTestRunner.class)
public class HmEgretSilentPreviewLoadEventTest {
    @Test
    public void theSizeDownloadedIsTheShareOfTheWholeTheProgressCovered() {
        Utils.init(RuntimeEnvironment.getApplication());
        HmEgretSilentPreviewLoadEvent.start();
        HmEgretSilentPreviewLoadEvent.setCloudDownloadSize(2048); // 2 KB in all
        HmEgretSilentPreviewLoadEvent.setProgress(30); // progress on the 0-100 scale, as the download reports it
        HmEgretSilentPreviewLoadEvent.setProgress(80);

        assertEquals(1.0, HmEgretSilentPreviewLoadEvent.getCurrentDownloadSize(), 1e-9);
    }
}
