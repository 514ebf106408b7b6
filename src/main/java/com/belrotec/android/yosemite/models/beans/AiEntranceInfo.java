/*
 * Extends ApiResult with two read-only flags, cnStatus and enStatus; no methods here set them, so
 * both stay false unless they are filled by other means.
 */
package com.belrotec.android.yosemite.models.beans;

import com.belrotec.android.yosemite.base.IKeep;
import com.belrotec.android.yosemite.models.ApiResult;

public class AiEntranceInfo extends ApiResult implements IKeep {
    private boolean cnStatus;
    private boolean enStatus;

    public boolean isCnStatus() {
        return cnStatus;
    }

    public boolean isEnStatus() {
        return enStatus;
    }
}
