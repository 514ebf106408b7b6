/*
 * Makes a navigation target, a target activity name plus string parameters, able to travel as an
 * Android Parcelable. The parameters are written as one JSON string and rebuilt into a fresh
 * HashMap when read. The reading constructor must therefore read fields in the same order they are
 * written.
 */
package com.i61.base.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RouterBean implements Parcelable {

    private String targetActivity;

    private Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    public String getTargetActivity() {
        return targetActivity;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setTargetActivity(String targetActivity) {
        this.targetActivity = targetActivity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.targetActivity);
        // A null map is written as an empty string, which the reading constructor turns into an
        // empty map, so null params come back non-null.
        if (params != null) {
            dest.writeString(JSON.toJSONString(params));
        } else {
            dest.writeString("");
        }
    }

    public RouterBean() {

    }

    protected RouterBean(Parcel in) {
        this.targetActivity = in.readString();
        this.params = new HashMap<>();
        String paramsStr = in.readString();
        if (!TextUtils.isEmpty(paramsStr)) {
            JSONObject object = JSON.parseObject(paramsStr);
            // Each value is read back with getString, so a nested JSON value returns as its text.
            for (String key : object.keySet()) {
                String value = object.getString(key);
                params.put(key, value);
            }
        }
    }

    public static final Creator<RouterBean> CREATOR = new Creator<RouterBean>() {
        @Override
        public RouterBean createFromParcel(Parcel source) {
            return new RouterBean(source);
        }

        @Override
        public RouterBean[] newArray(int size) {
            return new RouterBean[size];
        }
    };
}
