/*
 * Builds flat string-to-string property maps for analytics events about lessons, course videos,
 * screen views, clicks and dialogs, and hands each finished map to StatisticManager.trackEvent.
 * Instance track methods start from one of two builders. getCourseData copies every field of a
 * Lesson, while getVideoInfoMap copies only the non-null fields of a VideoInfo. The caller then
 * adds event-specific keys through the small private setters and sends the map, mostly through
 * trackCourse, which drops empty maps. Static methods build their maps inline, and every call
 * starts from a fresh map, so no property state carries over between events.
 */
package com.i61.aiutil.mars;

import androidx.annotation.NonNull;

import com.braririo.log.LogUtil;
import com.braririo.log.StatisticManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.i61.aimedia.entity.local.VideoInfo;
import com.i61.aiutil.constant.CourseConstant;
import com.i61.aiutil.entity.bean.CourseEventProperties;
import com.i61.aiutil.entity.bean.Lesson;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程、视频与弹窗相关的埋点上报
 */
public class MarsUtil {

    // 课程状态（按位累加的环节进度）-> 最后环节名称
    static final Map<Integer, String> MUSIC_LAST_PROCESS_MAP = new HashMap<Integer, String>(){{

        // Keys are cumulative step bits of the form 2^n-1: 0 means no step done, 1 the first, 3
        // the first two, 7 three, 15 four and 31 all five. For example, status 3 reports 环节3.
        // Statuses 7 and 15 both map to 环节4 in this table. Any other status is absent, so get
        // returns null and lastProcess stores a null value under last_process.
        put(0, "环节1");
        put(1, "环节2");
        put(3, "环节3");
        put(7, "环节4");
        put(15, "环节4");
        put(31,"课程流程已完成");
    }};

    /**
     * Uses the same bit-count keys as MUSIC_LAST_PROCESS_MAP and is chosen when the category id is
     * 4; the only difference is that status 15 reports 环节5 instead of 环节4.
     */
    static final Map<Integer, String> GO_LAST_PROCESS_MAP = new HashMap<Integer, String>(){{

        put(0, "环节1");
        put(1, "环节2");
        put(3, "环节3");
        put(7, "环节4");
        put(15, "环节5");
        put(31,"课程流程已完成");
    }};
    int mStart = -1;
    int mEnd = -1;


    /**
     * Each private setter below writes exactly one fixed key into the caller's map and overwrites
     * any earlier value under that key, so calling a setter after a builder replaces whatever the
     * builder stored there.
     */
    private void arriveTime(@NonNull Map<String, String> map, String arriveTime) {
        map.put("arrive_time", arriveTime);
    }

    private void batchTime(@NonNull Map<String, String> map, String batchTime) {
        map.put("batch_time", batchTime);
    }

    /**
     * 按钮类型
     * @param map
     * @param buttonType
     */
    private void buttonType(@NonNull Map<String, String> map,
                            @NonNull Integer buttonType) {
        // The Integer is turned into its decimal text, so button type 2 is sent as "2".
        map.put("button_type", String.valueOf(buttonType));
    }

    /**
     * 视频点击时间
     * @param map
     */
    private void clickVideoTime(@NonNull Map<String, String> map,
                                @NonNull Long clickVideoTime) {
        map.put("click_video_time", String.valueOf(clickVideoTime));
    }

    private void contentUrl(@NonNull Map<String, String> map, String contentUrl) {
        map.put("content_url", contentUrl);
    }

    private void courseAgeStage(@NonNull Map<String, String> map, long ageStage) {
        // Prefixes the numeric stage with K, so an age stage of 3 is reported as K3.
        map.put("course_age_stage", "K" + ageStage);
    }

    private void courseCode(@NonNull Map<String, String> map, String courseCode) {
        map.put("course_code", courseCode);
    }

    private void courseId(@NonNull Map<String, String> map, String courseId) {
        map.put("course_id", courseId);
    }

    private void courseMealType(@NonNull Map<String, String> map,
                                @NonNull Integer courseMealType) {
        // Reports the display name looked up in CourseConstant rather than the raw type number.
        String courseTypeName = CourseConstant.Companion.getCourseTypeName(courseMealType);
        map.put("course_meal_type", courseTypeName);
    }

