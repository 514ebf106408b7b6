/*
 * Holds the raw JSON string stored for the egret side; it is serializable and has a no-arg
 * constructor, so Gson can rebuild it from saved JSON.
 */
package com.hm.kids.egret.unload;

import java.io.Serializable;

/**
 * <p>
 *
 * 对应 egret 端存储协议
 *
 */
public class BackupData implements Serializable {

    /**
     *  原始自定义的值
     */
    private String storeJsonStr;

    public String getStoreJsonStr() {
        return storeJsonStr;
    }

    public void setStoreJsonStr(String storeJsonStr) {
        this.storeJsonStr = storeJsonStr;
    }

    public BackupData() {
    }

    public BackupData(String storeJsonStr) {
        this.storeJsonStr = storeJsonStr;
    }

}
