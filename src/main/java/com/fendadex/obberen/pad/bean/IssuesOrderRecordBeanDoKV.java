/*
 * Keeps one IssuesOrderRecordBean in the shared DoKV holder, keyed by this class's name, and
 * routes the parent's issues-array getter and setter to that stored record. Each read deserializes
 * the record again. setIssuesArray loads the record, or a new empty one, replaces the array and
 * serializes the whole record back.
 */
package com.fendadex.obberen.pad.bean;

import android.util.SparseIntArray;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

public class IssuesOrderRecordBeanDoKV extends IssuesOrderRecordBean {

    /**
     * Every instance uses this key, so all of them read and write the same record.
     */
    private static final String KEY = IssuesOrderRecordBeanDoKV.class.getName();

    private IssuesOrderRecordBeanDoKV() {
    }

    private IssuesOrderRecordBean deserialize(String key) {
        return getDoKVHolder().deserialize(key, IssuesOrderRecordBean.class);
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    private IssuesOrderRecordBean getIssuesOrderRecordBeanNotNull() {
        IssuesOrderRecordBean result = deserialize(KEY);
        return result == null ? new IssuesOrderRecordBean() : result;
    }

    public static IssuesOrderRecordBeanDoKV newInstance() {
        return new IssuesOrderRecordBeanDoKV();
    }

    private String serialize(String key, IssuesOrderRecordBean data) {
        return getDoKVHolder().serialize(key, data);
    }

    @Override
    public SparseIntArray getIssuesArray() {
        IssuesOrderRecordBean issuesOrderRecordBean = getIssuesOrderRecordBean();
        // When nothing is stored, this falls back to the array held by this object itself.
        return issuesOrderRecordBean != null ? issuesOrderRecordBean.getIssuesArray() : super.getIssuesArray();
    }

    public IssuesOrderRecordBean getIssuesOrderRecordBean() {
        return deserialize(KEY);
    }

    public void remove() {
        getDoKVHolder().remove(KEY);
    }

    @Override
    public void setIssuesArray(SparseIntArray issuesArray) {
        IssuesOrderRecordBean result = getIssuesOrderRecordBeanNotNull();
        result.setIssuesArray(issuesArray);
        serialize(KEY, result);
    }

    /**
     * Null deletes the stored record and returns an empty string; otherwise the whole stored
     * record is overwritten.
     */
    public String setIssuesOrderRecordBean(IssuesOrderRecordBean data) {
        if (data == null) {
            remove();
            return "";
        }
        return serialize(KEY, data);
    }

}
