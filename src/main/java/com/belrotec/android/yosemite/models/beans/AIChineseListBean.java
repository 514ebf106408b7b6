package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import java.util.List;

/**
 * A page of Chinese AI courses.
 */
public class AIChineseListBean implements IKeep {
    public List<DataDtoBean> data;
}
