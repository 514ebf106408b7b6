package com.belrotec.android.yosemite.contract;

import com.belrotec.android.yosemite.base.BaseView;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.PhaseStatus;
import com.belrotec.android.yosemite.models.beans.TopicClassBean;
import com.belrotec.android.yosemite.models.beans.TopicClassHomeListBean;
import com.belrotec.android.yosemite.models.beans.TopicClassListBean;

import java.util.List;

import io.reactivex.Flowable;

/**
 * Topic classes: the categories, my categories and a phase's status.
 */
public interface TopicClassContract {
    interface View extends BaseView {
        void onError(String content);

        void getCategoryDataSuccess(List<TopicClassHomeListBean.DataDTO> data);

        void getMyCategoryDataSuccess(List<TopicClassBean> data);

        void getPhaseStatusSuccess(PhaseStatus mPhaseStatus);
    }

    interface Model {
        Flowable<ApiResponse<TopicClassListBean>> getMyCategoryData();

        Flowable<ApiResponse<TopicClassHomeListBean>> getCategoryData(String data);

        Flowable<ApiResponse<PhaseStatus>> getPhaseStatus(String unit, String level);
    }
}
