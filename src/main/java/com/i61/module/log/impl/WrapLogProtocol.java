/*
 * Builds upload descriptors for log uploads: each wrap method fills this same instance with a
 * LogProtocol, a reason label and the directStrategy flag, then returns this for chaining. Default
 * and exit-live wraps span ExtraUtil.getBeforeDay(logDays) to today. Push wraps parse a JSON
 * payload, and record wraps take the first server-planned entry. A wrap that cannot build a
 * protocol returns null and leaves the fields as they were.
 */
package com.i61.module.log.impl;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.i61.module.log.impl.network.BaseResp;
import com.i61.module.log.impl.push.LogPushResp;
import com.i61.module.log.utils.ExtraUtil;
import com.i61.module.log.utils.GsonUtil;

import java.util.List;

/**
 * 包装log protocol， default push record
 */
@Keep
public class WrapLogProtocol {

    /**
     * Labels written to uploadReason, one per wrap method: push, default, exit live and record, in
     * that order.
     */
    private final String REASON_PUSH = "回捞触发上传";
    private final String REASON_DEFAULT = "主动上传";
    private final String REASON_EXIT_LIVE = "退出直播间";
    private final String REASON_RECORD = "检测触发上传";

    public LogProtocol logProtocol;
    /**
     * True after default, exit-live and push wraps; false only after a record wrap.
     */
    public boolean directStrategy;
    public String uploadReason;
    @NonNull
    public String userId;

    public WrapLogProtocol(@NonNull String userId) {
        this.userId = userId;
    }

    /**
     * 默认处理
     * 参数值根据业务按需要设定
     */
    public WrapLogProtocol wrapByDefault(int logDays) {
        this.directStrategy = true;
        this.uploadReason = REASON_DEFAULT;
        this.logProtocol = new LogProtocol();
        this.logProtocol.logDateStart = ExtraUtil.getBeforeDay(logDays);
        this.logProtocol.logDateEnd = ExtraUtil.getToday();
        return this;
    }

    /**
     * 默认退出直播间处理
     * 参数值根据业务按需要设定
     */
    public WrapLogProtocol wrapByExitLive(int logDays) {
        this.directStrategy = true;
        this.uploadReason = REASON_EXIT_LIVE;
        this.logProtocol = new LogProtocol();
        this.logProtocol.logDateStart = ExtraUtil.getBeforeDay(logDays);
        this.logProtocol.logDateEnd = ExtraUtil.getToday();
        return this;
    }

    /**
     * 根据回捞内容处理
     */
    public WrapLogProtocol wrapByPush(String onLogPush) {
        if (TextUtils.isEmpty(onLogPush))
            return null;
        // A payload Gson cannot turn into a LogPushResp yields null here, so the method returns
        // null with every field unchanged.
        LogPushResp logPulanResp = GsonUtil.fromJson(onLogPush, LogPushResp.class);
        if (logPulanResp != null) {
            this.directStrategy = true;
            this.uploadReason = REASON_PUSH;
            this.logProtocol = logPulanResp.getLog();
        } else {
            return null;
        }
        return this;
    }

    /**
     * wrap record plan task
     */
    public WrapLogProtocol wrapByRecord(BaseResp<List<LogProtocol>> baseResp) {
        if (baseResp == null || baseResp.data == null || baseResp.data.isEmpty()) {
            return null ;
        }
        this.directStrategy = false;
        this.uploadReason = REASON_RECORD;
        // Only the first planned entry is used, and any later entries in the list are ignored.
        this.logProtocol = baseResp.data.get(0);
        return this;
    }

}
