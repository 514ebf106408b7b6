/*
 * Reads and rewrites a JSON list of HmSourceInfo entries kept under key_base_source_info_list in
 * the app config MMKV store. Each entry ties a resource code to a download folder built from its
 * type and file ID. Lookups turn a code into a path inside that folder, updates merge a new list
 * into the stored one by code, and a check pass drops entries whose folders are gone or empty. One
 * method instead prunes the downloader's resource configuration by download key. Each call
 * re-reads storage, so nothing is held in memory between calls.
 */
package com.hm.kids.manager.cache;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.hm.kids.bean.HmSourceInfo;
import com.hm.kids.manager.download.HmCourseDownloadTask;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmMMKVUtil;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.common.MmKvUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Desc 热更新资源管理
 */

public class HmResourceUpdateRecordManager {

    /**
     * @desc 获取视频
     * @param resCode 视频code标识
     * @return String 视频路径
     */
    public static String getVideoFilePath(String resCode) {
        String value = HmMMKVUtil.getHmAppConfig().getString("key_base_source_info_list", "[]");
        List<HmSourceInfo> lstDatas = GsonUtils.fromJson(value, new TypeToken<List<HmSourceInfo>>() {
        }.getType());

        if (lstDatas != null) {
            for (HmSourceInfo bean : lstDatas) {

                // resCode is the receiver of equals, so it must not be null; the first entry with
                // a matching code wins.
                if (resCode.equals(bean.getResCode())) {
                    // Example: code v1 with a type mapped to name n and file ID f gives
                    // getFullTargetDir(n, f) + separator + v1.mp4; whether that file exists is not
                    // checked.
                    final String videoPath = HmCourseDownloadTask.getFullTargetDir(HmCourseDownloadTask.mapFileTypeToName(bean.getResType()), bean.getFileID()) + File.separator + resCode + ".mp4";
                    return videoPath;
                }
            }
        }

        // Empty string means no stored entry has the code, or the stored JSON parsed to null.
        return "";
    }

    /**
     * @return 返回课件的路径
     */
    public static String getPreloadDir() {
        String value = HmMMKVUtil.getHmAppConfig().getString("key_base_source_info_list", "[]");
        List<HmSourceInfo> lstDatas = GsonUtils.fromJson(value, new TypeToken<List<HmSourceInfo>>() {
        }.getType());
        if (lstDatas != null) {
            for (HmSourceInfo bean : lstDatas) {

                // The returned path ends with a separator, so callers can append a file name
                // directly.
                if ("code_egret_entrance".equals(bean.getResCode())) {
                    return HmCourseDownloadTask.getFullTargetDir(HmCourseDownloadTask.mapFileTypeToName(bean.getResType()), bean.getFileID()) + File.separator;
                }
            }
        }

        // Empty string when no entrance entry is stored.
        return "";
    }

    /**
     * 更新当前的配置信息
     *
     * @param currentList 需要更新的配置信息
     */
    public static void updateHotfixResourceInfoList(List<HmSourceInfo> currentList) {

        String value = HmMMKVUtil.getHmAppConfig().getString("key_base_source_info_list", "[]");
        Map<String, HmSourceInfo> localDataMap = new HashMap<>();
        List<HmSourceInfo>lstLocalDatas = GsonUtils.fromJson(value, new TypeToken<List<HmSourceInfo>>() {
        }.getType());

        // If either list is null, storage is left as it was.
        if (lstLocalDatas != null && currentList != null) {
            for (HmSourceInfo localBean : lstLocalDatas) {
                // With duplicate codes in storage the map keeps the last one, so only that
                // duplicate is replaced below.
                localDataMap.put(localBean.getResCode(), localBean);
            }

            for (HmSourceInfo onlineOBean : currentList) {
                // The map is not updated in this loop, so two online entries with the same code
                // are both appended.
                HmSourceInfo localBean = localDataMap.get(onlineOBean.getResCode());
                if (localBean != null){
                    lstLocalDatas.remove(localBean);
                }

                // Replaced entries move to the end. Example: stored [A1, B1] merged with [B2, C]
                // gives [A1, B2, C].
                lstLocalDatas.add(onlineOBean);
            }

            HmMMKVUtil.getHmAppConfig().putString("key_base_source_info_list", HmGsonUtils.beanToJson(lstLocalDatas));
        }
    }

    /**
     * 清除已经更新的数据信息
     * @param lstDatas 需要清除的数据
     */
    public static void clearHotUpdateHistoryRecords(List<ResourceConfigBean> lstDatas){

        ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
        HashMap<String, ResourceConfigBean> configMaps = resourceBean.getPublicLiveConfigMap();

        // TreeSet uses natural ordering, so a null download key throws NullPointerException on
        // add.
        Set<String> delteKey = new TreeSet<>();

        for (ResourceConfigBean configBean: lstDatas){
            delteKey.add(configBean.getDownloadKey());
        }

        final Set<String> downloadRecordSet = MmKvUtils.getInstance().get("download_res_key_record", new TreeSet<String>());

        // Removing through the iterator avoids ConcurrentModificationException while walking the
        // live map of the bean that is saved at the end.
        for (Iterator<Map.Entry<String,ResourceConfigBean>>iterator = configMaps.entrySet().iterator();iterator.hasNext();) {
            ResourceConfigBean MapBean = iterator.next().getValue();
            if (delteKey.contains(MapBean.getDownloadKey())){
                iterator.remove();
            }
        }

        //强制同步最新的下载任务表
        MmKvUtils.getInstance().put("download_res_key_record", downloadRecordSet);
        // The edited map belongs to resourceBean, so saving the bean persists the removals.
        ResourceBeanDoKV.newInstance().setResourceBean(resourceBean);
    }


    /**
     * 检查当前文件信息是文件夹是否存在不存在就删除
     */
    public static void checkAndRemoveRecordIfNotValid() {
        String value = HmMMKVUtil.getHmAppConfig().getString("key_base_source_info_list", "[]");

        List<HmSourceInfo> lstDatas = GsonUtils.fromJson(value, new TypeToken<List<HmSourceInfo>>() {
        }.getType());

        // With nothing stored or nothing parsed, storage is not rewritten.
        if (lstDatas == null || lstDatas.size() == 0) {
            return;
        }

        // An exception stops the scan, but entries removed before it stay removed and the
        // shortened list is still saved below.
        try {
            for (Iterator<HmSourceInfo> iterator = lstDatas.iterator(); iterator.hasNext(); ) {
                HmSourceInfo item = iterator.next();

                final String downloadDir = HmCourseDownloadTask.getFullTargetDir(HmCourseDownloadTask.mapFileTypeToName(item.getResType()), item.getFileID());

                File file = new File(downloadDir);

                boolean isValid = true;

                if (!file.exists()) {
                    //不存在就清除
                    isValid = false;
       }else {

                    // list() returns null when the path is not a directory or cannot be read,
                    // which also counts as invalid.
                    String[]files = file.list();
                    /*目录存在，里面没有文件也删除*/
                    if (files == null || files.length == 0){
                        isValid = false;
                    }
                }

                if (!isValid) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            HmLog.e("-->>> 文件读写异常，忽略之", e);
        }

        HmMMKVUtil.getHmAppConfig().putString("key_base_source_info_list", HmGsonUtils.beanToJson(lstDatas));
    }
}
