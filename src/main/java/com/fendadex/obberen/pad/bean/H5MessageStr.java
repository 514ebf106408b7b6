/*
 * Variant of H5Message whose data is a plain string. It is built fluently from create and sent
 * through H5Message.send, so it passes the same availability gate and log filtering. No "type"
 * entry is added and data is never parsed.
 */
package com.fendadex.obberen.pad.bean;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.obberen.pad.base.BaseLayaActivity;

import java.util.List;

public class H5MessageStr {
    private static final String TAG = "H5MessageStr";
    private String action;
    private String msgid = "";
    /**
     * Gson writes this as a JSON string value, so setData("{\"a\":1}") yields "data":"{\"a\":1}"
     * rather than a nested object.
     */
    private String data;


    private H5MessageStr() {
    }

    public static H5MessageStr create() {
        return new H5MessageStr().setMsgid("8");
    }

    public static H5MessageStr create(String action) {
        return create().setAction(action).setMsgid("8");
    }


    /**
     * @return 获得action
     */
    public String getAction() {
        return action;
    }

    public String getJson() {
        return GsonUtils.getGson().toJson(this);
    }

    /**
     * @return 获得msgid
     */
    public String getMsgid() {
        return msgid;
    }

    public boolean isH5Activity() {
        List<Activity> activities = ActivityUtils.getActivityList();
        if (activities != null) {
            for (Activity activity : ActivityUtils.getActivityList()) {
                // Matches on a substring of each activity's local class name, then also requires a
                // BaseLayaActivity with Laya enabled. The first such activity returns true; a null
                // or empty list gives false.
                if (activity.getLocalClassName().indexOf("H5Fragment") >= 0) {
                    if (activity instanceof BaseLayaActivity && ((BaseLayaActivity) activity).isLayaEnable()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void send() {
        // The serialized fields are action, msgid and data; TAG is static and left out.
        H5Message.send(GsonUtils.getGson().toJson(this));
    }

    /**
     * @param action 设置action
     * @return 返回当前的H5MessageStr
     */
    public H5MessageStr setAction(String action) {
        this.action = action;
        return this;
    }


    /**
     * @param msgid 设置msgid
     * @return 返回当前的H5MessageStr
     */
    public H5MessageStr setMsgid(String msgid) {
        this.msgid = msgid;
        return this;
    }

    public H5MessageStr setData(String data) {
        this.data = data;
        return this;
    }


    @Override
    public String toString() {
        return "H5MessageStr{" +
                "action='" + action + '\'' +
                ", msgid='" + msgid + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