    private void courseName(@NonNull Map<String, String> map, String courseName) {
        map.put("course_name", courseName);
    }

    private void courseOrder(@NonNull Map<String, String> map, String courseOrder) {
        map.put("course_order", courseOrder);
    }

    private void courseSource(@NonNull Map<String, String> map, String courseSource) {
        map.put("course_source", courseSource);
    }

    private void courseStage(@NonNull Map<String, String> map, String courseStage) {
        map.put("course_stage", courseStage);
    }

    private void courseUnlockTime(@NonNull Map<String, String> map, String courseUnlockTime) {
        map.put("course_unlock_time", courseUnlockTime);
    }

    private void downloadContent(@NonNull Map<String, String> map, String downloadContent) {
        map.put("download_content", downloadContent);
    }

    private void firstTimeView(@NonNull Map<String, String> map, @NonNull String firstTimeView) {
        map.put("is_first_time_view", firstTimeView);
    }

    private void firstTimeviewProcess(@NonNull Map<String, String> map, String firstTimeViewProcess) {
        map.put("is_first_time_view_process", firstTimeViewProcess);
    }

    /**
     * Builds the common property set for Lesson-based events. A Lesson that ObjectUtils.isEmpty
     * treats as empty, null included, yields an empty map. Otherwise every key below is written
     * even when the Lesson getter returns null, so the map is never empty and trackCourse will
     * send it.
     */
    private Map<String, String> getCourseData(Lesson lesson, int locationOrder) {
        Map<String, String> map = new HashMap<>();
        if (ObjectUtils.isEmpty(lesson)) {
            return map;
        }
        // Dumps the whole Lesson as JSON to the debug log before mapping it.
        LogUtil.debug(GsonUtils.toJson(lesson));
        courseId(map, String.valueOf(lesson.getCourseId()));
        courseCode(map, lesson.getCourseCode());
        courseName(map, lesson.getCourseTitle());
        courseMealType(map, lesson.getCourseType());
        // subject and tab_name both come from the category id, but through different
        // CourseConstant lookups.
        subject(map, lesson.getCourseCategoryId());
        tabName(map, lesson.getTabNameType());
        courseAgeStage(map, lesson.getAgeStageId());
        courseStage(map, lesson.getCourseStageCode());
        locationOrder(map, String.valueOf(locationOrder));
        // The first argument is true whenever lockStatus is anything other than 1, and in that
        // case lastProcess reports 课程未解锁 without looking at status or category. A null category id
        // falls back to 1, which sends the lookup into the generic switch branch.
        lastProcess(map, lesson.getLockStatus() != 1,
                lesson.getCourseStatus(),
                lesson.getCourseCategoryId() != null ? lesson.getCourseCategoryId() : 1L);
        // Visit status 0 is reported as the text true; any other status is reported as false.
        firstTimeView(map, String.valueOf(lesson.getVisitStatus() == 0));
        webUrl(map, lesson.getAiCourseUrl());
        lessonNum(map, String.valueOf(lesson.getLessonNum()));
        videoUrl(map, lesson.getVideoUrl());
        batchTime(map,lesson.getBatchTime());
        return map;

    }

