/*
 * Persists one TestResultDao under a single fixed key in the DoKV store. It overrides the bean
 * accessors so each get reads storage and each set does a read-modify-write. Getters fall back to
 * the inherited fields, which stay null, when nothing is stored. Because each setter reserializes
 * the whole bean, setting one map keeps the other one as stored.
 */
package com.fendadex.obberen.pad.http.tool.speed;

import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.annotation.dokv.IDoKVHolder;

import java.util.HashMap;

public class TestResultDaoDoKV extends TestResultDao {
    private static final String GLOBAL_KEY = "com.fendadex.obberen.pad.http.tool.speed.TestResultDaoDoKV";

    public static TestResultDaoDoKV newInstance() {
        return new TestResultDaoDoKV();
    }

    private TestResultDaoDoKV() {
    }


    private TestResultDao deserialize(String key) {
        return getDoKVHolder().deserialize(key, TestResultDao.class);
    }

    private String serialize(String key, TestResultDao value) {
        return getDoKVHolder().serialize(key, value);
    }

    private IDoKVHolder getDoKVHolder() {
        return DoKVInstance.getInstance().getDoKVHolder();
    }

    private TestResultDao getTestResultDaoNotNull() {
        // Used by the setters so an empty store starts from a fresh bean instead of null.
        TestResultDao dto = deserialize(GLOBAL_KEY);
        return dto == null ? new TestResultDao() : dto;
    }

    public TestResultDao getTestResultDao() {
        return deserialize(GLOBAL_KEY);
    }

    public String setTestResultDao(TestResultDao value) {
        // A null value removes the stored entry and returns "" instead of serializing.
        if (value == null) {
            remove();
            return "";
        }
        return serialize(GLOBAL_KEY, value);
    }

    public void remove() {
        getDoKVHolder().remove(GLOBAL_KEY);
    }


    @Override
    public HashMap<String, TestResult> getHmResult() {
        // Each call deserializes the whole stored bean again.
        TestResultDao dto = getTestResultDao();
        return dto != null ? dto.getHmResult() : super.getHmResult();
    }

    @Override
    public HashMap<String, TestResult> getResult() {
        TestResultDao dto = getTestResultDao();
        return dto != null ? dto.getResult() : super.getResult();
    }

    @Override
    public void setHmResult(HashMap<String, TestResult> hmResult) {
        TestResultDao dto = getTestResultDaoNotNull();
        dto.setHmResult(hmResult);
        serialize(GLOBAL_KEY, dto);
    }

    @Override
    public void setResult(HashMap<String, TestResult> result) {
        TestResultDao dto = getTestResultDaoNotNull();
        dto.setResult(result);
        serialize(GLOBAL_KEY, dto);
    }
}
