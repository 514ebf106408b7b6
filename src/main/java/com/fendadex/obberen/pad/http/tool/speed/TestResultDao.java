/*
 * Keep-annotated bean holding two maps from host to TestResult. TestResultDaoDoKV serializes it as
 * a whole.
 */
package com.fendadex.obberen.pad.http.tool.speed;

import androidx.annotation.Keep;

import java.util.HashMap;

@Keep
public class TestResultDao {
    private HashMap<String, TestResult> hmResult;// 测速CDN
    private HashMap<String, TestResult> result;// 测速CDN

    public HashMap<String, TestResult> getHmResult() {
        return hmResult;
    }

    public HashMap<String, TestResult> getResult() {
        return result;
    }

    public void setHmResult(HashMap<String, TestResult> hmResult) {
        this.hmResult = hmResult;
    }

    public void setResult(HashMap<String, TestResult> result) {
        this.result = result;
    }
}
