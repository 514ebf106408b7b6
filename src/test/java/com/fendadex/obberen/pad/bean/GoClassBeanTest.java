package com.fendadex.obberen.pad.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A class bean goes between screens as a parcel, also when its origin course type was never set. */
@RunWith(RobolectricTestRunner.class)
public class GoClassBeanTest {
    @Test
    public void beanWithoutOriginCourseTypeGoesThroughAParcel() {
        GoClassBean bean = new GoClassBean();
        bean.setSubject(2);
        Parcel parcel = Parcel.obtain();

        bean.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GoClassBean read = GoClassBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(Integer.valueOf(2), read.getSubject());
    }
}
