/*
 * Keeps a per-course download record and uses it to cap how many course folders stay cached. The
 * record is a JSON list of RecordItem stored under KEY_DOWNLOAD_COURSE_RECORD in the MMKV cache
 * table, and it is read back as a map keyed by target dir. Only dirs that contain the course
 * relative dir count as courses. Record stamps each course download in a batch with the current
 * time. Clean deletes all but the four most recently stamped course folders, along with their
 * downloader entries, and RemoveRecord drops the whole record. Every strategy implements IStrategy
 * and can be run through HmLocalCourseManager.execute.
 */
package com.hm.kids.manager.cache;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.hm.kids.egret.HmCourseHandler;
import com.hm.kids.manager.download.HmCourseDownloadTask;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmMMKVUtil;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * @desc 课件缓存管理
 */

public class HmStrategyCourse {
    public static final String KEY_DOWNLOAD_COURSE_RECORD = "code_download_course_record";


    public static class Clean implements IStrategy {
        /**
         * 保留的课件记录数
         */
        private final int maxSize = 4;

        private List<ResourceConfigBean> mDownloadList;

        /**
         * Target dirs of the current batch, with null removed; their records are never cleaned.
         */
        private LinkedHashSet<String> mDownloadTargetDirList;

        private static final String TAG = "HmStrategyCourse.Clean";

        /**
         * A null list yields an empty exclusion set rather than failing.
         */
        public Clean(List<ResourceConfigBean> downloadList) {
            mDownloadList = downloadList;
            mDownloadTargetDirList = collectDownloadTargetDirList(downloadList);
        }

        /**
         * 获取历史课件记录，并排除本次已选择下载的课件。
         * 若结果少于4条则不清理，否则按最后下载时间升序排序，
         * 只保留最近的4条，其余进行清理。
         */

        private LinkedHashMap<String, RecordItem> getCourseRecordForMapWithFilter() {
            LinkedHashMap<String, RecordItem> recordItemMap = getCourseRecordDataForMap();
            // Excluding these dirs means folders of the current batch are neither deleted nor
            // counted toward the limit.
            for (String dir : mDownloadTargetDirList) {
                if (TextUtils.isEmpty(dir)) {
                    continue;
                }

                if (recordItemMap.containsKey(dir)) {
                    recordItemMap.remove(dir);
                }
            }
            return recordItemMap;
        }

        private void cleanDownloaderRecord(List<RecordItem> waitCleanRecords) {

            {
                ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
                HashMap<String, ResourceConfigBean> configMaps = resourceBean.getPublicLiveConfigMap();

                // Removes downloader config entries whose target dir matches a record being
                // cleaned, then writes the resource bean back.
                for (Iterator<Map.Entry<String, ResourceConfigBean>> iterator = configMaps.entrySet().iterator(); iterator.hasNext(); ) {

                    ResourceConfigBean MapBean = iterator.next().getValue();

                    // waitCleanRecords come from a map keyed by target dir, so at most one record
                    // matches an entry and iterator.remove runs at most once per entry.
                    for (RecordItem item : waitCleanRecords) {
                        String targetDir = item.getTargetDir();
                        if (TextUtils.isEmpty(targetDir)) {
                            continue;
                        }

                        if (targetDir.equals(MapBean.getTagetDir())) {
                            iterator.remove();
                        }
                    }


                }
                // Saving the bean persists the removals made on its config map.
                ResourceBeanDoKV.newInstance().setResourceBean(resourceBean);
            }
        }

        private void cleanLocalFolderAndFile(List<RecordItem> waitCleanRecords) {
            for (RecordItem item : waitCleanRecords) {
                String targetDir = item.getTargetDir();
                // Empty dirs are skipped, so getFullTargetDir never resolves an empty relative
                // path for deletion.
                if (TextUtils.isEmpty(targetDir)) {
                    continue;
                }

                // Deletes the whole resolved folder together with its files.
                FileUtils.delete(HmCourseDownloadTask.getFullTargetDir(targetDir));
            }
        }

        @Override
        public void doOperation() {

            LinkedHashMap<String, RecordItem> recordItemMap = getCourseRecordForMapWithFilter();

            // Fewer than four eligible records means there is nothing to clean.
            if (recordItemMap.size() < maxSize) {
                HmLog.d(TAG, "满足条件的课件数<4，不进行清理");
                return;
            }

            List<RecordItem> recordItems = new ArrayList<>(recordItemMap.values());

            // Ascending order puts the oldest first; Collections.sort is stable, so equal stamps
            // keep their stored order.
            Collections.sort(recordItems, sTimeStampComparator);

            // Example: 6 eligible records give 6 - 4 = 2 to clean (indices 0 and 1) and keep
            // indices 2 to 5; with exactly 4 this is 0 and the method returns below.
            int needCleanRecCount = recordItems.size() - maxSize;

            List<RecordItem> waitCleanRecords = recordItems.subList(0, needCleanRecCount);
            List<RecordItem> needRetainRecords = recordItems.subList(needCleanRecCount, recordItems.size());

            if (waitCleanRecords.size() == 0) {
                HmLog.d(TAG, "需要清理的课件数：" + waitCleanRecords.size());
                return;
            }

            // Steps run in this order: folders, then downloader entries, then the record. The
            // record is replaced by only the retained items, so excluded batch dirs and non-course
            // items are not written back.
            HmLog.d(TAG, "开始自动清理缓存");

            //真正的写入开始
            //1。删除指定的目录
            cleanLocalFolderAndFile(waitCleanRecords);
            //2，删除指定的下载任务队列
            cleanDownloaderRecord(waitCleanRecords);
            //3，本地打点的数据清除下
            commitSelfRecordData(needRetainRecords);
        }


    }

