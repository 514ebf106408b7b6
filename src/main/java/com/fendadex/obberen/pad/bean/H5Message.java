/*
 * Builds JSON messages of action, msgid and a data object for the H5 side, and sends them through
 * JSInterface.nativeCallJSB64. create stamps data with type "Android" and msgid "8", and
 * addDataProperty calls then fill data fluently. send serializes the instance with Gson and hands
 * it to the static send, which forwards only while the LayaManageActivity instance shows an
 * H5Fragment with Laya enabled. Content that SecurityUtils flags as sensitive is filtered only for
 * the log; the content itself is sent unchanged.
 */
package com.fendadex.obberen.pad.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.js.JSInterface;
import com.fendadex.obberen.pad.base.LayaManageActivity;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.fragment.H5Fragment;
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;
import com.fendadex.obberen.pad.utils.command.SecurityUtils;

public class H5Message {
    private static final String TAG = "H5Message";
    private String action;
    private String msgid = "";
    private JsonObject data;

    private H5Message() {
    }

    /**
     * Reached only from send(String) after its availability check; the log line is written before
     * the hand-off.
     */
    private static void _send(String content) {
        if (SecurityUtils.isSensitiveDataField(content)) {
            //含敏感数据时，过滤后再记录log
            KlzzLogWriter.i(TAG, "send " + SecurityUtils.filter(content));
        } else {
            KlzzLogWriter.i(TAG, "send " + content);
        }
        JSInterface.nativeCallJSB64(content);
    }


    /**
     * 给消息附加默认参数：data 中的 type 与 msgid
     *
     * @param h5Message 要处理的消息
     * @return 传入的消息
     */
    public static H5Message attachDefaultProperty(H5Message h5Message) {
        if (h5Message.data == null) {
            h5Message.data = new JsonObject();
        }
        // Overwrites any "type" already in data, and the msgid set next replaces one the caller
        // set earlier.
        h5Message.data.addProperty("type", "Android");
        h5Message.setMsgid("8");
        return h5Message;
    }

    public static H5Message create() {
        return attachDefaultProperty(new H5Message());
    }

    public static H5Message create(String action) {
        return create().setAction(action);
    }

    /**
     * Java picks among the String, Number, Boolean and JsonElement overloads by the argument's
     * static type; any other type, or a null typed as Object, goes to the Object overload.
     */
    public H5Message addDataProperty(String property, String value) {
        getData().addProperty(property, value);
        return this;
    }

    public H5Message addDataProperty(String property, Number value) {
        getData().addProperty(property, value);
        return this;
    }

    public H5Message addDataProperty(String property, Boolean value) {
        getData().addProperty(property, value);
        return this;
    }

    public H5Message addDataProperty(String property, JsonElement value) {
        getData().add(property, value);
        return this;
    }

    /**
     * 将任意对象先转成json，再作为JsonObject加入data；value为null时加入null
     *
     * @param property 属性名
     * @param value    属性值
     * @return 返回当前的H5Message
     */
    public H5Message addDataProperty(String property, Object value) {
        if (value == null) {
            getData().add(property, null);
        } else {
            // Round-trips the value through Gson, e.g. a bean whose only field is count = 2 is
            // added as {"count":2} under property.
            getData().add(property, GsonUtils.fromJson(GsonUtils.toJson(value), JsonObject.class));
        }
        return this;
    }

    /**
     * @return 获得action
     */
    public String getAction() {
        return action;
    }

    public JsonObject getData() {
        // Creates data on first use with only the type entry, so callers always get a non-null
        // object to add to.
        if (data == null) {
            data = new JsonObject();
            data.addProperty("type", "Android");
        }
        return data;
    }

    public String getJson() {
        // Gson writes action, msgid and data; the static TAG is skipped because Gson excludes
        // static fields.
        return GsonUtils.getGson().toJson(this);
    }

    /**
     * @return 获得msgid
     */
    public String getMsgid() {
        return msgid;
    }

    public boolean isH5Activity() {
        // Matches only when the top activity is a ContainerActivity whose Laya container has
        // exactly the configured root fragment class; getClass equality rejects subclasses. Laya
        // must also be enabled. A null top activity fails instanceof.
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof ContainerActivity) {
            ContainerActivity activity = (ContainerActivity) top;
            if (activity.getLayaVase().getClass() == KLConfigs.getRootFragmentClass()) {
                return activity.isLayaEnable();
            }
        }

        return false;
    }

    public void send() {
        send(GsonUtils.getGson().toJson(this));
    }

    /**
     * @param action 设置action
     * @return 返回当前的H5Message
     */
    public H5Message setAction(String action) {
        this.action = action;
        return this;
    }

    public H5Message setDataWithDefaultProperty(JsonObject data) {
        // The caller's JsonObject is kept by reference, so "type" is added to that same object; a
        // null argument is replaced with a new one.
        this.data = data;
        return attachDefaultProperty(this);
    }


    /**
     * @param msgid 设置msgid
     * @return 返回当前的H5Message
     */
    public H5Message setMsgid(String msgid) {
        this.msgid = msgid;
        return this;
    }

    public H5Message setSubModule(String subModule) {
        addDataProperty("static_subModule", subModule);
        return this;
    }

    @Override
    @NonNull
    public String toString() {
        return "H5Message{" +
                "action='" + action + '\'' +
                ", msgid='" + msgid + '\'' +
                ", data=" + data +
                '}';
    }

    public static void send(String msg) {
        // Checks the LayaManageActivity singleton, not the top activity as isH5Activity does; when
        // the check fails the message is logged as a warning and dropped.
        LayaManageActivity layaActivity = LayaManageActivity.getInstance();
        if (layaActivity != null && layaActivity.getLayaVase() instanceof H5Fragment && layaActivity.isLayaEnable()) {
            _send(msg);
        } else {
            KlzzLogWriter.w("H5 未可用,事件无法发送" + (SecurityUtils.isSensitiveDataField(msg) ? SecurityUtils.filter(msg) : msg),false);
        }
    }
}
