/*
 * Holds one course record together with an integer tag for its kind of data; the constructor sets
 * both public fields.
 */
package com.belrotec.android.yosemite.magicears;

import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;

public class MainDataViewModel {
    public int dataType = 0;
    public MainCourseInfo mainCourseInfo;

    public MainDataViewModel(MainCourseInfo courseInfo,int dataType){
        this.mainCourseInfo = courseInfo;
        this.dataType = dataType;
    }
}
