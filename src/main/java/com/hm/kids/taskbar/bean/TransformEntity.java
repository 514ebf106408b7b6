/*
 * Generic pair holding a source value of type S and a transformed value of type T. Either
 * constructor may be used, and the no-argument one leaves both values null until the setters run.
 */
package com.hm.kids.taskbar.bean;

public class TransformEntity<S, T> {
    private S source;
    private T transform;

    public TransformEntity() {

    }

    public S getSource() {
        return source;
    }

    public T getTransform() {
        return transform;
    }

    public void setSource(S source) {
        this.source = source;
    }

    public void setTransform(T transform) {
        this.transform = transform;
    }

    public TransformEntity(S source, T transform) {
        this.source = source;
        this.transform = transform;
    }
}
