/*
 * Registered with ARouter at "/preview/navigator", it builds the course preview fragment from the
 * given page data and needs no setup in init.
 */
package com.fendadex.think.preview;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.pagebean.PreviewPageData;

@Route(path = "/preview/navigator")
public class PreviewNavigator implements RouterNavigator.Preview {


    @Override
    public BaseFragment<?> toPreview(PreviewPageData previewPageData) {
        return CoursePreviewFragment.getInstance(previewPageData);
    }

    @Override
    public void init(Context context) {

    }
}