    public static class Record implements IStrategy {

        private List<ResourceConfigBean> mDownloadList;

        public Record(List<ResourceConfigBean> downloadList) {
            mDownloadList = downloadList;
        }

        @Override
        public void doOperation() {

            // Only course dirs are loaded, so non-course items in storage are dropped when the
            // list is committed.
            LinkedHashMap<String, RecordItem> recordItems = getCourseRecordDataForMap();

            // This copy is made before the loop, so it keeps every stored item, including old
            // items for dirs that are restamped below.
            ArrayList<RecordItem> allNewList = new ArrayList<>(recordItems.values());

            ArrayList<RecordItem> needChangeList = new ArrayList<>();

            // The whole batch shares one timestamp, so its items tie when sorted.
            final long currentTimeMillis = System.currentTimeMillis();

            // mDownloadList is iterated without a null check, so it must not be null.
            for (ResourceConfigBean configBean : mDownloadList) {

                if (!checkIsHmCourse(configBean)) {
                    continue;
                }

                String targetDir = configBean.getTagetDir();
                if (TextUtils.isEmpty(targetDir)) {
                    continue;
                }

                RecordItem newItem = new RecordItem(configBean.getUrl(), currentTimeMillis, targetDir);
                // For a dir that is already known, the new item goes to needChangeList and is
                // appended after all the new dirs.
                if (recordItems.containsKey(targetDir)) {
                    needChangeList.add(newItem);
                    recordItems.remove(targetDir);
                    continue;
                }

                allNewList.add(newItem);
            }

            if (needChangeList.size() > 0) {
                // The final order is stored items, then new dirs, then restamped dirs; on the next
                // read the later item for a dir replaces the earlier value.
                allNewList.addAll(needChangeList);
            }

            commitSelfRecordData(allNewList);
        }
    }

    public static class RemoveRecord implements IStrategy {
        @Override
        public void doOperation() {
            cleanSelfRecordData();
        }
    }

    private static Comparator<RecordItem> sTimeStampComparator = new Comparator<RecordItem>() {
        @Override
        public int compare(RecordItem o1, RecordItem o2) {
            // Long.compare compares the millisecond stamps without the overflow that subtracting
            // them and casting to int could cause.
            return Long.compare(o1.getTimeStamp(), o2.getTimeStamp());
        }
    };


    private static boolean checkIsHmCourse(ResourceConfigBean configBean) {
        return checkIsHmCourseByTargetDir(configBean.getTagetDir());
    }

    /**
     * Matching is by substring, so any dir containing the course relative dir counts; a null or
     * empty dir never does.
     */
    private static boolean checkIsHmCourseByTargetDir(String tagetDir) {
        if (TextUtils.isEmpty(tagetDir)) {
            return false;
        }
        String hmTargetDir = HmCourseHandler.getCourseDirForRelative();
        if (tagetDir.contains(hmTargetDir)) {
            return true;
        }
        return false;
    }

    /**
     * @param downloadList 本次下载的资源配置列表
     */
    private static LinkedHashSet<String> collectDownloadTargetDirList(List<ResourceConfigBean> downloadList) {

        LinkedHashSet<String> tagetDirList = new LinkedHashSet<>();
        if (downloadList == null) {
            return tagetDirList;
        }
        for (ResourceConfigBean configBean : downloadList) {
            if (configBean == null) {
                continue;
            }
            tagetDirList.add(configBean.getTagetDir());
        }
        // Null dirs are dropped here; empty strings stay and are skipped by callers through
        // TextUtils.isEmpty.
        tagetDirList.remove(null);

        return tagetDirList;
    }

    /**
     * This is the cache table, separate from the app config table that
     * HmResourceUpdateRecordManager uses.
     */
    private static MMKV getMMKV() {
        return HmMMKVUtil.getCacheTable();
    }

    private static void cleanSelfRecordData() {
        getMMKV().remove(KEY_DOWNLOAD_COURSE_RECORD);
    }

    private static void commitSelfRecordData(List<RecordItem> recordItemList) {
        getMMKV().putString(KEY_DOWNLOAD_COURSE_RECORD, GsonUtils.toJson(recordItemList));
    }

    private static LinkedHashMap<String, RecordItem> getCourseRecordDataForMap() {
        List<RecordItem> recordItems = getLocalRecordDataForList();
        LinkedHashMap<String, RecordItem> recordItemMap = new LinkedHashMap<>();

        for (RecordItem item : recordItems) {
            String targetDir = item.getTargetDir();
            if (!checkIsHmCourseByTargetDir(targetDir)) {
                continue;
            }

            // put on an existing key keeps its first position but takes the later value, so for a
            // repeated dir the last stored item wins.
            recordItemMap.put(targetDir, item);
        }

        return recordItemMap;
    }

    private static List<RecordItem> getLocalRecordDataForList() {
        String data = getMMKV().getString(KEY_DOWNLOAD_COURSE_RECORD, "[]");
        // Builds ArrayList<RecordItem> as the Gson target type.
        Type type = GsonUtils.getType(ArrayList.class, RecordItem.class);
        List<RecordItem> recordItems = new ArrayList<>();
        try {
            // On a parse failure the stored key is removed and an empty list is returned, so a
            // corrupt record resets instead of failing every call.
            recordItems = GsonUtils.fromJson(data, type);
        } catch (Exception e) {
            HmLog.e(e);
            //解析失败则清除记录
            cleanSelfRecordData();
        }
        // JSON null also yields an empty list, so callers never receive null.
        return recordItems == null ? new ArrayList<RecordItem>() : recordItems;
    }


}
