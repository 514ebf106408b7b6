package com.fendadex.obberen.pad.enums;

/**
 * H5 is declared first and so has ordinal 0. Renaming any constant changes its name() and valueOf
 * result.
 */
public enum H5OpenEnglishEnum {

    /*h5*/
    H5,

    /*原生是这么定义的模块*/
    en_open_preView,//打开新h5幼升小的测评
    en_system_setting,//打开设置
    en_help,//打开咨询老师页面
    en_open_liveClass,//直播课页面-正课
    en_evaluation_phase,//新阶段测评列表页面
    en_assessment_center,//我的-评估中心
    en_evaluation_grading,//定级测评列表页面
    en_open_lookCourse,//查看课程
    en_chinese_teacher_ai,//语文之家AI老师
    en_open_preReview,//打开预习
    en_open_review,//打开复习
    en_open_preClass,//打开课前
    en_evaluation_monthly,//打开月测评
    en_open_topicLesson,//打开专题课
    en_open_ai_course_list,//打开AI课程列表
}
