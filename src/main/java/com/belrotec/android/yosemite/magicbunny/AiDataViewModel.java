/*
 * Holds one LiveData of an adapter position to redraw. It starts at -1 so that observers ignoring
 * negative values do nothing until a real position is set.
 */
package com.belrotec.android.yosemite.magicbunny;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AiDataViewModel extends ViewModel {
    private MutableLiveData<Integer> mCourseListRefreshIndex = new MutableLiveData<>();

    public AiDataViewModel() {
        mCourseListRefreshIndex.setValue(-1);
    }

    public MutableLiveData<Integer> getCourseListRefreshIndexLiveData() {
        return mCourseListRefreshIndex;
    }
}
