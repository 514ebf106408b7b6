package com.fendadex.common.log;

/**
 * 能够输出 json格式数据的logger.
 */
public interface LoggerStrategy extends Logger {

}
