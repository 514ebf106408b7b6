/*
 * Parses a raw record message string into a ParseResult built from its "args" object. Messages
 * without usable args or without an args action are dropped.
 */
package com.fendadex.obberen.pad.utils.command.receive.record;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.command.receive.BaseParserDispatcher;

/**
 * 录制数据的解析者
 */
public class RecordParserDispatcher extends BaseParserDispatcher<String, String, JsonObject, IRecordParser> {

    @Override
    protected ParseResult<String, String, JsonObject> performParse(String message) {
        // Null or empty input gives no result.
        if (StringUtils.isEmpty(message)) return null;

        //过滤无用数据(json)
        JsonObject obj = GsonUtils.fromJson(message, JsonObject.class);

        JsonObject argsObj = KlzzGsonUtils.getObject(obj, "args");
        // A JSON-null args rejects the message with a warning.
        if (argsObj.isJsonNull()) {
            LoggerWriter.w("解析argsObj.isJsonNull:" + message);
            return null;
        }

        // The args action is required.
        String argsAction = KlzzGsonUtils.getString(argsObj, "action");
        if (StringUtils.isEmpty(argsAction)) {
            LoggerWriter.w("解析argsAction为空:" + message);
            return null;
        }

        // The arguments in order are the args "type", the args "action" and the args object
        // itself.
        return new ParseResult<>(KlzzGsonUtils.getString(argsObj, "type"), argsAction, argsObj);
    }


}