    /**
     * Unlike getCourseData, each key is written only when its VideoInfo field is non-null, so
     * absent fields are missing from the map rather than null-valued. A locationOrder of 0 or less
     * is left out. The click and play-end events pass 0, so they never carry location_order. An
     * empty or null VideoInfo gives an empty map.
     */
    private Map<String, String> getVideoInfoMap(VideoInfo videoInfo, int locationOrder) {
        Map<String, String> map = new HashMap<>();
        if (ObjectUtils.isEmpty(videoInfo)) {
            return map;
        }
        LogUtil.debug(GsonUtils.toJson(videoInfo));
        if (locationOrder > 0) {
            locationOrder(map, String.valueOf(locationOrder));
        }
        if (videoInfo.getCourseName() != null) {
            courseName(map, videoInfo.getCourseName());
        }
        if (videoInfo.getCourseAgeStage() != null) {
            courseAgeStage(map, videoInfo.getCourseAgeStage());
        }
        if (videoInfo.getCourseCode() != null) {
            courseCode(map, videoInfo.getCourseCode());
        }
        if (videoInfo.getCourseId() != null) {
            courseId(map, String.valueOf(videoInfo.getCourseId()));
        }
        if (videoInfo.getCourseMealType() != null) {
            courseMealType(map, videoInfo.getCourseMealType());
        }
        if (videoInfo.getBatchTime() != null) {
            batchTime(map, videoInfo.getBatchTime());
        }
        if (videoInfo.getCourseUnlockTime() != null) {
            courseUnlockTime(map, videoInfo.getCourseUnlockTime());
        }
        if (videoInfo.getPageSource() != null) {
            // page_source is added here. The click and play-end events later copy the same value
            // into course_source and remove this key.
            pageSource(map, videoInfo.getPageSource());
        }
        if (videoInfo.getCourseOrder() != null) {
            courseOrder(map, String.valueOf(videoInfo.getCourseOrder()));
        }
        if (videoInfo.getCourseStage() != null){
            courseStage(map,videoInfo.getCourseStage());
        }
        if(videoInfo.getCourseCategoryId() != null){
            subject(map,videoInfo.getCourseCategoryId());
        }
        return map;

    }

    /**
     * Booleans are sent as the text true or false here, whereas isStartPoint sends 1 or 0.
     */
    private void isFinishedCourse(@NonNull Map<String, String> map, @NonNull Boolean finishedCourse) {
        map.put("is_finish_course", String.valueOf(finishedCourse));
    }

    private void isStartPoint(@NonNull Map<String, String> map, boolean startPoint) {
        map.put("is_starting_point", startPoint ? "1" : "0");
    }

    private void isSystemCause(@NonNull Map<String, String> map, String systemCause) {
        map.put("is_system_cause", systemCause);
    }

    /**
     * Chooses the last_process label in three tiers. Locked lessons come first, then a category
     * table for category 4 or 3, then a generic switch for every other category. lessonStatus is a
     * cumulative bit mask, so 31 means every step is done. Example: isUnLocked false, category 2
     * and status 3 select the generic switch and give 作品秀一秀.
     */
    private void lastProcess(@NonNull Map<String, String> map,
                             @NonNull boolean isUnLocked,
                             @NonNull int lessonStatus,
                             long cagoryId) {
        // When the flag is true, status and category are ignored.
        if (isUnLocked) {
            map.put("last_process", "课程未解锁");

        } else {
            // Categories 4 and 3 look up their tables. A status missing from the table writes a
            // null value under last_process.
            if (4L == cagoryId) {
                map.put("last_process", GO_LAST_PROCESS_MAP.get(lessonStatus));

            } else if (3L == cagoryId) {
                map.put("last_process", MUSIC_LAST_PROCESS_MAP.get(lessonStatus));

            } else {

                // In the generic branch a status outside 0, 1, 3, 7, 15 and 31 writes nothing, so
                // last_process stays absent from the map. Statuses 7 and 15 share the 学习报告 label.
                switch (lessonStatus) {
                    case 0:
                        map.put("last_process", "小美有话说");
                        break;
                    case 1:
                        map.put("last_process", "AI互动课堂");
                        break;
                    case 3:
                        map.put("last_process", "作品秀一秀");
                        break;
                    case 7:
                    case 15:
                        map.put("last_process", "学习报告");
                        break;
                    case 31:
                        map.put("last_process", "课程流程已完成");
                        break;

                }
            }
        }
    }

    private void lessonNum(Map<String, String> map, String lessonNum) {
        map.put("lesson_num", lessonNum);
    }

    /**
     * 位置顺序
     * @param map
     * @param location_order
     */
    private void locationOrder(@NonNull Map<String, String> map,
                               @NonNull String location_order) {
        map.put("location_order", location_order);
    }

    /**
     * Converts a numeric category id to its name and delegates to the String overload, which puts
     * that name under both tab_name and subject.
     */
    public static void logAppClick(String title, long tabName, String elementContent) {
        String categoryName = CourseConstant.Companion.getCourseCategoryName(tabName);
        logAppClick(title, categoryName, elementContent);

    }

