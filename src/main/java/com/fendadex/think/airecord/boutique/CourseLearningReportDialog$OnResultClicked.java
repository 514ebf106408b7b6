package com.fendadex.think.airecord.boutique;

import com.fendadex.obberen.pad.bean.CourseReportBean;

/**
 * Callbacks for the report dialog's buttons, invoked only once a listener is set.
 */
public interface CourseLearningReportDialog$OnResultClicked {
    void onFinish();
    void onContinue(CourseReportBean bean);
    void onAgain();
    void homeWork(int onlineWorkId);
}
