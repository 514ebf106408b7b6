/*
 * Message carrying a ClickTask whose operType is TYPE_SHOW_TASK (1) or TYPE_DISMISS (2).
 */
package com.hm.kids.bean;

public class HmEgretCourseTask extends HmBaseEgretMessage<HmEgretCourseTask.ClickTask>{
    /**
     * 显示任务详情
     */
    public static final int TYPE_SHOW_TASK = 1;
    /**
     * 关闭任务详情
     */
    public static final int TYPE_DISMISS =2;

    public static final int MSG_100147 = 100147;
    public static class ClickTask{
        private int operType;

        public int getOperType() {
            return operType;
        }

        public void setOperType(int operType) {
            this.operType = operType;
        }
    }

    /**
     * Builds the show-task message with operType 1 and protocol MSG_100147; for a dismiss message,
     * set TYPE_DISMISS through setOperType.
     */
    public static HmEgretCourseTask getInstance(){
        HmEgretCourseTask hmEgretCourseTask = new HmEgretCourseTask();
        ClickTask clickTask = new ClickTask();
        clickTask.setOperType(TYPE_SHOW_TASK);
        hmEgretCourseTask.setData(clickTask);
        hmEgretCourseTask.setProtocol(MSG_100147);
        return hmEgretCourseTask;
    }
}
