/*
 * Base for exceptions that carry a Bugly scene tag, which BuglyUtils.postCatchException sets
 * before posting.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

public abstract class BaseBuglyException extends Exception {
    public BaseBuglyException(String message) {
        super(message);
    }

    public BaseBuglyException(Throwable throwable) {
        super(throwable);
    }

    public abstract int getBuglyTag();
}
