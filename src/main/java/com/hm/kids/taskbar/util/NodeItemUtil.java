/*
 * Helpers that treat null or an EmptyNodeItem as empty, and any node whose type is neither "tag"
 * nor "step" as playable.
 */
package com.hm.kids.taskbar.util;

import com.hm.kids.taskbar.bean.EmptyNodeItem;
import com.hm.kids.taskbar.bean.LocalLessonConfig;

public class NodeItemUtil {

    public static EmptyNodeItem createEmptyNodeItem() {
        return new EmptyNodeItem();
    }

    public static boolean isEmptyNodeItem(LocalLessonConfig.NodeItem nodeItem) {
        return nodeItem == null || nodeItem instanceof EmptyNodeItem;
    }

    /**
     * 是可以播放的节点吗？
     */
    public static boolean isCanPlayNode(LocalLessonConfig.NodeItem nodeItem) {
        if (nodeItem == null) {
            return false;
        }
        String nodeType = nodeItem.getNodeType();
        // The comparison ignores case; a null type counts as playable because
        // equalsIgnoreCase(null) is false.
        return !"tag".equalsIgnoreCase(nodeType) && !"step".equalsIgnoreCase(nodeType);
    }
}
