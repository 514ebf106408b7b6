/*
 * Stores one HomeworkReportPageData record in the shared DoKV holder, keyed by this class's own
 * name, and routes the parent bean's getters and setters to it. Each read deserializes the record
 * again. Each setter loads the record, or a new empty one, changes one field and serializes the
 * whole record back. So all instances from newInstance see and change the same stored data.
 */
package com.fendadex.obberen.pad.bean;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class HomeworkReportPageDataDoKV extends HomeworkReportPageData {

    /**
     * Every instance uses this same key, so they all read and write one shared record.
     */
    private static final String KEY = HomeworkReportPageDataDoKV.class.getName();

    private HomeworkReportPageDataDoKV() {
    }

    private HomeworkReportPageData deserialize(String key) {
        return getDoKVHolder().deserialize(key, HomeworkReportPageData.class);
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    /**
     * The setters use this so that a first write starts from an empty record rather than from
     * null.
     */
    private HomeworkReportPageData getHomeworkReportPageDataNotNull() {
        HomeworkReportPageData result = deserialize(KEY);
        return result == null ? new HomeworkReportPageData() : result;
    }

    public static HomeworkReportPageDataDoKV newInstance() {
        return new HomeworkReportPageDataDoKV();
    }

    private String serialize(String key, HomeworkReportPageData data) {
        return getDoKVHolder().serialize(key, data);
    }

    @Override
    public HomeWorkDetailBean getDetails() {
        HomeworkReportPageData homeworkResultBean = getHomeworkReportPageData();
        // When nothing is stored, this falls back to the value held by this object itself.
        return homeworkResultBean != null ? homeworkResultBean.getDetails() : super.getDetails();
    }

    public HomeworkReportPageData getHomeworkReportPageData() {
        return deserialize(KEY);
    }

    @Override
    public HomeworkResultBean getItem() {
        HomeworkReportPageData homeworkResultBean = getHomeworkReportPageData();
        return homeworkResultBean != null ? homeworkResultBean.getItem() : super.getItem();
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    @Override
    public void setDetails(HomeWorkDetailBean details) {
        HomeworkReportPageData result = getHomeworkReportPageDataNotNull();
        result.setDetails(details);
        serialize(KEY, result);
    }

    /**
     * A null argument deletes the stored record and returns an empty string instead of
     * serializing.
     */
    public String setHomeworkReportPageData(HomeworkReportPageData data) {
        if (data == null) {
            remove();
            return "";
        }
        return serialize(KEY, data);
    }

    @Override
    public void setItem(HomeworkResultBean item) {
        HomeworkReportPageData result = getHomeworkReportPageDataNotNull();
        result.setItem(item);
        serialize(KEY, result);
    }

}
