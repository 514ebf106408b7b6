/*
 * Mutable holder that pairs an int key with three untyped payload slots and an Enum tag. Each
 * setter returns this, so all fields can be filled in one chained expression. @Keep keeps the
 * class and its members when code shrinking runs.
 */
package com.fendadex.obberen.pad.enums;

import androidx.annotation.Keep;

@Keep
public class LiveDataKey {
    private int key;
    private Object value;
    private Object data;
    private Object result;

    /**
     * Typed as raw Enum, so it can hold a constant of any enum and readers must cast to the
     * concrete type they expect.
     */
    private Enum tranEnum;

    public Object getData() {
        return data;
    }

    public int getKey() {
        return key;
    }

    public Object getResult() {
        return result;
    }

    public Enum getTranEnum() {
        return tranEnum;
    }

    public Object getValue() {
        return value;
    }

    public LiveDataKey setData(Object data) {
        this.data = data;
        return this;
    }

    public LiveDataKey setKey(int key) {
        this.key = key;
        return this;
    }

    public LiveDataKey setResult(Object result) {
        this.result = result;
        return this;
    }

    public LiveDataKey setTranEnum(Enum tranEnum) {
        this.tranEnum = tranEnum;
        return this;
    }

    public LiveDataKey setValue(Object value) {
        this.value = value;
        return this;
    }
}
