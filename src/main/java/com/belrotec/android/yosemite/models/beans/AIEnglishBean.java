package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import java.util.List;

/**
 * A page of English AI courses.
 */
public class AIEnglishBean implements IKeep {
    public List<DataDtoBean> data;
}