    /**
     * Converts the category id to its name and delegates to the String overload, which sends the
     * name as subject.
     */
    public static void logAppViewScreen(String title, long tabName) {
        String categoryName = CourseConstant.Companion.getCourseCategoryName(tabName);
        logAppViewScreen(title, categoryName);
    }

    private void pageSource(Map<String, String> map, String pageSource) {
        map.put("page_source", pageSource);
    }

    private void processName(@NonNull Map<String, String> map, String processName) {
        map.put("process_name", processName);
    }

    private void processOrder(@NonNull Map<String, String> map, String processOrder) {
        map.put("process_order", processOrder);
    }

    private void segmentLength(@NonNull Map<String, String> map, String segmentLength) {
        map.put("segment_length", segmentLength);
    }

    private void segmentName(@NonNull Map<String, String> map, String segmentName) {
        map.put("segment_name", segmentName);
    }

    private void segmentOrder(@NonNull Map<String, String> map, String segmentOrder) {
        map.put("segment_order", segmentOrder);
    }


    /**
     * subject uses getSubjectName, while tab_name below uses getCourseCategoryName on the same
     * kind of id.
     */
    private void subject(@NonNull Map<String, String> map, Long tabName) {
        map.put("subject", CourseConstant.Companion.getSubjectName(tabName));
    }

    private void tabName(@NonNull Map<String, String> map, Long tabName) {
        String categoryName = CourseConstant.Companion.getCourseCategoryName(tabName);
        map.put("tab_name", categoryName);

    }

    /**
     * Shared sender for Lesson-based events. It logs the map and sends it, but silently skips an
     * empty map, which is what getCourseData returns for an empty Lesson.
     */
    private void trackCourse(String event, Map<String, String> map) {
        if (ObjectUtils.isEmpty(map)) {
            return;
        }
        LogUtil.debug("上报课程：" + map);
        StatisticManager.trackEvent(event, map);
    }

    /**
     * The two-argument form sends empty strings for subject and page_source.
     */
    public static void trackDialogClickPop(String title, String buttonName) {
        trackDialogClickPop(title, buttonName, "", "");


    }

    /**
     * The one-argument form sends empty strings for subject and page_source.
     */
    public static void trackDialogPop(String title) {
        trackDialogPop(title, "", "");


    }

    private void videoUrl(@NonNull Map<String, String> map, String videoUrl) {
        map.put("video_url", videoUrl);
    }

    private void webUrl(@NonNull Map<String, String> map, String webUrl) {
        map.put("web_url", webUrl);
    }

    /**
     * 点击预加载按钮
     *
     * @param lesson
     * @param locationOrder
     * @param courseSource
     */
    public void trackClickPreLoading(Lesson lesson, int locationOrder, String courseSource) {
        // Returning here means an empty Lesson produces no event. The same early return guards
        // each Lesson-based method below.
        if (ObjectUtils.isEmpty(lesson)) {
            return;
        }
        Map<String, String> map = getCourseData(lesson, locationOrder);
        // course_source is added after the builder, so it sits alongside the common Lesson keys.
        courseSource(map, courseSource);
        trackCourse("click_preloading", map);
    }

    /**
     * 课程视频入口点击事件
     * @param videoInfo VideoInfo
     * @param buttonType Int
     * @param clickVideoTime Long
     * @param isFinishCourse Boolean
     * @param isStartPoint Boolean
     */
    public void trackCommonVideoClick(
            VideoInfo videoInfo,
            int buttonType,
            long clickVideoTime,
            boolean isFinishCourse,
            boolean isStartPoint
    ) {
        // Unlike the Lesson methods, this one sends directly through StatisticManager. A non-null
        // VideoInfo with no fields set still sends an event that carries only the keys added
        // below.
        if (videoInfo == null) {
            return;
        }
        // Passing 0 keeps location_order out of the map.
        Map<String, String> map = getVideoInfoMap(videoInfo, 0);
        buttonType(map, buttonType);
        clickVideoTime(map, clickVideoTime);
        isFinishedCourse(map, isFinishCourse);
        isStartPoint(map, isStartPoint);
        // The page source is copied under course_source here. page_source is removed at the end,
        // so the event carries this value only as course_source.
        if (videoInfo.getPageSource() != null) {
            courseSource(map, videoInfo.getPageSource());
        }
        // last_process is computed only when the category is known. A lockStatus other than 1
        // reports the locked label, as in getCourseData.
        if (videoInfo.getCourseCategoryId() != null) {
            lastProcess(map,
                    videoInfo.getLockStatus() != 1,
                    videoInfo.getCourseStatus(),
                    videoInfo.getCourseCategoryId() != null ?
                            videoInfo.getCourseCategoryId() : 1L);
        }
        if (videoInfo.getProcessName() != null) {
            processName(map, videoInfo.getProcessName());
        }
        // The removal has to come after getVideoInfoMap, because that is where page_source was
        // added.
        map.remove("page_source");
        StatisticManager.trackEvent("click_course_button", map);
    }

