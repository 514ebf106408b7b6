/*
 * Keeps the state of the course link (sub-node) the learner is in, in static fields shared by the
 * whole process, and reports enter and quit analytics events through HmSensorsEventSender.
 * enterLink fills the fields through initData from the node item, its parent node in
 * ConfigDataModel and the preview load entity, then sends programming_app_enter_link. A later
 * quitLink, optionally with skip and pass flags, or courseSkip followed by quitLink, sends
 * programming_app_quit_link with the elapsed time and then resets startTime to 0. After that reset
 * a further quit is ignored until the next enter. getCourseLinkBean copies the same fields into an
 * HmScratchLinkBean, and workId and mode come only from their setters, since initData never resets
 * them.
 */
package com.hm.kids.bean;

import com.hm.kids.event.HmSensorsEventSender;
import com.hm.kids.taskbar.ConfigDataModel;
import com.hm.kids.taskbar.bean.LocalLessonConfig;
import com.hm.kids.utils.NumberUtil;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

/**
 * <p>
 * 环节进入监听，内部用的实体类
 */
public class HmCourseLinkEnterQuitEvent {


    /**
     * 课程类目
     */
    private static String courseCategory;
    private static String courseID;
    private static String courseName;
    private static String coursewareID;
    private static String coursewareName;
    private static String mLinkName;/*颜色方块的环节名称*/
    private static String  mChapterId;/* 课程节次ID*/

    private static String lessonCode;//路径
    /**
     * Events encode this as is_first_time_study: true is sent as "2" and false as "1".
     */
    private static boolean isActiveState;/*是否首次学习 布尔值*/

    private static String sortId;
    private static String nodeName;
    private static Long nodeId;
    private static String nodeType;/*原始类型 video interaction scratch*/
    private static String nodeTypeName;/*转换后的中文名称*/

    /**
     * Epoch millis set by initData. 0 means no link is active: both sensors methods skip sending
     * when it is 0, and sensorsToQuitEvent sets it back to 0 after sending.
     */
    private static long startTime;
    private static long mLearnerLinkId;
    //这两个是在 quitLink 中传过来的数据
    private static boolean mIsSkip;
    /**
     * Set to 2 on each enter and overwritten by quitLink(int, int); it is only reported for nodes
     * whose type is not video.
     */
    private static int mInteraction_passOrNot;
    private static int mLinkSort;
    private static String mWorkId;
    private static String mMode;

    /**
     * Makes the next quit event report is_skip as "1"; the next initData clears the flag again.
     */
    public static void courseSkip() {
        mIsSkip =true;
    }
    public static void enterLink(LocalLessonConfig.NodeItem item,
                                 ConfigDataModel configDataModel,
                                 long learnerLinkId){
        // initData has to run first, because sensorsToEnterEvent reads startTime and every field
        // that initData sets.
        initData(item,configDataModel,learnerLinkId);
        sensorsToEnterEvent();
    }


    /**
     * Copies the current static fields into a new bean; linkSort and linkName come from the parent
     * node, and workId and mode come from the setters.
     */
    public static HmScratchLinkBean getCourseLinkBean(){
        HmScratchLinkBean bean = new HmScratchLinkBean();
        bean.setCourseCategory(courseCategory);
        bean.setCourseID(courseID);
        bean.setCourseName(courseName);
        bean.setCoursewareID(coursewareID);
        bean.setCoursewareName(coursewareName);
        bean.setSortId(sortId);
        bean.setNodeName(nodeName);
        bean.setNodeId(nodeId);
        bean.setLinkSort(mLinkSort);
        bean.setLinkName(mLinkName);
        bean.setChapterId(mChapterId);
        bean.setActiveState(isActiveState);
        bean.setLessonCode(lessonCode);
        bean.setStartTime(startTime);
        bean.setLearnerLinkId(mLearnerLinkId);
        bean.setWorkId(mWorkId);
        bean.setMode(mMode);
        return  bean;
    }

    /**
     * Compares the raw type without regard to case, so "VIDEO" gives 视频; null or any other value
     * gives an empty string.
     */
    private static String getNodeTypeName(String type ) {
        if("video".equalsIgnoreCase(type)){
            return "视频";
        }else if ("interaction".equalsIgnoreCase(type)){
            return "交互";
        }else if ("scratch".equalsIgnoreCase(type)){
            return "下发";
        }else {
            return "";
        }
    }

    /**
     * Elapsed millis since startTime, passed to NumberUtil.formatEventTime; sensorsToQuitEvent
     * calls this only after checking that startTime is non-zero.
     */
    public static double getTimeLong() {
        long timelong = System.currentTimeMillis() - startTime;
        return NumberUtil.formatEventTime(timelong);
    }

