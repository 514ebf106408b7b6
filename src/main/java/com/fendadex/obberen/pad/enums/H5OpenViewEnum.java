/*
 * Translates the module and subModule string pair sent from H5 pages into a constant naming a
 * native view or action, and classifies constants by whether they need a Laya page. Each constant
 * carries the module and subModule strings used for matching plus a readable notice. getEnum scans
 * the constants in declaration order and falls back to h5 when nothing matches; isOpenLayaActivity
 * then checks that result against a fixed set. Matching uses the stored strings, not the constant
 * names, so some constants match other text, such as ai_lesson_view matching makeup_missed_lesson
 * or open_captcha matching show_captcha.
 */
package com.fendadex.obberen.pad.enums;

/**
 *
 * (模块名,子模块名,说明)<br>
 *     h5跳转原生页面通过模块名和子模块名辨识<br>
 *     <br>
 *
 */
public enum H5OpenViewEnum {

    //H5页面回传
    h5("","","H5页面回传"),
    //微信登录
    weixin_login("","weixin_login","微信登录"),
    //首页-上正课
    live_course("","live_course","首页-上正课"),
    //AI录播课营列表-打开课程
    ai_record_course("","ai_record_course","AI录播课营列表-课程学习"),
    //AI录播课营列表-打开视频互动课
    ai_record_course_video("","ai_record_course_video","AI录播课营列表-视频互动课"),
    //学习AI补课
    ai_lesson_view("","makeup_missed_lesson","学习AI补课"),
    //AI录播课营列表-打开线上作业
    record_view$online_work("record_view","online_work","AI录播课营列表-线上作业"),
    //精品录播课营列表-课程学习
    boutique_video_record_course("","boutique_video_record_course","精品录播课营列表-课程学习"),
    //精品录播课营列表-线上作业
    ai_view$online_work("ai_view","online_work","精品录播课营列表-线上作业"),
    //精品录播课
    record$record_view("record","record_view","精品录播课"),
    //互动AI课
    record$ai_view("record","ai_view","互动AI课"),
    //设备检测H5页面
    device_testing("","device_testing","首页-设备检测"),
    //设备检测H5页面
    en_device_testing("","en_device_testing","首页魔力英语-设备检测"),
    //我的模块-打开用户信息界面
    homePage_userInfo("","homePage_userInfo","首页-打开用户信息界面"),
    //我的模块-打开系统设置界面
    system_setting("","system_setting","首页-点击设置按钮"),
    //家长验证
    open_parent_verify("","open_parent_verify","家长验证"),
    //原生确认退出账号
    login_logoutSuccess("","login_logoutSuccess","原生点击退出账号按钮"),
    //打开课程详情-预习
    course$course_preview("？？","course_preview","课程详情页-预习"),
    //打开课程详情-线上作业
    course$online_homework("？？","online_homework","课程详情页-线上作业"),
    //打开课程详情-课堂总结
    course$course_summary("","course_summary","课程详情页-课堂总结"),
    //打开课程详情-课堂回放
    course_playback("","course_playback","课程详情页-课堂回放"),

    //打开课程详情-课堂回放V2
    course_playback_v2("","course_playback_v2","课程详情页-课堂回放V2"),

    //打开课程详情-课件回顾
    course_review("","course_review","课程详情页-课件回顾"),
    //打开课程详情-小老师视频
    little_teacher("","little_teacher","小老师视频模块"),
    //打开课程-专题测评
    course_special_evaluation("","course_special_evaluation","课程详情页-专题测评"),
    //打开H5精灵之家
    game_of_spirit("","game_of_spirit","首页-打开精灵之家"),
    //打开加载动画 (显示)
    show_loading_cloud_animation("","show_loading_cloud_animation","动画-显示"),
    //打开加载动画 (隐藏)
    dismiss_loading_cloud_animation("","dismiss_loading_cloud_animation","动画-隐藏"),
    //打开加载动画 (显示)
    show_loading_animation("","show_loading_animation","动画-显示"),
    //打开加载动画 (隐藏)
    dismiss_loading_animation("","dismiss_loading_animation","动画-隐藏"),


