/*
 * Builds exceptions whose message is a JSON object with the keys flag, userId and errorMsg, in
 * that order, so crash reports carry the caller's marker and the logged-in user id. The three
 * static factories differ only in how the error text is produced: taken as given, joined from
 * several strings, or taken from a cause's toString(). getBuglyTag returns one fixed tag,
 * whichever factory built the instance.
 */
package com.hm.kids.exception;

import com.hm.kids.utils.KVUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.utils.crash.exception.BaseBuglyException;

import org.apache.commons.lang3.StringUtils;

public class HmBaseBuglyException extends BaseBuglyException {
    public HmBaseBuglyException(String message) {
        super(message);
    }

    public static HmBaseBuglyException newInstance(String flagMainPath, String errorMsg) {
        String errorMsgJson = KVUtils.linkedMapBuilder()
                .add("flag", flagMainPath)
                .add("userId", RouterQuickAccess.loginService().getUid() + "")
                .add("errorMsg", errorMsg)
                .buildJson();
        return new HmBaseBuglyException(errorMsgJson);
    }

    public HmBaseBuglyException(Throwable cause) {
        super(cause);
    }

    /**
     * A call with exactly one String resolves to the single-String overload above, so this one
     * serves zero or several strings. They are joined with two spaces, for example ("a", "b")
     * gives "a  b".
     */
    public static HmBaseBuglyException newInstance(String flagMainPath, String... errorMsg) {
        String errorMsgJson = KVUtils.linkedMapBuilder()
                .add("flag", flagMainPath)
                .add("userId", RouterQuickAccess.loginService().getUid() + "")
                .add("errorMsg", StringUtils.join(errorMsg, "  "))
                .buildJson();
        return new HmBaseBuglyException(errorMsgJson);
    }

    public static HmBaseBuglyException newInstance(String flagMainPath, Throwable cause) {
        String errorMsgJson = KVUtils.linkedMapBuilder()
                .add("flag", flagMainPath)
                .add("userId", RouterQuickAccess.loginService().getUid() + "")
                .add("errorMsg", cause.toString())
                .buildJson();
        return new HmBaseBuglyException(errorMsgJson);
    }

    @Override
    public int getBuglyTag() {
        return 193316;
    }
}
