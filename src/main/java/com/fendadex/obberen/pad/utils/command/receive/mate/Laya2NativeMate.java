/*
 * Gson model of a mate message from the Laya side. It holds an action string and an Args object,
 * which carries an integer mainType, a minorType string and a free-form JSON data element. The
 * static parse methods decode either the full envelope or a bare Args. Args.parerData decodes the
 * data element on demand into a bean chosen by the caller.
 */
package com.fendadex.obberen.pad.utils.command.receive.mate;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

@Keep
public class Laya2NativeMate {


    /*
     * 源json如下
     * {
     *       "action": "nativeMate",
     *       "args": {
     *         "minorType": "testReview",
     *         "mainType": 0,
     *         "data": ""
     *       }
     *     }
     * */


    public static Laya2NativeMate parseData(String origin) {
        return GsonUtils.fromJson(origin, Laya2NativeMate.class);
    }

    /**
     * Decodes a message whose mainType, minorType and data sit at the top level instead of under
     * "args".
     */
    public static Args parseDataArg(String origin) {
        return GsonUtils.fromJson(origin, Args.class);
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

    @Override
    public String toString() {
        return "Laya2NativeMate{" +
                "action='" + action + '\'' +
                ", args=" + args +
                '}';
    }

    @Keep
    public static class Args {
        private int mainType;
        private String minorType;
        /**
         * Kept as an untyped JsonElement so that each handler can decode it into its own bean
         * later.
         */
        private JsonElement data;

        public JsonElement getData() {
            return data;
        }

        public int getMainType() {
            return mainType;
        }

        public String getMinorType() {
            return minorType;
        }

        /**
         * Re-serialises data to text and decodes that into clazz. Any failure, including a null
         * data field, is logged as a warning and yields null, so callers must null-check the
         * result.
         */
        @Nullable
        public <T> T parerData(Class<T> clazz) {
            try {
                return GsonUtils.fromJson(data.toString(), clazz);
            } catch (Throwable throwableTemp) {
                //解析错误
                KlzzLogWriter.w("parerData error", throwableTemp);
                return null;
            }
        }

        public void setData(JsonElement data) {
            this.data = data;
        }

        public void setMainType(int mainType) {
            this.mainType = mainType;
        }

        public void setMinorType(String minorType) {
            this.minorType = minorType;
        }

        @Override
        public String toString() {
            return "Args{" +
                    "mainType=" + mainType +
                    ", minorType='" + minorType + '\'' +
                    ", data=" + data +
                    '}';
        }
    }
}