    /**
     * 课程视频环节播放结束事件
     * @param videoInfo VideoInfo
     */

    public void trackCommonVideoPlayEnded(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        // Same shape as the click event but without the button, click-time, finish, start-point
        // and last_process keys; segment_length is added when it is set.
        Map<String, String> map = getVideoInfoMap(videoInfo, 0);
        if (videoInfo.getPageSource() != null) {
            courseSource(map, videoInfo.getPageSource());
        }
        if (videoInfo.getProcessName() != null) {
            processName(map, videoInfo.getProcessName());

        }
        if (videoInfo.getSegmentLength() != null) {
            segmentLength(map, String.valueOf(videoInfo.getSegmentLength()));
        }
        // Drops page_source after its value was copied into course_source above.
        map.remove("page_source");
        StatisticManager.trackEvent("course_process_end", map);
    }

    /**
     * 课程视频浏览 通用方法
     * @param videoInfo
     * @param locationOrder
     */
    public void trackCommonVideoView(VideoInfo videoInfo, int locationOrder) {
        // A null VideoInfo gives an empty map. Because this call bypasses trackCourse, the
        // view_course event is still sent, with no properties.
        Map<String, String> map = getVideoInfoMap(videoInfo, locationOrder);
        StatisticManager.trackEvent("view_course", map);
    }

    /**
     * 课程下载
     *
     * @param lesson
     * @param locationOrder
     * @param courseSource
     */
    public void trackCourseDownload(Lesson lesson, int locationOrder,
                                              String courseSource,
                                              String downloadContent,
                                              String contentUrl) {
        if (ObjectUtils.isEmpty(lesson)) {
            return;
        }
        // download_content and content_url are stored as passed, null included. The matching end
        // event below adds arrive_time on top of the same keys.
        Map<String, String> map = getCourseData(lesson, locationOrder);
        courseSource(map, courseSource);
        downloadContent(map, downloadContent);
        contentUrl(map, contentUrl);
        trackCourse("start_download_preloading", map);
    }

    /**
     * 课程下载结束
     *
     * @param lesson
     * @param locationOrder
     * @param courseSource
     */
    public void trackCourseDownloadEnd(Lesson lesson, int locationOrder,
                                                 String courseSource,
                                                 String downloadContent,
                                                 String contentUrl,
                                                 String arriveTime) {
        if (ObjectUtils.isEmpty(lesson)) {
            return;
        }
        // Builds the same keys as trackCourseDownload plus arrive_time, under the
        // finish_download_preloading event name.
        Map<String, String> map = getCourseData(lesson, locationOrder);
        courseSource(map, courseSource);
        downloadContent(map, downloadContent);
        contentUrl(map, contentUrl);
        arriveTime(map, arriveTime);
        trackCourse("finish_download_preloading", map);
    }
    /**
     * 视频加载结束
     * @param lesson
     * @param locationOrder
     * @param courseSource
     * @param pageSource
     * @param videoUrl
     */
    public void trackEndVideoLoading(Lesson lesson, int locationOrder,
                                               String courseSource,
                                               String pageSource,
                                               String videoUrl,
                                               String isSystemError,
                                               String arriveTime,
                                               CourseEventProperties courseEventProperties) {
        if (ObjectUtils.isEmpty(lesson)) {
            return;
        }
        // The process and segment fields are read directly from courseEventProperties, so this
        // method needs a non-null instance as well as a non-empty Lesson.
        Map<String, String> map = getCourseData(lesson, locationOrder);
        courseSource(map, courseSource);
        pageSource(map, pageSource);
        videoUrl(map, videoUrl);
        processName(map,courseEventProperties.process_name);
        processOrder(map,courseEventProperties.process_order);
        segmentName(map,courseEventProperties.segment_name);
        segmentOrder(map,courseEventProperties.segment_order);
        firstTimeviewProcess(map,courseEventProperties.is_first_time_view_process);
        // is_system_cause takes the isSystemError text as given, followed by arrive_time.
        isSystemCause(map,isSystemError);
        arriveTime(map,arriveTime);
        trackCourse("end_video_loading", map);
    }

