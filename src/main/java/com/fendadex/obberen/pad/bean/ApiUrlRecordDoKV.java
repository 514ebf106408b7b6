/*
 * Keeps one ApiUrlRecord in the key-value store under a fixed key, using the same load, change and
 * save pattern as the ApiBean store. getUrl reads the saved record or falls back to the inherited
 * getter, and setUrl loads or creates the record, sets the URL and writes it back.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class ApiUrlRecordDoKV extends ApiUrlRecord {
    private static final String KEY = "com.fendadex.obberen.pad.bean.ApiUrlRecordDoKV";

    public static ApiUrlRecordDoKV newInstance() {
        return new ApiUrlRecordDoKV();
    }

    private ApiUrlRecordDoKV() {
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    private String serialize(String key, ApiUrlRecord apiBean) {
        return getDoKVHolder().serialize(key, apiBean);
    }

    private ApiUrlRecord deserialize(String key) {
        return getDoKVHolder().deserialize(key, ApiUrlRecord.class);
    }

    private ApiUrlRecord getApiUrlRecordNotNull() {
        ApiUrlRecord apiBean = deserialize(KEY);
        if (apiBean == null) {
            apiBean = new ApiUrlRecord();
        }
        return apiBean;
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    public ApiUrlRecord getApiUrlRecord() {
        return deserialize(KEY);
    }

    /**
     * A null record deletes the saved one and returns an empty string; otherwise the given record
     * replaces the saved one.
     */
    public String setApiUrlRecord(ApiUrlRecord apiBean) {
        if (apiBean == null) {
            remove();
            return "";
        }
        return serialize(KEY, apiBean);
    }

    @Override
    public String getUrl() {
        ApiUrlRecord apiBean = getApiUrlRecord();
        if (apiBean != null) {
            return apiBean.getUrl();
        }
        return super.getUrl();
    }

    @Override
    public void setUrl(String url) {
        ApiUrlRecord apiBean = getApiUrlRecordNotNull();
        apiBean.setUrl(url);
        serialize(KEY, apiBean);
    }
}
