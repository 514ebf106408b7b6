/*
 * Saves and loads a single BackupData as Gson JSON under one fixed key in the egret-backup MMKV
 * store. Failures are logged and never thrown to the caller.
 */
package com.hm.kids.egret.unload;

import com.blankj.utilcode.util.GsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmMMKVUtil;

/**
 * description of : egret 存储对象kv
 *
 */
public class HmEgretBackupDataKV {

    private static String KEY = "HmEgretBackupDataKV";
    
    /**
     * 获取数据
     * @return 不会为 null
     */
    public static BackupData getData() {
        BackupData data= null;
        try {
            data = GsonUtils.fromJson(HmMMKVUtil.getEgretBackup().getString(KEY, ""), BackupData.class);
        }catch (Exception e){
            HmLog.e(e);
        }
        // A null parse result or a caught exception falls back to an empty BackupData, so callers
        // never need a null check.
        return data==null?new BackupData():data;
    }

    /**
     * 保存到 mmkv
     *
     * @param data
     */
    public static void saveData(BackupData data){
        try {
            String value = GsonUtils.toJson(data);
            HmMMKVUtil.getEgretBackup().putString(KEY, value);
        }catch (Exception e){
            HmLog.e(e);
        }
    }


}
