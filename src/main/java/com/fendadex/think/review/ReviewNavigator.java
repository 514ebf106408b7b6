/*
 * Registered with ARouter at "/review/navigator", it builds the knowledge review and course review
 * fragments, each from its own page data object; init needs no setup.
 */
package com.fendadex.think.review;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.pagebean.KnowledgePageData;

@Route(path = "/review/navigator")
public class ReviewNavigator implements RouterNavigator.Review {

    @Override
    public BaseFragment<?> toKnowledge(KnowledgePageData data) {
        return KnowledgeReviewFragment.getInstance(data);
    }

    @Override
    public BaseFragment<?> toReview(CourseReviewData courseReviewData) {
        return CourseReviewFragment.getInstance(courseReviewData);
    }

    @Override
    public void init(Context context) {

    }
}
