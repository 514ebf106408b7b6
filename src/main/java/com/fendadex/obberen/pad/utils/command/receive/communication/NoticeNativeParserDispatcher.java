/*
 * Parses a message into its type, act and Args for the communication parsers, rejecting input that
 * has no args or no type.
 */
package com.fendadex.obberen.pad.utils.command.receive.communication;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.utils.command.receive.BaseParserDispatcher;

/**
 * ClassDesc laya下发的带有回调通知的总解析器
 */
public class NoticeNativeParserDispatcher extends BaseParserDispatcher<String, String, Laya2NativeCommunication.Args, ICommunicationParser> {
    @Override
    protected ParseResult<String, String, Laya2NativeCommunication.Args> performParse(String paramsJson) {
        // Empty or null input returns null, so no parser runs.
        if (!StringUtils.isEmpty(paramsJson)) {
            Laya2NativeCommunication laya2NativeCommunication = Laya2NativeCommunication.parseData(paramsJson);
            Laya2NativeCommunication.Args args = laya2NativeCommunication.getArgs();
            if (args == null) {
                LoggerWriter.w("解析不出args:" + paramsJson);
                return null;
            }

            // Reads type through Args, so a type found only inside data also counts.
            String type = args.getType();
            if (StringUtils.isEmpty(type)) {
                LoggerWriter.w("解析不出type:" + paramsJson);
                return null;
            }
            // Act may be empty here; only type is required.
            return new ParseResult<>(type, args.getAct(), args);
        }
        return null;
    }
}
