/*
 * Bugly-tagged exception wrapping the throwable raised when Laya creation fails, so the original
 * cause stays attached.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import com.fendadex.obberen.pad.config.KLConfigs;

/**
 * Laya 创建失败的异常
 */
public class LayaCreateException extends BaseBuglyException {
    private static final long serialVersionUID = 5904037770724647735L;

    public LayaCreateException(Throwable throwable) {
        super(throwable);
    }

    @Override
    public int getBuglyTag() {
        // Debug and release builds return different tags.
        if (KLConfigs.isDebug()) {
            return 168977;
        } else {
            return 168976;
        }
    }
}
