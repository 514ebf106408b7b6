/*
 * Stores a sound evaluation's audio URL and reference text together with its EvalResultInfo, whose
 * details list holds the per-item results.
 */
package com.belrotec.android.yosemite.models.review;

import com.belrotec.android.yosemite.base.IKeep;

public class SoundEvalResult implements IKeep {
    private String audioUrl;
    private String refText;
    /**
     * Nested two levels deep: callers reach the details through getResult().getDetails(), and
     * either step may return null when unset.
     */
    private EvalResultInfo result;

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getRefText() {
        return refText;
    }

    public EvalResultInfo getResult() {
        return result;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public void setResult(EvalResultInfo result) {
        this.result = result;
    }


}
