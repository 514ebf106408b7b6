/*
 * Base class for result beans that carry a server tip message; getParsedTipMessage exposes only
 * the part before the first pipe.
 */
package com.belrotec.android.yosemite.models;

import android.text.TextUtils;

import com.belrotec.android.yosemite.base.IKeep;

public class ApiResult implements IKeep {
    protected String tips_message;
    protected String parsedTipsMessage;

    public String getTips_message() {
        return tips_message;
    }

    public void setTips_message(String tips_message) {
        this.tips_message = tips_message;
    }

    /**
     * The parsed tip is computed once and cached: "Busy|E12" yields "Busy", while a pipe at index
     * 0 or no pipe keeps the whole text. A later setTips_message does not refresh a cached value
     * that is already non-empty.
     */
    public String getParsedTipMessage() {
        if (TextUtils.isEmpty(parsedTipsMessage) && tips_message != null) {
            int index = tips_message.indexOf("|");
            if (index > 0) {
                parsedTipsMessage = tips_message.substring(0, index);
            } else {
                parsedTipsMessage = tips_message;
            }
        }
        return parsedTipsMessage;
    }
}
