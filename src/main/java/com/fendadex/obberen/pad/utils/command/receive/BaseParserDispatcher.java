/*
 * Turns a JSON string into up to three values through a subclass's performParse, then passes them
 * to each parser in the stored list, in list order.
 */
package com.fendadex.obberen.pad.utils.command.receive;

import androidx.annotation.Nullable;

import com.fendadex.common.aop.Log;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

import java.util.List;

public abstract class BaseParserDispatcher<A, B, C, P extends IParser<A, B, C>> {

    /**
     * Null until setParsers is called and again after clear; dispatch is skipped while it is null.
     */
    private List<P> mParsers;

    /**
     * 清空解析器
     */
    public void clear() {
        mParsers = null;
    }

    /**
     * 返回解析器
     */
    @Nullable
    protected List<P> getParsers() {
        return mParsers;
    }

    @Log
    public void parse(String paramsJson) {
        try {
            ParseResult<A, B, C> parseResult = performParse(paramsJson);
            // A null result means the input was rejected, so no parser runs.
            if (parseResult != null)
                dispenseParser(parseResult.first, parseResult.second, parseResult.third);
        } catch (Throwable e) {
            // Any throwable from parsing or from a parser is logged and swallowed, so one failing
            // parser stops the parsers after it for that call.
            KlzzLogWriter.w(getClass().getSimpleName() + "解析异常", e);
        }
    }

    protected abstract ParseResult<A, B, C> performParse(String paramsJson);

    /**
     * 设置解析器
     */
    public void setParsers(List<P> parsers) {
        mParsers = parsers;
    }


    /**
     * 解析参数并且分发
     */
    private void dispenseParser(A arg1, B arg2, C arg3) {
        List<P> parsers = getParsers();
        if (parsers == null) return;
        for (int i = 0; i < parsers.size(); i++) {
            parsers.get(i).parse(arg1, arg2, arg3);
        }
    }

    public static class ParseResult<A, B, C> {
        A first;
        B second;
        C third;

        public ParseResult(A first, B second, C third) {
            this.first = first;
            this.second = second;
            this.third = third;
        }
    }
}
