/*
 * Indexes a lesson's flat node list for taskbar navigation. Construction groups the config's nodes
 * by parentNodeId, maps them by nodeId, and splits the config's lastNodeId string into numeric id
 * strings. Sibling queries (next playable, next non-scratch, last in group, last scratch node)
 * read the parent groups, which keep the data's original order, and match nodes by identity or by
 * nodeId. mergeLocalAndServerData then copies server link status onto the local nodes found
 * through the nodeId map, so it relies on construction having built that map.
 */
package com.hm.kids.taskbar;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.hm.kids.exception.HmBaseBuglyException;
import com.hm.kids.taskbar.bean.LocalLessonConfig;
import com.hm.kids.taskbar.bean.SubNodeInfoRespEntity;
import com.hm.kids.utils.HmLog;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfigDataModel {
    private static final String TAG = "ConfigDataModel>>>";

    public LocalLessonConfig localLessonConfig;

    /**
     * 把相同parentNodeId分到一个数组中
     * 数组减少了查询个数
     */
    SparseArray<List<LocalLessonConfig.NodeItem>> parentIdNodeMap = new SparseArray<>();
    /**
     * Keys are nodeId; when two nodes share an id, the later one in the data wins because put
     * overwrites.
     */
    public SparseArray<LocalLessonConfig.NodeItem> nodeIdMap = new SparseArray<>();
    /**
     * 接口返回的菜单列表
     */
    List<SubNodeInfoRespEntity.DataEntity> mServerMenuList = new ArrayList<>();
    /**
     * 把服务器返回的数据，放到SparseArray<DataEntity>中，查询速度快
     */
    SparseArray<SubNodeInfoRespEntity.DataEntity> mLinkIdServerMap = new SparseArray<>();

    /**
     * 最后一个节点Id ，可能包含多个
     */
    private List<String> parseLastNodeIdList;

    /**
     * The config must be non-null, and a null data list inside it is replaced with an empty list,
     * which changes the passed config.
     */
    public ConfigDataModel(LocalLessonConfig localLessonConfig) {
        initData(localLessonConfig);
    }

    /**
     * 找出当前子节点在list中的位置
     * <p>
     * 注意：只能针对同parentId的数据，要不然就找不到
     *
     * @param nodeList
     * @param subNode
     * @return
     */
    private int findNodeIndex(List<LocalLessonConfig.NodeItem> nodeList, LocalLessonConfig.NodeItem subNode) {
        // 查找当前的节点位置
        int index = -1;
        if (null == nodeList || nodeList.size() == 0) return index;
        // Identity is checked before nodeId, so a copied item still matches, and the first node
        // with the same id wins.
        for (int i = 0; i < nodeList.size(); i++) {
            LocalLessonConfig.NodeItem tmpNodeItem = nodeList.get(i);
            // 是否是同一个,内存地址一样
            if (subNode == tmpNodeItem) {
                index = i;
                break;
            }
            // 有时候传过来的是拷贝后的item，所以内存地址不一样，只能比较nodeId
            if (subNode.getNodeId() == tmpNodeItem.getNodeId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void initData(LocalLessonConfig localLessonConfig) {
        this.localLessonConfig=localLessonConfig;
        parentIdNodeMap = map2ParentArray(localLessonConfig);
        nodeIdMap = map2NodeIdMap(localLessonConfig);
        parseLastNodeIdList = parseLastNodeIdForScratch(localLessonConfig);
    }

    private SparseArray<LocalLessonConfig.NodeItem> map2NodeIdMap(LocalLessonConfig localLessonConfig) {
        List<LocalLessonConfig.NodeItem> nodeList = localLessonConfig.getData();
        // 兼容老课程数据结构发生变更,data为null时
        if (null == nodeList) {
            nodeList = new ArrayList<>();
            localLessonConfig.setData(nodeList);
        }
        // Nodes are the same objects as in the config, so state set through this map later shows
        // up in the parent groups too.
        SparseArray<LocalLessonConfig.NodeItem> linkIdMap = new SparseArray<>(nodeList.size());

        for (LocalLessonConfig.NodeItem item : nodeList) {
            linkIdMap.put(item.getNodeId(), item);
        }
        return linkIdMap;
    }

    /**
     * 按parentNodeId分组数据，将data按相同的parentNodeId放到一个list中，节省查询的次数
     *
     * @param localLesson
     * @return
     */
    private SparseArray<List<LocalLessonConfig.NodeItem>> map2ParentArray(@NonNull LocalLessonConfig localLesson) {
        List<LocalLessonConfig.NodeItem> nodeList = localLesson.getData();
        // 兼容老课程数据结构发生变更 data为null时
        if (null == nodeList) {
            nodeList = new ArrayList<>();
            localLesson.setData(nodeList);
        }
        SparseArray<List<LocalLessonConfig.NodeItem>> parentNodeMap = new SparseArray<>(nodeList.size());
        int parentIdKey;
        List<LocalLessonConfig.NodeItem> itemList;
        for (LocalLessonConfig.NodeItem item : nodeList) {
            parentIdKey = item.getParentNodeId();
            itemList = parentNodeMap.get(parentIdKey);
            if (null == itemList) {
                itemList = new ArrayList<>();
                // append is fastest when keys arrive in increasing order but still places
                // out-of-order keys correctly. Each group list keeps the order its nodes have in
                // the data.
                parentNodeMap.append(parentIdKey, itemList);
            }
            itemList.add(item);
        }
        return parentNodeMap;
    }

    /**
     * 解析编辑器lastNodeId，把它按”，“号拆分
     *
     * @param localLesson
     */
    private List<String> parseLastNodeIdForScratch(LocalLessonConfig localLesson) {
        String lastNodeId = localLesson.getLastNodeId();
        List<String> lastNodeIdList = new ArrayList<>();
        // A null or empty lastNodeId yields an empty list without any error report.
        if (TextUtils.isEmpty(lastNodeId)) {
            return lastNodeIdList;
        }
        boolean errorFormat = false;
        // 去掉左右的空格
        String lastIds = lastNodeId.trim();
        HmLog.d("开始解析lastNodeId:", lastNodeId);
        if (lastIds.contains(",") || lastIds.contains("，")) {
            // 按中英文逗号拆分
            String[] ids = lastIds.split("[,，]");
            for (String id : ids) {
                id = id.trim();
                if (!id.matches("[0-9]+")) {
                    // 不是纯数字
                    errorFormat = true;
                } else {
                    lastNodeIdList.add(id);
                }
            }
        } else {
            // Text with something other than digits still gets a parseInt attempt: "-5" fails the
            // pattern but parses, so "-5" is added, while "12a" fails both checks and marks the
            // error.
            if (!lastIds.matches("[0-9]+")) {
                // 不全是数字
                try {
                    int lastId = Integer.parseInt(lastIds);
                    lastNodeIdList.add(lastId + "");
                } catch (NumberFormatException e) {
                    errorFormat = true;
                    HmLog.e(e);
                }
            } else {
                lastNodeIdList.add(lastIds);
            }
        }
        // Bad pieces are reported once with the lesson name and code, but valid pieces are still
        // returned, so "12,ab" gives ["12"].
        if (errorFormat) {
            HmLog.e("lastNodeId解析失败:", lastNodeId);
            BuglyUtils.postCatchException(HmBaseBuglyException.newInstance("lastNodeId解析异常 ",
                    lastNodeId, localLesson.getName(), localLesson.getLessonCode()));
        }

        return lastNodeIdList;
    }

    /**
     * 查询当前节点同级别之后的列表数据
     *
     * @param subNode
     * @return
     */
    public List<LocalLessonConfig.NodeItem> collectNodeListAfterCurrent(LocalLessonConfig.NodeItem subNode) {
        List<LocalLessonConfig.NodeItem> subList = new ArrayList<>();
        int parentKey = subNode.getParentNodeId();
        List<LocalLessonConfig.NodeItem> parentList = parentIdNodeMap.get(parentKey);
        if (null == parentList || parentList.size() == 0) {
            return subList;
        }
        // The subject node must sit in its own parent group, otherwise the index is -1 and the
        // result is empty.
        int index = findNodeIndex(parentList, subNode);
        if (index == -1) {
            return subList;
        }
        // Moves past the current node, so the result holds only later siblings; the last sibling
        // gives an empty list.
        index++;
        if (index >= parentList.size()) {
            return subList;
        }

        for (int i = index; i < parentList.size(); i++) {
            subList.add(parentList.get(i));
        }
        return subList;
    }

    /**
     * 找到可以播放的下一个节点item点
     *
     * @param nodeId
     * @return
     */
    public LocalLessonConfig.NodeItem findNextCanPlayNode(int nodeId) {
        LocalLessonConfig.NodeItem currentItem = nodeIdMap.get(nodeId);
        if (null == currentItem) return null;
        // The tag check is case-insensitive. A tag searches its children, while any other type
        // searches its siblings after itself.
        boolean isTag = Constant.NodeType.TAG.equalsIgnoreCase(currentItem.getNodeType());
        /*
            1、按栏目：向子节点查找，找到第一个可播放的节点，返回；
            2、按story：以父节点为依据，找到当前节点后，并且找到第一个可播放的节点，返回；
                       找不到则返回null
         */
        if (isTag) {
            // The children of a tag are the group keyed by the tag's own nodeId. The first child
            // that is neither step nor tag is returned.
            List<LocalLessonConfig.NodeItem> childList = parentIdNodeMap.get(nodeId);
            if (null == childList) return null;
            for (LocalLessonConfig.NodeItem item : childList) {
                String itemType = item.getNodeType();
                if (!Constant.NodeType.STEP.equalsIgnoreCase(itemType)
                        && !Constant.NodeType.TAG.equalsIgnoreCase(itemType)) {
                    //找到第一个可播放的节点
                    return item;
                }
            }
        } else {
            int currentPerId = currentItem.getParentNodeId();
            List<LocalLessonConfig.NodeItem> parentList = parentIdNodeMap.get(currentPerId);
            // This flag turns on at the current node, so playable siblings before it are passed
            // over.
            boolean collectNext = false;
            for (LocalLessonConfig.NodeItem item : parentList) {
                String itemType = item.getNodeType();
                if (currentItem == item || currentItem.getNodeId() == item.getNodeId()) {
                    collectNext = true;
                    continue;
                }
                if (!Constant.NodeType.STEP.equalsIgnoreCase(itemType)
                        && !Constant.NodeType.TAG.equalsIgnoreCase(itemType) && collectNext) {
                    //找到当前节点后的第一个可播放
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 按栏目播放时，找到下一个非编辑器的节点
     *
     * @param currentItem
     * @return
     */
    public LocalLessonConfig.NodeItem findNextNotScratchNode(LocalLessonConfig.NodeItem currentItem) {
        // An empty result here comes from a node whose parent has no group.
        List<LocalLessonConfig.NodeItem> nodeList = getMenuListOnSameParent(currentItem);
        if (nodeList.size() == 0) return null;
        int index = findNodeIndex(nodeList, currentItem);
        int size = nodeList.size();
        // For example, with siblings [video, scratch, scratch, video] and the current node at
        // index 0, the loop skips indexes 1 and 2 and returns the video at 3.
        if ((index != -1) && (index + 1 < size)) {
            LocalLessonConfig.NodeItem nodeItem;
            for (int i = index + 1; i < size; i++) {
                nodeItem = nodeList.get(i);
                if (!Constant.NodeType.SCRATCH.equalsIgnoreCase(nodeItem.getNodeType())) {
                    // 不是编辑节点，找出来，
                    return nodeItem;
                }
            }
        }
        return null;
    }

    /**
     * 查询与子节点同级别的列表
     *
     * @param subNode
     * @return
     */
    public List<LocalLessonConfig.NodeItem> getMenuListOnSameParent(LocalLessonConfig.NodeItem subNode) {
        int parentKey = subNode.getParentNodeId();
        List<LocalLessonConfig.NodeItem> parentList = parentIdNodeMap.get(parentKey);
        if (null == parentList) {
            parentList = new ArrayList<>();
        }
        // When a group exists, the live group list is returned rather than a copy, so changing it
        // changes later lookups.
        return parentList;
    }

    /**
     * 获取编辑器Id集合
     *
     * @return
     */
    public List<String> getParseLastNodeIdList() {
        // Holds digit strings, with "-5"-style values kept as parsed; it is empty rather than null
        // when lastNodeId was blank.
        return parseLastNodeIdList;
    }

    /**
     * 获取接口返回的menu列表
     *
     * @return
     */
    public List<SubNodeInfoRespEntity.DataEntity> getServerMenuList() {
        return mServerMenuList;
    }

    /**
     * 是否是该parenId对应list的最后一个
     *
     * @param subNode
     * @return false表示不是最后一个
     */
    public boolean isLastOnParentOwnList(LocalLessonConfig.NodeItem subNode) {
        int parentKey = subNode.getParentNodeId();
        List<LocalLessonConfig.NodeItem> parentList = parentIdNodeMap.get(parentKey);
        if (null == parentList || parentList.size() == 0) {
            return false;
        }
        // indexOf matches with the node's equals. On a miss, the loop falls back to nodeId and,
        // having no break, keeps the last matching index.
        int index = parentList.indexOf(subNode);
        if (index == -1) {
            int i = 0;
            for (i = 0; i < parentList.size(); i++) {
                LocalLessonConfig.NodeItem tmpNode = parentList.get(i);
                if (tmpNode.getNodeId() == subNode.getNodeId()) {
                    index = i;
                }
            }
        }
        if (index == -1) {
            return false;
        }

        // For example, in a group of 3, only index 2 counts as last.
        return index == parentList.size() - 1;
    }

    /**
     * 是否是编辑器的最后一个
     *
     * @param subNodeItem
     * @return
     */
    public boolean isLastScratchNode(LocalLessonConfig.NodeItem subNodeItem) {
        if (null == subNodeItem) {
            HmLog.e(TAG,"节点为空");
            return false;
        }
        boolean isScratchType = Constant.NodeType.SCRATCH.equalsIgnoreCase(subNodeItem.getNodeType());
        if (!isScratchType) {
            return false;
        }
        int parentKey = subNodeItem.getParentNodeId();
        List<LocalLessonConfig.NodeItem> parentList = parentIdNodeMap.get(parentKey);

        // 从后往前找同级的最后一个编辑器节点
        LocalLessonConfig.NodeItem endScratchNode = null;
        // The backward scan finds the scratch node nearest the end of the sibling list, whatever
        // types come after it.
        for (int i = parentList.size() - 1; i > -1; i--) {
            LocalLessonConfig.NodeItem nodeItem = parentList.get(i);
            if (Constant.NodeType.SCRATCH.equalsIgnoreCase(nodeItem.getNodeType())) {
                endScratchNode = nodeItem;
                break;
            }
        }
        if (null==endScratchNode) {
            HmLog.e(TAG,"找不到最后一个编辑器节点");
            return false;
        }
        // Identity or an equal nodeId both count, so a copied item is recognised.
        return (endScratchNode == subNodeItem) || endScratchNode.getNodeId() == subNodeItem.getNodeId();
    }

    /**
     * 合并本地数据与接口的数据
     *
     * @param serverMenuList
     */
    public void mergeLocalAndServerData(List<SubNodeInfoRespEntity.DataEntity> serverMenuList) {
        if (serverMenuList == null) {
            serverMenuList = new ArrayList<>();
        }
        mServerMenuList = serverMenuList;
        SubNodeInfoRespEntity.DataEntity serverData;
        LocalLessonConfig.NodeItem nodeItem;
        // Entries are built into a new map and assigned to the field at the end, so entries from
        // an earlier merge are dropped rather than mixed in.
        SparseArray<SubNodeInfoRespEntity.DataEntity> mLinkIdServerMap = new SparseArray<>();
        for (int i = 0; i < serverMenuList.size(); i++) {
            serverData = serverMenuList.get(i);
            int linkId = serverData.getLinkId();
            mLinkIdServerMap.put(linkId, serverData);
            //合并数据
            if (nodeIdMap.indexOfKey(linkId) < 0) {
                continue;
            }
            nodeItem = nodeIdMap.get(linkId);
            int linkStatus = serverData.getLinkStatus();
            nodeItem.setLinkStatus(linkStatus);
            // Per Constant.LinkStatus, 1 (ON_ACTIVATE), 3 (ON_STUDYING) and 4 (ON_COMPLETE) mark
            // the node active. 0 (ON_LOCK), 2 (UN_STUDY) and any other value mark it inactive.
            if (linkStatus == 4 || linkStatus == 1 || linkStatus == 3) {
                nodeItem.setActiveState(true);
            } else {
                nodeItem.setActiveState(false);
            }
        }
        this.mLinkIdServerMap=mLinkIdServerMap;
    }
}
