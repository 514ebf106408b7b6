/*
 * Reports the programming_app_enter_ide analytics event for entering the editor on one lesson
 * node. start() records the begin time and available memory and caches the node, its parent link
 * node and the chapter id from ConfigDataModel; sensorsToEvent adds course fields from
 * HmEgretPreviewLoadEvent.PreviewLoadEntity, sends once and clears startTime. State is static, so
 * each send needs a fresh start().
 */
package com.hm.kids.bean;

import com.blankj.utilcode.util.Utils;
import com.hm.kids.event.HmSensorsEventSender;
import com.hm.kids.taskbar.ConfigDataModel;
import com.hm.kids.taskbar.bean.LocalLessonConfig;
import com.hm.kids.utils.HmMemoryUtil;
import com.hm.kids.utils.NumberUtil;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

public class HmAppEnterIdeEvent {

    /**
     * 0 means no open attempt; sensorsToEvent then only logs and returns.
     */
    private static long startTime = 0;
    private static double enterCurrentRouteMemory = 0L;

    //编辑模式
    private static String mode;
    private static LocalLessonConfig.NodeItem mPlayNodeItem;

    private static int mLinkSort = 0;
    private static String mLinkName;
    private static boolean isActiveState = false;
    private static String mChapterId;

    public static double getTimeLong() {
        return NumberUtil.formatEventTime(System.currentTimeMillis() - startTime);
    }

    /**
     * Needs start() first: besides the startTime check, mPlayNodeItem is read directly. Flags
     * become text: success 1 or 2, unload_egret 1 or 2, and is_first_time_study 2 when the node is
     * in active state, otherwise 1.
     */
    public static void sensorsToEvent(boolean isEnterSuccess, String failReason, boolean isUnloadEgret) {
        if (startTime == 0) {
            KlzzLogWriter.i("发送埋点数据失败，原因：没有设置初始时间 programming_app_enter_ide");
            return;
        }

        HmEgretPreviewLoadEvent.PreviewLoadEntity bean = HmEgretPreviewLoadEvent.PreviewLoadEntity.getBean();
        HmSensorsEventSender.with("programming_app_enter_ide")
                .putContent("courseCategory", bean.getEventCourseCategory())
                .putContent("courseID", bean.getCourseID())
                .putContent("courseName", bean.getCourseName())
                .putContent("coursewareID", bean.getCoursewareID())
                .putContent("coursewareName", bean.getCoursewareName())
                .putContent("chapterId", mChapterId)
                .putContent("link_sort", mLinkSort + "")
                .putContent("link_name", mLinkName)
                .putContent("sort", mPlayNodeItem.getSortId() + "")
                .putContent("sub_link_name", mPlayNodeItem.getNodeName())
                .putContent("is_first_time_study", (isActiveState ? 2 : 1) + "")
                .putContent("enter_timelong", getTimeLong() + "")
                .putContent("is_enter_success", isEnterSuccess ? "1" : "2")
                .putContent("enter_fail_reason", failReason)
                .putContent("allMemory", "" + HmMemoryUtil.getTotalMem(Utils.getApp(), 1073741824, 2))
                .putContent("enterCurrentRouteMemory", enterCurrentRouteMemory + "")
                .putContent("unload_egret", isUnloadEgret ? "1" : "2")
                .send();

        // Reset after every send, success or not, so a second call without start() sends nothing.
        startTime = 0;
    }

    public static void start(LocalLessonConfig.NodeItem aPlayNodeItem, ConfigDataModel configData) {
        startTime = System.currentTimeMillis();
        enterCurrentRouteMemory = HmMemoryUtil.getAvailMem(Utils.getApp(), 1073741824, 2);

        mPlayNodeItem = aPlayNodeItem;

        int scratchMode = mPlayNodeItem.getScratchMode();
        mode = getMode(scratchMode);
        isActiveState = mPlayNodeItem.isActiveState();
        {
            int parentNodeId = mPlayNodeItem.getParentNodeId();
            // The parent id must be a key of nodeIdMap; the link node found there gives link_sort
            // and link_name.
            LocalLessonConfig.NodeItem linkNodeItem = configData.nodeIdMap.get(parentNodeId);
            mLinkSort = linkNodeItem.getSortId();
            mLinkName = linkNodeItem.getNodeName();
        }
        {
            mChapterId = configData.localLessonConfig.getId();
        }
    }

    /**
     * Maps the node's scratch mode to a name: 0 gives course, 1 courseplayer, and 2 or any other
     * value normal, so 7 also gives normal.
     */
    private static String getMode(int scratchMode) {
        String mode;
        switch (scratchMode) {
            case 0:
                mode = "course";
                break;
            case 1:
                mode = "courseplayer";
                break;
            case 2:
            default:
                mode = "normal";
                break;
        }
        return mode;
    }


}
