/*
 * Builds mate messages in native code and sends them to the Laya side. send wraps an Args into a
 * JSON object with an action and an args tree, then hands it to Call.callLaya. Args is a chained
 * builder, and Gson serialises its fields as the args body.
 */
package com.fendadex.obberen.pad.utils.command.receive.mate;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.utils.GsonObject;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.command.sender.Call;

import java.util.List;

@SuppressWarnings("unused")
public class Native2LayaMate {


	//收数据的json
    /*
     * {
     *       "action":"nativeMate",
     *       "args":{
     *       "mainType":0,
     *       "minorType":"login",
     *       "data":{
     *           "token":"<token>",
     *           "mainType":0
     *         }
     *       }
     *     }
     * */


    private static final String TAG = "Native2LayaMate";

    /**
     * The first parameter is written as the "action" property, not into args; the minorType inside
     * args comes from the Args constructor. Errors while building or sending are logged and
     * swallowed, so callers get no signal that a send failed.
     */
    public static void send(String minorType, Args args) {

        try {
            // Creating a fresh instance per call gives each message its own GsonObject, so no
            // command state is shared between sends.
            Native2LayaMate native2LayaMate = new Native2LayaMate();
            Call.callLaya(native2LayaMate.mCommand.addProperty("action", minorType)
                    .add("args", GsonUtils.getGson().toJsonTree(args)).get());
        } catch (Throwable e) {
            KlzzLogWriter.e(TAG, "发射mate时发生错误", e);
        }
    }

    private GsonObject mCommand = new GsonObject();

    @Keep
    public static class Args {
        /**
         * Defaults to origin "native" and mainType 2 unless these are changed through the setters.
         */
        private String origin = "native";
        private int mainType = 2;
        private String minorType;

        @Nullable
        private JsonObject data;

        @Nullable
        private Object[] brocastList;

        @Nullable
        private Integer brocast;

        @Nullable
        private List<Object[]> saveServerData;

        public Args(String minorType) {
            this.minorType = minorType;
        }

        /**
         * Each setter returns this so calls can be chained, for example new
         * Args("login").setData(obj).setMainType(0).
         */
        public Args setBrocast(Integer brocast) {
            this.brocast = brocast;
            return this;
        }

        public Args setBrocastList(Object[] brocastList) {
            this.brocastList = brocastList;
            return this;
        }

        public Args setData(JsonObject data) {
            this.data = data;
            return this;
        }

        public Args setMainType(int mainType) {
            this.mainType = mainType;
            return this;
        }

        public Args setMinorType(String minorType) {
            this.minorType = minorType;
            return this;
        }

        public Args setOrigin(String origin) {
            this.origin = origin;
            return this;
        }

        public Args setSaveServerData(List<Object[]> saveServerData) {
            this.saveServerData = saveServerData;
            return this;
        }
    }
}
