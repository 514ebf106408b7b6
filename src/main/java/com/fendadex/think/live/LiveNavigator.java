/*
 * Routes a course start to the matching live fragment. ARouter resolves this class by its route
 * path, and each method returns a new fragment built from the course and class beans it receives.
 */
package com.fendadex.think.live;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;

@Route(path = "/live/navigator")
public class LiveNavigator implements RouterNavigator.Live {
    @Override
    public BaseFragment<?> toLive(CourseAdapterClassBean courseAdapterThatClassBean, GoClassBean goClassBean, int startClassType) {
        // Only course type 11 opens BigLiveClassFragment. Every other value falls back to
        // LiveClassFragment, and startClassType is passed through unchanged in both cases.
        if (courseAdapterThatClassBean.getCourseType() == 11) {
            return BigLiveClassFragment.getInstance(courseAdapterThatClassBean, goClassBean, startClassType);
        }else {
            return LiveClassFragment.getInstance(courseAdapterThatClassBean, goClassBean, startClassType);
        }
    }

    @Override
    public BaseFragment<?> toParentLive(CourseAdapterClassBean courseAdapterThatClassBean, GoClassBean goClassBean) {
        // The parent view ignores the course type and takes no start type.
        return ParentLiveClassFragment.getInstance(courseAdapterThatClassBean, goClassBean);
    }

    @Override
    public void init(Context context) {

    }
}
