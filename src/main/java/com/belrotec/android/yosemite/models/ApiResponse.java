/*
 * Wraps a server reply as a numeric code plus a typed result; code 0 alone counts as success, and
 * getTipsMessage turns the result into text for the user.
 */
package com.belrotec.android.yosemite.models;

import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.utils.StringUtils;

public class ApiResponse<T> implements IKeep {
    private int code;
    private T result;

    public int getCode() {
        return this.code;
    }

    public T getResult() {
        return this.result;
    }

    /**
     * A null result, or an ApiResult whose parsed tip is empty, gives the fixed fallback text. A
     * non-null result of any other type gives an empty string.
     */
    public String getTipsMessage() {
        if (null == result) {
            return "服务器开小差了~";
        }
        if (result instanceof ApiResult) {
            ApiResult ar = (ApiResult) result;
            if (StringUtils.isEmpty(ar.getParsedTipMessage())) {
                return "服务器开小差了~";
            }
            return ar.getParsedTipMessage();
        }

        return "";
    }

    public boolean isSuccessfull() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
