/*
 * Hands out MMKV key-value tables by fixed ID, so all callers that ask for a table open the same
 * stored data. Six getters call mmkvWithID on every call, while the track table is opened once and
 * kept in a static field.
 */
package com.hm.kids.utils;

import com.tencent.mmkv.MMKV;

public class HmMMKVUtil {
    private static final String ID_HM_APP_CONFIG = "id_hm_app_config";
    private static final String ID_HM_DEFAULT_CONFIG = "id_hm_default_disk";
    private static final String ID_HM_USER_TRACK = "id_hm_user_track";

    public static MMKV getCacheTable() {
        return MMKV.mmkvWithID(ID_HM_DEFAULT_CONFIG, MMKV.SINGLE_PROCESS_MODE);
    }

    public static MMKV getHmAppConfig() {
        return MMKV.mmkvWithID(ID_HM_APP_CONFIG, MMKV.SINGLE_PROCESS_MODE);
    }

    public static MMKV getShareSoundRecordTable() {
        // Multi-process mode lets other processes of the app read and write this table too.
        return MMKV.mmkvWithID("id_share_sound_down_table", MMKV.MULTI_PROCESS_MODE);
    }

    private static MMKV trackMMKV;
    /**
     * Opens the table on the first call and returns the same instance afterwards.
     */
    public static MMKV getTrack(){
        if (trackMMKV == null){
            trackMMKV = MMKV.mmkvWithID(ID_HM_USER_TRACK, MMKV.MULTI_PROCESS_MODE);
        }
        return trackMMKV;
    }

    private static final String ID_EGRET_DISK_100165 = "id_egret_disk_100165";
    public static MMKV getEgretDisk100165() {
        return MMKV.mmkvWithID(ID_EGRET_DISK_100165, MMKV.SINGLE_PROCESS_MODE);
    }

    private static final String ID_HM_BACKUP_EGRET = "id_hm_egret_backup";
    public static MMKV getEgretBackup() {
        // Uses the one-argument overload, so MMKV's default process mode applies here and in
        // getWebPageConfig.
        return MMKV.mmkvWithID(ID_HM_BACKUP_EGRET);
    }

    private static final String ID_HM_WEB_PAGE_CONFIG = "id_hm_web_page_config";
    public static MMKV getWebPageConfig() {
        return MMKV.mmkvWithID(ID_HM_WEB_PAGE_CONFIG);
    }
}
