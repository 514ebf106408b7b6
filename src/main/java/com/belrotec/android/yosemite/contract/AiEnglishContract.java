package com.belrotec.android.yosemite.contract;

import com.belrotec.android.yosemite.base.BaseView;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.AIEnglishBean;
import com.belrotec.android.yosemite.models.beans.DataDtoBean;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The English AI course list and the way into an AI review.
 */
public interface AiEnglishContract {
    interface View extends BaseView {
        void listSuccess(List<DataDtoBean> list);

        void onError(String message);

        void reviewSuccess(int level, int unit, int lesson, int courseType);
    }

    interface Mode {
        Flowable<ApiResponse<AIEnglishBean>> getEnglishList(int pageNum, int pageSize);
    }
}
