/*
 * Loads a lesson's local node configuration and reports learning progress to the server, using
 * RxJava streams that run network and file work on the io scheduler and deliver results on the
 * Android main thread. Loading runs in two steps: loadConfigAndMarkActiveState first fetches the
 * server's sub-node list, then parses the local JSON config into a ConfigDataModel and merges the
 * two. Status, location and homework reports are built from a ConfigDataModel and a NodeItem; most
 * of them are fire-and-forget, and several hand network failures to HmTaskbarNetErrorCacheMgr for
 * a later retry. The instance field mSectionLocationRecord remembers the last reported section so
 * the same section is not reported twice in a row. The batch lock and unlock methods change
 * NodeItem active flags only after the server's reply contains data.
 */
package com.hm.kids.taskbar;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.hm.kids.bean.HmOpenNodeMessage;
import com.hm.kids.bean.HmTaskbarConfigMess;
import com.hm.kids.exception.HmBaseBuglyException;
import com.hm.kids.taskbar.bean.BatchReqEntity;
import com.hm.kids.taskbar.bean.HomeWorkReqEntity;
import com.hm.kids.taskbar.bean.LearnerLinkLocationRespEntity;
import com.hm.kids.taskbar.bean.LinkLocationReqEntity;
import com.hm.kids.taskbar.bean.LinkStatusReqEntity;
import com.hm.kids.taskbar.bean.LocalLessonConfig;
import com.hm.kids.taskbar.bean.LocalLessonConfig.NodeItem;
import com.hm.kids.taskbar.bean.SectionLocationReqEntity;
import com.hm.kids.taskbar.bean.SectionStatusReqEntity;
import com.hm.kids.taskbar.bean.SubNodeInfoRespEntity;
import com.hm.kids.taskbar.cache.HmTaskbarNetErrorCacheMgr;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.fendadex.common.rx.NextObserverE;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance keeps its own mSectionLocationRecord, so the duplicate-section check only covers
 * calls made on the same HmTaskbarStore object.
 */
public class HmTaskbarStore {
    private static final String TAG = "HmTaskbarStore>>>";

    private ServerApi serverApi = ServerApi.getInstance();

    private Context context = Utils.getApp();

    // 记录上次上报的讲次id，确保同一个数据不会被重复请求
    private int mSectionLocationRecord;

