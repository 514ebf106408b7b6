/*
 * Resolves the node that should play after the current one. It reads the playing node's next-node
 * ids and takes a single id directly. With two or more ids it asks BranchSelector, falling back to
 * the first id when that gives -1. The id is looked up in the ConfigDataModel node map. A "step"
 * node is resolved through findNextCanPlayNode, a "tag" node gives null, and any other type is
 * returned as is.
 */
package com.hm.kids.taskbar.util;

import com.hm.kids.bean.HmOpenNodeMessage;
import com.hm.kids.taskbar.ConfigDataModel;
import com.hm.kids.taskbar.bean.LocalLessonConfig;
import com.hm.kids.utils.CollectionUtil;
import com.hm.kids.utils.HmLog;

import java.util.List;

/**
 * 选择下一个节点的工具类；只能选择下一个节点，不包括“step”和“tag”节点。
 * 当下一个节点为“step”类型时，通过findNextCanPlayNode查找可播放的节点。
 */
public class NextNodeSelector {
    private static final String TAG = "NextPlayNodeSelector";
    private final ConfigDataModel mConfigDataModel;
    private LocalLessonConfig.NodeItem mPlayingNodeItem;
    private List<HmOpenNodeMessage.DataEntity.BranchInfoEntity> mBranchNodeInfo;

    public NextNodeSelector(ConfigDataModel configDataModel, LocalLessonConfig.NodeItem playingNodeItem, List<HmOpenNodeMessage.DataEntity.BranchInfoEntity> branchNodeInfo) {
        this.mConfigDataModel = configDataModel;
        this.mPlayingNodeItem = playingNodeItem;
        this.mBranchNodeInfo = branchNodeInfo;
    }

    /**
     * 是否有下一个节点
     */
    public static boolean haveNextNode(LocalLessonConfig.NodeItem playingNodeItem) {
        // A null node counts as having no successor rather than throwing.
        if (playingNodeItem == null) {
            return false;
        }
        return playingNodeItem.getNextNodeId() != null && playingNodeItem.getNextNodeId().size() != 0;
    }

    /**
     * 根据当前正在播放的nodeItem，在菜单列表中查找下一个应该播放的节点。
     *
     * @return 找不到下一个节点时返回null
     */
    public LocalLessonConfig.NodeItem findNextNodeOnMenuList() {
        // mPlayingNodeItem must be non-null; unlike haveNextNode, this method does not check it.
        List<Integer> nextNodeId = mPlayingNodeItem.getNextNodeId();
        if (CollectionUtil.isEmpty(nextNodeId)) {
            HmLog.e(TAG, "找不到下一个nodeId");
            return null;
        }
        // After the emptiness check the list has at least one id, so one of the branches below
        // always overwrites this 0.
        int nodeId = 0;
        if (nextNodeId.size() == 1) {
            nodeId = nextNodeId.get(0);
        } else if (nextNodeId.size() >= 2) {
            //选择分支
            BranchSelector branchSelector = BranchSelector.create(mPlayingNodeItem, mBranchNodeInfo);
            nodeId = branchSelector.selectBranchNodeId();
            if (nodeId == -1) {
                nodeId = nextNodeId.get(0);
                HmLog.d(TAG, "找不到分支节点，取nexNodeId中的第一个节点id来播放");
            }
        }
        // The int id is boxed for the map lookup, and an id absent from the map leaves
        // candidateItem null.
        LocalLessonConfig.NodeItem candidateItem = mConfigDataModel.nodeIdMap.get(nodeId);
        LocalLessonConfig.NodeItem nextNodeItem = null;
        if (candidateItem != null) {
            // The type comparisons ignore case, so "STEP" or "Tag" are handled the same way.
            if ("step".equalsIgnoreCase(candidateItem.getNodeType())) {
                nextNodeItem = mConfigDataModel.findNextCanPlayNode(nodeId);
            } else if (!"tag".equalsIgnoreCase(candidateItem.getNodeType())) {
                nextNodeItem = candidateItem;
            }
        }
        // Only logs; a resolved node is still returned even when the id was 0.
        if (nextNodeItem == null || nodeId == 0) {
            HmLog.e(TAG, "当前菜单列表中没有下一个环节");
        }
        return nextNodeItem;
    }

}