    //打开课程卡片课后作业
    online_homework("","online_homework","首页-课程卡片课后作业"),
    //打开所有预习
    course_preview("","course_preview","首页-所有预习"),
    //打开所有课堂笔记
    note_detail_page("","note_detail_page","首页-所有课堂笔记"),
    //录播预习
    record_preview("","record_preview","录播预习"),
    //请求用户协议
    req_user_agreement("","req_user_agreement","打开用户协议"),
    //登录成功判断新用户
    login_newUser("","login_newUser","登录成功判断新用户"),
    //登录成功判断新用户完善跳转到首页
    login_newUserSuccess("","login_newUserSuccess","登录成功判断新用户完善跳转到首页"),
    //H5进入首页通知客户端
    enterHomePage_action("","enterHomePage_action","H5进入首页通知客户端"),
    //h5定级测评列表跳转到原生课件界面
    evaluation_lesson("","evaluation_lesson","h5定级测评列表跳转到原生课件界面"),
    //h5定级测评列表跳转到定级测评的报告
    open_evaluation_report("","open_evaluation_report","h5定级测评列表跳转到定级测评的报告"),
    //打开视频
    open_video("","open_video","打开视频"),
    //打开视频
    en_open_video("","en_open_video","魔力英语打开视频"),
    //打开链接
    open_link("","open_link","打开链接"),

    //h5跳转到结营测评页面
    recordCourse_campEnd_evaluation("","recordCourse_campEnd_evaluation","h5跳转到结营测评页面"),
    //h5跳转到结营测评的报告
    recordCourse_campEnd_openReport("","recordCourse_campEnd_openReport","h5跳转到结营测评的报告"),

    //h5跳转到新版 ai 录播课结营测评的报告
    recordCourse_campEnd_openReportNew("","recordCourse_campEnd_openReportNew","h5跳转到新版 ai 录播课结营测评的报告"),

    //h5跳转到录播课测试完成结营的报告
    recordCourse_achievement_center("","recordCourse_achievement_center","h5跳转到录播课测试完成结营的报告"),

    //课程介绍列表
    course_introduction_list("","course_introduction_list","课程介绍列表"),

    //家长评价
    open_classroomAppraise("","open_classroomAppraise","家长评价"),

    //反馈建议
    feedback_suggestions("","feedback_suggestions","反馈建议"),

    //复习课上课
    open_ReviweCourseWare("","open_ReviweCourseWare","复习课上课"),

    //打开资源更新页面,验证本地H5资源包是否需要更新
    downloadNotNecessaryResource("","downloadNotNecessaryResource","打开资源更新页面,验证本地H5资源包是否需要更新"),

    //H5分包资源下载
    downloadSubpackage("","downloadSubpackage","H5分包资源下载"),
    //更新到最新版本
    jump_to_appStore("","jump_to_appStore","更新到最新版本"),
    //家长课堂
    parent_video_course("","parent_video_course","家长课堂"),

    /* 幼升小*/


    //打开幼升小挑战页面
    open_upgrade_challenge("","open_upgrade_challenge","幼升小挑战"),
    //打开幼升小的错题模块
    open_upgrade_challenge_wrong("","upgrade_challenge_wrong","幼升小挑战的错题重做"),
    //打开幼升小挑战的详情页面
    open_upgrade_detail("","upgrade_detail","幼升小挑战的详情页面"),

    //打开课后同步练习的页面
    open_class_exercise_park("","open_class_exercise_park","游乐园.打开课后同步练习答题页面"),
    //打开课后同步练习的错题重做
    class_exercise_wrong_park("","class_exercise_wrong_park","游乐园.课后同步练习错题重练"),
    //打开课后同步练习的题目解析
    class_exercise_analysis_park("","class_exercise_analysis_park","游乐园.课后同步练习题目解析"),
    //打开每日一练的页面
    open_dailyPractice_park("","open_dailyPractice_park","游乐园.打开每日一练答题课件页面"),
    //打开每日一练的错题重做
    class_dailyPractice_wrong_park("","class_dailyPractice_wrong_park","游乐园.每日一练错题重练"),
    //打开每日一练的题目解析
    class_dailyPractice_analysis_park("","class_dailyPractice_analysis_park","游乐园.每日一练题目解析"),


