/*
 * Groups the taskbar's constant values in nested holder classes: list item view types, show and
 * hide flags, node type strings, node link statuses and scratch editor modes. ConfigDataModel
 * compares node types against NodeType ignoring case and treats LinkStatus values 1, 3 and 4 as
 * active.
 */
package com.hm.kids.taskbar;

public class Constant {

    /**
     * 任务栏课程布局类型
     */
    public static class ItemViewType{
        /**
         * 栏目布局
         */
        public static final int HEAD =1;
        /**
         * 课程故事布局
         */
        public static final int BODY=2;
    }

    public static class ShowState{
        /**
         * 显示
         */
        public static final int SHOW=1;
        /**
         * 隐藏
         */
        public static final int HIDE=0;
    }

    /**
     * Tag nodes act as groups whose children share their nodeId as parentNodeId. Step and tag
     * nodes are skipped when seeking the next playable node, and scratch nodes are skipped when
     * seeking the next non-scratch one.
     */
    public static class NodeType {
       public static final String TAG="tag";
       public static final String STEP="step";
       public static final String VIDEO="video";
       public static final String SCRATCH="scratch";
       public static final String INTERACTION="interaction";
    }


    /***
     * 节点的状态 0:锁定, 1:开始学习, 2:上一次学到此处, 3:正在学习, 4:已完成
     */
    public static class LinkStatus{
        /**
         * 0:锁定
         */
        public static final int ON_LOCK = 0;
        /**
         *  1:开始学习
         */
        public static final int ON_ACTIVATE = 1;
        /**
         * 2:上一次学到此处
         */
        public static final int UN_STUDY = 2;
        /**
         * 3:正在学习
         */
        public static final int ON_STUDYING = 3;
        /**
         * 4:已完成
         */
        public static final int ON_COMPLETE = 4;
    }

    /**
     * 编辑器模式
     */
    public static class ScratchMode{
        /**
         * 课程模式
         */
        public static final int course=0;
        /**
         * 作品播放器模式
         */
        public static final int player=1;
    }
}
