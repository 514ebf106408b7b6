/*
 * Models a message with an action name and an Args object, built from JSON by parseData; Args
 * gives type and act either from its own fields or, when those are empty, from the same keys
 * inside its data object.
 */
package com.fendadex.obberen.pad.utils.command.receive.communication;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

/**
 * 用于处理laya下发带有回调指令的bean，可回传的数据
 */
@Keep
public class Laya2NativeCommunication {

    @Keep
    public static class Args {
        @Nullable
        private String type;
        @Nullable
        private String act;
        @Nullable
        private JsonObject data;

        public String getType() {
            // A null or empty type falls back to data's type key and the result is stored, so
            // later calls skip the lookup once it is non-empty.
            if (!StringUtils.isEmpty(type)) {
                return type;
            }
            return type = getDataParams("type");
        }

        public String getAct() {
            if (!StringUtils.isEmpty(act)) {
                return act;
            }
            return act = getDataParams("act");
        }

        private String getDataParams(String key) {
            if (data != null) {
                return KlzzGsonUtils.getString(data, key);
            }
            // Without data the lookup yields an empty string, which getType and getAct then store.
            return "";
        }

        @Nullable
        public JsonObject getData() {
            return data;
        }

        @Nullable
        public <T> T parerData(Class<T> clzz) {
            try {
                // Converts data to JSON text and back into the requested class; any failure is
                // logged and yields null instead of throwing.
                return GsonUtils.fromJson(GsonUtils.toJson(data), clzz);
            } catch (Throwable e) {
                KlzzLogWriter.w("parerData error", e);
                return null;
            }
        }

        public void setType(@Nullable String type) {
            this.type = type;
        }

        public void setAct(@Nullable String act) {
            this.act = act;
        }

        public void setData(@Nullable JsonObject data) {
            this.data = data;
        }
    }

    private String action;
    private Args args;

    public String getAction() {
        return action;
    }

    public Args getArgs() {
        return args;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setArgs(Args args) {
        this.args = args;
    }

    public static Laya2NativeCommunication parseData(String data) {
        return GsonUtils.fromJson(data, Laya2NativeCommunication.class);
    }

}