    /**
     * 课程页打开视频
     *
     * @param lesson
     * @param locationOrder
     * @param courseSource
     * @param pageSource
     * @param videoUrl
     */
    public void trackLoadingCourseVideo(Lesson lesson, int locationOrder,
                                                  String courseSource,
                                                  String pageSource,
                                                  String videoUrl) {
        if (ObjectUtils.isEmpty(lesson)) {
            return;
        }
        // The start and end events for course-page video loading differ only in arrive_time, which
        // only the end event adds.
        Map<String, String> map = getCourseData(lesson, locationOrder);
        courseSource(map, courseSource);
        pageSource(map, pageSource);
        videoUrl(map, videoUrl);
        trackCourse("start_loading_course_video", map);
    }

    /**
     * 课程页打开视频结束
     *
     * @param lesson
     * @param locationOrder
     * @param courseSource
     * @param pageSource
     * @param videoUrl
     */
    public void trackLoadingCourseVideoEnd(Lesson lesson, int locationOrder,
                                                  String courseSource,
                                                  String pageSource,
                                                  String videoUrl,
                                                  String arriveTime) {
        if (ObjectUtils.isEmpty(lesson)) {
            return;
        }
        Map<String, String> map = getCourseData(lesson, locationOrder);
        courseSource(map, courseSource);
        pageSource(map, pageSource);
        videoUrl(map, videoUrl);
        arriveTime(map,arriveTime);
        trackCourse("end_loading_course_video", map);
    }

    /**
     * 加载网页
     *
     * @param lesson
     * @param locationOrder
     * @param courseSource
     */
    public void trackLoadingWeb(Lesson lesson, int locationOrder, String courseSource,
                                          String pageSource) {
        if (ObjectUtils.isEmpty(lesson)) {
            return;
        }
        // Carries the common Lesson keys plus the two source fields, and nothing else.
        Map<String, String> map = getCourseData(lesson, locationOrder);
        courseSource(map, courseSource);
        pageSource(map, pageSource);
        trackCourse("loading_webpage", map);
    }


    /**
     * 视频开始加载
     *
     * @param lesson
     * @param locationOrder
     * @param courseSource
     * @param pageSource
     * @param videoUrl
     * @param isSystemError
     * @param courseEventProperties
     */
    public void trackStartVideoLoading(Lesson lesson, int locationOrder,
                                       String courseSource,
                                       String pageSource,
                                       String videoUrl,
                                       String isSystemError,
                                       CourseEventProperties courseEventProperties) {
        if (ObjectUtils.isEmpty(lesson)) {
            return;
        }
        // Builds the same keys as trackEndVideoLoading except arrive_time, so
        // courseEventProperties must also be non-null here.
        Map<String, String> map = getCourseData(lesson, locationOrder);
        courseSource(map, courseSource);
        pageSource(map, pageSource);
        videoUrl(map, videoUrl);
        processName(map,courseEventProperties.process_name);
        processOrder(map,courseEventProperties.process_order);
        segmentName(map,courseEventProperties.segment_name);
        segmentOrder(map,courseEventProperties.segment_order);
        firstTimeviewProcess(map,courseEventProperties.is_first_time_view_process);
        isSystemCause(map,isSystemError);
        trackCourse("start_video_loading", map);
    }

