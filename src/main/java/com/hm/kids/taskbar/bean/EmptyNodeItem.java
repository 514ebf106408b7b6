/*
 * Distinguishable only by its runtime type, since its private flag has no accessor.
 */
package com.hm.kids.taskbar.bean;

//空节点flag类
public class EmptyNodeItem extends LocalLessonConfig.NodeItem {
    private String my_flag = "empty node";
}