    //录播课结营报告获取方式
    look_speed_report("","look_speed_report","录播课结营报告获取方式"),





    /*主页护眼入口*/
    eye_protect("","eye_protect","主页护眼入口"),
    /**
     * Entries with the en_ prefix, such as this one, en_device_testing and en_open_video, store
     * their own en_ subModule strings, so getEnum resolves them apart from eye_protect,
     * device_testing and open_video. isOpenLayaActivity lists none of them, so each returns false
     * there.
     */
    en_eye_protect("","en_eye_protect","主页魔力英语护眼入口"),

    /*打开活动链接*/
    open_activity_link("","open_activity_link","打开活动链接"),

    /*ai 录播课课程报告*/
    record_course_report("","record_course_report","ai 录播课课程报告"),

    /*H5页面请求登录的条款和隐私*/
    req_agreement_list("","req_agreement_list","H5请求打开用户协议"),

    /*H5请求打开一键登陆*/
    req_onekey_login("","req_onekey_login","H5请求打开一键登陆"),

    /*打开测评客服*/
    evaluation_service("","evaluation_service","打开测评客服"),

    /*讲座资料*/
    lecture_data("","lecture_data","讲座资料"),

    /*打开编程首页*/
    open_program_view("","open_program_view","编程首页"),

    /*打开编程首页*/
    open_new_programmingPage("","open_new_programmingPage","编程首页"),

    /*打开在线客服咨询*/
    open_online_service("","open_online_service","打开在线客服咨询"),

    /*打开商品详情支付*/
    open_payment_page("","open_payment_page","打开商品详情支付"),

    //易盾验证码
    open_NTVerifyCode_View("","open_NTVerifyCode_View","易盾验证码"),

    //原生返回告知H5易盾验证结果
    back_NTVerify_Code("","back_NTVerify_Code","原生返回告知H5易盾验证结果"),
    //依据当前测评结果,打开H5语文学习报告
    open_chinese_evaluation_result("","open_chinese_evaluation_result","打开语文学习报告"),

    /*唤起微信小程序*/
    open_applet("","open_applet","调起微信小程序"),

    /*原生打开围棋闯关*/
    open_Go_gatecrash("","open_Go_gatecrash","围棋闯关"),

    /*原生打开围棋对弈*/
    open_Go_playchess("","open_Go_playchess","围棋对弈"),

    /*打开咕比普通web*/
    open_Gubi_CommonWeb("","open_Gubi_CommonWeb","咕比普通web"),

    /*打开咕比AI课*/
    open_Gubi_AiCourse("","open_Gubi_AiCourse","咕比AI课"),

    /*打开指定App*/
    open_app("","open_othes_App","打开指定App"),


    /*回顾知识口袋*/
    review_knowledge_pocket("","review_knowledge_pocket","回顾知识口袋"),


    //打开图片验证码
    open_captcha("","show_captcha","打开图片验证码"),


    //打开四库卡片课后页
    open_review_card_page("","open_review_card_page","打开四库卡片课后页"),

    //打开课中作业
    view_homework_photo("","view_homework_photo","打开课中作业"),

    //提交线下作业
    submit_homework_photo("","submit_homework_photo","提交线下作业"),
    /**
     * Declaration order above matters, because getEnum stops at the first constant whose module
     * and subModule both match. A new constant reusing an existing pair would be unreachable if
     * placed after it and would shadow it if placed before. Pairs that share a subModule differ
     * only by module, as with record_view$online_work and ai_view$online_work, or with
     * course$online_homework and online_homework, where the latter has an empty module.
     */
    ;









