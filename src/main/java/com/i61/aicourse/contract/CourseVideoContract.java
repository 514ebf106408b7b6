package com.i61.aicourse.contract;

import com.i61.base.mvp.BaseView;

public interface CourseVideoContract {

    interface View extends BaseView {
        /**
         * Receives the uploaded image URL, with width, height and frameUrl passed through unchanged.
         */
        void onUploadWorkSuccess(String imgUrl, int width, int height, String frameUrl);
    }
}