    private static void initData(LocalLessonConfig.NodeItem nodeItem,
                                 ConfigDataModel configDataModel,
                                 long learnerLinkId) {
        // The start time is recorded before any lookup, so timelong counts from the start of the
        // enter call.
        startTime = System.currentTimeMillis();
        HmEgretPreviewLoadEvent.PreviewLoadEntity entity = HmEgretPreviewLoadEvent.PreviewLoadEntity.getBean();
        courseCategory = entity.getEventCourseCategory();
        courseID = entity.getCourseID();
        courseName = entity.getCourseName();
        coursewareID = entity.getCoursewareID();
        coursewareName = entity.getCoursewareName();

        // Resets the flags on each enter so that the previous link's skip and pass values are not
        // reported for this one.
        mIsSkip  = false;
        mInteraction_passOrNot = 2;

        isActiveState = nodeItem.isActiveState();
        int parentNodeId = nodeItem.getParentNodeId();
        // link_sort and link_name describe the parent node, found by parentNodeId in nodeIdMap,
        // while sortId, nodeName and nodeId describe the sub-node itself.
        LocalLessonConfig.NodeItem linkIrem = configDataModel.nodeIdMap.get(parentNodeId);

        // Concatenation turns the sort number into text, for example 3 becomes "3".
        sortId = nodeItem.getSortId() + "";
        nodeName = nodeItem.getNodeName();
        nodeId = (long) nodeItem.getNodeId();
        nodeType = nodeItem.getNodeType();
        nodeTypeName = getNodeTypeName(nodeItem.getNodeType());

        mLinkSort = linkIrem.getSortId();
        mLinkName = linkIrem.getNodeName();

        mChapterId = configDataModel.localLessonConfig.getId();
        lessonCode = configDataModel.localLessonConfig.getLessonCode();
        mLearnerLinkId = learnerLinkId;
    }

    /**
     * Sends the quit event with the current flags: is_skip follows courseSkip, and
     * interaction_passOrNot keeps the value 2 set on enter.
     */
    public static void quitLink(){
        sensorsToQuitEvent();
    }

    public static void sensorsToEnterEvent(){
        // Without an active enter there is no start time to measure from, so the event is logged
        // as not sent and dropped.
        if (startTime == 0L) {
            KlzzLogWriter.i("发送埋点数据失败，原因：没有设置初始时间"
                    + " programming_app_enter_link");
            return;
        }
        HmSensorsEventSender.Builder builder = HmSensorsEventSender.with("programming_app_enter_link");
        // link_sort is sent as text, and isActiveState is encoded as "2" when true and "1" when
        // false.
        builder.putContent("courseCategory", courseCategory)
        .putContent("courseID", courseID)
        .putContent("courseName", courseName)
        .putContent("coursewareID", coursewareID)
        .putContent("coursewareName", coursewareName)
        .putContent("chapterId", mChapterId)
        .putContent("link_sort", "" + mLinkSort)
        .putContent("link_name", mLinkName)
        .putContent("sort",sortId)
        .putContent("sub_link_name", nodeName)
        .putContent("sub_link_type", nodeTypeName)
        .putContent("is_first_time_study", "" + (isActiveState ? 2 : 1));

        builder.send();

    }

    public static void sensorsToQuitEvent(){
        if (startTime == 0L) {
            KlzzLogWriter.i("发送埋点数据失败，原因：没有设置初始时间"
                    + " programming_app_quit_link");
            return;
        }
        // Carries the same fields as the enter event, plus is_skip ("1" when skipped, "2"
        // otherwise) and timelong.
        HmSensorsEventSender.Builder builder = HmSensorsEventSender.with("programming_app_quit_link")
        .putContent("courseCategory", courseCategory)
        .putContent("courseID", courseID)
        .putContent("courseName", courseName)
        .putContent("coursewareID", coursewareID)
        .putContent("coursewareName", coursewareName)
        .putContent("chapterId", mChapterId)
        .putContent("link_sort", "" + mLinkSort)
        .putContent("link_name", mLinkName)
        .putContent("sort",sortId)
        .putContent("sub_link_name", nodeName)
        .putContent("sub_link_type", nodeTypeName)
        .putContent("is_first_time_study", "" + (isActiveState ? 2 : 1))
        .putContent("is_skip", mIsSkip ? "1" : "2")
        .putContent("timelong", getTimeLong() + "");

        // interaction_passOrNot is left out only for video nodes; interaction, scratch and any
        // other type include it.
        if(!"video".equalsIgnoreCase(nodeType)){
            builder.putContent("interaction_passOrNot",mInteraction_passOrNot +"");
        }

        builder.send();

        // Clearing startTime makes a repeated quit log a message and return until enterLink runs
        // again.
        startTime = 0L;
    }
    /*退出环节，这里是交互的*/
    public static void quitLink(int skipOrNo,int passOrNo) {
        // Only 1 sets the skip flag; any other value leaves it as it was, so a skip recorded
        // earlier by courseSkip still counts.
        if (skipOrNo == 1) {
            mIsSkip = true;
        }
        mInteraction_passOrNot = passOrNo;
        sensorsToQuitEvent();
    }


    public static void setWorkId(String workId) {
        mWorkId = workId;
    }


    public static void setMode(String mode) {
        mMode = mode;
    }
}
