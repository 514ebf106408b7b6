package com.braririo.log.constants;

import androidx.annotation.Keep;

/**
 * 统计事件
 */
@Keep
public class StatisticEvent {
    /**
     * Constants here are event names, property keys, or fixed property values. The string is what
     * reaches the analytics backend, not the constant name. Changing a value splits reports
     * between the old and new strings.
     */
    public static final String OPEN_NOTIFICATION = "is_on_push";

    public static final String EYE_PROTECTION_MONITOR = "eye_protection_monitor";

    public static final String IS_TOO_CLOSE = "is_too_close";

    /**
     * The matching EventProperty field is a Long, so the value passed under this key must parse as
     * a whole number.
     */
    public static final String arrive_time = "arrive_time";

    public static final String IS_BLUE_FILTER = "is_blue_filter";

    public static final String start_video_loading = "start_video_loading";

    public static final String load_type = "load_type";

    public static final String lesson_num = "lesson_num";

    public static final String end_video_loading = "end_video_loading";

    public static final String failed_msg = "failed_msg";

    public static final String is_succeed = "is_succeed";

    public static final String CLICK_VIDEO_TIME = "click_video_time";

    public static final String EYE_PROTECTION_CONTROL = "eye_protection_control";

    public static final String is_starting_point = "is_starting_point";

    public static final String PAGE_TITLE = "page_title";

    /**
     * This is a property value in display text, not a key. Editing the text changes the value that
     * gets reported.
     */
    public static final String NOTIFICATION_CLOSE = "通知权限已被禁用";

    public static final String START_NOTICE = "开播提醒";
    public static final String USER_SPEECH_ACTION = "user_speech_action";

    public static final String BUTTON_NAME = "button_name";

    /**
     * This has the same string as BUTTON_NAME. Both constants produce one key, and that key fills
     * EventProperty.button_name.
     */
    public static final String button_name = "button_name";

    public static final String TRIGGER_TYPE = "trigger_type";

    public static final String APP_LIVE = "app直播";

    public static final String AppViewStay = "AppViewStay";

    public static final String AppStay = "AppStay";

    /**
     * The leading $ is part of the event name. Java allows $ in identifiers, so the constant
     * carries it too.
     */
    public static final String $AppViewScreen = "$AppViewScreen";

    /**
     * The value is "page_title", the same as PAGE_TITLE. It therefore fills
     * EventProperty.page_title, not EventProperty.subtitle.
     */
    public static final String SUBTITLE = "page_title";

    public static final String EXPOSURE_POP = "exposure_pop";

    public static final String RETURN_BUTTON = "返回";

    public static final String CANCEL = "取消";

    public static final String LIVE_STATUS = "live_status";

    public static final String $AppClick = "$AppClick";

    public static final String LIVE_ROOM_ID = "live_room_id";

    public static final String EXIT_BUTTON = "退出房间";

    public static final String INPUT_BUTTON = "聊天输入框";

    public static final String REPLAY_BUTTON = "看重播";

    public static final String CANCEL_NOTICE = "取消提醒";

    public static final String ITEM_BUTTON = "商品面板";



    public static final String IS_LYING = "is_lying";


    public static final String POP_TITLE = "pop_title";
    public static final String popup_image = "popup_image";
    public static final String popup_words = "popup_words";
    public static final String CLICK_POP = "click_pop";
    public static final String BUTTON_TYPE = "button_type";
    /**
     * The mixed case matches the field AB_test_group. Keys are matched case-sensitively, so
     * "ab_test_group" would not reach that field.
     */
    public static final String AB_TEST_GROUP = "AB_test_group";
    public static final String AD_EXPOSURE = "ad_exposure";
    public static final String AD_LOCATION = "ad_location";
    /**
     * The $ belongs to the key and matches the field $element_target_url. The field
     * element_target_url, without the $, is a separate key.
     */
    public static final String $ELEMENT_TARGET_URL = "$element_target_url";
    public static final String $element_content = "$element_content";
    public static final String $event_duration = "$event_duration";
    public static final String $title = "$title";
    public static final String app_push_id="app_push_id";
    public static final String app_push_type="app_push_type";
    public static final String app_push_title="app_push_title";
    public static final String app_push_url="app_push_url";
    public static final String app_push_user_tag="app_push_user_tag";
    /**
     * This has the same value as CLICK_POP, so either constant names the same event.
     */
    public static final String click_pop = "click_pop";
    /**
     * The string sent ends in "received", not "receive" as the constant name does.
     */
    public static final String app_push_receive = "app_push_received";
    public static final String app_push_click = "app_push_click";

    // 页面来源
    public static final String page_source = "page_source";

    /**
     * This is a value for the page_source key, not a key itself.
     */
    public static final String PAGE_SOURCE_PUSH = "应用推送";

    public static final String type = "type";

