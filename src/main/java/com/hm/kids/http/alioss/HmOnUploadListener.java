/*
 * Receives an upload's final URL, its failure reason, or its progress as a percent from 0 to 100.
 */
package com.hm.kids.http.alioss;

public interface HmOnUploadListener {
    void onSuccess(String result);
    void onFail(String failReason);
    void onProgress(float percent);
}
