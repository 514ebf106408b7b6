package com.fendadex.obberen.pad.bean;

import java.util.List;

/**
 * A list handed over on the RxBus with what to do with it (key) and a flag (status).
 */
public class BusWrapListBean<T> {
    private int key;
    private boolean status;
    private List<T> data;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
