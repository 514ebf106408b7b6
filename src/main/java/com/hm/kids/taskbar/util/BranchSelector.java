/*
 * Chooses which node to play next from a node's several successors. It matches branch data against
 * the node's output-value map, then intersects the chosen id list with the node's next-node ids.
 * The first branch entry whose key maps to a non-empty id list wins. The first id in that list
 * that also appears among the next ids is returned. Instances are built through create, hold both
 * inputs as final fields, and give -1 whenever no branch or no common id is found.
 */
package com.hm.kids.taskbar.util;

import com.blankj.utilcode.util.GsonUtils;
import com.hm.kids.bean.HmOpenNodeMessage;
import com.hm.kids.taskbar.bean.LocalLessonConfig;
import com.hm.kids.utils.HmLog;

import java.util.List;
import java.util.Map;

/**
 * 分支选择器类
 */
public class BranchSelector {
    private static final String TAG = "BranchUtil";
    private final LocalLessonConfig.NodeItem mPlayNodeItem;
    private final List<HmOpenNodeMessage.DataEntity.BranchInfoEntity> mBranchNodeInfo;

    private BranchSelector(LocalLessonConfig.NodeItem playNodeItem, List<HmOpenNodeMessage.DataEntity.BranchInfoEntity> branchNodeInfo) {
        this.mPlayNodeItem = playNodeItem;
        this.mBranchNodeInfo = branchNodeInfo;
    }

    public static BranchSelector create(LocalLessonConfig.NodeItem playNodeItem, List<HmOpenNodeMessage.DataEntity.BranchInfoEntity> branchNodeInfo) {
        return new BranchSelector(playNodeItem, branchNodeInfo);
    }

    /**
     * 根据分支的key值，分支信息来返回要播放的节点列表的id（如果有的话）
     */
    private List<Integer> selectOutputValueNodeIdListByBranchKey(
            LocalLessonConfig.NodeItem playNodeItem,
            List<HmOpenNodeMessage.DataEntity.BranchInfoEntity> branchNodeInfo) {
        // Stays null when no branch key matches; the caller treats null and an empty list alike as
        // no branch.
        List<Integer> outputValueNodeIdList = null;
        Map<String, List<Integer>> nodeItemOutputMap = playNodeItem.getNodeData().getOutputValue();
        if (nodeItemOutputMap == null || nodeItemOutputMap.size() == 0) {
            HmLog.e(TAG, playNodeItem.getNodeName() + "中没有分支信息");
            return outputValueNodeIdList;
        }
        // The order of branchNodeInfo sets priority, and entries with unknown keys or empty lists
        // are skipped. For example, info keys ["a","b"] with map {"b":[5,6]} yield [5,6]; with
        // {"a":[],"b":[5]} they yield [5].
        for (HmOpenNodeMessage.DataEntity.BranchInfoEntity infoEntity : branchNodeInfo) {
            String key = infoEntity.getData();
            if (!nodeItemOutputMap.containsKey(key)) {
                continue;
            }
            List<Integer> tempNexNodeIdList = nodeItemOutputMap.get(key);
            if (tempNexNodeIdList != null && tempNexNodeIdList.size() > 0) {
                outputValueNodeIdList = tempNexNodeIdList;
                break;
            }
        }
        if (outputValueNodeIdList == null || outputValueNodeIdList.size() == 0) {
            // JSON serialization sits inside try so a serialization failure cannot escape; the
            // catch logs a shorter message plus the exception instead.
            try {
                HmLog.e(TAG, playNodeItem.getNodeName() +
                        ">>>取不到分支信息，不满足条件1：" +
                        GsonUtils.toJson(branchNodeInfo) + "与" + GsonUtils.toJson(nodeItemOutputMap) + "不存在相同的分支key");
            } catch (Exception e) {
                HmLog.e(TAG, playNodeItem.getNodeName() + ">>>取不到分支信息，不满足条件1。");
                HmLog.e(TAG, e);
            }
        }
        return outputValueNodeIdList;
    }

    /**
     * 选择下一个要播放的分支节点id
     */
    public int selectBranchNodeId() {
        // A null branch list short-circuits to -1, the sentinel NextNodeSelector replaces with the
        // first next-node id.
        if (mBranchNodeInfo == null) {
            return -1;
        }
        List<Integer> outputValueNodeIdList = selectOutputValueNodeIdListByBranchKey(mPlayNodeItem, mBranchNodeInfo);
        if (outputValueNodeIdList == null || outputValueNodeIdList.size() == 0) {
            return -1;
        }
        HmLog.d(TAG, "发现一个分支列表：" + outputValueNodeIdList);
        // Assumed non-null here; NextNodeSelector only calls this when the node has two or more
        // next ids.
        List<Integer> nextNodeIdList = mPlayNodeItem.getNextNodeId();
        //取交集
        for (Integer nodeId : outputValueNodeIdList) {
            int index = nextNodeIdList.indexOf(nodeId);
            if (index > -1) {
                return nodeId;
            }
        }
        try {
            HmLog.e(TAG, mPlayNodeItem.getNodeName() +
                    ">>>取不到分支节点Id，不满足条件2：" +
                    GsonUtils.toJson(outputValueNodeIdList) + "与" + GsonUtils.toJson(nextNodeIdList) + "没有交集");
        } catch (Exception e) {
            HmLog.e(TAG, mPlayNodeItem.getNodeName() + ">>>取不到分支节点Id，不满足条件2");
            HmLog.e(TAG, e);
        }
        return -1;
    }

}
