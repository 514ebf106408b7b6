/*
 * Same chain shape as StrategyHandler but carrying UploadTodayLogReq; handlers share the date
 * range and zip directory given at construction and link through setNextHandler.
 */
package com.i61.module.log.impl.strategy;

import com.i61.module.log.impl.network.entity.UploadTodayLogReq;
import com.i61.module.log.listener.ILogCallBack;

public abstract class StrategyHandlerOss {

    protected String logDateStart;
    protected String logDateEnd;
    protected String zipLogDirPath;

    public StrategyHandlerOss(String logDateStart, String logDateEnd, String zipLogDirPath) {
        this.logDateStart = logDateStart;
        this.logDateEnd = logDateEnd;
        this.zipLogDirPath = zipLogDirPath;
    }

    //link to nextHandler
    protected StrategyHandlerOss nextHandler;

    /**
     * True bypasses this handler's process and calls nextHandler directly, so nextHandler must
     * already be linked; false starts at this handler.
     */
    public boolean performProcess(boolean isIndirec, UploadTodayLogReq req, ILogCallBack logCallBack) {
        if(isIndirec) {
            return nextHandler.process(req, logCallBack);
        } else {
            return  process(req, logCallBack);
        }
    }

    protected  abstract boolean process(UploadTodayLogReq req, ILogCallBack logCallBack);

    public void setNextHandler(StrategyHandlerOss nextHandler) {
        this.nextHandler = nextHandler;
    }
}
