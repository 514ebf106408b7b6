/*
 * Carries either a result entity or a throwable for a view-model event; both fields are mutable
 * and either may be null.
 */
package com.hm.kids.view_model;

public class BaseEvent <T>{

    private Throwable throwable;

    private T entity;

    public T getEntity() {
        return entity;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public BaseEvent(T entity) {
        this.entity = entity;
    }

    public BaseEvent() {
    }
}