    /**
     * 加载本地配置文件
     */
    public Observable<ConfigDataModel> loadConfig(final String localConfigFilePath) {
        // The file is read and parsed inside subscribe, so the work runs on the io scheduler. Any
        // exception from reading, parsing or building the ConfigDataModel is passed to onError
        // instead of escaping.
        return Observable.create(new ObservableOnSubscribe<ConfigDataModel>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ConfigDataModel> e) throws Exception {
                try {
                    LocalLessonConfig originConfig = GsonUtils.fromJson(FileIOUtils.readFile2String(localConfigFilePath),
                            LocalLessonConfig.class);
                    ConfigDataModel dataModel = new ConfigDataModel(originConfig);
                    e.onNext(dataModel);
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The server list is requested first, and the local file is parsed only after that list
     * arrives. A server error therefore skips local parsing and reaches the subscriber as onError.
     * majorLinkId is passed to the server as the learner link id.
     */
    public Observable<ConfigDataModel> loadConfigAndMarkActiveState(final String localConfigFilePath,
                                                                    final int majorLinkId) {
        return loadActiveMenuList(majorLinkId).flatMap(
                new Function<List<SubNodeInfoRespEntity.DataEntity>, ObservableSource<ConfigDataModel>>() {
                    @Override
                    public ObservableSource<ConfigDataModel> apply(@NonNull final List<SubNodeInfoRespEntity.DataEntity> dataEntities)
                            throws Exception {
                        // loadConfig already switches to the main thread, so
                        // mergeLocalAndServerData runs on the main thread with the server list
                        // captured from the outer flatMap.
                        return loadConfig(localConfigFilePath).map(new Function<ConfigDataModel, ConfigDataModel>() {
                            @Override
                            public ConfigDataModel apply(@NonNull ConfigDataModel model) throws Exception {
                                model.mergeLocalAndServerData(dataEntities);
                                return model;
                            }
                        });
                    }

                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A reply with null data is turned into an empty list, so the merge always gets a non-null
     * list. An empty list still goes through the merge.
     */
    private Observable<List<SubNodeInfoRespEntity.DataEntity>> loadActiveMenuList(int learnerLinkId) {
        return serverApi.getSubLinkListInfo(learnerLinkId).map(new Function<SubNodeInfoRespEntity, List<SubNodeInfoRespEntity.DataEntity>>() {
            @Override
            public List<SubNodeInfoRespEntity.DataEntity> apply(@NonNull SubNodeInfoRespEntity subNodeInfoRespEntity)
                    throws Exception {
                List<SubNodeInfoRespEntity.DataEntity> data = subNodeInfoRespEntity.getData();
                if (data == null) {
                    return new ArrayList<>();
                }
                return data;
            }
        });
    }

    /**
     * 创建作业
     *
     * @param nodeItem 环节数据
     */
    public Observable<JsonObject> createHomeWork(LocalLessonConfig.NodeItem nodeItem,
                                                 LocalLessonConfig originConfig,
                                                 HmTaskbarConfigMess.DataEntity lessonEntity,
                                                 int learnerLinkId) {
        // The child link is the node's own id and the main link is its parent id. The learner link
        // id is passed through unchanged.
        int nodeId = nodeItem.getNodeId();
        HomeWorkReqEntity reqEntity = new HomeWorkReqEntity();
        reqEntity.setChildLinkId(nodeId);
        reqEntity.setMainLinkId(nodeItem.getParentNodeId());
        reqEntity.setLearnerLinkId(learnerLinkId);
        reqEntity.setWorkCode(getWorkCode(nodeItem, originConfig, lessonEntity));
        String workName = originConfig.getWorkName();
        // The config's workName is used for every node when it is set; only a null workName falls
        // back to the node's own name.
        reqEntity.setWorkName(workName == null ? nodeItem.getNodeName() : workName);
        // The carry id is set only when the node has node data, so nodes without it send the field
        // unset.
        if (nodeItem.getNodeData() != null) {
            reqEntity.setCarryChildLinkId(nodeItem.getNodeData().getExtendId());
        }
        reqEntity.setWorkType("base"); // 固定传base
        return serverApi.createHomeWork(reqEntity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the configured workCode when the node has one. Otherwise it builds prefix + "-" +
     * nodeId, where the prefix is the lesson's fileId, then the config's lessonCode, then an empty
     * string. Example: fileId "abc" and node 12 give "abc-12"; with no fileId or lessonCode the
     * result is "-12".
     */
    private String getWorkCode(LocalLessonConfig.NodeItem nodeItem, LocalLessonConfig originConfig,
                               HmTaskbarConfigMess.DataEntity lessonEntity) {
        LocalLessonConfig.NodeItem.NodeDataDTO nodeData = nodeItem.getNodeData();
        String workCode = nodeData != null ? nodeData.getWorkCode() : null;
        if (workCode == null) {
            // 未配置作业编号时，用文件id（为空则用课程编码）拼接nodeId
            String prefix = "";
            if (lessonEntity != null && lessonEntity.getFileId() != null) {
                prefix = lessonEntity.getFileId();
            }
            // An empty but non-null fileId also falls through to lessonCode, because the test is
            // isEmpty rather than a null check.
            if (TextUtils.isEmpty(prefix) && originConfig != null) {
                if (originConfig.getLessonCode() != null) {
                    prefix = originConfig.getLessonCode();
                }
            }
            workCode = prefix + "-" + nodeItem.getNodeId();
        }
        return workCode;
    }

    /**
     * Convenience overload for callers that have no answer data; no questions or skip flag are
     * attached.
     */
    public void updateLinkStatus(ConfigDataModel dataModel, int learnerLinkId, NodeItem nodeItem, int linkStatus) {
        updateLinkStatus(dataModel, learnerLinkId, nodeItem, linkStatus, null);
    }

    /**
     * Builds a single status request, adds the answers and skip flag from dataEntity when present,
     * and sends it without returning anything to the caller. The result is only logged.
     */
    public void updateLinkStatus(ConfigDataModel dataModel, int learnerLinkId, NodeItem nodeItem, int linkStatus,
                                 HmOpenNodeMessage.DataEntity dataEntity) {
        if (nodeItem == null) {
            HmLog.e(TAG, "nodeItem为空，无法更新状态");
            return;
        }

        // Returning here also means nothing is cached or reported for a node with id 0.
        if (nodeItem.getNodeId() == 0) {
            HmLog.e(TAG, "nodeId == 0 忽略，不发送本次请求。否则后台会把大环节标注为已学完。下次进来触发批量解锁。");
            return;
        }

        final LinkStatusReqEntity reqEntity = genLinkStatusReqEntity(dataModel, learnerLinkId, linkStatus, nodeItem);
        if (dataEntity != null) {
            reqEntity.setQuestions(dataEntity.getQuestions());
            reqEntity.setUserSkipNode(dataEntity.getIs_skip());
        }
        // The Disposable is not kept, so the caller cannot cancel this request. The callbacks run
        // on the main thread.
        updateLinkStatus(reqEntity)
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        HmLog.d(TAG, nodeItem.getNodeName() + " 更新学习状态成功，req：" + HmGsonUtils.beanToJson(reqEntity));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        HmLog.d(TAG, nodeItem.getNodeName() + " 更新学习状态失败，req：" + HmGsonUtils.beanToJson(reqEntity), e);
                        // 缓存
                        HmTaskbarNetErrorCacheMgr instance = HmTaskbarNetErrorCacheMgr.getInstance();
                        // Only network exceptions are cached for a retry. Server-side errors are
                        // dropped, but every failure is still reported to Bugly below.
                        if (instance.isNetException(e)) {
                            instance.addLinkStatusCache(reqEntity);
                        }
                        BuglyUtils.postCatchException(HmBaseBuglyException.newInstance("updateLinkStatus", e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shared by the single and batch status paths, so both set the last-node flag the same way.
     * When neither condition holds, lastNode is left at its default.
     */
    private LinkStatusReqEntity genLinkStatusReqEntity(ConfigDataModel dataModel, int learnerLinkId, int linkStatus,
                                                       NodeItem nodeItem) {
        LinkStatusReqEntity reqEntity = new LinkStatusReqEntity();
        reqEntity.setNodeId(nodeItem.getNodeId());
        reqEntity.setLinkStatus(linkStatus);
        reqEntity.setNodeType(nodeItem.getNodeType());
        reqEntity.setLearnerLinkId(learnerLinkId);

        List<String> parseLastNodeIdList = dataModel.getParseLastNodeIdList();
        // The last-node list holds ids as strings, so the int id is turned into its decimal text
        // before the lookup; for example 15 is looked up as "15".
        if (parseLastNodeIdList.contains("" + nodeItem.getNodeId())) {
            reqEntity.setLastNode(1);
        } else {
            // 父节点id为2下的最后一个scratch环节，也标记为最后一个环节
            int parentNodeId = nodeItem.getParentNodeId();
            boolean isLastScratchNode = dataModel.isLastScratchNode(nodeItem);
            // Both conditions must hold. A last scratch node under any other parent keeps lastNode
            // unset.
            if (isLastScratchNode && parentNodeId == 2) {
                reqEntity.setLastNode(1);
            }
        }
        return reqEntity;
    }

    /**
     * Returns an empty list for null or empty input, and callers check that size before sending
     * anything. Each entry wraps the JSON of the same request the single path would build, under
     * code 1002.
     */
    private ArrayList<BatchReqEntity> genUpdateLinkStatusBatchList(ConfigDataModel dataModel, List<NodeItem> dataList,
                                                                   int learnerLinkId, int linkStatus) {
        ArrayList<BatchReqEntity> reqEntityList = new ArrayList<>();
        if (dataList == null || dataList.size() == 0) {
            HmLog.d(TAG, "不存在批量更新数据");
            return reqEntityList;
        }

        // 同一批次使用相同的时间戳
        long timestamp = System.currentTimeMillis();
        for (int i = 0; i < dataList.size(); i++) {
            NodeItem nodeItem = dataList.get(i);
            BatchReqEntity batchReqEntity = new BatchReqEntity();
            batchReqEntity.setCode(1002);
            batchReqEntity.setTimestamp(timestamp);
            // Unlike the single path, batch entries do not get a default empty questions list
            // before they are serialized.
            batchReqEntity.setData(HmGsonUtils.beanToJson(
                    genLinkStatusReqEntity(dataModel, learnerLinkId, linkStatus, nodeItem)));
            reqEntityList.add(batchReqEntity);
        }
        return reqEntityList;
    }

    /**
     * Replacing null questions with an empty list makes the sent request carry an empty list
     * rather than null.
     */
    private Observable<JsonObject> updateLinkStatus(LinkStatusReqEntity reqEntity) {
        if (reqEntity.getQuestions() == null) {
            reqEntity.setQuestions(new ArrayList<>());
        }
        return serverApi.updateLinkStatus(reqEntity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // 更新正在学习的课次定位
    public void updateSectionLocationIfChange(HmTaskbarConfigMess.DataEntity dataEntity) {
        if (dataEntity == null) {
            HmLog.e(TAG, "数据不存在，无法更新当前学习的课程Id");
            return;
        }
        // Only the section id is compared with the record; a change of learnerId alone does not
        // trigger a new report.
        int learnerId = dataEntity.getLearnerId();
        final int learnerSectionId = dataEntity.getLearnerSectionId();
        // The previous value is kept in a final local so that onError can restore it.
        final int lastSectionLocationRecord = mSectionLocationRecord;
        if (lastSectionLocationRecord == learnerSectionId) {
            HmLog.e(TAG, "讲次id未变化，不需要更新");
            return;
        }
        // The record is updated before the request finishes, so a second call with the same id
        // while the first is still in flight is skipped. Because the record starts at 0, a section
        // id of 0 is never sent first.
        mSectionLocationRecord = learnerSectionId;

        SectionLocationReqEntity reqEntity = new SectionLocationReqEntity();
        // 设置毫秒级时间戳
        reqEntity.setTimeStamp(System.currentTimeMillis());
        reqEntity.setLearnerSectionId(learnerSectionId);
        reqEntity.setLearnerId(learnerId);

        serverApi.updateSectionLocation(reqEntity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        HmLog.d(TAG, learnerSectionId + " 更新正在学习的讲次定位成功" + jsonObject);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        HmLog.d(TAG, learnerSectionId + " 更新正在学习的讲次定位失败：", e);
                        // Rolling back lets the next call retry. Example: record 0, call with 7
                        // sets it to 7 and sends; on failure it returns to 0, so the next call
                        // with 7 sends again.
                        mSectionLocationRecord = lastSectionLocationRecord;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the node the learner is currently on within the given section. When offline, the
     * request is cached at once without a network attempt.
     */
    public void updateLinkLocation(HmTaskbarConfigMess.DataEntity lessonEntity, final int nodeId) {

        if (lessonEntity == null) {
            HmLog.e(TAG, "数据不存在，无法更新当前学习的NodeId");
            return;
        }
        int learnerId = lessonEntity.getLearnerId();
        int learnerSectionId = lessonEntity.getLearnerSectionId();

        final LinkLocationReqEntity reqEntity = new LinkLocationReqEntity();
        reqEntity.setLearnerId(learnerId);
        reqEntity.setLearnerSectionId(learnerSectionId);
        reqEntity.setNodeId(nodeId);

        final HmTaskbarNetErrorCacheMgr netErrorCacheMgr = HmTaskbarNetErrorCacheMgr.getInstance();
        if (!NetworkUtils.isConnected()) {
            netErrorCacheMgr.putLinkLocationCache(reqEntity);
            return;
        }

        serverApi.updateLinkLocation(reqEntity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        HmLog.d(TAG, nodeId + " 更新当前环节定位成功：", jsonObject);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        HmLog.d(TAG, nodeId + " 更新当前环节失败：", e);

                        // Once a request has been sent, only failures judged to be network
                        // exceptions are cached; other errors are just logged.
                        if (netErrorCacheMgr.isNetException(e)) {
                            netErrorCacheMgr.putLinkLocationCache(reqEntity);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unwraps data.nodeId from the reply. A null data object or null nodeId throws inside map, and
     * RxJava passes that to the subscriber as onError.
     */
    public Observable<Integer> getLinkLocationNodId(int learnerId, int learnerSectionId) {
        return serverApi.getLinkLocation(learnerId, learnerSectionId).map(new Function<LearnerLinkLocationRespEntity, Integer>() {
            @Override
            public Integer apply(@NonNull LearnerLinkLocationRespEntity respEntity) throws Exception {
                return respEntity.getData().getNodeId().intValue();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 提交课次学习状态到服务器
     */
    public void updateSectionStatus(int learnerSectionId, int status) {
        // Sends only the section id and status. Nothing is kept locally, unlike the section
        // location record.
        final SectionStatusReqEntity reqEntity = new SectionStatusReqEntity();
        reqEntity.setStudyStatus(status);
        reqEntity.setLearnerSectionId(learnerSectionId);

        serverApi.updateSectionStatus(reqEntity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NextObserverE<JsonObject>() {
                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        HmLog.d(TAG, "已经学完所有课程，更新为已学完");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then network failures are
                        // cached and every failure is reported to Bugly.
                        super.onError(e);
                        HmTaskbarNetErrorCacheMgr instance = HmTaskbarNetErrorCacheMgr.getInstance();
                        if (instance.isNetException(e)) {
                            instance.addSectionStatusCache(reqEntity);
                        }

                        BuglyUtils.postCatchException(HmBaseBuglyException.newInstance("updateSectionStatus", e));
                    }
                });
    }

    /**
     * 批量锁住环节
     *
     * @param dataList 需要锁住的环节列表
     */
    public void batchLockNodeListToServer(ConfigDataModel dataModel, List<NodeItem> dataList, int learnerLinkId) {
        // Status 0 is sent for every node in the list. Nothing is sent when the built list is
        // empty.
        ArrayList<BatchReqEntity> reqEntityList = genUpdateLinkStatusBatchList(dataModel, dataList, learnerLinkId, 0);

        if (reqEntityList.size() == 0) {
            HmLog.d(TAG, "不存在需要锁住的环节");
            return;
        }

        serverApi.batchRequest(reqEntityList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        // Success is judged by a non-null "data" member in the reply body rather
                        // than by the request completing. Only then are the local active flags
                        // cleared.
                        if (jsonObject.get("data") == null || jsonObject.get("data").isJsonNull()) {
                            HmLog.e("批量锁住失败了");
                        } else {
                            HmLog.d(TAG, "批量锁住成功", jsonObject);
                            for (NodeItem nodeItem : dataList) {
                                nodeItem.setActiveState(false);
                            }
                        }
                    }

                    // A failed request leaves the local flags as they were and caches nothing for
                    // a retry.
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 批量解锁环节，成功后把列表中的环节标记为已解锁
     *
     * @param needUnlockNodeList 需要解锁的环节列表
     */
    public void batchUnLockCompleteToServer(ConfigDataModel dataModel, List<NodeItem> needUnlockNodeList,
                                            int learnerLinkId) {
        // Same flow as the lock batch but with status 4. On success every node in the list is
        // marked active locally.
        ArrayList<BatchReqEntity> reqEntityList = genUpdateLinkStatusBatchList(dataModel, needUnlockNodeList, learnerLinkId,
                4);

        if (reqEntityList.size() == 0) {
            HmLog.d(TAG, "不存在需要解锁的环节");
            return;
        }

        serverApi.batchRequest(reqEntityList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull JsonObject jsonObject) {
                        // Same check as the lock batch: a reply without "data" is logged as a
                        // failure and no flags change.
                        if (jsonObject.get("data") == null || jsonObject.get("data").isJsonNull()) {
                            HmLog.e("批量解锁失败了");
                        } else {
                            HmLog.d(TAG, "批量解锁成功", jsonObject);
                            for (NodeItem nodeItem : needUnlockNodeList) {
                                nodeItem.setActiveState(true);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        HmLog.e(TAG, "批量解锁失败：", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 倒序查找最后一个已解锁环节之前的未解锁环节
     */
    private List<NodeItem> getNeedUnlockNodeListBeforeLastActive(List<NodeItem> scrachMenuStateList, NodeItem functionNodeItem) {
        // Scans from the end of the list. Once an active node is seen, each inactive node before
        // it is collected, and inactive nodes after the last active one are skipped. Example: [A
        // on, B off, C on, D off] gives [B]. The result is in reverse menu order.
        List<NodeItem> needUnlockNode = new ArrayList<>();
        if (scrachMenuStateList == null || scrachMenuStateList.size() == 0) {
            HmLog.e(TAG, "菜单栏列表数据为空");
            return needUnlockNode;
        }

        boolean shouldFind = false;
        for (int i = scrachMenuStateList.size() - 1; i >= 0; i--) {
            NodeItem tempNodeItem = scrachMenuStateList.get(i);
            if (tempNodeItem.isActiveState()) {
                shouldFind = true;
            } else {
                if (shouldFind && !tempNodeItem.isActiveState()) {
                    needUnlockNode.add(tempNodeItem);
                }
            }
        }

        return needUnlockNode;
    }

    /**
     * 解锁同一父节点下最后一个已解锁环节之前的未解锁环节
     */
    public void checkAndUnlockNodeBeforeLastActive(ConfigDataModel dataModel, NodeItem functionNodeItem, int learnerLinkId) {
        // Only siblings under the same parent as functionNodeItem are checked. Nodes found by the
        // scan are sent as one unlock batch, and their flags change only when that batch succeeds.
        List<NodeItem> menuListOnSameParent = dataModel.getMenuListOnSameParent(functionNodeItem);

        List<NodeItem> needUnlockNodeList = getNeedUnlockNodeListBeforeLastActive(menuListOnSameParent, functionNodeItem);
        if (needUnlockNodeList == null || needUnlockNodeList.size() == 0) {
            HmLog.d(TAG, "最后一个解锁环节之前的不存在未解锁环节，不需要解锁。");
            return;
        }

        batchUnLockCompleteToServer(dataModel, needUnlockNodeList, learnerLinkId);
    }
}