    public static final String content_url = "content_url";
    public static final String web_url = "web_url";
    public static final String loading_webpage = "loading_webpage";
    public static final String click_preloading = "click_preloading";

    public static final String GOODS_TITLE = "goods_title";
    public static final String GOODS_EXPOSURE = "goods_exposure";
    public static final String exposure_previewed_course = "exposure_previewed_course";
    public static final String click_previewed_course = "click_previewed_course";
    public static final String exposure_previewed_popup = "exposure_previewed_popup";
    public static final String click_previewed_popup = "click_previewed_popup";
    public static final String GOODS_CLICK = "goods_click";
    public static final String location_order = "location_order";
    public static final String location_order_widthways = "location_order_widthways";
    public static final String location_order_lengthways = "location_order_lengthways";
    public static final String video_content = "video_content";
    public static final String click_recording = "click_recording";
    public static final String course_name = "course_name";
    public static final String view_preloading = "view_preloading";
    public static final String start_loading_course_video = "start_loading_course_video";
    public static final String end_loading_course_video = "end_loading_course_video";
    public static final String ar_standard_buy_pop = "ar_standard_buy_pop";
    
    public static final String exposure_development_course = "exposure_development_course";
    public static final String view_development_course = "view_development_course";
    public static final String exposure_development_course_topic = "exposure_development_course_topic";
    public static final String view_development_course_topic = "view_development_course_topic";
    public static final String EXPOSURE_DEVELOPMENT_COURSE_TOPIC_CONTENT = "exposure_development_course_topic_content";
    public static final String VIEW_DEVELOPMENT_COURSE_TOPIC_CONTENT = "view_development_course_topic_content";
    public static final String EXPOSURE_DEVELOPMENT_COURSE_LIST= "exposure_development_course_list";;
    public static final String VIEW_DEVELOPMENT_COURSE_LIST = "view_development_course_list";
    /**
     * Events are matched by exact string, so the value must stay as written.
     */
    public static final String DEVELOPMENT_COURSE_VIDEO_PLAYERING = "development_course_video_playering";
    public static final String CLICK_COURSE_BUTTON = "click_course_button";
    public static final String TOPIC_ID = "topic_id";
    public static final String topic_name = "topic_name";
    
    public static final String GOODS_ID = "goods_id";
    public static final String course_source = "course_source";
    public static final String course_meal_type = "course_meal_type";
    
    public static final String exposure_course_recommendation = "exposure_course_recommendation";
    public static final String click_course_recommendation = "click_course_recommendation";
    public static final String VIEW_COURSE = "view_course";
    public static final String exposure_course = "exposure_course";
    public static final String click_course = "click_course";
    
    // 课程
    public static final String course_id = "course_id";

    public static final String play_cartoon = "play_cartoon";

    // 下载资源
    public static final String download_ar_model = "download_ar_model";

    // 下载内容
    public static final String download_content = "download_content";

    // 下载是否成功
    public static final String succeed_ar_model = "succeed_ar_model";

    public static final String recognize_success = "recognize_success";

    public static final String click_card_certificate = "click_card_certificate";
    public static final String tab_name = "tab_name";
    public static final String card_title = "card_title";
    public static final String card_subtitle = "card_subtitle";
    public static final String card_image = "card_image";
    public static final String card_type = "card_type";
    public static final String worker_id = "worker_id";
    public static final String exposure_card_class = "exposure_card_class";
    public static final String click_card_class = "click_card_class";
    /**
     * The capital P is part of the event name. Another letter case would be recorded as a
     * different event.
     */
    public static final String click_work_largePage = "click_work_largePage";
    public static final String is_first_time_view = "is_first_time_view";

    public static final String share_AR_picture = "share_AR_picture";

    public static final String cartoon_type = "cartoon_type";

    public static final String finish_download_preloading = "finish_download_preloading";

    public static final String is_first_time_view_process = "is_first_time_view_process";

    public static final String start_download_preloading = "start_download_preloading";

    public static final String click_course_segment = "click_course_segment";
    public static final String course_code = "course_code";
    public static final String view_course_segment = "view_course_segment";
    public static final String COURSE_PROCESS_END = "course_process_end";

    // 视频地址
    public static final String video_url = "video_url";

    public static final String video_playering = "video_playering";

    public static final String course_order = "course_order";

    public static final String segment_name = "segment_name";

    public static final String segment_order = "segment_order";

    public static final String segment_length = "segment_length";

    public static final String last_process = "last_process";

    public static final String course_stage = "course_stage";

    public static final String course_age_stage="course_age_stage";

    public static final String view_work_portfolio_list = "view_work_portfolio_list";
    public static final String view_work_portfolio_detail = "view_work_portfolio_detail";
    public static final String exposure_homework = "exposure_homework";
    public static final String exposure_homework_portfolio = "exposure_homework_portfolio";
    public static final String share_learning_report = "share_learning_report";
    public static final String view_work_detail = "view_work_detail";
    public static final String view_workSquare = "view_workSquare";
    public static final String like_work = "like_work";
    public static final String homework_play = "homework_play";
    public static final String share_homework = "share_homework";
    public static final String course_unlock_time = "course_unlock_time";