    /**
     * Module part of the lookup key. It is empty for most constants, so for them only subModule
     * decides the match.
     */
    private String module;
    /**
     * SubModule part of the lookup key, compared case-insensitively.
     */
    private String subModule;
    /**
     * Description text only; neither lookup method reads it.
     */
    private String notice;

    H5OpenViewEnum(String module, String subModule, String notice) {
        this.module = module;
        this.subModule = subModule;
        this.notice = notice;
    }


    /**
     * Precondition: module and subModule must be non-null, because equalsIgnoreCase is called on
     * the arguments. Example: ("record_view", "online_work") gives record_view$online_work, ("",
     * "ONLINE_HOMEWORK") gives online_homework through case-insensitive matching, and ("",
     * "unknown") gives h5.
     */
    public static H5OpenViewEnum getEnum(String module,String subModule){
        // The default when nothing matches. It is also what ("", "") resolves to, since h5 is
        // declared first with two empty strings.
        H5OpenViewEnum openViewEnum = h5;
        H5OpenViewEnum[] values = values();
        for (H5OpenViewEnum value : values) {
            // Both parts must match. A matching subModule with a different module is skipped, as
            // when ("", "course_preview") passes course$course_preview and stops at
            // course_preview.
            if(module.equalsIgnoreCase(value.getModule()) &&
                    subModule.equalsIgnoreCase(value.getSubModule())){
                openViewEnum = value;
                // Breaking here keeps the first match in declaration order.
                break;
            }
        }
        return openViewEnum;
    }

    /**
     * 是否需要打开 Laya 页面
     */
    public static boolean isOpenLayaActivity(H5OpenViewEnum openViewEnum){
        // Returns true only for the constants listed below; null, the h5 fallback and every other
        // constant give false. Identity comparison suffices because each enum constant is a single
        // instance. Related constants absent from the list, such as course_playback_v2,
        // open_upgrade_detail and recordCourse_campEnd_openReportNew, return false, while
        // course_playback, open_upgrade_challenge and recordCourse_campEnd_openReport return true.
        if(openViewEnum == evaluation_lesson ||
           openViewEnum == game_of_spirit ||
            openViewEnum == course$course_preview ||
            openViewEnum ==  live_course||
            openViewEnum ==  course$online_homework||
            openViewEnum ==  course_review||
            openViewEnum ==  little_teacher||
            openViewEnum ==  course_preview||
            openViewEnum ==  online_homework ||
            openViewEnum ==  course$course_summary ||

            openViewEnum ==  ai_record_course ||
            openViewEnum ==  ai_record_course_video ||
            openViewEnum ==  ai_lesson_view ||
            openViewEnum ==  boutique_video_record_course ||
            openViewEnum ==  record_preview ||
            openViewEnum ==  open_ReviweCourseWare   ||
            openViewEnum ==  course_playback   ||
            openViewEnum ==  open_upgrade_challenge||
            openViewEnum ==  open_upgrade_challenge_wrong||
            openViewEnum ==  open_class_exercise_park||
            openViewEnum ==  class_exercise_wrong_park||
            openViewEnum ==  class_exercise_analysis_park||
            openViewEnum ==  open_dailyPractice_park||
            openViewEnum ==  class_dailyPractice_wrong_park||
            openViewEnum ==  class_dailyPractice_analysis_park||
            openViewEnum ==  open_evaluation_report||
            openViewEnum ==  recordCourse_campEnd_openReport||
            openViewEnum ==  recordCourse_achievement_center||
            openViewEnum ==  recordCourse_campEnd_evaluation||
            openViewEnum ==  record_course_report||
            openViewEnum ==  open_chinese_evaluation_result

        ){
            return true;
        }

        return false;
    }

    /**
     * Stored module string, which getEnum compares against its first argument.
     */
    public String getModule() {
        return module;
    }

    public String getNotice() {
        return notice;
    }

    /**
     * Stored subModule string, which getEnum compares against its second argument.
     */
    public String getSubModule() {
        return subModule;
    }
}