    /**
     * Reports playback with the Lesson keys, course source, the process and segment fields of
     * courseEventProperties and arrive_time. video_url comes only from the Lesson, and no
     * page_source is set.
     */
    public void trackVideoPlaying(Lesson lesson,
                                        int locationOrder,
                                        String courseSource,
                                        CourseEventProperties courseEventProperties,
                                        String arriveTime) {
        if (ObjectUtils.isEmpty(lesson)) {
            return;
        }
        Map<String, String> map = getCourseData(lesson, locationOrder);
        courseSource(map, courseSource);
        processName(map,courseEventProperties.process_name);
        processOrder(map,courseEventProperties.process_order);
        segmentName(map,courseEventProperties.segment_name);
        segmentOrder(map,courseEventProperties.segment_order);
        firstTimeviewProcess(map,courseEventProperties.is_first_time_view_process);
        arriveTime(map,arriveTime);
        trackCourse("video_playering", map);
    }

    /**
     * 浏览预加载页面
     *
     * @param lesson
     * @param locationOrder
     * @param courseSource
     */
    public void trackViewPreLoading(Lesson lesson, int locationOrder, String courseSource) {
        if (ObjectUtils.isEmpty(lesson)) {
            return;
        }
        // The view and click events for the preloading page build the same map and differ only in
        // the event name.
        Map<String, String> map = getCourseData(lesson, locationOrder);
        courseSource(map, courseSource);
        trackCourse("view_preloading", map);
    }

    /**
     * The same tabName text is sent as both tab_name and subject. Null title, tab name or element
     * content become empty strings through null2Length0, so all four keys are always present.
     */
    public static void logAppClick(String title, String tabName, String elementContent) {
        Map<String, String> map = new HashMap<>();
        map.put("$title", StringUtils.null2Length0(title));
        map.put("tab_name", StringUtils.null2Length0(tabName));
        map.put("subject",StringUtils.null2Length0(tabName));

        map.put("$element_content", StringUtils.null2Length0(elementContent));
        StatisticManager.trackEvent("$AppClick", map);
    }

    /**
     * Null arguments become empty strings. The tab name is sent only as subject.
     */
    public static void logAppViewScreen(String title, String tabName) {
        Map<String, String> map = new HashMap<>();
        map.put("$title", StringUtils.null2Length0(title));
        map.put("subject", StringUtils.null2Length0(tabName));
        StatisticManager.trackEvent("$AppViewScreen", map);
    }

    /**
     * 上报弹窗按钮点击事件
     * @param title 弹窗标题
     * @param buttonName 按钮名称
     * @param subject
     * @param pageSource 页面名称
     */
    public static void trackDialogClickPop(String title, String buttonName, String subject, String pageSource) {
        // pop_title is stored as passed, null included, while subject, page_source and button_name
        // are turned into empty strings when null.
        Map<String, String> map = new HashMap<>();
        map.put("pop_title", title);
        map.put("subject", StringUtils.null2Length0(subject));
        map.put("page_source", StringUtils.null2Length0(pageSource));
        map.put("button_name", StringUtils.null2Length0(buttonName));
        LogUtil.debug("上报弹窗按钮点击：" + map);
        StatisticManager.trackEvent("click_pop", map);
    }

    /**
     * 上报弹窗展示事件
     * @param title 弹窗标题
     * @param subject
     * @param pageSource 页面名称
     */
    public static void trackDialogPop(String title, String subject, String pageSource) {
        // Uses the same null handling as the click form: pop_title stays as passed, and the other
        // two keys fall back to empty strings.
        Map<String, String> map = new HashMap<>();
        map.put("pop_title", title);
        map.put("subject", StringUtils.null2Length0(subject));
        map.put("page_source", StringUtils.null2Length0(pageSource));
        LogUtil.debug("上报弹窗曝光：" + map);
        StatisticManager.trackEvent("exposure_pop", map);
    }

    /**
     * Sends the caller's map unchanged under exposure_pop, so the caller decides which keys are
     * present.
     */
    public static void trackDialogPop(Map<String,String> map) {
        LogUtil.debug("上报弹窗曝光：" + map);
        StatisticManager.trackEvent("exposure_pop", map);
    }

    /**
     * Sends the caller's map unchanged under click_pop, without checking which keys it contains.
     */
    public static void trackDialogClickPop(Map<String,String> map) {
        LogUtil.debug("上报弹窗按钮点击：" + map);
        StatisticManager.trackEvent("click_pop", map);
    }

}