    public static final String process_order = "process_order";

    public static final String process_name = "process_name";

    public static final String share_user_id = "share_user_id";

    public static final String share_source = "share_source";

    public static final String share_type = "share_type";

    public static final String figure_name = "figure_name";

    public static final String homework_id = "homework_id";

    public static final String IS_FINISH_COURSE = "is_finish_course";

    public static final String IS_UNLOCKED = "is_unlocked";

    /**
     * 学科
     */
    public final static String subject = "subject";

    // banner的类型
    public final static String banner_type = "banner_type";

    // 点击banner
    public static final String click_banner = "click_banner";

    // 曝光banner
    public static final String exposure_banner = "exposure_banner";

    // 点击banner名称
    public static final String banner_content = "banner_content";

    // 点击banner ID
    public static final String banner_id = "banner_id";

    public static final String click_title = "click_title";

    // 作品的类型
    public static final String homework_type = "homework_type";

    public static final String batch_time = "batch_time";

    // 更新类型
    public static final String update_type = "update_type";

    public static final String updatepop_click = "updatepop_click";

    public static final String updatepop_exposure = "updatepop_exposure";

    public static final String is_system_cause = "is_system_cause";


    // 版本
    public static final String update_version = "update_version";

    /**
     * This is display text used as a property value, like the other Chinese constants here.
     */
    public static final String GO_SETTING = "去设置";

    @Keep
    public static class EventProperty {
        String $element_target_url;
        String element_target_url;
        String $element_content;
        String $title;
        String ad_location;
        String ad_id;
        String pop_title;
        String AB_test_group;
        String banner_content;
        String banner_id;
        String banner_type;
        String app_push_id;
        String app_push_type;
        String app_push_title;
        String app_push_url;
        String app_push_user_tag;
        String popup_image;
        String popup_words;
        /**
         * This key is separate from $title. Each key only receives the map entry whose name
         * matches it exactly.
         */
        String title;
        String image_url;
        /**
         * These flags are Integer, not Boolean, so callers pass numeric strings such as "1" or
         * "0".
         */
        Integer is_blue_filter;
        Integer is_lying;
        Integer is_too_close;
        Long arrive_time;
        String load_type;
        String failed_msg;
        Integer is_succeed;
        Integer is_starting_point;
        Integer click_video_time;
        String video_content;
        String course_name;
        String live_room_id;
        String live_status;
        String trigger_type;
        String goods_title;
        Integer goods_integral;
        String goods_status;
        String integral_type;
        String goods_id;
        String store_type;
        String location_order;
        String location_order_widthways;
        String location_order_lengthways;
        String purchase_click_element;

        String click_title;
        String homework_type;
        String topic_id;

        /// 课程
        String course_order;
        String card_image;
        /**
         * The value arrives as a string from the map and must convert to a boolean. If the
         * conversion fails, trackEvent drops the whole event.
         */
        Boolean is_finish_course;
        Boolean is_first_time_view_process;
        String process_order;
        String process_name;
        Boolean is_first_time_view;
        String card_subtitle;
        String card_type;
        String course_source;
        String course_meal_type;
        String topic_name;
        String video_url;

        String cartoon_type;
        String download_content;

        String segment_name;
        String segment_order;
        /**
         * The value is a Long, so a non-numeric string under this key makes the conversion fail
         * and the event is not sent.
         */
        Long segment_length;
        Long $event_duration;
        String last_process;
        String course_stage;
        String course_age_stage;

        String subject;
        String page_title;
        String page_source;
        String homework_id;
        String template_title;
        /**
         * No constant in StatisticEvent has the value "subtitle". SUBTITLE maps to page_title
         * instead.
         */
        String subtitle;
        String batch_time;
        String card_title;
        String worker_id;

        String share_source;
        String figure_name;

        String course_code;
        /**
         * course_id is a Long, while topic_id and goods_id are Strings. The same kind of
         * identifier therefore needs a numeric value under this key only.
         */
        Long course_id;
        Long course_unlock_time;
        Integer is_unlocked;
        String content_id;
        String content_title;
        String module_id;
        /**
         * The value is an Integer although BUTTON_NAME beside it is text. "button_type" needs a
         * numeric string.
         */
        Integer button_type;
        String button_name;
        String tab_name;
        String type;
        String content_url;
        String web_url;
        String update_type;
        String update_version;
        Boolean is_system_cause;
        Long video_length;
        Long view_video_length;

        String share_user_id;
        String share_type;
        Long share_invite_copy_id;
        Long share_posters_id;
    }

}
