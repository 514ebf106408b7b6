/*
 * Turns a raw mate message string into a ParseResult keyed by its minorType, so the base
 * dispatcher can route it to an IMateParser.
 */
package com.fendadex.obberen.pad.utils.command.receive.mate;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.utils.command.receive.BaseParserDispatcher;

/**
 * mate类型的消息
 *
 */
public class MataParserDispatcher extends BaseParserDispatcher<String, Laya2NativeMate.Args, Void, IMateParser> {

    @Override
    protected BaseParserDispatcher.ParseResult<String, Laya2NativeMate.Args, Void> performParse(String message) {
        // Null or empty input yields null, meaning there is no result.
        if (!StringUtils.isEmpty(message)) {
            //解析的外层
            Laya2NativeMate laya2NativeMate = Laya2NativeMate.parseData(message);

            //解析的内层
            Laya2NativeMate.Args mArgsBean = laya2NativeMate.getArgs();

            //往下过滤这种非法
            if (mArgsBean == null) {
                // Falls back to reading the message itself as Args, for messages that have no
                // "args" wrapper.
                LoggerWriter.i("不规范的消息,重新解析:" + message);
                mArgsBean = Laya2NativeMate.parseDataArg(message);
            }

            if (mArgsBean == null) {
                LoggerWriter.w("无法正确解析出mate:" + message);
                return null;
            }
            // The minorType, not the outer action, is the routing key; an empty one rejects the
            // message.
            String action = mArgsBean.getMinorType();
            LoggerWriter.i("解析args数据:" + mArgsBean.toString());
            if (StringUtils.isEmpty(action)) {
                LoggerWriter.w("无法解析出minorType");
                return null;
            }

            // Mate messages carry no third value.
            return new ParseResult<>(action, mArgsBean, null);
        }
        return null;
    }
}
