/*
 * Base of a chain of upload handlers that share the date range and zip directory given at
 * construction. Each subclass implements process, and handlers link through setNextHandler, which
 * must be called before any path reaches nextHandler.
 */
package com.i61.module.log.impl.strategy;

import com.i61.module.log.impl.network.entity.UploadLogReq;
import com.i61.module.log.listener.ILogCallBack;

public abstract class StrategyHandler {

    protected String logDateStart;
    protected String logDateEnd;
    protected String zipLogDirPath;

    public StrategyHandler(String logDateStart, String logDateEnd, String zipLogDirPath) {
        this.logDateStart = logDateStart;
        this.logDateEnd = logDateEnd;
        this.zipLogDirPath = zipLogDirPath;
    }

    //link to nextHandler
    protected StrategyHandler nextHandler;

    /**
     * With isIndirec true, this handler's own process is skipped and the request goes straight to
     * nextHandler; with false, this handler runs first.
     */
    public boolean performProcess(boolean isIndirec, UploadLogReq uploadLogReq, ILogCallBack iLogCallBack) {
        if(isIndirec) {
            return nextHandler.process(uploadLogReq, iLogCallBack);
        } else {
            return  process(uploadLogReq, iLogCallBack);
        }
    }

    protected  abstract boolean process(UploadLogReq uploadLogReq, ILogCallBack iLogCallBack);

    public void setNextHandler(StrategyHandler nextHandler) {
        this.nextHandler = nextHandler;
    }
}
