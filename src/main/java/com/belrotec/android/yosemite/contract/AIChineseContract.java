package com.belrotec.android.yosemite.contract;

import com.belrotec.android.yosemite.base.BaseView;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.AIChineseListBean;
import com.belrotec.android.yosemite.models.beans.AiLevelBean;
import com.belrotec.android.yosemite.models.beans.DataDtoBean;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The Chinese AI course list: levels and the courses of a level.
 */
public interface AIChineseContract {
    interface View extends BaseView {
        void ailevelSuccess(AiLevelBean bean);

        void listSuccess(List<DataDtoBean> list);

        void onError(String message);
    }

    interface Mode {
        Flowable<ApiResponse<AIChineseListBean>> getChineseList(int levelId, int pageNum, int pageSize, int requestType);

        Flowable<ApiResponse<AiLevelBean>> getAiLevelList();
    }
}
