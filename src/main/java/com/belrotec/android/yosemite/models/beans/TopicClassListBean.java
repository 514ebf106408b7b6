package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import java.util.List;

/**
 * The topic classes of the user.
 */
public class TopicClassListBean implements IKeep {
    public List<TopicClassBean> data;
}
