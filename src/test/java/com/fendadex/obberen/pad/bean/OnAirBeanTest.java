package com.fendadex.obberen.pad.bean;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A student put on air comes from the class page with the millisecond time the student logged in. */
@RunWith(RobolectricTestRunner.class)
public class OnAirBeanTest {
    @Test
    public void studentInfoWithMillisecondLoginTimeIsRead() {
        OnAirBean bean = GsonUtils.fromJson("{\"id\":77,\"studentInfo\":{\"studentLoginTime\":1659856913105,\"deviceOs\":\"Android\",\"id\":77}}",
                OnAirBean.class);

        assertEquals(Long.valueOf(1659856913105L), bean.getStudentInfo().getStudentLoginTime());
    }
}
